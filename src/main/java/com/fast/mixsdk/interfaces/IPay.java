/*
 * Payment entry point that takes an order, plus hasMethod for a query by name.
 */
package com.fast.mixsdk.interfaces;

import com.fast.mixsdk.model.pay.FastPayParams;

public interface IPay {
    void pay(FastPayParams params);
    boolean hasMethod(String method);
}
