/*
 * Robolectric tests of the Notch singleton against a local NotchService HTTP server. The server is
 * told which device models count as notched. setUp clears the singleton and gives a fresh instance
 * a new activity. serve restarts the server and points Notch at it. Results arrive two ways:
 * through the listener into a queue read by next, or as UnityPlayer log lines read by unityNotch.
 * The tests cover four behaviours: the notch answer is kept after the server stops, a real display
 * cutout is detected without the server, opening lays the window into the cutout, and device info
 * is cached until its expiry.
 */
package com.fast.defaultnotch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.ViewRootImpl;
import android.view.WindowManager;

import com.fast.defaultnotch.youkia.utils.SharePreferencesUtil;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import notchservice.NotchService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotchTest {
    /**
     * Each entry is "code msg". A blocking queue lets next wait up to five seconds for a result
     * that arrives later.
     */
    private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<String>();
    private Activity activity;
    private NotchService service;

    @Before
    public void setUp() {
        // Clearing the static instance makes getInstance build a new Notch, so state kept by one
        // test (server URL, listener, stored answers) does not reach the next.
        ReflectionHelpers.setStaticField(Notch.class, "notch", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Notch.getInstance().activity = activity;
    }

    @After
    public void tearDown() {
        // Every test calls serve, so service is set by the time this runs.
        service.stop();
    }

    private Notch serve(String... notchedModels) throws Exception {
        // Stops the previous server before a test starts a second one.
        if (service != null) service.stop();
        // Port 0 lets the system pick a free port, which port() then reports.
        service = NotchService.start(0, notchedModels);
        Notch.getInstance().setCenterURl("http://127.0.0.1:" + service.port() + "/");
        return Notch.getInstance();
    }

    private Notch listen(Notch n) {
        n.setListener(new FastCommonCallback() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code + " " + msg);
            }
        });
        return n;
    }

    /**
     * substring(4) drops a three-digit code and its space, so "701 {...}" returns "{...}"; the
     * startsWith check ensures the code matches.
     */
    private String next(int code) throws InterruptedException {
        String r = results.poll(5, TimeUnit.SECONDS);
        assertNotNull(r);
        assertTrue(r, r.startsWith(code + " "));
        return r.substring(4);
    }

    /** hasNotchScreen of the 700 result that Unity's stand-in got. */
    private String unityNotch() throws Exception {
        // Polls 100 times with a 50 ms sleep, giving up after about five seconds.
        for (int i = 0; i < 100; i++) {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnityPlayer");
            if (!logs.isEmpty()) {
                String m = logs.get(0).msg;
                // Clearing the log ensures the next call reads only a new entry, not this one
                // again.
                ShadowLog.clear();
                String prefix = Notch.CALLBACK_GAMEOBJECT_NAME + "." + Notch.CALLBACK_NOR_RESULT + "(";
                assertTrue(m, m.startsWith(prefix));
                // Drops the prefix and the trailing ")" to get the JSON argument. Its msg field is
                // itself JSON text, so it is parsed a second time.
                JSONObject r = new JSONObject(m.substring(prefix.length(), m.length() - 1));
                assertEquals(700, r.getInt("code"));
                return new JSONObject(r.getString("msg")).getString("hasNotchScreen");
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing reached Unity");
    }

    @Test
    public void notchScreenAsksTheServiceOnceAndReachesUnity() throws Exception {
        // Robolectric reports "robolectric" as Build.MODEL, so the server counts this device as
        // notched.
        Notch n = serve("robolectric");
        n.hasNotch();
        n.getNotchScreen();
        assertEquals("true", unityNotch());
        // The server is stopped, yet the second call still gives "true", which shows the first
        // answer was stored and the server is asked only once.
        service.stop();
        n.getNotchScreen();
        assertEquals("true", unityNotch());

        // A new singleton has no stored answer, and serve() with no models makes the server answer
        // "false".
        setUp();
        serve().getNotchScreen();
        assertEquals("false", unityNotch());
    }

    @Test
    public void cutoutAnswersWithoutTheService() throws Exception {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // Sets a cutout with an 80 px top inset and a bounding rect at the top edge. Clearing
        // mLastWindowInsets forces the next insets query to include it.
        root.getInsetsController().getState().setDisplayCutout(
                new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 220, 80), null, null));
        ReflectionHelpers.setField(root, "mLastWindowInsets", null);
        Notch n = listen(serve());
        // The server is stopped first, so the answer must come from the window cutout;
        // notchLocation "80" equals the top inset.
        service.stop();
        n.hasNotch();
        n.getNotchScreen();
        JSONObject r = new JSONObject(next(700));
        assertEquals("true", r.getString("hasNotchScreen"));
        assertEquals("80", r.getString("notchLocation"));
    }

    @Test
    public void openNotchScreenLaysOutIntoTheCutout() throws Exception {
        listen(serve()).openNotchScreen();
        assertEquals("open Notch Success", next(702));
        // After code 702, the window must allow layout into short-edge cutouts.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void deviceInfoIsSavedUntilItExpires() throws Exception {
        Notch n = listen(serve("robolectric"));
        // The server's reply is saved with an expiry of now plus out_time seconds: 3600 s becomes
        // 3600000 ms, checked within a 10 s tolerance.
        n.getDeviceInfo();
        String data = next(701);
        JSONObject d = new JSONObject(data);
        assertEquals(1, d.getInt("f"));
        assertEquals("3600", d.getString("out_time"));
        JSONObject saved = SharePreferencesUtil.getDeviceInfo(activity);
        assertEquals(data, saved.getString("data"));
        assertTrue(Math.abs(saved.getLong("expirationTime") - System.currentTimeMillis() - 3600000L) < 10000);

        // With the server stopped, the same data must come from the saved copy.
        service.stop();
        n.getDeviceInfo();
        assertEquals(data, next(701));
        // An expiry 1 ms in the past makes the saved copy stale: the result is {"status":-1} and
        // the entry is removed.
        SharePreferencesUtil.saveDeviceInfo(activity, data, System.currentTimeMillis() - 1);
        n.getDeviceInfo();
        assertEquals("{\"status\":-1}", next(701));
        assertNull(SharePreferencesUtil.getDeviceInfo(activity));
    }

    @Test
    public void deviceInfoOfAnotherStatusIsMinusOne() throws Exception {
        // With an empty model and no notched models, the result is {"status":-1} and nothing is
        // saved.
        ShadowBuild.setModel("");
        listen(serve()).getDeviceInfo();
        assertEquals("{\"status\":-1}", next(701));
        assertNull(SharePreferencesUtil.getDeviceInfo(activity));
    }
}
