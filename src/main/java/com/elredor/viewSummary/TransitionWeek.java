/*
 * Holds seven-day series for the summary. The constructor fills date with seven midnights ending
 * today, oldest first, and fills each of the four count lists with seven zeros. Index i in every
 * list therefore refers to date.get(i).
 */
package com.elredor.viewSummary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

// １週間の推移クラス
public class TransitionWeek {

	// 過去一週間の日付(古い順、最後が当日)
	private ArrayList<Date> date;

	// 過去一週間のバグ数
	private ArrayList<Integer> bugTotalDay;

	// 過去一週間の累計バグ数
	private ArrayList<Integer> bugTotal;

	// 過去一週間の再改修件数
	private ArrayList<Integer> revision;

	// 過去一週間の累計再改修件数
	private ArrayList<Integer> revisionTotal;

	// コンストラクタ
	TransitionWeek() {
		// Capacity 7 only sizes the storage; the lists start empty until the loop below fills
		// them.
		this.date = new ArrayList<Date>(7);
		this.bugTotalDay = new ArrayList<Integer>(7);
		this.bugTotal = new ArrayList<Integer>(7);
		this.revision = new ArrayList<Integer>(7);
		this.revisionTotal = new ArrayList<Integer>(7);

		// 当日の0時0分0秒を基準にする
		Calendar ca = Calendar.getInstance();
		// Clearing milliseconds through hour sets the calendar to today's midnight in the default
		// time zone.
		ca.set(Calendar.MILLISECOND, 0);
		ca.set(Calendar.SECOND, 0);
		ca.set(Calendar.MINUTE, 0);
		ca.set(Calendar.HOUR_OF_DAY, 0);
		
		// Each date is inserted at position 0 after stepping back one day, so the order reverses:
		// today is added first and six days ago last, giving [today-6 … today]. Calendar.add
		// handles month and year boundaries. The counts are appended at i, and since all are 0
		// their order does not matter.
		for (int i = 0; i < 7; i++) {
			// 配列の先頭に日付を挿入する
			this.date.add(0, ca.getTime());
			// 前日に戻す
			ca.add(Calendar.DATE, -1);
			bugTotalDay.add(i, 0);
			bugTotal.add(i, 0);
			revision.add(i, 0);
			revisionTotal.add(i, 0);
		}
	}

	public ArrayList<Date> getDate() {
		return date;
	}

	public ArrayList<Integer> getBugTotalDay() {
		return bugTotalDay;
	}

	public ArrayList<Integer> getBugTotal() {
		return bugTotal;
	}

	public ArrayList<Integer> getRevision() {
		return revision;
	}

	public ArrayList<Integer> getRevisionTotal() {
		return revisionTotal;
	}

	public void setDate(ArrayList<Date> date) {
		this.date = date;
	}

	public void setBugTotalDay(ArrayList<Integer> bugTotalDay) {
		this.bugTotalDay = bugTotalDay;
	}

	public void setBugTotal(ArrayList<Integer> bugTotal) {
		this.bugTotal = bugTotal;
	}

	public void setRevision(ArrayList<Integer> revision) {
		this.revision = revision;
	}

	public void setRevisionTotal(ArrayList<Integer> revisionTotal) {
		this.revisionTotal = revisionTotal;
	}
}
