/*
 * Collects everything the summary page shows: project name, overall figures, a weekly trend,
 * per-classification counts, and the caution and charge-bug lists. The constructor creates every
 * part, so each getter but getProjectName returns non-null until a setter replaces it. Building
 * this bean reads the clock through TransitionWeek and opens and closes a database connection
 * through EachClassificationBug.
 */
package com.elredor.viewSummary;

import java.util.ArrayList;

// サマリー画面の一覧クラス
public class ViewSummaryState {

	// プロジェクト名
	private String projectName;

	// 総合数分析クラス
	private Synthesis synthesis;

	// １週間の推移クラス
	private TransitionWeek transitionWeek;

	// 各クラスのバグ数をもつクラス
	private EachClassificationBug classification;

	// 注意バグのリスト
	private ArrayList<Caution> caution;

	// 担当バグクラス
	private ArrayList<ChargeBug> chargeBug;

	// コンストラクタ
	public ViewSummaryState() {
		this.synthesis = new Synthesis();
		this.transitionWeek = new TransitionWeek();
		// This call connects to the database and loads the class names; on failure it only prints
		// the error and leaves an empty list.
		this.classification = new EachClassificationBug();
		this.caution = new ArrayList<Caution>();
		this.chargeBug = new ArrayList<ChargeBug>();
	}

	public String getProjectName() {
		return projectName;
	}

	public Synthesis getSynthesis() {
		return synthesis;
	}

	public TransitionWeek getTransitionWeek() {
		return transitionWeek;
	}

	public ArrayList<Caution> getCaution() {
		return caution;
	}

	public ArrayList<ChargeBug> getChargeBug() {
		return chargeBug;
	}

	/**
	 * The getter and setter are named EachClassificationBug, not after the classification field,
	 * so bean property access uses eachClassificationBug.
	 */
	public EachClassificationBug getEachClassificationBug() {
		return classification;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setSynthesis(Synthesis synthesis) {
		this.synthesis = synthesis;
	}

	public void setTransitionWeek(TransitionWeek transitionWeek) {
		this.transitionWeek = transitionWeek;
	}

	public void setCaution(ArrayList<Caution> caution) {
		this.caution = caution;
	}

	public void setChargeBug(ArrayList<ChargeBug> chargeBug) {
		this.chargeBug = chargeBug;
	}

	public void setEachClassificationBug(EachClassificationBug classification) {
		this.classification = classification;
	}

}
