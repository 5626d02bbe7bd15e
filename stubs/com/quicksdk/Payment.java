// Stand-in for the outside channel SDK, written for this module; not the real thing.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

import java.util.UUID;

/** Billing: every order is answered unpaid unless a test turned paying on with setPaid(true). */
public class Payment {
    private static final String TAG = "QuickPayment";
    private static final Payment INSTANCE = new Payment();

    private boolean paid;

    private Payment() {
    }

    public static Payment getInstance() {
        return INSTANCE;
    }

    /** Test hook: true makes the following pay calls succeed. Default false. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i(TAG, "pay cpOrderID=" + order.getCpOrderID()
                + " goodsName=" + order.getGoodsName()
                + " amount=" + order.getAmount()
                + " price=" + order.getPrice()
                + " goodsID=" + order.getGoodsID());
        PayNotifier notifier = QuickSDK.getInstance().getPayNotifier();
        if (notifier == null) {
            return;
        }
        if (paid) {
            String sdkOrderID = "qk" + UUID.randomUUID().toString().replace("-", "");
            Log.i(TAG, "paid sdkOrderID=" + sdkOrderID);
            notifier.onSuccess(sdkOrderID, order.getCpOrderID(), order.getExtrasParams());
        } else {
            notifier.onFailed(order.getCpOrderID(), "未支付", "");
        }
    }
}
