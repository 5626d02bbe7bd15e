/*
 * Robolectric tests that drive the Fast layer on DemoActivity through its buttons and through
 * direct calls on DaQianUser, DaQianPay, FastExt and ReflectUtils, with the com.quicksdk classes
 * answering underneath. Outcomes are read three ways: the code:msg strings that the FastMixSDK
 * listener appends to results, the latest toast, and log lines grouped by tag. Every click idles
 * the main looper, so posted work has run before anything is asserted. FastMixSDK, User and
 * Payment are singletons, so a test resets the state it relies on (cached URL, signed-in account,
 * paid flag) before it acts.
 */
package com.fast.mixsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.fast.channel_daqian.DemoActivity;
import com.fast.channel_daqian.R;
import com.fast.defaultnotch.FastCommonCallback;
import com.fast.ext.FastExt;
import com.fast.ext.Utils;
import com.fast.mixsdk.model.user.FastGameData;
import com.fast.mixsdk.utils.ReflectUtils;
import com.quicksdk.Payment;
import com.quicksdk.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The Fast layer's jobs, driven from DemoActivity's buttons or the calls a game makes. */
@RunWith(RobolectricTestRunner.class)
public class FastLayerTest {
    private final List<String> results = new ArrayList<>();

    /**
     * Idling the paused main looper after the click lets posted toasts, dialogs and listener
     * callbacks run before the caller asserts. Returning the activity allows chaining right after
     * a build.
     */
    private static DemoActivity click(DemoActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Each message ends with a newline, so a single logged line reads "msg\n"; the exact match in
     * the pay test depends on this.
     */
    private static String logs(String tag) {
        StringBuilder s = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) s.append(item.msg).append('\n');
        return s.toString();
    }

    private String last() {
        return results.get(results.size() - 1);
    }

