/*
 * Mutable holder for one order passed to pay. Every field is null or 0 until set, and the setters
 * store values without checks.
 */
package com.fast.mixsdk.model.pay;

import org.json.JSONObject;

/**
 * What the game pays for. price is in fen (600 = 6 yuan); extension may hold notify_url.
 */
public class FastPayParams {
    private String orderID;
    /**
     * These are plain ints with no unit conversion here; the demo passes price 600, buyNum 1,
     * ratio 10 and roleLevel 10.
     */
    private int price, buyNum, ratio, roleLevel;
    /**
     * vip is text, while roleLevel above is an int.
     */
    private String productId, productName, productDesc, roleId, roleName, serverId, serverName, vip;
    /**
     * Held by reference: the getter returns the same JSONObject, so changes made after
     * setExtension are visible through it.
     */
    private JSONObject extension;

    public String getOrderID() { return orderID; }
    public void setOrderID(String v) { orderID = v; }
    public int getPrice() { return price; }
    public void setPrice(int v) { price = v; }
    public int getBuyNum() { return buyNum; }
    public void setBuyNum(int v) { buyNum = v; }
    public int getRatio() { return ratio; }
    public void setRatio(int v) { ratio = v; }
    public String getProductId() { return productId; }
    public void setProductId(String v) { productId = v; }
    public String getProductName() { return productName; }
    public void setProductName(String v) { productName = v; }
    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String v) { productDesc = v; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String v) { roleId = v; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String v) { roleName = v; }
    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int v) { roleLevel = v; }
    public String getServerId() { return serverId; }
    public void setServerId(String v) { serverId = v; }
    public String getServerName() { return serverName; }
    public void setServerName(String v) { serverName = v; }
    public String getVip() { return vip; }
    public void setVip(String v) { vip = v; }
    public JSONObject getExtension() { return extension; }
    public void setExtension(JSONObject v) { extension = v; }
}
