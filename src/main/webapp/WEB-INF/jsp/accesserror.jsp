<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor 不正アクセス</title></head>
<body>
<h1>不正アクセス</h1>
<p>この画面へは直接アクセスできません。ログインし直してください。</p>
<p><html:link page="/login.jsp">ログイン画面へ</html:link></p>
</body>
</html>