    /** DemoActivity after init, nobody signed in, results collected by the test. */
    private DemoActivity game(ActivityController<DemoActivity> c) {
        DemoActivity a = click(c.get(), R.id.init);
        // User keeps the signed-in account across tests, so signing out here makes the next
        // sign-in a plain login rather than an account switch.
        User.getInstance().logout(a);
        FastMixSDK.getInstance().setListener(new FastCommonCallback() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code + ":" + msg);
            }
        });
        return a;
    }

    private DemoActivity game() {
        return game(Robolectric.buildActivity(DemoActivity.class).setup());
    }

    /**
     * The sign-in dialog's view is the EditText. A positive press with a name gives 111, while a
     * negative press or an empty name gives 112. Returns the newest result, so the press must have
     * produced one.
     */
    private String login(DemoActivity a, String name, int button) {
        click(a, R.id.login);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(name);
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return last();
    }

    private String uid(DemoActivity a, String name) throws Exception {
        String r = login(a, name, AlertDialog.BUTTON_POSITIVE);
        assertTrue(r, r.startsWith("111:"));
        // The integer code holds no colon, so the first colon is the separator: for "111:{...}"
        // parsing starts at index 4.
        JSONObject j = new JSONObject(r.substring(r.indexOf(':') + 1));
        for (String k : new String[] {"new_sign", "time", "cp_ext", "guid"}) assertTrue(r, j.has(k));
        // User builds the uid as "qk_" plus the typed name.
        return j.getString("user_id");
    }

    @Test
    public void initCachesTheUrlsOrFails() {
        // Cleared first, so only a fresh init can make the cached-URL assertion pass.
        FastMixSDK.getInstance().setChannelCache("agreementUrl", null);
        DemoActivity a = click(Robolectric.buildActivity(DemoActivity.class).setup().get(), R.id.init);
        assertEquals("101:初始化成功", ShadowToast.getTextOfLatestToast());
        assertEquals("https://example.com/agreement.html", FastMixSDK.getInstance().getChannelCache("agreementUrl"));
        assertEquals("https://example.com/privacy.html", FastMixSDK.getInstance().getChannelCache("privateUrl"));
        click(a, R.id.btn_get_utma);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("[0-9a-f-]{36}"));

        Application app = RuntimeEnvironment.getApplication();
        // Blanking the product_code meta-data makes Sdk.init see an empty product code, so the
        // second init reports 102.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("product_code", "");
        click(a, R.id.init);
        assertEquals("102:初始化失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsBeforeInitAskForInit() {
        DemoActivity a = Robolectric.buildActivity(DemoActivity.class).setup().get();
        int[] ids = {R.id.login, R.id.logout_user, R.id.switch_user, R.id.sub_data, R.id.btn_pay,
                R.id.exit_game, R.id.btn_get_utma};
        for (int id : ids) {
            click(a, id);
            assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());
        }
        // One toast per button and no others.
        assertEquals(ids.length, ShadowToast.shownToastCount());
    }

    @Test
    public void loginGivesTheAccountOrFails() throws Exception {
        DemoActivity a = game();
        assertEquals("qk_alice", uid(a, "alice"));
        // Without this logout, signing in under a different name would be an account switch, which
        // User reports to the switch notifier instead of the login one.
        click(a, R.id.logout_user);
        assertEquals("qk_bob", uid(a, "bob"));
        // Cancel and an empty name both give 112; only the cancel message is checked.
        assertEquals("112:登录取消", login(a, "carol", AlertDialog.BUTTON_NEGATIVE));
        assertTrue(login(a, "", AlertDialog.BUTTON_POSITIVE).startsWith("112:"));
    }

    @Test
    public void logoutAndSwitchSignOut() throws Exception {
        DemoActivity a = game();
        uid(a, "alice");
        click(a, R.id.logout_user);
        assertEquals("161:登出成功", last());
        // Signing in again is needed because logout left nobody signed in, and logging out with
        // nobody signed in reports a failure.
        uid(a, "alice");
        click(a, R.id.switch_user);
        assertEquals("161:登出成功", last());
    }

    /**
     * The same string feeds level, VIP level, create time, profession and party, so one value
     * shows how each of them is converted.
     */
    private static void submit(DaQianUser user, int type, String number) {
        FastGameData d = new FastGameData();
        d.setDataType(type);
        d.setRoleName("r" + type);
        d.setRoleLevel(number);
        d.setVipLevel(number);
        d.setCreateRoleTime(number);
        d.setProfessionId(number);
        d.setPartyId(number);
        user.submitGameData(d);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void submitDataReachesTheChannelForTypes234() {
        DemoActivity a = click(game(), R.id.sub_data);
        assertTrue(logs("QuickUser").contains("roleName=测试角色 level=10 vip=1 balance=100"));
        // Type 2 with "x" logs 0 for level, vip and createTime, with isCreate=true. Type 4 with
        // "7000" keeps 7000 for level and vip but logs createTime=7 and isCreate=false. Type 1
        // never reaches setGameRoleInfo. Balance stays 0 because none is set.
        DaQianUser user = new DaQianUser(a);
        submit(user, 2, "x");
        submit(user, 4, "7000");
        submit(user, 1, "1");
        String log = logs("QuickUser");
        assertTrue(log, log.contains("roleName=r2 level=0 vip=0 balance=0 createTime=0 isCreate=true"));
        assertTrue(log, log.contains("roleName=r4 level=7000 vip=7000 balance=0 createTime=7 isCreate=false"));
        assertFalse(log, log.contains("roleName=r1"));
    }

    @Test
    public void payGivesTheChannelTheOrder() {
        // The paid flag survives between tests; false makes every order fail.
        Payment.getInstance().setPaid(false);
        click(game(), R.id.btn_pay);
        assertTrue(logs("QuickPayment").matches("pay cpOrderID=cp\\d+ goodsName=元宝 amount=6.0 price=6.0 goodsID=gold_60\n"));
        String log = logs("DaQianSDK");
        assertTrue(log, log.contains("notifyUrl-->https://example.com/notify"));
        // (?s) lets .* span lines, so the failure line may sit anywhere in the DaQianSDK log.
        assertTrue(log, log.matches("(?s).*onPayFail-->支付失败cp\\d+ msg:未支付.*"));
    }

    @Test
    public void exitAsksAndCancelKeepsTheGame() {
        DemoActivity a = click(game(), R.id.exit_game);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出？", shadowOf(d).getMessage());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void gameCallsOnUserAndPay() {
        DaQianUser user = new DaQianUser(game());
        user.dealProductList("[{\"id\":\"gold_60\"}]");
        assertEquals("1501:[{\"id\":\"gold_60\"}]", last());
        // hasMethod splits the plugins: user calls are served by DaQianUser, and pay only by
        // DaQianPay.
        for (String m : new String[] {"login", "submitGameData", "logout", "exit"}) assertTrue(user.hasMethod(m));
        assertFalse(user.hasMethod("pay"));
        assertTrue(new DaQianPay().hasMethod("pay"));
        assertFalse(new DaQianPay().hasMethod("login"));
    }

    @Test
    public void channelExtensionsAnswer() {
        game();
        assertEquals("", FastMixSDK.getInstance().getSDKParams().getString("FAST_EXT_TAG"));
        FastExt ext = FastExt.getInstance();
        // getAgreementUrl returns an empty string and sends both URLs through the listener as 151,
        // in the form Utils.assembleMsg gives for that map.
        assertEquals("", ext.callChannelExt("getAgreementUrl", new JSONObject()));
        HashMap<String, Object> urls = new HashMap<>();
        urls.put("agreementUrl", "https://example.com/agreement.html");
        urls.put("privateUrl", "https://example.com/privacy.html");
        assertEquals("151:" + Utils.assembleMsg("getAgreementUrl", urls), last());
        // These two end as optcApi calls with the yiyuan_download and main_community types, logged
        // under f_sdk once the looper is idled.
        ext.callChannelExt("downloadYiYuan", new JSONObject());
        ext.callChannelExt("openCommunity", new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        String log = logs("f_sdk");
        assertTrue(log, log.contains("成功调用optcApi接口typeyiyuan_download"));
        assertTrue(log, log.contains("成功调用optcApi接口typemain_community"));
        assertEquals("", ext.callChannelExt("notifyNative", new JSONObject()));
    }

    @Test
    public void lifecycleReachesTheChannelSdk() {
        ActivityController<DemoActivity> c = Robolectric.buildActivity(DemoActivity.class).setup();
        game(c);
        // Clearing after setup and init leaves only the transitions driven below, each of which
        // reaches Sdk once and in order.
        ShadowLog.clear();
        c.pause().resume().pause().stop();
        assertEquals("onPause\nonResume\nonPause\nonStop\n", logs("QuickSdk"));
    }

    @Test
    public void reflectFindsMethodsByArgumentTypes() {
        // ReflectUtils matches methods by the runtime types of the arguments. A StringBuilder fits
        // a String.valueOf overload giving "ab", so length() gives 2. A boxed 255 fits
        // toHexString(int). A String fits no toHexString, so method throws a RuntimeException.
        assertEquals(2, ReflectUtils.reflect("java.lang.String").method("valueOf", new StringBuilder("ab"))
                .method("length").get());
        assertEquals("ff", ReflectUtils.reflect("java.lang.Integer").method("toHexString", 255).get());
        try {
            ReflectUtils.reflect("java.lang.Integer").method("toHexString", "ff");
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
