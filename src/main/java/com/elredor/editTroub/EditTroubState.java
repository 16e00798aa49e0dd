package com.elredor.editTroub;

import java.util.ArrayList;

import org.apache.struts.util.LabelValueBean;

public class EditTroubState {
	private int bugNo;
	private int projId;
	private String projName;
	private String bugTitle;
	private String bugProcess;
	private String bugFinder;
	private String bugAccrualDate;
	private String bugEventContents;
	private String bugEventFile;
	private String bugTrbNotes;
	private String bugPriority;
	private String bugCorresLimit;
	private String bugNeedDay;
	private int bugReproductFlg;
	private String bugCharger;
	private String bugCorresPlace;
	private String bugCorresDate;
	private String bugCorresContents;
	private String bugCorresFile;
	private String bugConfirmContents;
	private String bugConfirmFile;
	private String bugChkNotes;
	private String bugClass;
	private String bugCorresDay;
	private String bugStatus;
	private int bugEndFlg;
	private String bugEndDate;
	private ArrayList<LabelValueBean> bugClassBeanArray;
	private ArrayList<LabelValueBean> inUserBeanArray;
	/**
	 * 障害Noのゲッター
	 * @return 障害No
	 */
	public int getBugNo() {
		return bugNo;
	}
	/**
	 * 障害Noのセッター
	 * @param bugNo 障害No
	 */
	public void setBugNo(int bugNo) {
		this.bugNo = bugNo;
	}
	/**
	 * プロジェクトIDのゲッター
	 * @return プロジェクトID
	 */
	public int getProjId() {
		return projId;
	}
	/**
	 * プロジェクトIDのセッター
	 * @param projId プロジェクトID
	 */
	public void setProjId(int projId) {
		this.projId = projId;
	}
	/**
	 * プロジェクト名のゲッター
	 * @return プロジェクト名
	 */
	public String getProjName() {
		return projName;
	}
	/**
	 * プロジェクト名のセッター
	 * @param projName プロジェクト名
	 */
	public void setProjName(String projName) {
		this.projName = projName;
	}
	/**
	 * 障害概要のゲッター
	 * @return 障害概要
	 */
	public String getBugTitle() {
		return bugTitle;
	}
	/**
	 * 障害概要のセッター
	 * @param bugTitle 障害概要
	 */
	public void setBugTitle(String bugTitle) {
		this.bugTitle = bugTitle;
	}
	/**
	 * 工程番号のゲッター
	 * @return 工程番号
	 */
	public String getBugProcess() {
		return bugProcess;
	}
	/**
	 * 工程番号のセッター
	 * @param bugProcess 工程番号
	 */
	public void setBugProcess(String bugProcess) {
		this.bugProcess = bugProcess;
	}
	/**
	 * 発見者のゲッター
	 * @return 発見者
	 */
	public String getBugFinder() {
		return bugFinder;
	}
	/**
	 * 発見者のセッター
	 * @param bugFinder 発見者
	 */
	public void setBugFinder(String bugFinder) {
		this.bugFinder = bugFinder;
	}
	/**
	 * 発生日のゲッター
	 * @return 発生日
	 */
	public String getBugAccrualDate() {
		return bugAccrualDate;
	}
	/**
	 * 発生日のセッター
	 * @param bugAccrualDate 発生日
	 */
	public void setBugAccrualDate(String bugAccrualDate) {
		this.bugAccrualDate = bugAccrualDate;
	}
	/**
	 * 発生事象補足のゲッター
	 * @return 発生事象補足
	 */
	public String getBugEventContents() {
		return bugEventContents;
	}
	/**
	 * 発生事象補足のセッター
	 * @param bugEventContents 発生事象補足
	 */
	public void setBugEventContents(String bugEventContents) {
		this.bugEventContents = bugEventContents;
	}
	/**
	 * 発生事象ファイルのゲッター
	 * @return 発生事象ファイル
	 */
	public String getBugEventFile() {
		return bugEventFile;
	}
	/**
	 * 発生事象ファイルのセッター
	 * @param bugEventFile 発生事象ファイル
	 */
	public void setBugEventFile(String bugEventFile) {
		this.bugEventFile = bugEventFile;
	}
	/**
	 * 障害備考のゲッター
	 * @return  障害備考
	 */
	public String getBugTrbNotes() {
		return bugTrbNotes;
	}
	/**
	 * 障害備考のセッター
	 * @param bugTrbNotes 障害備考
	 */
	public void setBugTrbNotes(String bugTrbNotes) {
		this.bugTrbNotes = bugTrbNotes;
	}
	/**
	 * 対応優先順位のゲッター
	 * @return  対応優先順位
	 */
	public String getBugPriority() {
		return bugPriority;
	}
	/**
	 * 対応優先順位のセッター
	 * @param bugPriority 対応優先順位
	 */
	public void setBugPriority(String bugPriority) {
		this.bugPriority = bugPriority;
	}
	/**
	 * 対応期限のゲッター
	 * @return  対応期限
	 */
	public String getBugCorresLimit() {
		return bugCorresLimit;
	}
	/**
	 * 対応期限のセッター
	 * @param bugCorresLimit 対応期限
	 */
	public void setBugCorresLimit(String bugCorresLimit) {
		this.bugCorresLimit = bugCorresLimit;
	}
	/**
	 * 対応必要日数のゲッター
	 * @return  対応必要日数
	 */
	public String getBugNeedDay() {
		return bugNeedDay;
	}
	/**
	 * 対応必要日数のセッター
	 * @param bugNeedDay 対応必要日数
	 */
	public void setBugNeedDay(String bugNeedDay) {
		this.bugNeedDay = bugNeedDay;
	}
	/**
	 * 再現フラグのゲッター
	 * @return  再現フラグ
	 */
	public int getBugReproductFlg() {
		return bugReproductFlg;
	}
	/**
	 * 再現フラグのセッター
	 * @param bugReproductFlg 再現フラグ
	 */
	public void setBugReproductFlg(int bugReproductFlg) {
		this.bugReproductFlg = bugReproductFlg;
	}
	/**
	 * 担当者のゲッター
	 * @return  担当者
	 */
	public String getBugCharger() {
		return bugCharger;
	}
	/**
	 * 担当者のセッター
	 * @param bugCharger 担当者
	 */
	public void setBugCharger(String bugCharger) {
		this.bugCharger = bugCharger;
	}
	/**
	 * 対応箇所のゲッター
	 * @return  対応箇所
	 */
	public String getBugCorresPlace() {
		return bugCorresPlace;
	}
	/**
	 * 対応箇所のセッター
	 * @param bugCorresPlace 対応箇所
	 */
	public void setBugCorresPlace(String bugCorresPlace) {
		this.bugCorresPlace = bugCorresPlace;
	}
	/**
	 * 対応日のゲッター
	 * @return  対応日
	 */
	public String getBugCorresDate() {
		return bugCorresDate;
	}
	/**
	 * 対応日のセッター
	 * @param bugCorresDate 対応日
	 */
	public void setBugCorresDate(String bugCorresDate) {
		this.bugCorresDate = bugCorresDate;
	}
	/**
	 * 対応内容補足のゲッター
	 * @return  対応内容補足
	 */
	public String getBugCorresContents() {
		return bugCorresContents;
	}
	/**
	 * 対応内容補足のセッター
	 * @param bugCorresContents 対応内容補足
	 */
	public void setBugCorresContents(String bugCorresContents) {
		this.bugCorresContents = bugCorresContents;
	}
	/**
	 * 対応内容ファイルのゲッター
	 * @return  対応内容ファイル
	 */
	public String getBugCorresFile() {
		return bugCorresFile;
	}
	/**
	 * 対応内容ファイルのセッター
	 * @param bugCorresFile 対応内容ファイル
	 */
	public void setBugCorresFile(String bugCorresFile) {
		this.bugCorresFile = bugCorresFile;
	}
	/**
	 * 確認事項補足のゲッター
	 * @return  確認事項補足
	 */
	public String getBugConfirmContents() {
		return bugConfirmContents;
	}
	/**
	 * 確認事項補足のセッター
	 * @param bugConfirmContents 確認事項補足
	 */
	public void setBugConfirmContents(String bugConfirmContents) {
		this.bugConfirmContents = bugConfirmContents;
	}
	/**
	 * 確認事項ファイルのゲッター
	 * @return  確認事項ファイル
	 */
	public String getBugConfirmFile() {
		return bugConfirmFile;
	}
	/**
	 * 確認事項ファイルのセッター
	 * @param bugConfirmFile 確認事項ファイル
	 */
	public void setBugConfirmFile(String bugConfirmFile) {
		this.bugConfirmFile = bugConfirmFile;
	}
	/**
	 * 処理備考のゲッター
	 * @return  処理備考
	 */
	public String getBugChkNotes() {
		return bugChkNotes;
	}
	/**
	 * 処理備考のセッター
	 * @param bugChkNotes 処理備考
	 */
	public void setBugChkNotes(String bugChkNotes) {
		this.bugChkNotes = bugChkNotes;
	}
	/**
	 * 障害発生クラスのゲッター
	 * @return  障害発生クラス
	 */
	public String getBugClass() {
		return bugClass;
	}
	/**
	 * 障害発生クラスのセッター
	 * @param bugClass 障害発生クラス
	 */
	public void setBugClass(String bugClass) {
		this.bugClass = bugClass;
	}
	/**
	 * 対応済日数のゲッター
	 * @return  対応済日数
	 */
	public String getBugCorresDay() {
		return bugCorresDay;
	}
	/**
	 * 対応済日数のセッター
	 * @param bugCorresDay 対応済日数
	 */
	public void setBugCorresDay(String bugCorresDay) {
		this.bugCorresDay = bugCorresDay;
	}
	/**
	 * 対応状態のゲッター
	 * @return  対応状態
	 */
	public String getBugStatus() {
		return bugStatus;
	}
	/**
	 * 対応状態のセッター
	 * @param bugStatus 対応状態
	 */
	public void setBugStatus(String bugStatus) {
		this.bugStatus = bugStatus;
	}
	/**
	 * 対応終了フラグのゲッター
	 * @return  対応終了フラグ
	 */
	public int getBugEndFlg() {
		return bugEndFlg;
	}
	/**
	 * 対応終了フラグのセッター
	 * @param bugEndFlg 対応終了フラグ
	 */
	public void setBugEndFlg(int bugEndFlg) {
		this.bugEndFlg = bugEndFlg;
	}
	/**
	 * 対応終了日のゲッター
	 * @return  対応終了日
	 */
	public String getBugEndDate() {
		return bugEndDate;
	}
	/**
	 * 対応終了日のセッター
	 * @param bugEndDate 対応終了日
	 */
	public void setBugEndDate(String bugEndDate) {
		this.bugEndDate = bugEndDate;
	}
	/**
	 * 障害所属クラス選択リストBeanのゲッター
	 * @return  障害所属クラス選択リストBean
	 */
	public ArrayList<LabelValueBean> getBugClassBeanArray() {
		return bugClassBeanArray;
	}
	/**
	 * 障害所属クラス選択リストBeanのセッター
	 * @param bugClassBeanArray 障害所属クラス選択リストBean
	 */
	public void setBugClassBeanArray(ArrayList<LabelValueBean> bugClassBeanArray) {
		this.bugClassBeanArray = bugClassBeanArray;
	}
	/**
	 * 対応者選択リストBeanのゲッター
	 * @return  対応者選択リストBean
	 */
	public ArrayList<LabelValueBean> getInUserBeanArray() {
		return inUserBeanArray;
	}
	/**
	 * 対応者選択リストBeanのセッター
	 * @param inUserBeanArray 対応者選択リストBean
	 */
	public void setInUserBeanArray(ArrayList<LabelValueBean> inUserBeanArray) {
		this.inUserBeanArray = inUserBeanArray;
	}
	
	
}
