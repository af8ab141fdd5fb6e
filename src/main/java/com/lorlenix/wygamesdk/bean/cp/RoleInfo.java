/*
 * A mutable holder for the role the game reports, with a getter and setter per field and no
 * validation. The level is a string like the ids, and any field left unset stays null.
 */
package com.lorlenix.wygamesdk.bean.cp;

/**
 * The role that the game reports.
 */
public class RoleInfo {
    private String uid;
    private String gameServerId;
    private String roleId;
    private String roleName;
    private String roleLev;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getGameServerId() { return gameServerId; }
    public void setGameServerId(String gameServerId) { this.gameServerId = gameServerId; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLev() { return roleLev; }
    public void setRoleLev(String roleLev) { this.roleLev = roleLev; }
}
