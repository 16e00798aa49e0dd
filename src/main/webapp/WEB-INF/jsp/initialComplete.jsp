<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor 初期設定完了</title></head>
<body>
<h1>初期設定完了</h1>
<p>テーブルを作成し、管理者を登録しました。</p>
<html:form action="/initialout">
<html:hidden property="pageEffectFlg" value="1"/>
<html:submit value="ログイン画面へ"/>
</html:form>
</body>
</html>
