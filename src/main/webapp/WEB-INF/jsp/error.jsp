<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor エラー</title></head>
<body>
<h1>エラー</h1>
<html:errors/>
<p><a href="javascript:history.back()">戻る</a></p>
</body>
</html>
