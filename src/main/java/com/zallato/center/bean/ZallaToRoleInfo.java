/*
 * Immutable once built: the constructor fixes all four values, with level and money as ints and
 * name and server as strings.
 */
package com.zallato.center.bean;

/**
 * The role whose stats are posted on exit.
 */
public class ZallaToRoleInfo {
    private final String roleName;
    private final int roleLevel;
    private final String roleServer;
    private final int roleMoney;

    public ZallaToRoleInfo(String roleName, int roleLevel, String roleServer, int roleMoney) {
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleServer = roleServer;
        this.roleMoney = roleMoney;
    }

    public String getRoleName() { return roleName; }
    public int getRoleLevel() { return roleLevel; }
    public String getRoleServer() { return roleServer; }
    public int getRoleMoney() { return roleMoney; }
}
