/*
 * Order object that PolymerChannelSdk.pay creates reflectively through its implicit no-argument
 * constructor, then fills with the order id.
 */
package fusion.sdk.channel.ch;

import fusion.mj.communal.bean.IOrder;

public class ChannelOrder implements IOrder {
    private String order_id;
    private String product_id;

    @Override
    public String getOrder_id() {
        return order_id;
    }

    @Override
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProduct_id() {
        return product_id;
    }
}
