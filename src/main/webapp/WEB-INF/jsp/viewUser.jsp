<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor ユーザ一覧</title></head>
<body>
<h1>ユーザ一覧</h1>
<p><a href="viewProj.do?pageEffectFlg=1">プロジェクト一覧へ戻る</a></p>
<html:errors/>
<form action="newUser.do" method="post"><input type="hidden" name="pageEffectFlg" value="1"><input type="submit" value="新規ユーザ"></form>
<table border="1">
  <tr><th>ユーザID</th><th>氏名</th><th>システム管理者</th><th>全プロジェクト権限</th><th>参加プロジェクト数</th><th>登録日</th><th></th></tr>
  <logic:iterate id="user" name="viewUserStateBean">
  <tr>
    <td><bean:write name="user" property="userId"/></td>
    <td><bean:write name="user" property="userName"/></td>
    <td><logic:equal name="user" property="sysFlg" value="1">○</logic:equal></td>
    <td><logic:equal name="user" property="authFlg" value="1">○</logic:equal></td>
    <td><bean:write name="user" property="userProjNum"/></td>
    <td><bean:write name="user" property="userRegistDate"/></td>
    <td>
      <form action="editUser.do" method="post"><input type="hidden" name="pageEffectFlg" value="1"><input type="hidden" name="userId" value="<bean:write name="user" property="userId"/>"><input type="submit" value="編集"></form>
      <form action="delUser.do" method="post"><input type="hidden" name="pageEffectFlg" value="1"><input type="hidden" name="userId" value="<bean:write name="user" property="userId"/>"><input type="submit" value="削除"></form>
    </td>
  </tr>
  </logic:iterate>
</table>
</body>
</html>
