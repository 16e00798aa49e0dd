/*
 * Struts form bean for the new-user screen, holding only the page-enable flag; NewUserLogic
 * accepts the request only when this flag is 1.
 */
package com.elredor.newUser;

import org.apache.struts.validator.ValidatorForm;

public class NewUserForm extends ValidatorForm {

  /**** フィールド定義部 ****/
  private int pageEffectFlg; //ページ有効化フラグ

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
