/*
 * Gives the game one singleton entry point for init, login, logout, role reporting, payment, ads,
 * real-name checks and Android lifecycle events, forwarding each call unchanged to a single
 * SdkMonitor created with the instance. Most entry calls log their name under TAG first; the
 * lifecycle forwards do not. The class also keeps a Context, set from the Application callbacks
 * and refreshed from onPause and onResume, which getContext returns. getKey derives a lowercase
 * key from the class's own simple name once and caches it in a static field.
 */
package fusion.mj.means.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import fusion.mj.communal.bean.CheckRealNameInfo;
import fusion.mj.communal.business.SdkMonitor;
import fusion.mj.communal.primary.listenercallbacks.RealNameCallback;
import fusion.mj.means.callback.FusionsdkListener;

@SuppressWarnings("unused")
public class FusionCommonSdk {
    /**
     * Log tag used by the entry methods and by the error branches of the getters.
     */
    private String TAG = "f_sdk";
    private Context context;
    /**
     * Created when the instance is built, so every forwarding method has a target and all calls on
     * the singleton reach this same monitor.
     */
    private SdkMonitor sdkMonitor = new SdkMonitor();

    /**
     * Ad type codes a caller passes as the type argument of FusionShowAd; this class forwards them
     * to SdkMonitor.showAd without checking them.
     */
    public static final int TYPE_AD_OPPO = 1; //OPPO广告
    public static final int TYPE_AD_BANNER = 2;    //banner广告
    public static final int TYPE_AD_REWARDED = 3;  //激励广告
    public static final int TYPE_AD_INSERT_REWARDED = 4;   //插屏激励广告
    public static final int TYPE_AD_INSERT = 5;     //插屏广告

    /**
     * 广告监听
     */
    public interface FusionAdListener {

        /**
         * Result callback handed to FusionShowAd and passed on to SdkMonitor.showAd; success
         * carries the position id and failure carries a message.
         */
        void onPlaySuc(String pos_id);

        void onPlayFail(String errMsg);
    }

