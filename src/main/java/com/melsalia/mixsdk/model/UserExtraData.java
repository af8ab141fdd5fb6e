package com.melsalia.mixsdk.model;

/**
 * Role data that the game reports (filled from the game's JSON); dataType says which event.
 */
public class UserExtraData {
    /**
     * Only dataType has a setter, so it is the one field other code can change after the object is
     * filled. The other fields keep what the filling gave them, or null and 0.
     */
    private int dataType;
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * roleLevel and vipLevel are strings while serverID and moneyNum are ints, so readers must not
     * assume a level is a number.
     */
    private String roleLevel;
    private int moneyNum;
    private long createRoleTime;
    private String vipLevel;

    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public int getServerID() { return serverID; }
    public String getServerName() { return serverName; }
    public String getRoleID() { return roleID; }
    public String getRoleName() { return roleName; }
    public String getRoleLevel() { return roleLevel; }
    public int getMoneyNum() { return moneyNum; }
    public long getCreateRoleTime() { return createRoleTime; }
    public String getVipLevel() { return vipLevel; }
}
