<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor パスワード変更完了</title></head>
<body>
<h1>パスワード変更完了</h1>
<p>パスワードを変更しました。</p>
<p><a href="viewProj.do?pageEffectFlg=1">プロジェクト一覧へ戻る</a></p>
</body>
</html>
