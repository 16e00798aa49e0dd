package com.elredor.viewUser;

import org.apache.struts.validator.ValidatorForm;

/*************************************************************************
 * 名称            : ViewUserForm
 * 機能概要      : ユーザ一覧画面のフォーム
 * 変数
   pageEffectFlg : ページの正当性を検証する変数

 * 関数
   getPageEffectFlg: pageEffectFlgのゲッター
   setPageEffectFlg: pageEffectFlgのセッター

 *************************************************************************/
public class ViewUserForm extends ValidatorForm{

  /** ページの正当性を検証する変数 */
  private int pageEffectFlg;

  /* getPageEffectFlg:pageEffectFlgのゲッター */
  public int getPageEffectFlg(){
    // An int field defaults to 0 when the request does not carry the value, and logic() rejects
    // any value other than 1.
    return pageEffectFlg;
  }//getPageEffectFlg

  /* setPageEffectFlg:pageEffectFlgのセッター */
  public void setPageEffectFlg(int pageEffectFlg){
    // Only 1 lets ViewUserLogic build the user list.
    this.pageEffectFlg = pageEffectFlg;
  }//setPageEffectFlg

}//ViewUserForm
