package com.elredor.utility;

/**
 * このクラスは不具合情報の更新・参照用サポートクラスです。<br>
 * テーブルの各カラムについての処理を行います。<br>
 * 処理毎にカラムの内容を取得・設定を行います。
 */
public class TroubInfoState {

	/** 不具合番号 */
	private int bugNo;
	/** プロジェクトID */
	private int projId;
	/** 不具合タイトル */
	private String bugTitle;
	/** 発生工程 */
	private String bugProcess;
	/** 発見者 */
	private String bugFinder;
	/** 発生日 */
	private String bugAccrualDate;
	/** 事象詳細 */
	private String bugEventContents;
	/** 事象詳細添付ファイルパス */
	private String bugEventFile;
	/** トラブル発生元備考 */
	private String bugTrbNotes;
	/** 重要度 */
	private String bugPriority;
	/** 対応期限 */
	private String bugCorresLimit;
	/** 原因特定に必要な日数 */
	private String bugNeedDay;
	/** 再現フラグ */
	private int bugReproductFlg;
	/** 担当者名 */
	private String bugCharger;
	/** 不具合対応場所 */
	private String bugCorresPlace;
	/** 対応登録日 */
	private String bugCorresDate;
	/** 原因・対応内容 */
	private String bugCorresContents;
	/** 対応添付ファイル */
	private String bugCorresFile;
	/** 確認 */
	private String bugConfirmContents;
	/** 確認添付ファイル */
	private String bugConfirmFile;
	/** 対策確認備考 */
	private String bugChkNotes;
	/** 分類 */
	private String bugClass;
	/** 対策日数 */
	private String bugCorresDay;
	/** ステータス */
	private String bugStatus;
	/** 完了フラグ */
	private int bugEndFlg;
	/** 完了日 */
	private String bugEndDate;
	/** 登録日 */
	private String bugRegistDate;
	/** 更新日 */
	private String bugUpDate;

