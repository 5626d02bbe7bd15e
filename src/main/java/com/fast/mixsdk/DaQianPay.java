/*
 * IPay adapter that forwards pay to DaQianSdk on the main thread and reports "pay" as its only
 * supported method.
 */
package com.fast.mixsdk;

import com.fast.mixsdk.interfaces.IPay;
import com.fast.mixsdk.model.pay.FastPayParams;
import com.fast.mixsdk.utils.FastUtils;

public class DaQianPay  implements IPay{
    private final String[] supportMethods = {"pay"};

    @Override
    public void pay(final FastPayParams payParams) {
        // Queued on the main thread; DaQianSdk.pay runs later, not inside this call.
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DaQianSdk.getInstance().pay(payParams);
            }
        });
    }

    @Override
    public boolean hasMethod(String method) {
        return FastUtils.contain(supportMethods, method);
    }
}
