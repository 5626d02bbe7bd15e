/*
 * Adapts the QuickSDK channel library to the PolymerChannelSdk hooks for init, login, logout, role
 * reporting, payment and exit. Each hook stores the caller's listener, registers a QuickSDK
 * notifier and then calls Sdk, User or Payment, so results arrive later through the notifiers.
 * onCreate(Activity) registers the init notifier and starts Sdk.init with keys read from manifest
 * meta-data, and mIsInitSuc records the outcome so initChannel can replay a result that arrived
 * before its listener was set. A switch-account result is cached in mSwitchAccountInfo and handed
 * to the next loginChannel without opening the login UI. Application callbacks go to a
 * ChannelApplication created in onAttachBaseContext, and most activity lifecycle events are
 * forwarded to Sdk.
 */
package fusion.sdk.channel.ch;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import fusion.mj.communal.bean.IOrder;
import fusion.mj.communal.primary.PolymerChannelSdk;
import fusion.mj.communal.primary.listenercallbacks.RealNameCallback;
import fusion.mj.communal.primary.listenercallbacks.dialogListener;
import fusion.mj.communal.primary.listenercallbacks.initListener;
import fusion.mj.communal.primary.listenercallbacks.loginStateListener;
import fusion.mj.communal.primary.listenercallbacks.payListener;
import fusion.mj.communal.ui.NoticeDialog;
import fusion.mj.communal.utils.various.FLogger;
import fusion.mj.communal.utils.various.ManifestUtil;
import fusion.mj.means.callback.Appication;
import fusion.mj.means.proxy.FusionPayParams;
import fusion.mj.means.proxy.FusionUserExtraData;

import java.util.HashMap;

public class Channel extends PolymerChannelSdk implements Appication {

    private Activity mActivity;
    private ChannelApplication mMyApplication;
    private loginStateListener loginStateListener;
    initListener mInitListener;
    private dialogListener mListener;
    private payListener mPayListener;
    /**
     * Set by logoutChannel and passed to onLogout when the logout or switch-account notifier
     * fires, so it carries the value from the most recent logout request.
     */
    private Boolean mIsRelogin = false;
    /**
     * Fixed channel id, name and version; the getters below return these fields unchanged.
     */
    private int mChannelId = 1284;      //渠道Id
    private String mChannelName = "quick";    //渠道名称
    private String mChannelVersion = "1.0";     //渠道版本
    private String product_code;
    private String product_key;
    /**
     * Null means no pending switched account; the switch notifier fills it, and loginChannel hands
     * it out once and then clears it.
     */
    private HashMap<String, String> mSwitchAccountInfo = null;
    private int REQUESTCODE = 200;
    private String TAG = "f_sdk";
    /**
     * Init outcome state: 0 means no result yet, 1 means success and 2 means failure; it is
     * written by the init notifier registered in onCreate and read at the end of initChannel.
     */
    private int mIsInitSuc = 0;
    private String roleId = "1";

