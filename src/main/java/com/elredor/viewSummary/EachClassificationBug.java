/*
 * Builds one Classification per class returned by Util.getClassInfo and sets only its name,
 * leaving every count at 0. The constructor opens and closes its own database connection. A
 * SQLException, ClassNotFoundException or EmptyException is printed, not thrown, so the list still
 * exists but may be empty.
 */
package com.elredor.viewSummary;

import com.elredor.except.EmptyException;
import com.elredor.utility.ClassInfoState;
import com.elredor.utility.Util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

// クラス別にバグ数を保持するクラス
public class EachClassificationBug {

	// 各バグ分類内容クラスの配列
	ArrayList<Classification> classification;

	// データベースコネクション変数
	private Connection conn;

	// Utilクラスの変数
	private Util utl;
	
	/**
	 * Package-private, so only classes in this package, such as ViewSummaryState, can create it.
	 */
	EachClassificationBug() {
		
		this.classification = new ArrayList<Classification>();
				
		try {
			//　Utilクラスのインスタンス生成
			utl = new Util();
			// データベースコネクション
			conn = utl.dbConnect();
			
			// バグ分類の配列
			ArrayList<ClassInfoState> classInfoState = utl.getClassInfo(conn);
			
			int i = 0;
			
			// バグ分類の数だけバグ分類クラスを生成する
			for (i = 0; i< classInfoState.size(); i++) {
				this.classification.add(new Classification());
			}
			
			i = 0;
			// バグ分類名
			String bugClassName = "";
			
			// Pairs by position: element k receives the name from classInfoState element k. This
			// lines up because the first loop added exactly classInfoState.size() entries.
			for (Classification classes : this.classification) {
				
				bugClassName = classInfoState.get(i).getClassName();
				
				classes.setBugClassName(bugClassName);
				
				i++;
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (EmptyException e) {
			e.printStackTrace();
		} finally {
			// データベースクローズ
			try {
				// Closes the connection whether or not loading failed; a failure while closing is
				// only printed.
				if ((conn != null) && !conn.isClosed()) {
					conn.close();
					conn = null;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public ArrayList<Classification> getClassification() {
		return classification;
	}

	public void setClassification(ArrayList<Classification> classification) {
		this.classification = classification;
	}
}
