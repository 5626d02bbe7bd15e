/*
 * IUser adapter for the channel. Its constructor initializes DaQianSdk with the activity, so it
 * must be created before any other call. Login, logout, exit and role reporting are queued on the
 * main thread and handled by DaQianSdk. getSDKExtension returns an empty JSON object.
 * dealProductList echoes its input with code 1501, and setLoginExtension and notifyNative do
 * nothing.
 */
package com.fast.mixsdk;

import android.app.Activity;

import com.fast.mixsdk.interfaces.IUser;
import com.fast.mixsdk.model.user.FastGameData;
import com.fast.mixsdk.utils.FastUtils;

public class DaQianUser implements IUser {

    /**
     * The names hasMethod reports; dealProductList is not among them.
     */
    private  final String[] methodList = {"login","submitGameData","logout","exit"};

    /**
     * This is where DaQianSdk.initSDK is called, so the activity must be the one the game runs in.
     */
    public DaQianUser(final Activity activity) {
        DaQianSdk.getInstance().initSDK(activity);
    }

    @Override
    public void exit() {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DaQianSdk.getInstance().exit();
            }
        });
    }

    @Override
    public void login() {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DaQianSdk.getInstance().login();
            }
        });
    }

    @Override
    public String getSDKExtension() {
        return "{}";
    }

    @Override
    public void logout() {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DaQianSdk.getInstance().logout();
            }
        });
    }
    @Override
    public void setLoginExtension(String extension) {
        //一般在登录后，就通过submitGameData上报给渠道
    }


    @Override
    public void submitGameData(final FastGameData extraData) {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DaQianSdk.getInstance().reportRoleInfo(extraData);
            }
        });
    }

    @Override
    public void dealProductList(String productlist) {
        // Passes the product list back unchanged under code 1501.
        FastMixSDK.getInstance().onResult(1501,productlist);
    }

    @Override
    public boolean hasMethod(String method) {
        return FastUtils.contain(methodList,method);
    }

    @Override
    public void notifyNative(int code, String data) {

    }
}
