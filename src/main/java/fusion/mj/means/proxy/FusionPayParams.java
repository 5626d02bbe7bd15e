/*
 * Mutable holder for one purchase request. The game fills it. PolymerChannelSdk.pay reads orderId,
 * creates the channel's order object with that id and attaches it here before handing the params
 * to the channel hook. Prices are integer amounts in fen. No field is checked against another:
 * nothing derives totalPrice from per_price and buyNum, so 2 items at 600 are not turned into 1200
 * here. Unset strings stay null and unset ints stay 0.
 */
package fusion.mj.means.proxy;

import fusion.mj.communal.bean.IOrder;

/**
 * 充值参数模板
 */
public class FusionPayParams {
    private int buyNum;
    private String callBackUrl;
    private String extension;
    private String orderId;
    private int per_price;      //单价（分）
    private String productDesc;
    private String productId;
    private String productName;
    private int ratio;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private long time;
    private int totalPrice;     //总价（分）
    private String vip;
    private String partyName;
    /**
     * Null until pay attaches the channel's order. After that it holds the same order id as
     * orderId.
     */
    private IOrder fusionOrder;

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * pay copies this value into the channel order, so it should be set before pay is called.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPer_price(int per_price) {
        this.per_price = per_price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * In fen. A value of 600 means 6.00 yuan, not 600 yuan.
     */
    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPartyName() {
        return partyName;
    }

    /**
     * Returns null if read before PolymerChannelSdk.pay has run for these params.
     */
    public IOrder getFusionOrder() {
        return fusionOrder;
    }

    public void setFusionOrder(IOrder fusionOrder) {
        this.fusionOrder = fusionOrder;
    }
}
