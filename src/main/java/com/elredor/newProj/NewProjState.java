/*
 * Holds the user list that NewProjLogic stores under the request attribute "newProjStateBean".
 */
package com.elredor.newProj;

import java.util.ArrayList;

import org.apache.struts.util.LabelValueBean;

public class NewProjState {

	// 全体ユーザー
	private ArrayList<LabelValueBean> allUserBeanArray;

	/**
	 * default constructer
	 */
	public NewProjState(){

	}

	public ArrayList<LabelValueBean> getAllUserBeanArray() {
		return allUserBeanArray;
	}

	/**
	 * The reference is kept as passed, without copying.
	 */
	public void setAllUserBeanArray(ArrayList<LabelValueBean> allUserBeanArray) {
		this.allUserBeanArray = allUserBeanArray;
	}

}