    /**
     * Declared volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile FusionCommonSdk instance;

    private FusionCommonSdk() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * check inside the lock keeps two racing threads from each creating one.
     */
    public static FusionCommonSdk getInstance() {
        if (instance == null) {
            synchronized (FusionCommonSdk.class) {
                if (instance == null) {
                    instance = new FusionCommonSdk();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化sdk
     *
     * @param mActivity     上下文
     * @param commonListener 监听列表FusionsdkListener
     */
    public void FusionInit(Activity mActivity, FusionsdkListener commonListener) {
        Log.i(TAG, "FusionInit:");
        // The activity and listener go to SdkMonitor.init unchanged; this class keeps no init
        // state of its own.
        sdkMonitor.init(mActivity, commonListener);
    }

    /**
     * 退出游戏
     *
     * @param mActivity 上下文
     */
    public void FusionExit(Activity mActivity) {
        Log.i(TAG, "FusionExit: ");
        sdkMonitor.exit(mActivity);
    }

    /**
     * 登录
     *
     * @param mActivity 上下文
     */
    public void FusionLogin(Activity mActivity) {
        Log.i(TAG, "FusionLogin: ");
        sdkMonitor.login(mActivity);
    }

    /**
     * 登出
     *
     * @param mActivity 上下文
     * @param isRelogin 是否需要重新登录
     */
    public void FusionLogout(Activity mActivity, boolean isRelogin) {
        Log.i(TAG, "FusionLogout: ");
        sdkMonitor.logout(mActivity, isRelogin);
    }

    /**
     * 上报角色信息
     *
     * @param mActivity 上下文
     * @param data      上报数据的参数模板
     */
    public void FusionSubmitData(Activity mActivity, FusionUserExtraData data) {
        Log.i(TAG, "FusionSubmitData: ");
        sdkMonitor.submitData(mActivity, data);
    }

    /**
     * 充值接口
     *
     * @param mActivity 上下文
     * @param payParams 充值接口的参数模板
     */
    public void FusionPay(Activity mActivity, FusionPayParams payParams) {
        Log.i(TAG, "FusionPay: ");
        sdkMonitor.recharge(mActivity, payParams);
    }

    public int getChannelId() {
        // Unlike getChannelVersion and getPackageId, this getter and getChannelName call the
        // monitor with no fallback value.
        return sdkMonitor.getChannelId();
    }

    /***
     *
     * @return channelName
     */
    public String getChannelName() {
        return sdkMonitor.getChannelName();
    }

    /***
     *
     * @return 渠道版本号
     */
    public String getChannelVersion() {
        // When no monitor is set, logs an error and returns the string "0" instead of a version.
        if (sdkMonitor == null) {
            Log.e(TAG, "CommonSdk -> getChannelVersion,channelModule == null");
            return "0";
        }
        return sdkMonitor.getChannelVersion();
    }

    /***
     *
     * @return 包ID
     */
    public String getPackageId() {
        if (sdkMonitor == null) {
            Log.e(TAG, "CommonSdk -> getChannelVersion,channelModule == null");
            return "0";
        }
        return sdkMonitor.getPackageId();
    }

    /**
     * Declares Exception, so callers must handle whatever SdkMonitor.getUtma throws.
     */
    public String getUtma(Context mContext) throws Exception {
        return sdkMonitor.getUtma(mContext);
    }

    /**
     * 检测并设置用户实名信息
     *
     * @param realNameInfo 实名认证信息
     */
    public void checkRealNameInfo(Activity mActivity, CheckRealNameInfo realNameInfo) {
        sdkMonitor.checkRealNameInfo(mActivity, realNameInfo);
    }

    /***
     * 上传登录时间
     * @param accountStartOnlineTime 账号开始在线时间
     */
    public void uploadAccountTimes(Activity activity, long accountStartOnlineTime) {
        sdkMonitor.uploadAccountTimes(activity, accountStartOnlineTime);
    }

    public void onGetRealNameInfo(Activity mActivity, RealNameCallback callback) {
        sdkMonitor.onGetRealNameInfo(mActivity, callback);
    }

    public void onApplicationAttachBaseContextInApplication(Application app, Context baseContext) {
        // Stores the Application itself, so getContext already has a value before any activity has
        // started.
        context = app;
        sdkMonitor.onApplicationAttachBaseContextInApplication(app, baseContext);
    }

    public void onApplicationCreate(Application mContext) {
        context = mContext;
        sdkMonitor.onApplicationCreate(mContext);
    }

    public void onApplicationConfigurationChanged(Application application, Configuration config) {
        sdkMonitor.onApplicationConfigurationChanged(application, config);
    }

    public void onApplicationTerminate(Application application) {
        sdkMonitor.onApplicationTerminate(application);
    }

    public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
        sdkMonitor.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    public void onBackPressed(Activity mActivity) {
        sdkMonitor.onBackPressed(mActivity);
    }

    public void onConfigurationChanged(Activity activity,
                                       Configuration newConfig) {
        sdkMonitor.onConfigurationChanged(activity, newConfig);
    }

    public void onStart(Activity mActivity) {
        sdkMonitor.onStart(mActivity);
    }

    public void onPause(Activity mActivity) {
        // Keeps the application context rather than the activity, so the stored Context does not
        // hold on to an activity after it is destroyed.
        context = mActivity.getApplicationContext();
        sdkMonitor.onPause(mActivity);
    }

    public void onResume(Activity mActivity) {
        context = mActivity.getApplicationContext();
        sdkMonitor.onResume(mActivity);
    }

    public void onNewIntent(Activity mActivity, Intent intent) {
        sdkMonitor.onNewIntent(mActivity, intent);
    }

    public void onRequestPermissionsResult(Activity mActivity, int requestCode, String[] permissions, int[] grantResults) {
        sdkMonitor.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }

    public void onStop(Activity mActivity) {
        sdkMonitor.onStop(mActivity);
    }

    public void onDestroy(Activity mActivity) {
        sdkMonitor.onDestroy(mActivity);
    }

    public void onRestart(Activity mActivity) {
        sdkMonitor.onRestart(mActivity);
    }

    public void onWindowFocusChanged(Activity mActivity, boolean hasFocus) {
        sdkMonitor.onWindowFocusChanged(mActivity, hasFocus);
    }

    public void showFloatView(Activity activity) {
        sdkMonitor.showFloatView(activity);
    }

    public void hideFloatView(Activity activity) {
        sdkMonitor.hideFloatView(activity);
    }

    public Context getContext() {
        // Returns null until onApplicationAttachBaseContextInApplication, onApplicationCreate,
        // onPause or onResume has run at least once.
        return context;
    }

    /***
     * 渠道接口
     * @param type 类型标识
     * @param params 欲传入的参数
     */
    public void optcApi(String type, String params) {
        // Free-form type and params strings; they are passed through without any checking here.
        sdkMonitor.optcApi(type, params);
    }

    /**
     * Package-private static cache filled on the first getKey call.
     */
    static String key;

    public static String getKey() {
        if (key == null) {
            // Worked example: the simple name "FusionCommonSdk" loses "CommonSdk" to become
            // "Fusion", has no "GameSdk" to remove, and is lowercased to "fusion".
            key = FusionCommonSdk.class.getSimpleName().replace("CommonSdk", "").replace("GameSdk", "").toLowerCase();
        }
        return key;
    }

    public void FusionShowAd(Activity activity, int type, String pos_id, FusionAdListener fusionAdListener) {
        // The ad type code, position id and listener all go to the monitor unchanged.
        sdkMonitor.showAd(activity, type, pos_id, fusionAdListener);
    }
}
