package com.elredor.initial;

import org.apache.struts.validator.ValidatorForm;

public class InitialForm extends ValidatorForm{

    // 管理者ID
    private String adminidbox;
    // パスワード
    private String adminpassbox;
    // パスワード（再入力）
    private String adminpassbox2;
    // 管理者姓
    private String adminfnamebox;
    // 管理者名
    private String adminlnamebox;
    // メールアドレス
    private String adminmailbox;
    // メールアドレス（再入力）
    private String adminmailbox2;
    // ページ効果フラグ
    private int pageEffectFlg;

    /**
     * @return adminfnamebox を戻します。
     */
    public String getAdminfnamebox() {
        return adminfnamebox;
    }

    /**
     * @param adminfnamebox adminfnamebox を設定。
     */
    public void setAdminfnamebox(String adminfnamebox) {
        this.adminfnamebox = adminfnamebox;
    }

    /**
     * @return adminidbox を戻します。
     */
    public String getAdminidbox() {
        return adminidbox;
    }

    /**
     * @param adminidbox adminidbox を設定。
     */
    public void setAdminidbox(String adminidbox) {
        this.adminidbox = adminidbox;
    }

    /**
     * @return adminlnamebox を戻します。
     */
    public String getAdminlnamebox() {
        return adminlnamebox;
    }
    /**
     * @param adminlnamebox adminlnamebox を設定。
     */
    public void setAdminlnamebox(String adminlnamebox) {
        this.adminlnamebox = adminlnamebox;
    }
    /**
     * @return adminmailbox を戻します。
     */
    public String getAdminmailbox() {
        return adminmailbox;
    }
    /**
     * @param adminmailbox adminmailbox を設定。
     */
    public void setAdminmailbox(String adminmailbox) {
        this.adminmailbox = adminmailbox;
    }
    /**
     * @return adminmailbox2 を戻します。
     */
    public String getAdminmailbox2() {
        return adminmailbox2;
    }
    /**
     * @param adminmailbox2 adminmailbox2 を設定。
     */
    public void setAdminmailbox2(String adminmailbox2) {
        this.adminmailbox2 = adminmailbox2;
    }
    /**
     * @return adminpassbox を戻します。
     */
    public String getAdminpassbox() {
        return adminpassbox;
    }
    /**
     * @param adminpassbox adminpassbox を設定。
     */
    public void setAdminpassbox(String adminpassbox) {
        this.adminpassbox = adminpassbox;
    }
    /**
     * @return adminpassbox2 を戻します。
     */
    public String getAdminpassbox2() {
        return adminpassbox2;
    }
    /**
     * @param adminpassbox2 adminpassbox2 を設定。
     */
    public void setAdminpassbox2(String adminpassbox2) {
        this.adminpassbox2 = adminpassbox2;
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
