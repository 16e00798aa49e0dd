/*
 * Validator form bean holding only the page effect flag, which NewProjLogic requires to equal 1
 * before it builds the new-project screen.
 */
package com.elredor.newProj;

import org.apache.struts.validator.ValidatorForm;

/**
 * プロジェクト新規画面のフォーム
 */
public class NewProjForm extends ValidatorForm {

    /** ページエフェクトフラグ */
    private int pageEffectFlg;

    /**
     * デフォルトコンストラクタ
     */
    public NewProjForm() {

    }

    /**
     * ページエフェクトフラグを取得します。
     * @return int ページエフェクトフラグ
     */
    public int getPageEffectFlg() {

        // Stays 0, the int default, if it is never set.
        return pageEffectFlg;
    }

    /**
     * ページエフェクトフラグを設定します。
     * @param pageEffectFlg ページエフェクトフラグ
     */
    public void setPageEffectFlg(int pageEffectFlg) {

        this.pageEffectFlg = pageEffectFlg;
    }
}
