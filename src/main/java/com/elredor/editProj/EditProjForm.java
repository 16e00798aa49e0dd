/*
 * Carries the project ID to edit and the page flag, which EditProjLogic requires to equal 1 before
 * it looks up the project by that ID.
 */
package com.elredor.editProj;

import org.apache.struts.validator.ValidatorForm;

public class EditProjForm extends ValidatorForm {

	private int projId;			/* プロジェクトID */
	/**
	 * A new form starts at 0, which EditProjLogic rejects as invalid access.
	 */
	private int pageEffectFlg;	/* ページ効力フラグ(1：有効、 1以外：無効) */

	public EditProjForm(){

		super();

	}

		/* プロジェクトID */
	public int getProjId(){
		return this.projId;
	}
	public void setProjId(final int projId){
		this.projId = projId;
	}
		/* ページ効力フラグ(1：有効、 1以外：無効) */
	public int getPageEffectFlg() {
		return this.pageEffectFlg;
	}
	public void setPageEffectFlg(final int pageEffectFlg) {
		this.pageEffectFlg = pageEffectFlg;
	}

}
