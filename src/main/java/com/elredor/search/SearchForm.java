package com.elredor.search;

import org.apache.struts.validator.ValidatorForm;

/**
 * 障害検索画面用フォーム
 *
 */
public class SearchForm extends ValidatorForm {

	/** アクションコード */
	private int actionCode;
	/** プロジェクトID */
	private int projId;
	/** プロジェクト名 */
	private String projName;
	/** 障害タイトル */
	private String bugTitle;
	/** 障害処理工程 */
	private String bugProcess;
	/** 障害発見者 */
	private String bugFinder;
	/** 障害発生日（開始） */
	private String bugAccrualDateStart;
	/** 障害発生日（終了） */
	private String bugAccrualDateEnd;
	/** 障害発見時状況 */
	private String bugEventContents;
	/** 障害優先度 */
	private String bugPriority;
	/** 障害完了予定日(開始) */
	private String bugCorresLimitStart;
	/** 障害完了予定日(終了) */
	private String bugCorresLimitEnd;
	/** 障害担当者 */
	private String bugCharger;
	/** 対応報告内容 */
	private String bugCorresContents;
	/** 障害分類 */
	private String bugClass;
	/** 対応状況 */
	private String bugStatus;
	/** 障害削除FLG */
	private String bugEndFlg;
	/** ページングするかどうか */
	private int pageEffectFlg;

	/**
	 * @return bugClass を戻します。
	 */
	public String getBugClass() {
		// Every property is a plain field with no conversion or checks of its own. Any checks
		// belong to the Struts Validator rules that ValidatorForm applies.
		return bugClass;
	}
	/**
	 * @param bugClass bugClass を設定。
	 */
	public void setBugClass(String bugClass) {
		this.bugClass = bugClass;
	}
	/**
	 * @return bugEndFlg を戻します。
	 */
	public String getBugEndFlg() {
		return bugEndFlg;
	}
	/**
	 * @param bugEndFlg bugEndFlg を設定。
	 */
	public void setBugEndFlg(String bugEndFlg) {
		// This is held as a String and its values are not interpreted in this class.
		this.bugEndFlg = bugEndFlg;
	}
	/**
	 * @return pageEffectFlg を戻します。
	 */
	public int getPageEffectFlg() {
		// Because this is an int, it reads 0 when never set, never null.
		return pageEffectFlg;
	}
	/**
	 * @param pageEffectFlg pageEffectFlg を設定。
	 */
	public void setPageEffectFlg(int pageEffectFlg) {
		this.pageEffectFlg = pageEffectFlg;
	}
	/**
	 * @return bugAccrualDateEnd を戻します。
	 */
	public String getBugAccrualDateEnd() {
		return bugAccrualDateEnd;
	}
	/**
	 * @param bugAccrualDateEnd bugAccrualDateEnd を設定。
	 */
	public void setBugAccrualDateEnd(String bugAccrualDateEnd) {
		this.bugAccrualDateEnd = bugAccrualDateEnd;
	}
	/**
	 * @return bugAccrualDateStart を戻します。
	 */
	public String getBugAccrualDateStart() {
		// The start and end of the occurrence-date range are separate Strings. Nothing here checks
		// their format or that the start is not after the end.
		return bugAccrualDateStart;
	}
	/**
	 * @param bugAccrualDateStart bugAccrualDateStart を設定。
	 */
	public void setBugAccrualDateStart(String bugAccrualDateStart) {
		this.bugAccrualDateStart = bugAccrualDateStart;
	}
	/**
	 * @return bugCharger を戻します。
	 */
	public String getBugCharger() {
		return bugCharger;
	}
	/**
	 * @param bugCharger bugCharger を設定。
	 */
	public void setBugCharger(String bugCharger) {
		this.bugCharger = bugCharger;
	}
	/**
	 * @return bugCorresContents を戻します。
	 */
	public String getBugCorresContents() {
		return bugCorresContents;
	}
	/**
	 * @param bugCorresContents bugCorresContents を設定。
	 */
	public void setBugCorresContents(String bugCorresContents) {
		this.bugCorresContents = bugCorresContents;
	}
	/**
	 * @return bugCorresLimitEnd を戻します。
	 */
	public String getBugCorresLimitEnd() {
		return bugCorresLimitEnd;
	}
	/**
	 * @param bugCorresLimitEnd bugCorresLimitEnd を設定。
	 */
	public void setBugCorresLimitEnd(String bugCorresLimitEnd) {
		this.bugCorresLimitEnd = bugCorresLimitEnd;
	}
	/**
	 * @return bugCorresLimitStart を戻します。
	 */
	public String getBugCorresLimitStart() {
		// The completion-date range works the same way: both ends are stored exactly as given.
		return bugCorresLimitStart;
	}
	/**
	 * @param bugCorresLimitStart bugCorresLimitStart を設定。
	 */
	public void setBugCorresLimitStart(String bugCorresLimitStart) {
		this.bugCorresLimitStart = bugCorresLimitStart;
	}
	/**
	 * @return bugEventContents を戻します。
	 */
	public String getBugEventContents() {
		return bugEventContents;
	}
	/**
	 * @param bugEventContents bugEventContents を設定。
	 */
	public void setBugEventContents(String bugEventContents) {
		this.bugEventContents = bugEventContents;
	}
	/**
	 * @return bugFinder を戻します。
	 */
	public String getBugFinder() {
		return bugFinder;
	}
	/**
	 * @param bugFinder bugFinder を設定。
	 */
	public void setBugFinder(String bugFinder) {
		this.bugFinder = bugFinder;
	}
	/**
	 * @return bugPriority を戻します。
	 */
	public String getBugPriority() {
		return bugPriority;
	}
	/**
	 * @param bugPriority bugPriority を設定。
	 */
	public void setBugPriority(String bugPriority) {
		this.bugPriority = bugPriority;
	}
	/**
	 * @return bugProcess を戻します。
	 */
	public String getBugProcess() {
		return bugProcess;
	}
	/**
	 * @param bugProcess bugProcess を設定。
	 */
	public void setBugProcess(String bugProcess) {
		this.bugProcess = bugProcess;
	}
	/**
	 * @return bugStatus を戻します。
	 */
	public String getBugStatus() {
		return bugStatus;
	}
	/**
	 * @param bugStatus bugStatus を設定。
	 */
	public void setBugStatus(String bugStatus) {
		this.bugStatus = bugStatus;
	}
	/**
	 * @return bugTitle を戻します。
	 */
	public String getBugTitle() {
		return bugTitle;
	}
	/**
	 * @param bugTitle bugTitle を設定。
	 */
	public void setBugTitle(String bugTitle) {
		this.bugTitle = bugTitle;
	}
	/**
	 * @return projName を戻します。
	 */
	public String getProjName() {
		return projName;
	}
	/**
	 * @param projName projName を設定。
	 */
	public void setProjName(String projName) {
		this.projName = projName;
	}

	/**
	 * @return actionCode を戻します。
	 */
	public int getActionCode() {
		// Because this is an int, it reads 0 until a value is set.
		return actionCode;
	}
	/**
	 * @param actionCode actionCode を設定。
	 */
	public void setActionCode(int actionCode) {
		this.actionCode = actionCode;
	}
	/**
	 * @return projId を戻します。
	 */
	public int getProjId() {
		// SearchAction reads this value for its success and deletion log lines. Because it is an
		// int, an unset ID shows there as 0.
		return projId;
	}

	/**
	 * @param projId projId を設定。
	 */
	public void setProjId(int projId) {
		this.projId = projId;
	}


}
