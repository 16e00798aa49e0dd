<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor プロジェクト一覧</title></head>
<body>
<h1>プロジェクト一覧</h1>
<p>ログイン中: <bean:write name="loginStateBean" property="userFName"/><bean:write name="loginStateBean" property="userLName"/></p>
<html:form action="/logout">
<html:hidden property="pageEffectFlg" value="1"/>
<html:submit value="ログアウト"/>
</html:form>
<html:errors/>
<table border="1">
  <tr><th>プロジェクト名</th><th>リーダー</th><th>参加人数</th><th>開始日</th><th>終了日</th></tr>
  <logic:iterate id="proj" name="viewProjStateBean">
  <tr>
    <td><bean:write name="proj" property="projName"/></td>
    <td><bean:write name="proj" property="projLeaderName"/></td>
    <td><bean:write name="proj" property="projJoinNum"/></td>
    <td><bean:write name="proj" property="projStart" ignore="true"/></td>
    <td><bean:write name="proj" property="projEnd" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
</body>
</html>
