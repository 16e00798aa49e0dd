<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor ログイン</title></head>
<body>
<h1>ElreDor 障害管理</h1>
<html:errors/>
<html:form action="/login">
<table>
  <tr><td>ユーザID</td><td><html:text property="idbox"/></td></tr>
  <tr><td>パスワード</td><td><html:password property="passbox" value=""/></td></tr>
</table>
<html:hidden property="pageEffectFlg" value="1"/>
<html:submit value="ログイン"/>
</html:form>
<p><a href="initial.jsp">初期設定</a></p>
</body>
</html>
