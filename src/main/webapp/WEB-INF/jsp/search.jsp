<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<%@ taglib uri="/WEB-INF/elredor.tld" prefix="elredor" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor トラブル検索</title></head>
<body>
<h1>トラブル検索: <bean:write name="srchCondStateBean" property="projName"/></h1>
<p><a href="viewProj.do?pageEffectFlg=1">プロジェクト一覧へ戻る</a></p>
<form action="newTroub.do" method="post">
  <input type="hidden" name="pageEffectFlg" value="1">
  <input type="hidden" name="projId" value="<bean:write name="srchCondStateBean" property="projId"/>">
  <input type="hidden" name="projName" value="<bean:write name="srchCondStateBean" property="projName"/>">
  <input type="submit" value="新規トラブル">
</form>
<html:form action="/search">
<table>
  <tr><td>タイトル</td><td><html:text property="bugTitle" value="${srchCondStateBean.bugTitle}"/></td>
      <td>工程</td><td><html:text property="bugProcess" value="${srchCondStateBean.bugProcess}" maxlength="3" size="4"/></td></tr>
  <tr><td>発見者</td><td><html:select property="bugFinder" value="${srchCondStateBean.bugFinder}">
        <html:option value="">指定なし</html:option><html:optionsCollection name="srchCondStateBean" property="inUserBeanArray"/></html:select></td>
      <td>担当者</td><td><html:select property="bugCharger" value="${srchCondStateBean.bugCharger}">
        <html:option value="">指定なし</html:option><html:optionsCollection name="srchCondStateBean" property="inUserBeanArray"/></html:select></td></tr>
  <tr><td>発生日</td><td><html:text property="bugAccrualDateStart" value="${srchCondStateBean.bugAccrualDateStart}" size="10"/> ～ <html:text property="bugAccrualDateEnd" value="${srchCondStateBean.bugAccrualDateEnd}" size="10"/></td>
      <td>対応期限</td><td><html:text property="bugCorresLimitStart" value="${srchCondStateBean.bugCorresLimitStart}" size="10"/> ～ <html:text property="bugCorresLimitEnd" value="${srchCondStateBean.bugCorresLimitEnd}" size="10"/></td></tr>
  <tr><td>事象内容</td><td><html:text property="bugEventContents" value="${srchCondStateBean.bugEventContents}"/></td>
      <td>対応内容</td><td><html:text property="bugCorresContents" value="${srchCondStateBean.bugCorresContents}"/></td></tr>
  <tr><td>重要度</td><td><html:select property="bugPriority" value="${srchCondStateBean.bugPriority}">
        <html:option value="">指定なし</html:option><html:option value="1">高</html:option><html:option value="2">中</html:option><html:option value="3">低</html:option></html:select></td>
      <td>分類</td><td><html:select property="bugClass" value="${srchCondStateBean.bugClass}">
        <html:option value="">指定なし</html:option><html:optionsCollection name="srchCondStateBean" property="bugClassBeanArray"/></html:select></td></tr>
  <tr><td>ステータス</td><td><html:select property="bugStatus" value="${srchCondStateBean.bugStatus}">
        <html:option value="">指定なし</html:option><html:option value="1">対応済</html:option><html:option value="2">修正済</html:option><html:option value="3">作業中</html:option>
        <html:option value="4">未着手</html:option><html:option value="5">ペンディング</html:option><html:option value="6">未対応</html:option></html:select></td>
      <td>承認</td><td><html:select property="bugEndFlg" value="${srchCondStateBean.bugEndFlg}">
        <html:option value="">指定なし</html:option><html:option value="1">未承認</html:option><html:option value="2">承認済</html:option></html:select></td></tr>
</table>
<html:hidden property="actionCode" value="2"/>
<html:hidden property="projId" value="${srchCondStateBean.projId}"/>
<html:hidden property="projName" value="${srchCondStateBean.projName}"/>
<html:hidden property="pageEffectFlg" value="1"/>
<html:submit value="検索"/>
<input type="submit" formaction="searchExcel.do" value="Excel出力">
</html:form>

<logic:present name="srchRetCnt">
<p>検索結果: <bean:write name="srchRetCnt"/> 件</p>
<form id="delForm" action="delTroub.do" method="post">
  <input type="hidden" name="pageEffectFlg" value="1">
  <input type="hidden" name="projId" value="<bean:write name="srchCondStateBean" property="projId"/>">
  <input type="hidden" name="projName" value="<bean:write name="srchCondStateBean" property="projName"/>">
  <input type="submit" value="チェックしたトラブルを削除">
</form>
<table border="1">
  <tr><th></th><th>No</th><th>タイトル</th><th>発見者</th><th>発生日</th><th>重要度</th><th>対応期限</th><th>担当者</th><th>対応日</th><th>分類</th><th>ステータス</th><th>承認</th><th></th></tr>
  <logic:iterate id="ret" name="srchRetStateBean">
  <tr>
    <td><input type="checkbox" name="bugNo" form="delForm" value="<bean:write name="ret" property="bugNo"/>"></td>
    <td><bean:write name="ret" property="bugNo"/></td>
    <td><elredor:lengthCheck width="20"><bean:write name="ret" property="bugTitle"/></elredor:lengthCheck></td>
    <td><bean:write name="ret" property="bugFinder"/></td>
    <td><bean:write name="ret" property="bugAccrualDate"/></td>
    <td><logic:equal name="ret" property="bugPriority" value="1">高</logic:equal><logic:equal name="ret" property="bugPriority" value="2">中</logic:equal><logic:equal name="ret" property="bugPriority" value="3">低</logic:equal></td>
    <td><bean:write name="ret" property="bugCorresLimit"/></td>
    <td><bean:write name="ret" property="bugCharger"/></td>
    <td><bean:write name="ret" property="bugCorresDate"/></td>
    <td><bean:write name="ret" property="bugClassName"/></td>
    <td><logic:equal name="ret" property="bugStatus" value="1">対応済</logic:equal><logic:equal name="ret" property="bugStatus" value="2">修正済</logic:equal><logic:equal name="ret" property="bugStatus" value="3">作業中</logic:equal><logic:equal name="ret" property="bugStatus" value="4">未着手</logic:equal><logic:equal name="ret" property="bugStatus" value="5">ペンディング</logic:equal><logic:equal name="ret" property="bugStatus" value="6">未対応</logic:equal></td>
    <td><logic:equal name="ret" property="bugEndFlg" value="1">承認済</logic:equal><logic:notEqual name="ret" property="bugEndFlg" value="1">未承認</logic:notEqual></td>
    <td><form action="editTroub.do" method="post">
      <input type="hidden" name="pageEffectFlg" value="1">
      <input type="hidden" name="bugNo" value="<bean:write name="ret" property="bugNo"/>">
      <input type="hidden" name="projId" value="<bean:write name="srchCondStateBean" property="projId"/>">
      <input type="hidden" name="projName" value="<bean:write name="srchCondStateBean" property="projName"/>">
      <input type="submit" value="編集"></form></td>
  </tr>
  </logic:iterate>
</table>
</logic:present>
</body>
</html>