    @Override
    protected void initChannel(Activity activity, initListener mInitListener) {
        this.mActivity = activity;
        this.mInitListener = mInitListener;
        // Runs before the listener check, so the SDK's onCreate hook is called even when no init
        // listener is given.
        Sdk.getInstance().onCreate(activity);
        // With a null listener the method returns before any logout, switch-account or exit
        // notifier is registered, and a stored init result is not replayed.
        if (mInitListener == null) {
            Log.e(TAG, "initListener: 参数为空");
            return;
        }
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {//注销成功
                if (loginStateListener != null) {
                    loginStateListener.onLogout(mIsRelogin);
                }
            }

            @Override
            public void onFailed(String msg, String trace) {//注销失败回调
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {//切换账号成功，缓存新账号信息，下次登录时直接返回
                // Builds the same four-key map as a normal login, with "username" and "user_name"
                // holding the same value, and caches it for the next loginChannel.
                mSwitchAccountInfo = new HashMap<String, String>();
                mSwitchAccountInfo.put("uid", userInfo.getUID());
                mSwitchAccountInfo.put("username", userInfo.getUserName());
                mSwitchAccountInfo.put("user_name", userInfo.getUserName());
                mSwitchAccountInfo.put("token", userInfo.getToken());
                Log.e(TAG, "finishLoginProcess: " + mSwitchAccountInfo);

                ManifestUtil.getMetaMsg(activity, "fusion_game_id");
                // Reports a logout with the current relogin flag, so the game can log in again and
                // receive the cached account.
                loginStateListener.onLogout(mIsRelogin);
            }

            @Override
            public void onFailed(String msg, String trace) {//切换账号失败回调
            }

            @Override
            public void onCancel() {//取消切换
            }
        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {//游戏退出成功
                // If exitChannel stored a dialog listener, the exit is confirmed through it;
                // otherwise the inherited globalListener is told directly.
                if (mListener != null) {
                    mListener.clickConfirm();
                } else {
                    globalListener.onExit();
                }
            }

            @Override
            public void onFailed(String msg, String trace) {//游戏退出失败

            }
        });
        // Replays an init result that arrived before this call. When the state is still 0, the
        // init notifier reports later through mInitListener, which was assigned above.
        if (mIsInitSuc == 1) {
            mInitListener.initSuc(null);
        } else if (mIsInitSuc == 2) {
            mInitListener.initFailed("初始化失败");
        }
    }

    /**
     * 设置初始化回调，从清单的meta-data读取product_code与product_key并初始化渠道SDK
     *
     * @param activity
     */
    @Override
    protected void onCreate(Activity activity) {
        super.onCreate(activity);
        // The notifier is registered before Sdk.init is called at the end of this method, so the
        // init result has a receiver when it comes.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {//初始化成功
                // Records success as well as reporting it, so that an initChannel call made
                // afterwards can replay it.
                mIsInitSuc = 1;
                if (mInitListener != null) {
                    mInitListener.initSuc(null);
                }
            }

            @Override
            public void onFailed(String msg, String trace) {//初始化失败
                mIsInitSuc = 2;
                Log.e(TAG, "onFailed: " + msg + " tra" + trace);
                if (mInitListener != null) {
                    mInitListener.initFailed(null);
                }
            }
        });
        try {
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Underscores are stripped from both meta-data values; for example "ab_cd" becomes
            // "abcd".
            product_code = appInfo.metaData.getString("product_code").replace("_", "");
            product_key = appInfo.metaData.getString("product_key").replace("_", "");
        } catch (Exception e) {
            e.printStackTrace();
            // When the package lookup fails or a value is missing, Sdk.init is never called and
            // init never reports a result.
            showToast(activity, "设置初始参数为空，检测后台是否配置参数");
            return;
        }
        // Only reached when both values were read, so the channel SDK never starts with missing
        // keys.
        Sdk.getInstance().init(activity, product_code, product_key);
    }

    private void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 渠道支持登陆接口,登陆成功后loginStateListener.onLoginSuc(hashMap)
     *
     * @param mActivity 上下文
     */
    @Override
    protected void loginChannel(Activity mActivity, loginStateListener listener) {
        // The listener is stored before the null check, so after a null listener logoutChannel
        // also refuses to log out.
        this.loginStateListener = listener;
        this.mActivity = mActivity;
        if (listener == null) {
            Toast.makeText(mActivity, "没有登出接口", Toast.LENGTH_SHORT).show();
            return;
        }
        // A cached switched account is delivered once and then cleared, so the next login shows
        // the SDK login again.
        if (mSwitchAccountInfo != null) {
            listener.onLoginSuc(mSwitchAccountInfo, null);
            mSwitchAccountInfo = null;
        } else {
            // Each login replaces the previous notifier, so only this call's listener receives the
            // result of User.login.
            QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
                @Override
                public void onSuccess(UserInfo userInfo) {//游戏登录成功
                    // Login result map: uid, username, user_name (the same value as username) and
                    // token.
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("uid", userInfo.getUID());
                    hashMap.put("username", userInfo.getUserName());
                    hashMap.put("user_name", userInfo.getUserName());
                    hashMap.put("token", userInfo.getToken());
                    Log.e(TAG, "finishLoginProcess: " + hashMap);
                    listener.onLoginSuc(hashMap, null);
                }

                @Override
                public void onCancel() {//取消游戏登录
                    listener.onLoginFailed("登录取消");
                }

                @Override
                public void onFailed(String msg, String trace) {//游戏登录失败
                    listener.onLoginFailed("登录失败" + msg);
                }

            });
            User.getInstance().login(mActivity);
        }
    }

    /**
     * 渠道需要支持登出接口
     *
     * @param mActivity 上下文
     * @param isRelogin 是否需要重新登录
     */
    @Override
    protected void logoutChannel(Activity mActivity, boolean isRelogin) {
        // Stored before calling logout, so the logout notifier reports this call's flag.
        this.mIsRelogin = isRelogin;
        if (loginStateListener == null) {
            showToast(mActivity, "没有登出接口");
            return;
        }
        User.getInstance().logout(mActivity);
    }

    /**
     * 向渠道上报用户信息，只上报数据类型2、3、4
     *
     * @param mActivity
     * @param mFusionUserExtraData 上报数据
     */
    @Override
    protected void submitChannelData(Activity mActivity, FusionUserExtraData mFusionUserExtraData) {
        // Copies the role data into a GameRoleInfo, converting the numeric fields to strings with
        // String.valueOf.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(mFusionUserExtraData.getServerId());//游戏服务器id，必接字段

        gameRoleInfo.setServerName(mFusionUserExtraData.getServerName());//游戏服务器名称，必接字段

        gameRoleInfo.setGameRoleName(mFusionUserExtraData.getRoleName());//角色名称，必接字段

        gameRoleInfo.setGameRoleID(mFusionUserExtraData.getRoleId());//角色id，必接字段

        gameRoleInfo.setGameBalance(mFusionUserExtraData.getBanlance());        //角色拥有游戏币数量

        gameRoleInfo.setVipLevel(String.valueOf(mFusionUserExtraData.getVip()));//角色的VIP等级

        gameRoleInfo.setGameUserLevel(String.valueOf(mFusionUserExtraData.getRoleLevel()));//角色等级，必接字段

        // An empty party name is replaced by "1"; the party role name, profession id and
        // profession are always "1".
        gameRoleInfo.setPartyName(TextUtils.isEmpty(mFusionUserExtraData.getPartyName()) ? "1" : mFusionUserExtraData.getPartyName());

        gameRoleInfo.setRoleCreateTime(String.valueOf(mFusionUserExtraData.getRoleCreateTime()));//角色创建时间

        gameRoleInfo.setPartyId(String.valueOf(mFusionUserExtraData.getPartyId()));

        gameRoleInfo.setGameRoleGender(mFusionUserExtraData.getRoleGender());

        gameRoleInfo.setGameRolePower(String.valueOf(mFusionUserExtraData.getPower()));

        // The party role id reuses the party id value.
        gameRoleInfo.setPartyRoleId(String.valueOf(mFusionUserExtraData.getPartyId()));
        gameRoleInfo.setPartyRoleName("1");
        gameRoleInfo.setProfessionId("1");
        gameRoleInfo.setProfession("1");
        gameRoleInfo.setFriendlist("无");

        // Data type 2 passes true to setGameRoleInfo and types 3 and 4 pass false; for any other
        // type the object is built but nothing is reported.
        switch (mFusionUserExtraData.getDataType()) {
            case 2:
                User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, true);
                break;
            case 3:
            case 4:
                User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, false);
                break;
        }
    }

    @Override
    public void onCreate(Application app) {
        // Depends on onAttachBaseContext having created mMyApplication first;
        // onConfigurationChanged below has the same requirement.
        mMyApplication.onCreate();
    }

    //ContentProvider先于application调用
    @Override
    public void onAttachBaseContext(Application app, Context baseContext) {
        mMyApplication = new ChannelApplication();
        mMyApplication.attachBaseContext(baseContext);

    }

    @Override
    public void onConfigurationChanged(Application application, Configuration configuration) {
        mMyApplication.onConfigurationChanged(configuration);
    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public int getChannelId() {
        return mChannelId;
    }

    @Override
    public String getChannelName() {
        return mChannelName;
    }

    @Override
    public String getChannelVersion() {
        return mChannelVersion;
    }

    @Override
    protected Class<? extends IOrder> getOrderClass() {
        // payChannel casts the order from FusionPayParams to ChannelOrder, which relies on this
        // class being the order type.
        return ChannelOrder.class;
    }

    /**
     * 渠道充值接口
     *
     * @param mActivity
     * @param mPayParams 充值参数
     * @param listener   支付回调
     */
    @Override
    protected void payChannel(Activity mActivity, FusionPayParams mPayParams, payListener listener) {
        // With no listener, the method returns before registering a notifier or starting a
        // payment.
        if (listener == null) {
            showToast(mActivity, "没有接入支付接口");
            return;
        }
        // Stored in a field, so each new payChannel call replaces both the listener and the
        // notifier that reports to it.
        mPayListener = listener;
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extraInfo) {//支付成功
                mPayListener.onPaySuc("支付成功" + sdkOrderID);
            }

            @Override
            public void onCancel(String cpOrderID) {//取消支付订单
                mPayListener.onPayFail("支付取消");
            }

            @Override
            public void onFailed(String cpOrderID, String msg, String trace) {//支付订单失败
                mPayListener.onPayFail("支付失败" + cpOrderID + " msg:"
                        + msg);
            }
        });
        ChannelOrder mChannelOrder = (ChannelOrder) mPayParams.getFusionOrder();
        String product_id = mPayParams.getProductId();//商品标识
        try {
            // A non-empty product id in the order overrides the one in the pay params; if reading
            // it throws, the id from the params is kept.
            if (!TextUtils.isEmpty(mChannelOrder.getProduct_id())) {//优先使用订单中的商品id
                product_id = mChannelOrder.getProduct_id();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        GameRoleInfo gameRoleInfo = new GameRoleInfo();//上报信息
        gameRoleInfo.setServerID(mPayParams.getServerId());//游戏服务器id，必接字段

        gameRoleInfo.setServerName(mPayParams.getServerName());//游戏服务器名称，必接字段

        gameRoleInfo.setGameRoleName(mPayParams.getRoleName());//角色名称，必接字段

        gameRoleInfo.setGameRoleID(mPayParams.getRoleId());//角色id，必接字段

        // Uses the current time in seconds rather than the role's real creation time; for example
        // 5999 ms gives "5".
        gameRoleInfo.setRoleCreateTime(String.valueOf(System.currentTimeMillis() / 1000));//当前时间（秒）

        gameRoleInfo.setGameUserLevel(String.valueOf(mPayParams.getRoleLevel()));//角色等级，必接字段

        gameRoleInfo.setVipLevel(mPayParams.getVip());           //角色的VIP等级

        // The game balance is always reported as "1".
        gameRoleInfo.setGameBalance("1");        //角色拥有游戏币数量

        gameRoleInfo.setPartyName(TextUtils.isEmpty(mPayParams.getPartyName()) ? "1" : mPayParams.getPartyName());//角色所在帮派

        OrderInfo order = new OrderInfo();
        order.setCpOrderID(mPayParams.getFusionOrder().getOrder_id());//订单号
        // Digits are removed from the product name; for example "Gold x60" becomes "Gold x".
        order.setGoodsName(mPayParams.getProductName().replaceAll("[0-9]", ""));//商品的标题
        order.setCount(1);//购买商品的数量
        // Total price arrives in fen and is sent in yuan; for example 648 becomes 6.48. Price is
        // set to the same total because the count is always 1.
        order.setAmount(mPayParams.getTotalPrice() / 100.0);//订单总额，分转换为元
        order.setGoodsID(product_id);//商品的ID
        order.setGoodsDesc(!TextUtils.isEmpty(mPayParams.getProductDesc()) ? mPayParams.getProductDesc() : "1");//商品的描述信息
        order.setPrice(mPayParams.getTotalPrice() / 100.0);
        // The extras field carries the game's order id as well.
        order.setExtrasParams(mPayParams.getFusionOrder().getOrder_id());
        Payment.getInstance().pay(mActivity, order, gameRoleInfo);
    }

    /**
     * 用于一些渠道特有操作
     *
     * @param type
     * @param param
     */
    @Override
    public void optcApi(String type, String param) {
        FLogger.i("成功调用optcApi接口type" + type + " params:" + param);
        // Both "yiyuan" types run function 17283 and then 17284. Result "true" reports code 10000
        // with "yiyuan_true", "false" reports 10001 with "yiyuan_false", and any other result
        // reports nothing.
        if ("yiyuan_download".equals(type) | "yiyuan_jump".equals(type)) {
            if (Extend.getInstance().isFunctionSupported(17283)) {
                String result = Extend.getInstance().callFunction(mActivity, 17283);
                if ("true".equals(result)) {
                    globalListener.onResult(10000, "yiyuan_" + result);
                } else if ("false".equals(result)) {
                    globalListener.onResult(10001, "yiyuan_" + result);
                }
            }
            if (Extend.getInstance().isFunctionSupported(17284)) {
                String url = "yiyuan://yuewan/mainCommunity?appoint=1&communityId=3125";
                Extend.getInstance().callFunctionWithParams(mActivity, 17284, url);
            }
        } else if ("main_community".equals(type)) {
            if (Extend.getInstance().isFunctionSupported(17284)) {
                String url = "yiyuan://yuewan/mainCommunity?appoint=1&communityId=3125";
                Extend.getInstance().callFunctionWithParams(mActivity, 17284, url);
            }
        }
    }

    @Override
    protected boolean exitChannel(Activity mActivity, dialogListener dialogListener) {
        // Always returns true, including when the listener is null and only a toast is shown.
        this.mListener = dialogListener;
        if (this.mListener == null) {
            showToast(mActivity, "没有对接退出");
            return true;
        }
        // If the channel shows its own exit dialog, Sdk.exit is called and the result comes back
        // through the exit notifier. Otherwise the common NoticeDialog is shown.
        if (QuickSDK.getInstance().isShowExitDialog()) {//渠道是否提供退出框，否则弹出公共弹窗
            Sdk.getInstance().exit(mActivity);
        } else {
            NoticeDialog mNoticeDialog = new NoticeDialog(mActivity, "确定退出？", "继续游戏", "确定", new dialogListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void clickConfirm() {
                    // On confirm in the common dialog, Sdk.exit runs and then
                    // globalListener.onExit is called directly, if it is set.
                    Sdk.getInstance().exit(mActivity);
                    if (globalListener != null)
                        globalListener.onExit();
                }

                @Override
                public void clickCancel() {

                }
            });
            mNoticeDialog.show(3);
        }
        return true;
    }

    /**
     * 转发onActivityResult给渠道SDK
     *
     * @param mActivity   上下文
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        请求data数据
     */
    @Override
    public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
        // Hands the activity result to the channel SDK unchanged.
        Sdk.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    /**
     * This event and the configuration, permission and window-focus events are not forwarded to
     * the channel SDK.
     */
    @Override
    public void onBackPressed(Activity mActivity) {
    }

    @Override
    public void onConfigurationChanged(Activity mActivity, Configuration newConfig) {

    }

    @Override
    public void onStart(Activity mActivity) {
        Sdk.getInstance().onStart(mActivity);
    }

    @Override
    public void onPause(Activity mActivity) {
        Sdk.getInstance().onPause(mActivity);
    }

    @Override
    public void onResume(Activity mActivity) {
        Sdk.getInstance().onResume(mActivity);
    }

    @Override
    public void onDestroy(Activity mActivity) {
        // Runs the base class cleanup before the channel SDK's onDestroy.
        super.onDestroy(mActivity);
        Sdk.getInstance().onDestroy(mActivity);
    }

    @Override
    public void onNewIntent(Activity mActivity, Intent intent) {
        // Only the intent is forwarded; the activity argument is not used.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(Activity mActivity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onStop(Activity mActivity) {
        Sdk.getInstance().onStop(mActivity);
    }

    @Override
    public void onRestart(Activity mActivity) {
        Sdk.getInstance().onRestart(mActivity);
    }

    @Override
    public void onWindowFocusChanged(Activity mActivity, boolean hasFocus) {

    }

    /**
     * Restarts the app: it builds a task-clearing intent for the launcher activity, starts it, and
     * then ends the current process with exit(0), so the launch happens in a fresh process.
     */
    public static void triggerRebirth(Context context) {
        Intent intent = context.getPackageManager().
                getLaunchIntentForPackage(context.getPackageName());
        ComponentName componentName = intent.getComponent();
        Intent restartIntent = Intent.makeRestartActivityTask(componentName);
        context.startActivity(restartIntent);
        Runtime.getRuntime().exit(0);
    }


    @Override
    public void onGetRealNameInfo(Activity activity, RealNameCallback callback) {
        // Defers entirely to the base class.
        super.onGetRealNameInfo(activity, callback);
    }
}
