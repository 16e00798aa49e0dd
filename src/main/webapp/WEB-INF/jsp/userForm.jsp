<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor ユーザ登録</title></head>
<body>
<html:form action="/regUser">
<logic:present name="editUserStateBean">
<h1>ユーザ編集</h1>
<table>
  <tr><td>ユーザID</td><td><bean:write name="editUserStateBean" property="userId"/><html:hidden property="userId" value="${editUserStateBean.userId}"/></td></tr>
</logic:present>
<logic:notPresent name="editUserStateBean">
<h1>ユーザ新規登録</h1>
<table>
  <tr><td>ユーザID</td><td><html:text property="userId"/></td></tr>
</logic:notPresent>
  <tr><td>パスワード</td><td><html:password property="userPass1" value="${editUserStateBean.userPass1}"/></td></tr>
  <tr><td>パスワード（再入力）</td><td><html:password property="userPass2" value="${editUserStateBean.userPass2}"/></td></tr>
  <tr><td>姓</td><td><html:text property="userFName" value="${editUserStateBean.userFName}"/></td></tr>
  <tr><td>名</td><td><html:text property="userLName" value="${editUserStateBean.userLName}"/></td></tr>
  <tr><td>メールアドレス</td><td><html:text property="userMail1" value="${editUserStateBean.userMail1}"/></td></tr>
  <tr><td>メールアドレス（再入力）</td><td><html:text property="userMail2" value="${editUserStateBean.userMail2}"/></td></tr>
  <tr><td>システム管理者</td><td><input type="checkbox" name="userSysFlg" value="true" ${editUserStateBean.userSysFlg == 1 ? 'checked' : ''}></td></tr>
  <tr><td>全プロジェクト権限</td><td><html:select property="userAuthFlg" value="${editUserStateBean.userAuthFlg}">
    <html:option value="0">なし</html:option><html:option value="1">あり</html:option>
  </html:select></td></tr>
</table>
<html:hidden property="actionCode" value="${empty editUserStateBean ? 1 : 2}"/>
<html:hidden property="pageEffectFlg" value="1"/>
<html:submit value="登録"/>
</html:form>
<p><a href="viewUser.do?pageEffectFlg=1">ユーザ一覧へ戻る</a></p>
</body>
</html>
