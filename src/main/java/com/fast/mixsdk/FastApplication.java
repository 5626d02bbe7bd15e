/*
 * Application entry point that first runs DaQianApplication's Fusion forwarding through super,
 * then reflectively calls the matching onApp method on the FastMixSDK singleton for create, attach
 * and configuration change. onTerminate is not overridden here, so only the inherited Fusion
 * forwarding runs for it.
 */
package com.fast.mixsdk;

import android.content.Context;
import android.content.res.Configuration;

import com.fast.mixsdk.utils.ReflectUtils;

//初始化所有SDK的入口，如果SDK不需要初始化，请把相关代码删除
public class FastApplication extends DaQianApplication {
    private static final String CLASS_NAME = "com.fast.mixsdk.FastMixSDK";

    public FastApplication() {
        // Selects DaQianApplication's int constructor; the 0 is not used there.
        super(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // FastMixSDK is reached by class name and its getInstance; this runs after Fusion's
        // onApplicationCreate from the super call.
        ReflectUtils.reflect(CLASS_NAME).method("getInstance").method("onAppCreate",this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ReflectUtils.reflect(CLASS_NAME).method("getInstance").method("onAppAttachBaseContext",this,base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ReflectUtils.reflect(CLASS_NAME).method("getInstance").method("onAppConfigurationChanged",this,newConfig);
    }
}
