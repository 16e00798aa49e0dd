/*
 * Bean for one row of the caution bug list: number, title, priority and finder as strings, plus
 * two java.util.Date values. It only stores values, with no checks or defaults, so each field
 * stays null until its setter is called. ChargeBug adds to it.
 */
package com.elredor.viewSummary;

import java.util.Date;

// 注意が必要なバグクラス
public class Caution {

	private String bugNo;

	private String title;

	private String priority;

	private String finder;

	/**
	 * These dates are java.util.Date, unlike the java.sql.Date read in the project list.
	 */
	private Date accrualDate;

	private Date period;

	public String getBugNo() {
		return bugNo;
	}

	public String getTitle() {
		return title;
	}

	public String getPriority() {
		return priority;
	}
	public String getFinder() {
		return finder;
	}

	public Date getAccrualDate() {
		return accrualDate;
	}

	public Date getPeriod() {
		return period;
	}

	public void setBugNo(String bugNo) {
		this.bugNo = bugNo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setFinder(String finder) {
		this.finder = finder;
	}

	public void setAccrualDate(Date accrualDate) {
		this.accrualDate = accrualDate;
	}

	public void setPeriod(Date period) {
		this.period = period;
	}
}
