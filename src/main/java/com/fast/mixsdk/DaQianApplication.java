/*
 * Application base class that forwards the create, attach, configuration-change and terminate
 * callbacks to FusionCommonSdk, each one after the framework's super call.
 */
package com.fast.mixsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import fusion.mj.means.proxy.FusionCommonSdk;

public class DaQianApplication extends Application {

    public DaQianApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FusionCommonSdk.getInstance().onApplicationCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        FusionCommonSdk.getInstance().onApplicationAttachBaseContextInApplication(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FusionCommonSdk.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        FusionCommonSdk.getInstance().onApplicationTerminate(this);
    }

    /**
     * Used by FastApplication through super(0); it does the same as the no-arg constructor.
     */
    public DaQianApplication(int i) {
    }
}
