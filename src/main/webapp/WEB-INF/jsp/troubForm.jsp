<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor トラブル登録</title></head>
<body>
<logic:present name="editTroubStateBean"><h1>トラブル編集: No <bean:write name="editTroubStateBean" property="bugNo"/></h1></logic:present>
<logic:notPresent name="editTroubStateBean"><h1>トラブル新規登録</h1></logic:notPresent>
<html:form action="/regTroub">
<table>
  <tr><th colspan="4">発生</th></tr>
  <tr><td>タイトル</td><td colspan="3"><html:text property="bugTitle" value="${editTroubStateBean.bugTitle}" maxlength="64" size="60"/></td></tr>
  <tr><td>工程</td><td><html:text property="bugProcess" value="${editTroubStateBean.bugProcess}" maxlength="3" size="4"/></td>
      <td>発見者</td><td><html:select property="bugFinder" value="${editTroubStateBean.bugFinder}"><html:option value="">未設定</html:option>
        <logic:present name="editTroubStateBean"><html:optionsCollection name="editTroubStateBean" property="inUserBeanArray"/></logic:present>
        <logic:notPresent name="editTroubStateBean"><html:optionsCollection name="newTroubStateBean" property="inUserBeanArray"/></logic:notPresent>
      </html:select></td></tr>
  <tr><td>発生日</td><td><html:text property="bugAccrualDate" value="${editTroubStateBean.bugAccrualDate}" size="10"/> (yyyy/MM/dd)</td>
      <td>再現</td><td><input type="checkbox" name="bugReproductFlg" value="true" ${editTroubStateBean.bugReproductFlg == 1 ? 'checked' : ''}></td></tr>
  <tr><td>事象内容</td><td colspan="3"><html:textarea property="bugEventContents" value="${editTroubStateBean.bugEventContents}" rows="3" cols="60"/></td></tr>
  <tr><td>事象添付ファイル</td><td colspan="3"><html:text property="bugEventFile" value="${editTroubStateBean.bugEventFile}" size="60"/></td></tr>
  <tr><td>備考</td><td colspan="3"><html:textarea property="bugTrbNotes" value="${editTroubStateBean.bugTrbNotes}" rows="2" cols="60"/></td></tr>
  <tr><th colspan="4">対応</th></tr>
  <tr><td>重要度</td><td><html:select property="bugPriority" value="${empty editTroubStateBean ? '2' : editTroubStateBean.bugPriority}">
        <html:option value="1">高</html:option><html:option value="2">中</html:option><html:option value="3">低</html:option></html:select></td>
      <td>対応期限</td><td><html:text property="bugCorresLimit" value="${editTroubStateBean.bugCorresLimit}" size="10"/> (yyyy/MM/dd)</td></tr>
  <tr><td>必要日数</td><td><html:text property="bugNeedDay" value="${editTroubStateBean.bugNeedDay}" maxlength="3" size="4"/></td>
      <td>担当者</td><td><html:select property="bugCharger" value="${editTroubStateBean.bugCharger}"><html:option value="">未設定</html:option>
        <logic:present name="editTroubStateBean"><html:optionsCollection name="editTroubStateBean" property="inUserBeanArray"/></logic:present>
        <logic:notPresent name="editTroubStateBean"><html:optionsCollection name="newTroubStateBean" property="inUserBeanArray"/></logic:notPresent>
      </html:select></td></tr>
  <tr><td>対応場所</td><td colspan="3"><html:textarea property="bugCorresPlace" value="${editTroubStateBean.bugCorresPlace}" rows="2" cols="60"/></td></tr>
  <tr><td>対応日</td><td><html:text property="bugCorresDate" value="${editTroubStateBean.bugCorresDate}" size="10"/> (yyyy/MM/dd)</td>
      <td>対策日数</td><td><html:text property="bugCorresDay" value="${editTroubStateBean.bugCorresDay}" maxlength="3" size="4"/></td></tr>
  <tr><td>原因・対応内容</td><td colspan="3"><html:textarea property="bugCorresContents" value="${editTroubStateBean.bugCorresContents}" rows="3" cols="60"/></td></tr>
  <tr><td>対応添付ファイル</td><td colspan="3"><html:text property="bugCorresFile" value="${editTroubStateBean.bugCorresFile}" size="60"/></td></tr>
  <tr><th colspan="4">確認</th></tr>
  <tr><td>確認方法</td><td colspan="3"><html:textarea property="bugConfirmContents" value="${editTroubStateBean.bugConfirmContents}" rows="3" cols="60"/></td></tr>
  <tr><td>確認添付ファイル</td><td colspan="3"><html:text property="bugConfirmFile" value="${editTroubStateBean.bugConfirmFile}" size="60"/></td></tr>
  <tr><td>確認備考</td><td colspan="3"><html:textarea property="bugChkNotes" value="${editTroubStateBean.bugChkNotes}" rows="2" cols="60"/></td></tr>
  <tr><td>分類</td><td><html:select property="bugClass" value="${editTroubStateBean.bugClass}"><html:option value="">未設定</html:option>
        <logic:present name="editTroubStateBean"><html:optionsCollection name="editTroubStateBean" property="bugClassBeanArray"/></logic:present>
        <logic:notPresent name="editTroubStateBean"><html:optionsCollection name="newTroubStateBean" property="bugClassBeanArray"/></logic:notPresent>
      </html:select></td>
      <td>ステータス</td><td><html:select property="bugStatus" value="${empty editTroubStateBean ? '6' : editTroubStateBean.bugStatus}">
        <html:option value="1">対応済</html:option><html:option value="2">修正済</html:option><html:option value="3">作業中</html:option>
        <html:option value="4">未着手</html:option><html:option value="5">ペンディング</html:option><html:option value="6">未対応</html:option></html:select></td></tr>
  <tr><td>承認</td><td><input type="checkbox" name="bugEndFlg" value="true" ${editTroubStateBean.bugEndFlg == 1 ? 'checked' : ''}></td>
      <td>完了日</td><td><html:text property="bugEndDate" value="${editTroubStateBean.bugEndDate}" size="10"/> (yyyy/MM/dd)</td></tr>
</table>
<logic:present name="editTroubStateBean">
  <html:hidden property="actionCode" value="2"/>
  <html:hidden property="bugNo" value="${editTroubStateBean.bugNo}"/>
</logic:present>
<logic:notPresent name="editTroubStateBean"><html:hidden property="actionCode" value="1"/></logic:notPresent>
<html:hidden property="projId" value="${empty editTroubStateBean ? newTroubStateBean.projId : editTroubStateBean.projId}"/>
<html:hidden property="projName" value="${empty editTroubStateBean ? newTroubStateBean.projName : editTroubStateBean.projName}"/>
<html:hidden property="pageEffectFlg" value="1"/>
<html:submit value="登録"/>
</html:form>
</body>
</html>
