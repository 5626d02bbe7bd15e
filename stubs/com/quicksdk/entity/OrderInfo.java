// Stand-in for the outside channel SDK, written for this module; not the real thing.
package com.quicksdk.entity;

public class OrderInfo {
    private String cpOrderID, goodsName, goodsID, goodsDesc, extrasParams;
    private int count;
    private double amount, price;

    public String getCpOrderID() { return cpOrderID; }
    public void setCpOrderID(String v) { cpOrderID = v; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String v) { goodsName = v; }
    public int getCount() { return count; }
    public void setCount(int v) { count = v; }
    public double getAmount() { return amount; }
    public void setAmount(double v) { amount = v; }
    public String getGoodsID() { return goodsID; }
    public void setGoodsID(String v) { goodsID = v; }
    public String getGoodsDesc() { return goodsDesc; }
    public void setGoodsDesc(String v) { goodsDesc = v; }
    public double getPrice() { return price; }
    public void setPrice(double v) { price = v; }
    public String getExtrasParams() { return extrasParams; }
    public void setExtrasParams(String v) { extrasParams = v; }
}