	/**
	 * 不具合番号のgetterメソッド
	 * @return int bugNo(不具合番号)
	 */
	public int getBugNo() {
		// Int fields such as this one read 0 until set and never hold null, unlike the String
		// fields.
		return bugNo;
	}
	/**
	 * bugNoのsetterメソッド
	 * @param bugNo(不具合番号)
	 */
	public void setBugNo(int bugNo) {
		this.bugNo = bugNo;
	}
	/**
	 * プロジェクトIDのgetterメソッド
	 * @return int projId(プロジェクトID)
	 */
	public int getProjId() {
		return projId;
	}
	/**
	 * projIdのsetterメソッド
	 * @param projId (プロジェクトID)
	 */
	public void setProjId(int projId) {
		this.projId = projId;
	}
	/**
	 * 不具合タイトルのgetterメソッド
	 * @return String bugTitle(不具合タイトル)
	 */
	public String getBugTitle() {
		return bugTitle;
	}
	/**
	 * bugTitleのsetterメソッド
	 * @param bugTitle(不具合タイトル)
	 */
	public void setBugTitle(String bugTitle) {
		// Setters store the value as passed, including null or empty strings, with no validation.
		this.bugTitle = bugTitle;
	}
	/**
	 * 発生工程のgetterメソッド
	 * @return String bugProcess(発生工程)
	 */
	public String getBugProcess() {
		return bugProcess;
	}
	/**
	 * bugProcessのsetterメソッド
	 * @param bugProcess (発生工程)
	 */
	public void setBugProcess(String bugProcess) {
		this.bugProcess = bugProcess;
	}
	/**
	 * 発見者のgetterメソッド
	 * @return String bugFinder(発見者)
	 */
	public String getBugFinder() {
		return bugFinder;
	}
	/**
	 * bugFinderのsetterメソッド
	 * @param bugFinder(発見者)
	 */
	public void setBugFinder(String bugFinder) {
		this.bugFinder = bugFinder;
	}
	/**
	 * 発生日のgetterメソッド
	 * @return String bugAccrualDate(発生日)
	 */
	public String getBugAccrualDate() {
		// Dates are kept as strings as given. No format is checked or converted in this class.
		return bugAccrualDate;
	}
	/**
	 * bugAccrualDateのsetterメソッド
	 * @param bugAccrualDate(発生日)
	 */
	public void setBugAccrualDate(String bugAccrualDate) {
		this.bugAccrualDate = bugAccrualDate;
	}
	/**
	 * 事象詳細のgetterメソッド
	 * @return String bugEventContents(事象詳細)
	 */
	public String getBugEventContents() {
		return bugEventContents;
	}
	/**
	 * bugEventContentsのsetterメソッド
	 * @param bugEventContents(事象詳細)
	 */
	public void setBugEventContents(String bugEventContents) {
		this.bugEventContents = bugEventContents;
	}
	/**
	 * 事象詳細添付ファイルのgetterメソッド
	 * @return String bugEventFile(事象詳細添付ファイル)
	 */
	public String getBugEventFile() {
		return bugEventFile;
	}
	/**
	 * bugEventFileのsetterメソッド
	 * @param bugEventFile(事象詳細添付ファイル)
	 */
	public void setBugEventFile(String bugEventFile) {
		this.bugEventFile = bugEventFile;
	}
	/**
	 * トラブル発生元備考のgetterメソッド
	 * @return String bugTrbNotes(トラブル発生元備考)
	 */
	public String getBugTrbNotes() {
		return bugTrbNotes;
	}
	/**
	 * bugTrbNotesのsetterメソッド
	 * @param bugTrbNotes(トラブル発生元備考)
	 */
	public void setBugTrbNotes(String bugTrbNotes) {
		this.bugTrbNotes = bugTrbNotes;
	}
	/**
	 * 重要度のgetterメソッド
	 * @return String bugPriority(重要度)
	 */
	public String getBugPriority() {
		return bugPriority;
	}
	/**
	 * bugPriorityのsetterメソッド
	 * @param bugPriority(重要度)
	 */
	public void setBugPriority(String bugPriority) {
		this.bugPriority = bugPriority;
	}
	/**
	 * 対応期限のgetterメソッド
	 * @return String bugCorresLimit(対応期限)
	 */
	public String getBugCorresLimit() {
		return bugCorresLimit;
	}
	/**
	 * bugCorresLimitのsetterメソッド
	 * @param bugCorresLimit(対応期限)
	 */
	public void setBugCorresLimit(String bugCorresLimit) {
		this.bugCorresLimit = bugCorresLimit;
	}
	/**
	 * 原因特定に必要な日数のgetterメソッド
	 * @return String bugNeedDay(原因特定に必要な日数)
	 */
	public String getBugNeedDay() {
		// Day counts are strings too, so no arithmetic or range check happens here.
		return bugNeedDay;
	}
	/**
	 * bugNeedDayのsetterメソッド
	 * @param bugNeedDay(原因特定に必要な日数)
	 */
	public void setBugNeedDay(String bugNeedDay) {
		this.bugNeedDay = bugNeedDay;
	}
	/**
	 * 再現フラグのgetterメソッド
	 * @return int bugReproductFlg(再現フラグ)
	 */
	public int getBugReproductFlg() {
		// Flags are plain ints. This class does not restrict them to particular values.
		return bugReproductFlg;
	}
	/**
	 * bugReproductFlgのsetterメソッド
	 * @param bugReproductFlg(再現フラグ)
	 */
	public void setBugReproductFlg(int bugReproductFlg) {
		this.bugReproductFlg = bugReproductFlg;
	}
	/**
	 * 担当者名のgetterメソッド
	 * @return String bugCharger(担当者名)
	 */
	public String getBugCharger() {
		return bugCharger;
	}
	/**
	 * bugChargerのsetterメソッド
	 * @param bugCharger(担当者名)
	 */
	public void setBugCharger(String bugCharger) {
		this.bugCharger = bugCharger;
	}
	/**
	 * 不具合対応場所のgetterメソッド
	 * @return String bugCorresPlace(不具合対応場所)
	 */
	public String getBugCorresPlace() {
		return bugCorresPlace;
	}
	/**
	 * bugCorresPlaceのsetterメソッド
	 * @param bugCorresPlace(不具合対応場所)
	 */
	public void setBugCorresPlace(String bugCorresPlace) {
		this.bugCorresPlace = bugCorresPlace;
	}
	/**
	 * 対応登録日のgetterメソッド
	 * @return String bugCorresDate(対応登録日)
	 */
	public String getBugCorresDate() {
		return bugCorresDate;
	}
	/**
	 * bugCorresDateのsetterメソッド
	 * @param bugCorresDate(対応登録日)
	 */
	public void setBugCorresDate(String bugCorresDate) {
		this.bugCorresDate = bugCorresDate;
	}
	/**
	 * 原因・対応内容のgetterメソッド
	 * @return String bugCorresContents(原因・対応内容)
	 */
	public String getBugCorresContents() {
		return bugCorresContents;
	}
	/**
	 * bugCorresContentsのsetterメソッド
	 * @param bugCorresContents(原因・対応内容)
	 */
	public void setBugCorresContents(String bugCorresContents) {
		this.bugCorresContents = bugCorresContents;
	}
	/**
	 * 対応添付ファイルのgetterメソッド
	 * @return String bugCorresFile(対応添付ファイル)
	 */
	public String getBugCorresFile() {
		return bugCorresFile;
	}
	/**
	 * bugCorresFileのsetterメソッド
	 * @param bugCorresFile(対応添付ファイル)
	 */
	public void setBugCorresFile(String bugCorresFile) {
		this.bugCorresFile = bugCorresFile;
	}
	/**
	 * 確認のgetterメソッド
	 * @return String bugConfirmContents(確認)
	 */
	public String getBugConfirmContents() {
		return bugConfirmContents;
	}
	/**
	 * bugConfirmContentsのsetterメソッド
	 * @param bugConfirmContents(確認)
	 */
	public void setBugConfirmContents(String bugConfirmContents) {
		this.bugConfirmContents = bugConfirmContents;
	}
	/**
	 * 確認添付ファイルのgetterメソッド
	 * @return String bugConfirmFile(確認添付ファイル)
	 */
	public String getBugConfirmFile() {
		return bugConfirmFile;
	}
	/**
	 * bugConfirmFileのsetterメソッド
	 * @param bugConfirmFile(確認添付ファイル)
	 */
	public void setBugConfirmFile(String bugConfirmFile) {
		this.bugConfirmFile = bugConfirmFile;
	}
	/**
	 * 対策確認備考のgetterメソッド
	 * @return String bugChkNotes(対策確認備考)
	 */
	public String getBugChkNotes() {
		return bugChkNotes;
	}
	/**
	 * bugChkNotesのsetterメソッド
	 * @param bugChkNotes(対策確認備考)
	 */
	public void setBugChkNotes(String bugChkNotes) {
		this.bugChkNotes = bugChkNotes;
	}
	/**
	 * 分類のgetterメソッド
	 * @return String bugClass(分類)
	 */
	public String getBugClass() {
		return bugClass;
	}
	/**
	 * bugClassのsetterメソッド
	 * @param bugClass(分類)
	 */
	public void setBugClass(String bugClass) {
		this.bugClass = bugClass;
	}
	/**
	 * 対策日数のgetterメソッド
	 * @return String bugCorresDay(対策日数)
	 */
	public String getBugCorresDay() {
		return bugCorresDay;
	}
	/**
	 * bugCorresDayのsetterメソッド
	 * @param bugCorresDay(対策日数)
	 */
	public void setBugCorresDay(String bugCorresDay) {
		this.bugCorresDay = bugCorresDay;
	}
	/**
	 * ステータスのgetterメソッド
	 * @return String bugStatus(ステータス)
	 */
	public String getBugStatus() {
		return bugStatus;
	}
	/**
	 * bugStatusのsetterメソッド
	 * @param bugStatus(ステータス)
	 */
	public void setBugStatus(String bugStatus) {
		this.bugStatus = bugStatus;
	}
	/**
	 * 完了フラグのgetterメソッド
	 * @return int bugEndFlg(完了フラグ)
	 */
	public int getBugEndFlg() {
		return bugEndFlg;
	}
	/**
	 * bugEndFlgのsetterメソッド
	 * @param bugEndFlg(完了フラグ)
	 */
	public void setBugEndFlg(int bugEndFlg) {
		this.bugEndFlg = bugEndFlg;
	}
	/**
	 * 完了日のgetterメソッド
	 * @return String bugEndDate(完了日)
	 */
	public String getBugEndDate() {
		return bugEndDate;
	}
	/**
	 * bugEndDateのsetterメソッド
	 * @param bugEndDate(完了日)
	 */
	public void setBugEndDate(String bugEndDate) {
		this.bugEndDate = bugEndDate;
	}
	/**
	 * 登録日のgetterメソッド
	 * @return String bugRegistDate(登録日)
	 */
	public String getBugRegistDate() {
		return bugRegistDate;
	}
	/**
	 * bugRegistDateのsetterメソッド
	 * @param bugRegistDate(登録日)
	 */
	public void setBugRegistDate(String bugRegistDate) {
		this.bugRegistDate = bugRegistDate;
	}
	/**
	 * 更新日のgetterメソッド
	 * @return String bugUpDate(更新日)
	 */
	public String getBugUpDate() {
		return bugUpDate;
	}
	/**
	 * bugUpDateのsetterメソッド
	 * @param bugUpDate(更新日)
	 */
	public void setBugUpDate(String bugUpDate) {
		this.bugUpDate = bugUpDate;
	}



}
