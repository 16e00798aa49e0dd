<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor プロジェクト一覧</title></head>
<body>
<h1>プロジェクト一覧</h1>
<p>ログイン中: <bean:write name="loginStateBean" property="userFName"/><bean:write name="loginStateBean" property="userLName"/></p>
<p><a href="regPass.jsp">パスワード変更</a>
<logic:equal name="loginStateBean" property="userSysFlg" value="1"> | <a href="viewUser.do?pageEffectFlg=1">ユーザ管理</a></logic:equal></p>
<html:form action="/logout">
<html:hidden property="pageEffectFlg" value="1"/>
<html:submit value="ログアウト"/>
</html:form>
<html:errors/>
<logic:equal name="loginStateBean" property="userSysFlg" value="1">
<form action="newProj.do" method="post"><input type="hidden" name="pageEffectFlg" value="1"><input type="submit" value="新規プロジェクト"></form>
</logic:equal>
<table border="1">
  <tr><th>プロジェクト名</th><th>リーダー</th><th>参加人数</th><th>開始日</th><th>終了日</th><th></th></tr>
  <logic:iterate id="proj" name="viewProjStateBean">
  <tr>
    <td><bean:write name="proj" property="projName"/></td>
    <td><bean:write name="proj" property="projLeaderName"/></td>
    <td><bean:write name="proj" property="projJoinNum"/></td>
    <td><bean:write name="proj" property="projStart"/></td>
    <td><bean:write name="proj" property="projEnd"/></td>
    <td>
      <form action="search.do" method="post"><input type="hidden" name="pageEffectFlg" value="1"><input type="hidden" name="actionCode" value="1"><input type="hidden" name="projId" value="<bean:write name="proj" property="projId"/>"><input type="hidden" name="projName" value="<bean:write name="proj" property="projName"/>"><input type="submit" value="トラブル"></form>
      <form action="viewSummary.do" method="post"><input type="hidden" name="pageEffectFlg" value="1"><input type="hidden" name="projId" value="<bean:write name="proj" property="projId"/>"><input type="hidden" name="projName" value="<bean:write name="proj" property="projName"/>"><input type="submit" value="サマリ"></form>
      <form action="editProj.do" method="post"><input type="hidden" name="pageEffectFlg" value="1"><input type="hidden" name="projId" value="<bean:write name="proj" property="projId"/>"><input type="submit" value="編集"></form>
      <logic:equal name="loginStateBean" property="userSysFlg" value="1">
      <form action="delProj.do" method="post"><input type="hidden" name="pageEffectFlg" value="1"><input type="hidden" name="projId" value="<bean:write name="proj" property="projId"/>"><input type="submit" value="削除"></form>
      </logic:equal>
    </td>
  </tr>
  </logic:iterate>
</table>
</body>
</html>
