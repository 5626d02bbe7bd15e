/*
 * User operations: login, logout, exit, role data submission, extension strings, product list
 * handling and a hasMethod query by name.
 */
package com.fast.mixsdk.interfaces;

import com.fast.mixsdk.model.user.FastGameData;

public interface IUser {
    void login();
    void logout();
    void exit();
    void submitGameData(FastGameData data);
    String getSDKExtension();
    void setLoginExtension(String extension);
    void dealProductList(String productList);
    boolean hasMethod(String method);
    void notifyNative(int code, String data);
}
