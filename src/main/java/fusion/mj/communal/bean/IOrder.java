/*
 * Order object that exposes its order id through a getter and setter pair.
 */
package fusion.mj.communal.bean;

/**
 * 订单，由渠道的getOrderClass创建
 */
public interface IOrder {

    String getOrder_id();

    void setOrder_id(String order_id);
}
