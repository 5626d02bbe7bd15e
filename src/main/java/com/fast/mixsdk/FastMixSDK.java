/*
 * Holds the process-wide state that connects the game activity, the developer config and the
 * channel. The Application's onCreate loads the config asset into SDKParams, init records the
 * activity, and an IActivityCallback registers to receive lifecycle events. The game activity
 * forwards each lifecycle call here, and every call is dropped while no callback is registered.
 * Results travel the other way, through onResult, to the one listener the game set. Nothing here
 * is synchronized.
 */
package com.fast.mixsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fast.defaultnotch.FastCommonCallback;
import com.fast.mixsdk.interfaces.IActivityCallback;
import com.fast.mixsdk.utils.FastUtils;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Properties;

/**
 * The core the game talks to: keeps the game's activity and the SDK params, passes the activity's
 * lifecycle to the channel and hands every result to the game's listener.
 */
public class FastMixSDK {
    private static final String TAG = "FastMixSDK";
    private static final String CONFIG = "fast_developer_config.properties";
    private static final FastMixSDK INSTANCE = new FastMixSDK();

    /**
     * Bound to the main looper when the class loads, so runOnMainThread reaches the UI thread from
     * any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A plain HashMap: setting an existing key replaces its value, and null keys and values are
     * accepted.
     */
    private final HashMap<String, Object> channelCache = new HashMap<>();
    /**
     * Null until init; getContext returns the activity passed most recently.
     */
    private Activity activity;
    /**
     * Null until onAppCreate runs, so getSDKParams returns null before then.
     */
    private SDKParams sdkParams;
    private IActivityCallback callback;
    private FastCommonCallback listener;

    private FastMixSDK() { }

    public static FastMixSDK getInstance() { return INSTANCE; }

    public void onAppAttachBaseContext(Application app, Context base) { }

    /** A missing or unreadable asset leaves the params empty. */
    public void onAppCreate(Application app) {
        // Starts from empty Properties, so a failed load still yields an empty, usable SDKParams.
        Properties props = new Properties();
        try {
            // If the asset is missing, getAssetConfigs returns null, the StringReader constructor
            // then throws, and the catch logs the failure.
            props.load(new StringReader(FastUtils.getAssetConfigs(app, CONFIG)));
        } catch (Exception e) {
            Log.e(TAG, "fail to load " + CONFIG, e);
        }
        // Replaced on every call, so a second onAppCreate reloads the config.
        sdkParams = new SDKParams(props);
    }

    public void onAppConfigurationChanged(Application app, Configuration newConfig) { }
    public void init(Activity activity) { this.activity = activity; }
    public Activity getContext() { return activity; }
    public SDKParams getSDKParams() { return sdkParams; }
    public void setChannelCache(String key, Object value) { channelCache.put(key, value); }
    public Object getChannelCache(String key) { return channelCache.get(key); }
    /**
     * Only one callback is held; registering another replaces the first.
     */
    public void setActivityCallback(IActivityCallback callback) { this.callback = callback; }

    // The game's activity calls these; each goes on to the callback once one is set.
    public void onCreate(Bundle bundle) { if (callback != null) callback.onCreate(bundle); }
    public void onStart() { if (callback != null) callback.onStart(); }
    public void onPause() { if (callback != null) callback.onPause(); }
    public void onResume() { if (callback != null) callback.onResume(); }
    public void onStop() { if (callback != null) callback.onStop(); }
    public void onDestroy() { if (callback != null) callback.onDestroy(); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback != null) callback.onActivityResult(requestCode, resultCode, data);
    }
    public void onRestart() { if (callback != null) callback.onRestart(); }
    public void onBackPressed() { if (callback != null) callback.onBackPressed(); }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (callback != null) callback.onRequestPermissionsResult(requestCode, permissions, results);
    }
    public void onConfigurationChanged(Configuration config) {
        if (callback != null) callback.onConfigurationChanged(config);
    }
    public void onNewIntent(Intent intent) { if (callback != null) callback.onNewIntent(intent); }
    public void onWindowFocusChanged(boolean focus) {
        if (callback != null) callback.onWindowFocusChanged(focus);
    }

    /**
     * post never runs the task inline, even on the main thread; the task runs after the current
     * message finishes.
     */
    public void runOnMainThread(Runnable runnable) { mainHandler.post(runnable); }

    /**
     * A later listener replaces the earlier one; passing null silences results.
     */
    public void setListener(FastCommonCallback listener) { this.listener = listener; }

    /**
     * Logs each result, then passes it to the listener on the calling thread; with no listener
     * set, the result is only logged.
     */
    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult " + code + ": " + msg);
        if (listener != null) listener.onResult(code, msg);
    }
}
