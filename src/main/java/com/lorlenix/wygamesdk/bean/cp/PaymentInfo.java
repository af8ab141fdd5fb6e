/*
 * A mutable holder for one payment request, with a getter and setter per field and no checks.
 * Every value is a string, even the amount and role level, so any number format is left to whoever
 * fills or reads them. A field that is never set stays null.
 */
package com.lorlenix.wygamesdk.bean.cp;

/**
 * A payment as the game asks for it.
 */
public class PaymentInfo {
    private String uid;
    private String serverId;
    private String subject;
    private String subjectId;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String cpBillNo;
    /**
     * Kept as text; nothing here parses it or checks its range.
     */
    private String orderAmount;
    private String extraInfo;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getSubjectId() { return subjectId; }
    public void setSubjectId(String subjectId) { this.subjectId = subjectId; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getCpBillNo() { return cpBillNo; }
    public void setCpBillNo(String cpBillNo) { this.cpBillNo = cpBillNo; }
    public String getOrderAmount() { return orderAmount; }
    public void setOrderAmount(String orderAmount) { this.orderAmount = orderAmount; }
    public String getExtraInfo() { return extraInfo; }
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
}
