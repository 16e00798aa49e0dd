<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor 初期設定</title></head>
<body>
<h1>初期設定</h1>
<p>データベースを作成し、システム管理者を登録します。</p>
<html:errors/>
<html:form action="/initial">
<table>
  <tr><td>管理者ID</td><td><html:text property="adminidbox"/></td></tr>
  <tr><td>パスワード</td><td><html:password property="adminpassbox" value=""/></td></tr>
  <tr><td>パスワード（再入力）</td><td><html:password property="adminpassbox2" value=""/></td></tr>
  <tr><td>姓</td><td><html:text property="adminfnamebox"/></td></tr>
  <tr><td>名</td><td><html:text property="adminlnamebox"/></td></tr>
  <tr><td>メールアドレス</td><td><html:text property="adminmailbox"/></td></tr>
  <tr><td>メールアドレス（再入力）</td><td><html:text property="adminmailbox2"/></td></tr>
</table>
<html:hidden property="pageEffectFlg" value="1"/>
<html:submit value="設定"/>
</html:form>
<p><a href="login.jsp">ログイン画面へ</a></p>
</body>
</html>
