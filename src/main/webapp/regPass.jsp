<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor パスワード変更</title></head>
<body>
<h1>パスワード変更</h1>
<logic:present name="loginStateBean" scope="session">
<html:form action="/regPass">
<table>
  <tr><td>新しいパスワード</td><td><html:password property="passchgbox" value=""/></td></tr>
  <tr><td>新しいパスワード（再入力）</td><td><html:password property="passchgbox2" value=""/></td></tr>
</table>
<html:hidden property="userId" value="${sessionScope.loginStateBean.userId}"/>
<html:hidden property="pageEffectFlg" value="1"/>
<html:submit value="変更"/>
</html:form>
<p><a href="viewProj.do?pageEffectFlg=1">プロジェクト一覧へ戻る</a></p>
</logic:present>
<logic:notPresent name="loginStateBean" scope="session">
<p><a href="login.jsp">ログインしてください。</a></p>
</logic:notPresent>
</body>
</html>
