/*
 * Read-only to other code: there are no setters, so a field the filling leaves out reads as null,
 * 0 or 0.0.
 */
package com.melsalia.mixsdk.model;

/**
 * A payment as the game asks for it (filled from the game's JSON).
 */
public class PayParams {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * The only fractional value, unlike the whole-number counts buyNum and coinNum.
     */
    private double price;
    private int buyNum;
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String vip;
    private String orderID;

    public String getProductId() { return productId; }
    public String getProductName() { return productName; }
    public String getProductDesc() { return productDesc; }
    public double getPrice() { return price; }
    public int getBuyNum() { return buyNum; }
    public int getCoinNum() { return coinNum; }
    public String getServerId() { return serverId; }
    public String getServerName() { return serverName; }
    public String getRoleId() { return roleId; }
    public String getRoleName() { return roleName; }
    public int getRoleLevel() { return roleLevel; }
    public String getVip() { return vip; }
    public String getOrderID() { return orderID; }
}
