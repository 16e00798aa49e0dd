/*
 * Holds the overall summary figures: bug count, copeRate, unCope, revision and coped, all starting
 * at zero. Nothing is computed here; copeRate is stored exactly as given, so the caller derives
 * the percentage.
 */
package com.elredor.viewSummary;

// 総合数分析クラス
public class Synthesis {

	// バグ件数
	private int totalBug = 0;

	// 対応率、終了しているバグの割合(%)
	private double copeRate = 0.0;

	// 未対応件数
	private int unCope = 0;

	// 再改修件数
	private int revision = 0;

	// 対応済件数
	private int coped = 0;

	public int getTotalBug() {
		return totalBug;
	}

	public double getCopeRate() {
		return copeRate;
	}

	public int getUnCope() {
		return unCope;
	}

	public int getRevision() {
		return revision;
	}

	public int getCoped() {
		return coped;
	}

	public void setTotalBug(int totalBug) {
		this.totalBug = totalBug;
	}

	public void setCopeRate(double copeRate) {
		this.copeRate = copeRate;
	}

	public void setUnCope(int unCope) {
		this.unCope = unCope;
	}

	public void setRevision(int revision) {
		this.revision = revision;
	}

	public void setCoped(int coped) {
		this.coped = coped;
	}
}
