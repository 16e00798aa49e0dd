<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor サマリ</title></head>
<body>
<h1>サマリ: <bean:write name="viewSummaryStateBean" property="projectName"/></h1>
<table><tr>
  <td><form action="summaryExcel.do" method="post"><input type="hidden" name="pageEffectFlg" value="1"><input type="hidden" name="projId" value="<bean:write name="projId"/>"><input type="hidden" name="projName" value="<bean:write name="projName"/>"><input type="submit" value="Excel出力"></form></td>
  <td><form action="search.do" method="post"><input type="hidden" name="pageEffectFlg" value="1"><input type="hidden" name="actionCode" value="1"><input type="hidden" name="projId" value="<bean:write name="projId"/>"><input type="hidden" name="projName" value="<bean:write name="projName"/>"><input type="submit" value="トラブル検索"></form></td>
  <td><form action="viewProj.do" method="post"><input type="hidden" name="pageEffectFlg" value="1"><input type="submit" value="プロジェクト一覧へ戻る"></form></td>
</tr></table>

<h2>総合</h2>
<bean:define id="synthesis" name="viewSummaryStateBean" property="synthesis"/>
<table border="1">
  <tr><th>バグ総数</th><th>対応済</th><th>修正済・作業中・未着手</th><th>未対応</th><th>対応率</th></tr>
  <tr><td>${synthesis.totalBug}</td><td>${synthesis.coped}</td><td>${synthesis.revision}</td><td>${synthesis.unCope}</td><td>${synthesis.copeRate} %</td></tr>
</table>

<h2>１週間の推移</h2>
<bean:define id="week" name="viewSummaryStateBean" property="transitionWeek"/>
<table border="1">
  <tr><th>日付</th><th>バグ件数</th><th>バグ件数累計</th><th>バグ修正数</th><th>バグ修正数累計</th></tr>
  <logic:iterate id="day" name="week" property="date" indexId="i">
  <tr><td><bean:write name="day" format="yyyy/MM/dd"/></td><td>${week.bugTotalDay[i]}</td><td>${week.bugTotal[i]}</td><td>${week.revision[i]}</td><td>${week.revisionTotal[i]}</td></tr>
  </logic:iterate>
</table>

<h2>分類別のバグ</h2>
<table border="1">
  <tr><th>分類</th><th>未対応件数</th><th>対応済件数</th><th>総数</th></tr>
  <logic:iterate id="cls" name="viewSummaryStateBean" property="eachClassificationBug.classification">
  <tr><td><bean:write name="cls" property="bugClassName"/></td><td>${cls.unCope}</td><td>${cls.coped}</td><td>${cls.total}</td></tr>
  </logic:iterate>
</table>

<h2>対応期限の迫っているバグ</h2>
<table border="1">
  <tr><th>No</th><th>タイトル</th><th>優先度</th><th>発見者</th><th>発生日</th><th>対応期限</th></tr>
  <logic:iterate id="bug" name="viewSummaryStateBean" property="caution">
  <tr><td><bean:write name="bug" property="bugNo"/></td><td><bean:write name="bug" property="title"/></td><td><bean:write name="bug" property="priority"/></td>
      <td><bean:write name="bug" property="finder"/></td><td><bean:write name="bug" property="accrualDate" format="yyyy/MM/dd"/></td><td><bean:write name="bug" property="period" format="yyyy/MM/dd"/></td></tr>
  </logic:iterate>
</table>

<h2>担当中のバグ</h2>
<table border="1">
  <tr><th>No</th><th>タイトル</th><th>優先度</th><th>発見者</th><th>発生日</th><th>対応期限</th><th>対応日</th><th>ステータス</th></tr>
  <logic:iterate id="bug" name="viewSummaryStateBean" property="chargeBug">
  <tr><td><bean:write name="bug" property="bugNo"/></td><td><bean:write name="bug" property="title"/></td><td><bean:write name="bug" property="priority"/></td>
      <td><bean:write name="bug" property="finder"/></td><td><bean:write name="bug" property="accrualDate" format="yyyy/MM/dd"/></td><td><bean:write name="bug" property="period" format="yyyy/MM/dd"/></td>
      <td><bean:write name="bug" property="setDay" format="yyyy/MM/dd"/></td><td><bean:write name="bug" property="endCheck"/></td></tr>
  </logic:iterate>
</table>
</body>
</html>
