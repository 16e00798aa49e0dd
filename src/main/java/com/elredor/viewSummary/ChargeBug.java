/*
 * Extends the Caution row with a setDay date and an endCheck string, so one charge-bug row carries
 * all seven values.
 */
package com.elredor.viewSummary;

import java.util.Date;

// 担当バグクラス(プロパティ)
public class ChargeBug extends Caution {

	private Date setDay;

	private String endCheck;

	public Date getSetDay() {
		return setDay;
	}

	public String getEndCheck() {
		return endCheck;
	}

	public void setSetDay(Date setDay) {
		this.setDay = setDay;
	}

	public void setEndCheck(String endCheck) {
		this.endCheck = endCheck;
	}
}
