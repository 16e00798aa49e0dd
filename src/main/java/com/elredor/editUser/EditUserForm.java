package com.elredor.editUser;

import org.apache.struts.validator.ValidatorForm;

public class EditUserForm extends ValidatorForm{

    // ユーザID
    private String userId;

    // ページ効果フラグ
    private int pageEffectFlg;

    /**
     * @return userId を戻します。
     */
    public String getUserId() {
        return userId;
    }
    /**
     * @param userId userId を設定。
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
    /**
     * @return pageEffectFlg を戻します。
     */
    public int getPageEffectFlg() {
        return pageEffectFlg;
    }
    /**
     * @param pageEffectFlg pageEffectFlg を設定。
     */
    public void setPageEffectFlg(int pageEffectFlg) {
        this.pageEffectFlg = pageEffectFlg;
    }
}
