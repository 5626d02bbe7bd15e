/*
 * Creates the channel implementation by class name at construction and delegates each call to it,
 * passing the activity along with lifecycle events. Construction throws a RuntimeException if the
 * class is absent or is not a PolymerChannelSdk, so no method here can run without a channel. The
 * Application-level methods cast the same object to Appication, so the channel class must
 * implement both types. Only getPackageId and getUtma do their own work: one reads a manifest meta
 * value through FusionCommonSdk's context, the other keeps a device id in preferences.
 */
package fusion.mj.communal.business;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.UUID;

import fusion.mj.communal.bean.CheckRealNameInfo;
import fusion.mj.communal.primary.PolymerChannelSdk;
import fusion.mj.communal.primary.listenercallbacks.RealNameCallback;
import fusion.mj.communal.utils.various.ManifestUtil;
import fusion.mj.means.callback.Appication;
import fusion.mj.means.callback.FusionsdkListener;
import fusion.mj.means.proxy.FusionCommonSdk;
import fusion.mj.means.proxy.FusionPayParams;
import fusion.mj.means.proxy.FusionUserExtraData;

/**
 * 创建渠道并把FusionCommonSdk的每个调用转给它
 */
public class SdkMonitor {
    /**
     * Loaded by name, so the channel is whichever class with this name is packaged in the app.
     */
    private static final String CHANNEL_CLASS = "fusion.sdk.channel.ch.Channel";
    private PolymerChannelSdk channel;

    public SdkMonitor() {
        try {
            // newInstance needs a public no-argument constructor; a ClassCastException from a
            // wrong type is caught and wrapped just like a missing class.
            channel = (PolymerChannelSdk) Class.forName(CHANNEL_CLASS).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("无法创建渠道 " + CHANNEL_CLASS, e);
        }
    }

    public void init(Activity activity, FusionsdkListener listener) {
        // Every delegate below uses the single channel object created in the constructor.
        channel.init(activity, listener);
    }

    public void exit(Activity activity) {
        channel.exit(activity);
    }

    public void login(Activity activity) {
        channel.login(activity);
    }

    public void logout(Activity activity, boolean isRelogin) {
        channel.logout(activity, isRelogin);
    }

    public void submitData(Activity activity, FusionUserExtraData data) {
        channel.submitData(activity, data);
    }

    public void recharge(Activity activity, FusionPayParams payParams) {
        // The recharge name maps to the channel's pay method.
        channel.pay(activity, payParams);
    }

    public int getChannelId() {
        return channel.getChannelId();
    }

    public String getChannelName() {
        return channel.getChannelName();
    }

    public String getChannelVersion() {
        return channel.getChannelVersion();
    }

    public String getPackageId() {
        // Reads meta-data key fusion_package_id through the context FusionCommonSdk holds, so the
        // result depends on that context having been set.
        return ManifestUtil.getMetaMsg(FusionCommonSdk.getInstance().getContext(), "fusion_package_id");
    }

    /**
     * 设备标识：第一次调用时生成随机UUID并保存，之后一直返回同一个值
     */
    public String getUtma(Context context) throws Exception {
        // Uses its own private preferences file, so clearing app data produces a new id on the
        // next call.
        SharedPreferences sp = context.getSharedPreferences("fusion_utma", Context.MODE_PRIVATE);
        String utma = sp.getString("utma", null);
        // Only the first call, or a call after the stored value is removed, generates a new random
        // UUID.
        if (utma == null) {
            utma = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is saved before it is returned.
            sp.edit().putString("utma", utma).commit();
        }
        return utma;
    }

    public void checkRealNameInfo(Activity activity, CheckRealNameInfo realNameInfo) {
        channel.checkRealNameInfo(activity, realNameInfo);
    }

    public void uploadAccountTimes(Activity activity, long accountStartOnlineTime) {
        channel.uploadAccountTimes(activity, accountStartOnlineTime);
    }

    public void onGetRealNameInfo(Activity activity, RealNameCallback callback) {
        channel.onGetRealNameInfo(activity, callback);
    }

    /**
     * The cast throws ClassCastException when the channel does not implement Appication; the same
     * applies to the three Application methods below.
     */
    public void onApplicationAttachBaseContextInApplication(Application app, Context baseContext) {
        ((Appication) channel).onAttachBaseContext(app, baseContext);
    }

    public void onApplicationCreate(Application app) {
        ((Appication) channel).onCreate(app);
    }

    public void onApplicationConfigurationChanged(Application application, Configuration config) {
        ((Appication) channel).onConfigurationChanged(application, config);
    }

    public void onApplicationTerminate(Application application) {
        ((Appication) channel).onTerminate(application);
    }

    /**
     * Like the lifecycle delegates below, this adds no checks and goes straight to the channel in
     * whatever order the activity calls it.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        channel.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed(Activity activity) {
        channel.onBackPressed(activity);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        channel.onConfigurationChanged(activity, newConfig);
    }

    public void onStart(Activity activity) {
        channel.onStart(activity);
    }

    public void onPause(Activity activity) {
        channel.onPause(activity);
    }

    public void onResume(Activity activity) {
        channel.onResume(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        channel.onNewIntent(activity, intent);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        channel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onStop(Activity activity) {
        channel.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        channel.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        channel.onRestart(activity);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        channel.onWindowFocusChanged(activity, hasFocus);
    }

    public void showFloatView(Activity activity) {
        channel.showFloatView(activity);
    }

    public void hideFloatView(Activity activity) {
        channel.hideFloatView(activity);
    }

    /**
     * type and params are passed to the channel unchanged.
     */
    public void optcApi(String type, String params) {
        channel.optcApi(type, params);
    }

    /**
     * The listener is FusionCommonSdk's nested FusionAdListener type and is handed to the channel
     * as given.
     */
    public void showAd(Activity activity, int type, String pos_id, FusionCommonSdk.FusionAdListener listener) {
        channel.showAd(activity, type, pos_id, listener);
    }
}
