/*
 * Channel base class. A subclass supplies the protected hooks and the lifecycle methods. The
 * public methods wrap those hooks and turn channel results into what the game's FusionsdkListener
 * expects: JSON strings for init and login, and passed-through strings for pay. init must run
 * first, because it stores the listener that every later callback uses. Optional services
 * (real-name checks, float view, ads) default to a log line or an immediate failure callback, so
 * channels without them need no code.
 */
package fusion.mj.communal.primary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;

import java.util.HashMap;

import fusion.mj.communal.bean.CheckRealNameInfo;
import fusion.mj.communal.bean.IOrder;
import fusion.mj.communal.primary.listenercallbacks.RealNameCallback;
import fusion.mj.communal.primary.listenercallbacks.dialogListener;
import fusion.mj.communal.primary.listenercallbacks.initListener;
import fusion.mj.communal.primary.listenercallbacks.loginStateListener;
import fusion.mj.communal.primary.listenercallbacks.payListener;
import fusion.mj.communal.utils.various.FLogger;
import fusion.mj.communal.utils.various.ManifestUtil;
import fusion.mj.means.callback.FusionsdkListener;
import fusion.mj.means.proxy.FusionCommonSdk;
import fusion.mj.means.proxy.FusionPayParams;
import fusion.mj.means.proxy.FusionUserExtraData;

/**
 * 渠道基类：渠道实现下面的钩子，SdkMonitor调用public的接口，结果统一回调给globalListener
 */
public abstract class PolymerChannelSdk {
    /**
     * Messages used by the default implementations of the optional services below.
     */
    private static final String NO_REAL_NAME = "该渠道没有实名认证服务";
    private static final String NO_FLOAT_VIEW = "该渠道没有悬浮窗";
    private static final String NO_AD = "该渠道没有广告服务";

    /**
     * Assigned only in init. The login, pay and exit callbacks all call it, so calling them before
     * init leaves this null.
     */
    protected FusionsdkListener globalListener;

    /**
     * The channel reports its outcome through the listener. init replaces the success data and
     * passes failure data through unchanged.
     */
    protected abstract void initChannel(Activity activity, initListener listener);

    /**
     * Default no-op. init always calls it right before initChannel.
     */
    protected void onCreate(Activity activity) {
    }

    protected abstract void loginChannel(Activity activity, loginStateListener listener);

    /**
     * Takes no listener. In this class, globalListener.onLogout is reached only through the
     * listener passed to loginChannel.
     */
    protected abstract void logoutChannel(Activity activity, boolean isRelogin);

    protected abstract void submitChannelData(Activity activity, FusionUserExtraData data);

    /**
     * pay creates this class with newInstance, so it needs an accessible no-argument constructor.
     */
    protected abstract Class<? extends IOrder> getOrderClass();

    protected abstract void payChannel(Activity activity, FusionPayParams params, payListener listener);

    /**
     * @return false 表示渠道不处理退出，直接退出游戏
     */
    protected abstract boolean exitChannel(Activity activity, dialogListener listener);

    public abstract int getChannelId();

    public abstract String getChannelName();

    public abstract String getChannelVersion();

    public abstract void optcApi(String type, String params);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onBackPressed(Activity activity);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onStart(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void onStop(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onWindowFocusChanged(Activity activity, boolean hasFocus);

    public void onDestroy(Activity activity) {
    }

    /**
     * The default answers at once with the no-service message, so callers still get exactly one
     * callback.
     */
    public void onGetRealNameInfo(Activity activity, RealNameCallback callback) {
        callback.onResult(NO_REAL_NAME);
    }

    /**
     * 先onCreate再initChannel（Channel依赖这个顺序）；成功时回调用户协议与隐私政策地址
     */
    public void init(final Activity activity, FusionsdkListener listener) {
        globalListener = listener;
        onCreate(activity);
        // The data string the channel gives on success is discarded. The game instead receives a
        // JSON object with agreement_url and private_url taken from manifest meta-data.
        initChannel(activity, new initListener() {
            @Override
            public void initSuc(String data) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("agreement_url", ManifestUtil.getMetaString(activity, "fusion_agreement_url"));
                map.put("private_url", ManifestUtil.getMetaString(activity, "fusion_private_url"));
                globalListener.initSuc(new JSONObject(map).toString());
            }

            @Override
            public void initFailed(String data) {
                globalListener.initFailed(data);
            }
        });
    }

    public void login(Activity activity) {
        loginChannel(activity, new loginStateListener() {
            @Override
            public void onLoginSuc(HashMap<String, String> map, String ext) {
                // Maps channel fields to the game's keys: uid is sent as both userId and guid, and
                // token as new_sign. The timestamp is whole seconds, so 1700000000999 ms becomes
                // "1700000000" through integer division. A null ext becomes an empty cp_ext.
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("userId", map.get("uid"));
                data.put("new_sign", map.get("token"));
                data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.put("cp_ext", ext == null ? "" : ext);
                data.put("guid", map.get("uid"));
                globalListener.onLoginSuc(new JSONObject(data).toString());
            }

            @Override
            public void onLoginFailed(String msg) {
                globalListener.onLoginFailed(msg);
            }

            @Override
            public void onLogout(boolean isRelogin) {
                // The relogin flag is forwarded unchanged.
                globalListener.onLogout(isRelogin);
            }
        });
    }

    public void logout(Activity activity, boolean isRelogin) {
        logoutChannel(activity, isRelogin);
    }

    public void submitData(Activity activity, FusionUserExtraData data) {
        submitChannelData(activity, data);
    }

    public void pay(Activity activity, FusionPayParams params) {
        IOrder order;
        try {
            // If instantiation fails (no accessible no-argument constructor, or an abstract
            // class), the exception is rethrown unchecked and payChannel is never called.
            order = getOrderClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The order gets the game's order id and is attached to the params before payChannel, so
        // channel code can read it through getFusionOrder.
        order.setOrder_id(params.getOrderId());
        params.setFusionOrder(order);
        payChannel(activity, params, new payListener() {
            @Override
            public void onPaySuc(String msg) {
                globalListener.onPaySuc(msg);
            }

            @Override
            public void onPayFail(String msg) {
                globalListener.onPayFail(msg);
            }
        });
    }

    public void exit(Activity activity) {
        // The return value says whether the channel shows its own exit prompt. In that prompt,
        // only confirm tells the game to exit; cancel and dismiss do nothing.
        boolean handled = exitChannel(activity, new dialogListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void clickConfirm() {
                globalListener.onExit();
            }

            @Override
            public void clickCancel() {

            }
        });
        // false means the game exits immediately, and the listener above is never used.
        if (!handled) {
            globalListener.onExit();
        }
    }

    /**
     * Default for channels without real-name checks: it only logs, and no callback is made.
     */
    public void checkRealNameInfo(Activity activity, CheckRealNameInfo realNameInfo) {
        FLogger.i(NO_REAL_NAME);
    }

    public void uploadAccountTimes(Activity activity, long accountStartOnlineTime) {
        FLogger.i(NO_REAL_NAME);
    }

    public void showFloatView(Activity activity) {
        FLogger.i(NO_FLOAT_VIEW);
    }

    public void hideFloatView(Activity activity) {
        FLogger.i(NO_FLOAT_VIEW);
    }

    /**
     * The default reports failure synchronously through the ad listener, on the caller's thread.
     */
    public void showAd(Activity activity, int type, String pos_id, FusionCommonSdk.FusionAdListener listener) {
        listener.onPlayFail(NO_AD);
    }
}
