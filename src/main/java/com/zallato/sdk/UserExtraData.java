/*
 * Mutable bean for the role and server data a game passes to IUser.submitExtraData; it stores
 * values and checks none.
 */
package com.zallato.sdk;

/**
 * Role data as the fuse SDK reports it; dataType 1 select server, 2 create role, 3 enter game,
 * 4 level up, 5 exit game.
 */
public class UserExtraData {
    /**
     * Only values 1 to 5 have a stated meaning, and nothing here rejects any other value.
     */
    private int dataType;
    /**
     * An int here, while SSFusePayParams keeps serverId as a String, so moving the value between
     * them needs a conversion.
     */
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * A String here, while SSFusePayParams keeps roleLevel as an int.
     */
    private String roleLevel;
    private int moneyNum;
    /**
     * Kept as a string, and no format is checked.
     */
    private String roleCTime;
    private String roleGameName;
    private String others;
    private String gameName;

    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public int getServerID() { return serverID; }
    public void setServerID(int serverID) { this.serverID = serverID; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleID() { return roleID; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public int getMoneyNum() { return moneyNum; }
    public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
    public String getRoleCTime() { return roleCTime; }
    public void setRoleCTime(String roleCTime) { this.roleCTime = roleCTime; }
    public String getRoleGameName() { return roleGameName; }
    public void setRoleGameName(String roleGameName) { this.roleGameName = roleGameName; }
    public String getOthers() { return others; }
    public void setOthers(String others) { this.others = others; }
    public String getGameName() { return gameName; }
    public void setGameName(String gameName) { this.gameName = gameName; }
}
