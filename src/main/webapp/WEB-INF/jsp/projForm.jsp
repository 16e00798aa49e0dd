<%@ include file="/WEB-INF/jsp/taglibs.jspf" %>
<html>
<head><meta charset="UTF-8"><title>ElreDor プロジェクト登録</title></head>
<body>
<logic:present name="editProjStateBean"><h1>プロジェクト編集</h1></logic:present>
<logic:notPresent name="editProjStateBean"><h1>プロジェクト新規登録</h1></logic:notPresent>
<html:form action="/regProj">
<table>
  <tr><td>プロジェクト名</td><td><html:text property="projName" value="${editProjStateBean.projName}" size="40"/></td></tr>
  <tr><td>概要</td><td><html:textarea property="projInfo" value="${editProjStateBean.projInfo}" rows="4" cols="40"/></td></tr>
  <tr><td>開始日</td><td><html:text property="projStart" value="${editProjStateBean.projStart}"/> (yyyy/MM/dd)</td></tr>
  <tr><td>終了日</td><td><html:text property="projEnd" value="${editProjStateBean.projEnd}"/> (yyyy/MM/dd)</td></tr>
  <tr><td>リーダー</td><td><html:select property="projLeader">
    <logic:present name="editProjStateBean"><html:optionsCollection name="editProjStateBean" property="allUserBeanArray"/></logic:present>
    <logic:notPresent name="editProjStateBean"><html:optionsCollection name="newProjStateBean" property="allUserBeanArray"/></logic:notPresent>
  </html:select></td></tr>
  <tr><td>メンバ</td><td>
    <logic:present name="editProjStateBean">
      <logic:iterate id="user" name="editProjStateBean" property="inUserBeanArray">
        <label><input type="checkbox" name="projInUserList" value="<bean:write name="user" property="value"/>" checked><bean:write name="user" property="label"/></label><br>
      </logic:iterate>
      <logic:iterate id="user" name="editProjStateBean" property="outUserBeanArray">
        <label><input type="checkbox" name="projInUserList" value="<bean:write name="user" property="value"/>"><bean:write name="user" property="label"/></label><br>
      </logic:iterate>
      <html:hidden property="projId" value="${editProjStateBean.projId}"/>
      <html:hidden property="actionCode" value="2"/>
    </logic:present>
    <logic:notPresent name="editProjStateBean">
      <logic:iterate id="user" name="newProjStateBean" property="allUserBeanArray">
        <label><input type="checkbox" name="projInUserList" value="<bean:write name="user" property="value"/>"><bean:write name="user" property="label"/></label><br>
      </logic:iterate>
      <html:hidden property="actionCode" value="1"/>
    </logic:notPresent>
  </td></tr>
</table>
<html:hidden property="pageEffectFlg" value="1"/>
<html:submit value="登録"/>
</html:form>
<p><a href="viewProj.do?pageEffectFlg=1">プロジェクト一覧へ戻る</a></p>
</body>
</html>
