<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor トラブル</title></head>
<body>
<logic:present parameter="actionCode"><h1>トラブル登録完了</h1><p>トラブルを登録しました。</p></logic:present>
<logic:notPresent parameter="actionCode"><h1>トラブル削除完了</h1><p>チェックしたトラブルを削除しました。</p></logic:notPresent>
<form action="search.do" method="post">
  <input type="hidden" name="pageEffectFlg" value="1">
  <input type="hidden" name="actionCode" value="1">
  <input type="hidden" name="projId" value="<bean:write name="projId"/>">
  <input type="hidden" name="projName" value="<bean:write name="projName"/>">
  <input type="submit" value="トラブル検索へ戻る">
</form>
</body>
</html>
