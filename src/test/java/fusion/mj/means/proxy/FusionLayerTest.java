/*
 * Robolectric tests of FusionCommonSdk on a plain Activity, in which the test itself is every
 * listener the layer calls: each callback appends "name:argument" to ev, and arg reads the newest
 * argument back. game() runs FusionInit first. The sign-in, exit and notice dialogs are driven by
 * clicks that idle the main looper. The com.quicksdk singletons keep state between tests, so a
 * test resets the signed-in account or paid flag it relies on.
 */
package fusion.mj.means.proxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.quicksdk.Payment;
import com.quicksdk.User;

import fusion.mj.communal.business.SdkMonitor;
import fusion.mj.communal.primary.listenercallbacks.RealNameCallback;
import fusion.mj.communal.primary.listenercallbacks.dialogListener;
import fusion.mj.communal.ui.NoticeDialog;
import fusion.mj.means.callback.FusionsdkListener;
import fusion.sdk.channel.ch.Channel;
import fusion.sdk.channel.ch.ChannelOrder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FusionLayerTest implements FusionsdkListener, RealNameCallback, FusionCommonSdk.FusionAdListener, dialogListener {
    private final List<String> ev = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final FusionCommonSdk sdk = FusionCommonSdk.getInstance();

    public void onResult(int c, String s) { ev.add("onResult:" + c + " " + s); }
    public void initSuc(String s) { ev.add("initSuc:" + s); }
    public void initFailed(String s) { ev.add("initFailed:" + s); }
    public void onLoginSuc(String s) { ev.add("onLoginSuc:" + s); }
    public void onLoginFailed(String s) { ev.add("onLoginFailed:" + s); }
    public void onLogout(boolean r) { ev.add("onLogout:" + r); }
    public void onPaySuc(String s) { ev.add("onPaySuc:" + s); }
    public void onPayFail(String s) { ev.add("onPayFail:" + s); }
    public void onExit() { ev.add("onExit:"); }
    /**
     * Recorded as realName so it stays apart from the two-argument onResult.
     */
    public void onResult(String s) { ev.add("realName:" + s); }
    public void onPlaySuc(String s) { ev.add("onPlaySuc:" + s); }
    public void onPlayFail(String s) { ev.add("onPlayFail:" + s); }
    public void onDismiss() { ev.add("onDismiss:"); }
    public void clickConfirm() { ev.add("clickConfirm:"); }
    public void clickCancel() { ev.add("clickCancel:"); }

    /**
     * Keeps overwriting, so the latest match wins; the colon stops "onLogin" from matching
     * "onLoginSuc" entries. Gives null when nothing matches.
     */
    private String arg(String name) {
        String r = null;
        for (String e : ev) if (e.startsWith(name + ":")) r = e.substring(name.length() + 1);
        return r;
    }

    private String user() throws Exception {
        return new JSONObject(arg("onLoginSuc")).getString("userId");
    }

    private Activity game() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.FusionInit(a, this);
        return a;
    }

    private static AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

    private static void click(Button b) {
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enter(String name) {
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Ending each message with '|' lets neighbouring entries be matched as one run.
     */
    private static String log(String tag) {
        String r = "";
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) r += i.msg + "|";
        return r;
    }

    private static void opened(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call checks a separate
        // start.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("yiyuan://yuewan/mainCommunity?"));
    }

    private static Object field(Object o, String n) throws Exception {
        // Only fields declared on the object's own class are found, not inherited ones.
        Field f = o.getClass().getDeclaredField(n);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void initGivesTheAgreementUrls() throws Exception {
        game();
        JSONObject u = new JSONObject(arg("initSuc"));
        assertEquals("https://example.com/agreement.html", u.getString("agreement_url"));
        assertEquals("https://example.com/privacy.html", u.getString("private_url"));
    }

    @Test
    public void exitConfirmed() {
        sdk.FusionExit(game());
        // Drops the init events so that exit alone is checked.
        ev.clear();
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("[onExit:]", ev.toString());
    }

    @Test
    public void switchedAccountLogsInOnceWithoutDialog() throws Exception {
        Activity a = game();
        // Clears the account that User holds from earlier tests, so the first sign-in is a plain
        // login.
        User.getInstance().logout(a);
        sdk.FusionLogin(a);
        enter("alice");
        assertEquals("qk_alice", user());
        ev.clear();
        new Channel().logout(a, false);
        assertEquals("没有登出接口", ShadowToast.getTextOfLatestToast());
        assertTrue(ev.isEmpty());

        // Signing in under another name while one is signed in is a switch. The layer reports only
        // onLogout:false, with no login success yet.
        User.getInstance().login(a);
        enter("bob");
        assertEquals("[onLogout:false]", ev.toString());
        AlertDialog bob = dialog();
        // This login shows no new dialog and delivers the switched account as the login success.
        // The next one opens a fresh dialog, so the switched account is handed over only once.
        sdk.FusionLogin(a);
        assertSame(bob, dialog());
        assertEquals("qk_bob", user());
        sdk.FusionLogin(a);
        assertNotSame(bob, dialog());
    }

    @Test
    public void channelFacts() throws Exception {
        assertEquals(1284, sdk.getChannelId());
        assertEquals("quick", sdk.getChannelName());
        assertEquals("1.0", sdk.getChannelVersion());
        assertEquals("1001", sdk.getPackageId());
        // getUtma gives the same id on repeated calls and from a separate SdkMonitor.
        String id = sdk.getUtma(app);
        assertEquals(id, sdk.getUtma(app));
        assertEquals(id, new SdkMonitor().getUtma(app));
        assertEquals("fusion", FusionCommonSdk.getKey());
        assertSame(app, sdk.getContext());
    }

    @Test
    public void optcApiCommunityApp() throws Exception {
        Activity a = game();
        // No activity handles yiyuan links yet, so this reports 10001.
        sdk.optcApi("yiyuan_download", null);
        assertEquals("10001 yiyuan_false", arg("onResult"));

        ComponentName c = new ComponentName(app, "x.Community");
        // An activity with a VIEW filter for the yiyuan scheme is what Extend finds through
        // queryIntentActivities. Once it is registered, yiyuan_jump reports 10000 and starts the
        // community link.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addDataScheme("yiyuan");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
        sdk.optcApi("yiyuan_jump", null);
        assertEquals("10000 yiyuan_true", arg("onResult"));
        opened(a);
        ev.clear();
        // main_community starts the same link but reports nothing to the listener.
        sdk.optcApi("main_community", null);
        opened(a);
        assertTrue(ev.isEmpty());
    }

    @Test
    public void applicationEvents() throws Exception {
        // Follows the private fields sdkMonitor, channel and mMyApplication to the channel's
        // ContextWrapper over the application's base context. The two application events need only
        // run without throwing.
        Object ca = field(field(field(sdk, "sdkMonitor"), "channel"), "mMyApplication");
        assertSame(app.getBaseContext(), ((ContextWrapper) ca).getBaseContext());
        sdk.onApplicationConfigurationChanged(app, new Configuration());
        sdk.onApplicationTerminate(app);
    }

    @Test
    public void noRealNameFloatViewOrAd() {
        Activity a = game();
        ev.clear();
        sdk.onGetRealNameInfo(a, this);
        sdk.checkRealNameInfo(a, null);
        sdk.uploadAccountTimes(a, 0);
        sdk.showFloatView(a);
        sdk.hideFloatView(a);
        // ev gets one real-name answer and one ad failure. f_sdk holds the real-name message twice
        // and then the float message twice, with nothing logged there in between.
        sdk.FusionShowAd(a, FusionCommonSdk.TYPE_AD_BANNER, "p", this);
        assertEquals("[realName:该渠道没有实名认证服务, onPlayFail:该渠道没有广告服务]", ev.toString());
        assertTrue(log("f_sdk").contains("|该渠道没有实名认证服务|该渠道没有实名认证服务|该渠道没有悬浮窗|该渠道没有悬浮窗|"));
    }

    @Test
    public void orderBalanceAndNoticeDialog() {
        Activity a = game();
        Payment.getInstance().setPaid(false);
        FusionPayParams p = new FusionPayParams();
        p.setOrderId("cp42");
        p.setProductName("60元宝");
        // No looper idle follows, so the failure already arrives during FusionPay. The order left
        // on the params is a ChannelOrder with the same id.
        sdk.FusionPay(a, p);
        assertTrue(log("QuickPayment").contains("cpOrderID=cp42"));
        assertEquals("cp42", ((ChannelOrder) p.getFusionOrder()).getOrder_id());
        assertTrue(arg("onPayFail").contains("cp42"));

        FusionUserExtraData d = new FusionUserExtraData();
        d.setDataType(2);
        d.setRemainCoinNum(88);
        // Type 2 logs as a created role. Its balance is taken from the remaining coins, and
        // createTime is 0 because none is set.
        sdk.FusionSubmitData(a, d);
        assertTrue(log("QuickUser").contains("balance=88 createTime=0 isCreate=true"));

        // show(n) with 1 shows only the positive button, with 2 only the negative, and with 3
        // both. Clicking the shown button gives its click event and then onDismiss.
        for (int n = 1; n < 4; n++) {
            ev.clear();
            new NoticeDialog(a, "m", "no", "ok", this).show(n);
            Button ok = dialog().getButton(AlertDialog.BUTTON_POSITIVE);
            Button no = dialog().getButton(AlertDialog.BUTTON_NEGATIVE);
            assertEquals(n != 2, ok.isShown());
            assertEquals(n != 1, no.isShown());
            click(n == 2 ? no : ok);
            assertEquals("[" + (n == 2 ? "clickCancel" : "clickConfirm") + ":, onDismiss:]", ev.toString());
        }
    }
}
