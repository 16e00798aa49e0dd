/*
 * Struts form bean for the password change, carrying the user ID, the new password, its
 * confirmation entry and the page-enable flag that RegPassLogic checks.
 */
package com.elredor.regPass;

import org.apache.struts.validator.ValidatorForm;

public class RegPassForm extends ValidatorForm {

  /**** フィールド定義部 ****/
  private String userId; //ユーザID
  /**
   * RegPassLogic writes this value into the PASSWORD column as it is received.
   */
  private String passchgbox; //変更後パスワード
  /**
   * This is the second entry of the new password. RegPassLogic itself never reads it.
   */
  private String passchgbox2; //変更後パスワード(確認用)
  /**
   * Must equal 1, or RegPassLogic throws AccessException and no update runs.
   */
  private int pageEffectFlg; //ページ有効化フラグ

  /**
  * ユーザID取得
  */
  public String getUserId() {
    return userId;
  }

  /**
  * ユーザIDセット
  * @param userId
  */
  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
  * 変更後パスワード取得
  */
  public String getPasschgbox() {
    return passchgbox;
  }

  /**
  * 変更後パスワードセット
  * @param passchgbox
  */
  public void setPasschgbox(String passchgbox) {
    this.passchgbox = passchgbox;
  }

  /**
  * 変更後パスワード(確認用)取得
  */
  public String getPasschgbox2() {
    return passchgbox2;
  }

  /**
  * 変更後パスワード(確認用)セット
  * @param passchgbox2
  */
  public void setPasschgbox2(String passchgbox2) {
    this.passchgbox2 = passchgbox2;
  }

  /**
  * ページ有効化フラグ取得
  */
  public int getPageEffectFlg() {
    return pageEffectFlg;
  }

  /**
  * ページ有効化フラグセット
  * @param pageEffectFlg
  */
  public void setPageEffectFlg(int pageEffectFlg) {
    this.pageEffectFlg = pageEffectFlg;
  }

}
