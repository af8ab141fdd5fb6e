/*
 * Mutable bean that a payment passes through. The game fills the product, role and server fields;
 * OrderTask sends some of them to the order endpoint and fills orderID from the answer. SSPay and
 * PayOrderTask then read orderID to open the pay page and to ask for the order's state.
 */
package com.zallato.sdk;

/**
 * A payment as the fuse SDK carries it; orderID is the fuse server's order.
 */
public class SSFusePayParams {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * OrderTask sends the price as its decimal string and SSPay shows it after a ¥ sign, both as
     * it stands, so no unit conversion happens here.
     */
    private int price;
    /**
     * buyNum and coinNum, like productDesc, serverName, roleName, roleLevel and vip, are carried
     * but left out of OrderTask's order form.
     */
    private int buyNum;
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String vip;
    /**
     * Sent to the order endpoint unchanged.
     */
    private String extension;
    /**
     * Null until OrderTask sets it from the answer's data.orderID. SSPay appends it to the PayUrl
     * setting, and PayOrderTask posts it to ask for the order's state.
     */
    private String orderID;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public int getBuyNum() { return buyNum; }
    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
    public int getCoinNum() { return coinNum; }
    public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public String getVip() { return vip; }
    public void setVip(String vip) { this.vip = vip; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    public String getOrderID() { return orderID; }
    public void setOrderID(String orderID) { this.orderID = orderID; }
}
