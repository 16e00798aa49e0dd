package com.elredor.regTroub;

import org.apache.struts.validator.ValidatorForm;

/**
 * [BUG HUG]
 * ≡機能
 * 障害の新規登録あるいは編集に対する
 * Formクラス
 * =概要=
 * 障害を新規登録あるいは編集する際の入力情報を格納する．
 * ValidatorFormを継承する．
 */
public class RegTroubForm
        extends ValidatorForm {

    /**
     * RegTroubAction reads this value: 1 is a new trouble and 2 is an edit of bugNo. A request
     * without it leaves 0, which neither log branch matches. Struts fills every property through
     * its setter by name, so the getter and setter names must match the request parameters.
     */
    private int actionCode;

    /**
     * This is logged when actionCode is 2 and stays 0 if the request does not carry it.
     */
    private int bugNo;

    /**
     * This is written in the log lines for a deleted project or trouble.
     */
    private int projId;

    private String projName;

    /**
     * This is logged on success for a new trouble. A null title is written as the text null by
     * StringBuilder.
     */
    private String bugTitle;

    private String bugProcess;

    private String bugFinder;

    /**
     * Dates and day counts are held as strings. This form does no parsing, so whatever text the
     * request carries is kept as is.
     */
    private String bugAccrualDate;

    private String bugEventContents;

    private String bugEventFile;

    private String bugTrbNotes;

    private String bugPriority;

    private String bugCorresLimit;

    private String bugNeedDay;

    /**
     * reset() is not overridden, so when a form instance is reused, a boolean that the request
     * omits keeps its previous value. An unchecked checkbox is one case of this, since it sends no
     * parameter.
     */
    private boolean bugReproductFlg;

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

    private boolean bugEndFlg;

    private String bugEndDate;

    private int pageEffectFlg;

    /**
     * @return actionCode
     */
    public int getActionCode() {
        return actionCode;
    }

    /**
     * @param iActionCode セットする actionCode
     */
    public void setActionCode(final int iActionCode) {
        this.actionCode = iActionCode;
    }

    /**
     * @return bugNo
     */
    public int getBugNo() {
        return bugNo;
    }

    /**
     * @param iBugNo セットする bugNo
     */
    public void setBugNo(final int iBugNo) {
        this.bugNo = iBugNo;
    }

    /**
     * @return projId
     */
    public int getProjId() {
        return projId;
    }

    /**
     * @param iProjId セットする projId
     */
    public void setProjId(final int iProjId) {
        this.projId = iProjId;
    }
    
    /**
     * @return projName
     */
    public String getProjName() {
        return projName;
    }

    /**
     * @param sProjName セットする projName
     */
    public void setProjName(final String sProjName) {
        this.projName = sProjName;
    }    

    /**
     * @return bugTitle
     */
    public String getBugTitle() {
        return bugTitle;
    }

    /**
     * @param sBugTitle セットする bugTitle
     */
    public void setBugTitle(final String sBugTitle) {
        this.bugTitle = sBugTitle;
    }

    /**
     * @return bugProcess
     */
    public String getBugProcess() {
        return bugProcess;
    }

    /**
     * @param sBugProcess セットする bugProcess
     */
    public void setBugProcess(final String sBugProcess) {
        this.bugProcess = sBugProcess;
    }

    /**
     * @return bugFinder
     */
    public String getBugFinder() {
        return bugFinder;
    }

    /**
     * @param sBugFinder セットする bugFinder
     */
    public void setBugFinder(final String sBugFinder) {
        this.bugFinder = sBugFinder;
    }

    /**
     * @return bugAccrualDate
     */
    public String getBugAccrualDate() {
        return bugAccrualDate;
    }

    /**
     * @param sBugAccrualDate セットする bugAccrualDate
     */
    public void setBugAccrualDate(final String sBugAccrualDate) {
        this.bugAccrualDate = sBugAccrualDate;
    }

    /**
     * @return bugEventContents
     */
    public String getBugEventContents() {
        return bugEventContents;
    }

    /**
     * @param sBugEventContents セットする bugEventContents
     */
    public void setBugEventContents(final String sBugEventContents) {
        this.bugEventContents = sBugEventContents;
    }

    /**
     * @return bugEventFile
     */
    public String getBugEventFile() {
        return bugEventFile;
    }

    /**
     * @param sBugEventFile セットする bugEventFile
     */
    public void setBugEventFile(final String sBugEventFile) {
        this.bugEventFile = sBugEventFile;
    }

    /**
     * @return bugTrbNotes
     */
    public String getBugTrbNotes() {
        return bugTrbNotes;
    }

    /**
     * @param sBugTrbNotes セットする bugTrbNotes
     */
    public void setBugTrbNotes(final String sBugTrbNotes) {
        this.bugTrbNotes = sBugTrbNotes;
    }

    /**
     * @return bugPriority
     */
    public String getBugPriority() {
        return bugPriority;
    }

    /**
     * @param sBugPriority セットする bugPriority
     */
    public void setBugPriority(final String sBugPriority) {
        this.bugPriority = sBugPriority;
    }

    /**
     * @return bugCorresLimit
     */
    public String getBugCorresLimit() {
        return bugCorresLimit;
    }

    /**
     * @param sBugCorresLimit セットする bugCorresLimit
     */
    public void setBugCorresLimit(final String sBugCorresLimit) {
        this.bugCorresLimit = sBugCorresLimit;
    }

    /**
     * @return bugNeedDay
     */
    public String getBugNeedDay() {
        return bugNeedDay;
    }

    /**
     * @param sBugNeedDay セットする bugNeedDay
     */
    public void setBugNeedDay(final String sBugNeedDay) {
        this.bugNeedDay = sBugNeedDay;
    }

    /**
     * @return bugReproductFlg
     */
    public boolean getBugReproductFlg() {
        // Boolean getters here use the get prefix. JavaBeans introspection accepts this as well as
        // is, so the property name stays bugReproductFlg.
        return bugReproductFlg;
    }

    /**
     * @param bReproductFlg セットする bugReproductFlg
     */
    public void setBugReproductFlg(final boolean bReproductFlg) {
        this.bugReproductFlg = bReproductFlg;
    }

    /**
     * @return bugCharger
     */
    public String getBugCharger() {
        return bugCharger;
    }

    /**
     * @param sBugCharger セットする bugCharger
     */
    public void setBugCharger(final String sBugCharger) {
        this.bugCharger = sBugCharger;
    }

    /**
     * @return bugCorresPlace
     */
    public String getBugCorresPlace() {
        return bugCorresPlace;
    }

    /**
     * @param sBugCorresPlace セットする bugCorresPlace
     */
    public void setBugCorresPlace(final String sBugCorresPlace) {
        this.bugCorresPlace = sBugCorresPlace;
    }

    /**
     * @return bugCorresDate
     */
    public String getBugCorresDate() {
        return bugCorresDate;
    }

    /**
     * @param sBugCorresDate セットする bugCorresDate
     */
    public void setBugCorresDate(final String sBugCorresDate) {
        this.bugCorresDate = sBugCorresDate;
    }

    /**
     * @return bugCorresContents
     */
    public String getBugCorresContents() {
        return bugCorresContents;
    }

    /**
     * @param sBugCorresContents セットする bugCorresContents
     */
    public void setBugCorresContents(final String sBugCorresContents) {
        this.bugCorresContents = sBugCorresContents;
    }

    /**
     * @return bugCorresFile
     */
    public String getBugCorresFile() {
        return bugCorresFile;
    }

    /**
     * @param sBugCorresFile セットする bugCorresFile
     */
    public void setBugCorresFile(final String sBugCorresFile) {
        this.bugCorresFile = sBugCorresFile;
    }

    /**
     * @return bugConfirmContents
     */
    public String getBugConfirmContents() {
        return bugConfirmContents;
    }

    /**
     * @param sBugConfirmContents セットする bugConfirmContents
     */
    public void setBugConfirmContents(final String sBugConfirmContents) {
        this.bugConfirmContents = sBugConfirmContents;
    }

    /**
     * @return bugConfirmFile
     */
    public String getBugConfirmFile() {
        return bugConfirmFile;
    }

    /**
     * @param sBugConfirmFile セットする bugConfirmFile
     */
    public void setBugConfirmFile(final String sBugConfirmFile) {
        this.bugConfirmFile = sBugConfirmFile;
    }

    /**
     * @return bugChkNotes
     */
    public String getBugChkNotes() {
        return bugChkNotes;
    }

    /**
     * @param sBugChkNotes セットする bugChkNotes
     */
    public void setBugChkNotes(final String sBugChkNotes) {
        this.bugChkNotes = sBugChkNotes;
    }

    /**
     * @return bugClass
     */
    public String getBugClass() {
        return bugClass;
    }

    /**
     * @param sBugClass セットする bugClass
     */
    public void setBugClass(final String sBugClass) {
        this.bugClass = sBugClass;
    }
    
    /**
     * @return bugCorresDay
     */
    public String getBugCorresDay() {
        return bugCorresDay;
    }

    /**
     * @param sBugCorresDay セットする bugCorresDay
     */
    public void setBugCorresDay(final String sBugCorresDay) {
        this.bugCorresDay = sBugCorresDay;
    }

    /**
     * @return bugStatus
     */
    public String getBugStatus() {
        return bugStatus;
    }

    /**
     * @param sBugStatus セットする bugStatus
     */
    public void setBugStatus(final String sBugStatus) {
        this.bugStatus = sBugStatus;
    }

    /**
     * @return bugEndFlg
     */
    public boolean getBugEndFlg() {
        return bugEndFlg;
    }

    /**
     * @param bBugEndFlg セットする bugEndFlg
     */
    public void setBugEndFlg(final boolean bBugEndFlg) {
        this.bugEndFlg = bBugEndFlg;
    }

    /**
     * @return bugEndDate
     */
    public String getBugEndDate() {
        return bugEndDate;
    }

    /**
     * @param sBugEndDate セットする bugEndDate
     */
    public void setBugEndDate(final String sBugEndDate) {
        this.bugEndDate = sBugEndDate;
    }

    /**
     * @return pageEffectFlg
     */
    public int getPageEffectFlg() {
        return pageEffectFlg;
    }

    /**
     * @param bPageEffectFlg セットする pageEffectFlg
     */
    public void setPageEffectFlg(final int bPageEffectFlg) {
        this.pageEffectFlg = bPageEffectFlg;
    }

}//RegTroubForm
