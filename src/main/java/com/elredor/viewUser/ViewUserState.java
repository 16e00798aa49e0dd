package com.elredor.viewUser;

/*************************************************************************
 * クラス名    ：ViewUserState

 * 変数 : userId       ユーザID
          userName     ユーザ名
          sysFlg       システム権限
          authFlg      権限
          userProjNum  所属PJ数
          userRegistDate 登録日

 * 関数 : getUserId         ユーザIDのゲッター
          setUserName       ユーザ名のセッター
          getUserName       ユーザ名のゲッター
          setUserId         ユーザIDのセッター
          getSysFlg         システム権限のゲッター
          setSysFlg         システム権限のセッター
          getAuthFlg        権限のゲッター
          setAuthFlg        権限のセッター
          getUserProjNum    所属PJ数のゲッター
          setUserProjNum    所属PJ数のセッター
          getUserRegistDate 登録日のゲッター
          setUserRegistDate 登録日のセッター
 *************************************************************************/
public class ViewUserState {
  //ユーザID
  private String userId;
  //ユーザ名
  private String userName;
  //所属PJ数
  private int    userProjNum;
  //システム権限
  private int    sysFlg;
  //権限
  private int    authFlg;
  //登録日
  private String userRegistDate;


  //getUserId:userIdのゲッター
  public String getUserId(){
    // This holds one USER_INFO row for the list, filled by creViewUserState.
    return userId;
  }

  //setUserId:userIdのセッター
  public void setUserId(String userId){
    this.userId = userId;
  }

  //getUserName:userNameのゲッター
  public String getUserName(){
    // This is FIRST_NAME and LAST_NAME joined with no separator.
    return userName;
  }

  //setUserName:userNameのセッター
  public void setUserName(String userName){
    this.userName = userName;
  }

  //getSysFlg:sysFlgのゲッター
  public int getSysFlg(){
    // This is the raw SYS_FLG value; a NULL column gives 0.
    return sysFlg;
  }

  //setSysFlg:sysFlgのセッター
  public void setSysFlg(int sysFlg){
    this.sysFlg   = sysFlg;
  }

  //getAuthFlg:authFlgのゲッター
  public int getAuthFlg(){
    // This is the raw AUTH_FLG value; a NULL column gives 0.
    return authFlg;
  }

  //setAuthFlg:authFlgのセッター
  public void setAuthFlg(int authFlg){
    this.authFlg = authFlg;
  }

  //getUserProjNum:userProjNumのゲッター
  public int getUserProjNum(){
    // This count comes from Util.getProjNum for this user.
    return userProjNum;
  }

  //setUserProjNum:userProjNumのセッター
  public void setUserProjNum(int userProjNum){
    this.userProjNum = userProjNum;
  }

  //getUserRegistDate:userRegistDateのゲッター
  public String getUserRegistDate(){
    // This is already formatted as "yyyy/MM/dd", or null when REGIST_DATE was NULL.
    return userRegistDate;
  }

  //setUserRegistDate:userRegistDateのセッター
  public void setUserRegistDate(String userRegistDate){
    this.userRegistDate = userRegistDate;
  }

}//ViewUserState
