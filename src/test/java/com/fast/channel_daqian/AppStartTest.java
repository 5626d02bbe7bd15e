/*
 * Robolectric tests that start the app the way Android does: the manifest's Application, then the
 * launcher activity, then the agreement screen, then the entry activity. launchSplash drives the
 * launcher activity and returns the intent it started. The tests cover four things: the
 * Application registers itself with the SDKs, accepting the agreement reaches DemoActivity, a
 * second launch in the same test skips the agreement because the stored flag persists, and
 * refusing finishes without starting anything. NATIVE graphics mode makes drawing produce real
 * pixels for the screenshot.
 */
package com.fast.channel_daqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fast.mixsdk.FastApplication;
import com.fast.mixsdk.FastMixSDK;

import fusion.mj.communal.element.SplashScreenActivity;
import fusion.mj.means.proxy.FusionCommonSdk;
import fusion.sdk.channel.ch.ChannelSplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start as Android runs it: the manifest's application, then the launcher's splash, the
 * agreement and the entry activity. The first test also writes the agreement screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private Intent launchSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent from the manifest, so the test starts the same activity a
        // device would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(ChannelSplashActivity.class, launch).setup().get();
        // Moves the main looper clock forward two seconds so that delayed work the splash posted
        // gets to run; the splash must be finishing after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        // The intent the splash started; its component shows where the launch went next.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void applicationPassesItsEventsOn() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FastApplication);
        // The context registered with FusionCommonSdk must be this same Application instance, not
        // a copy or another context.
        assertSame(app, FusionCommonSdk.getInstance().getContext());
        assertEquals("daqian", FastMixSDK.getInstance().getSDKParams().getString("FAST_CHANNEL_TAG"));
        // Passes only if forwarding a configuration change throws nothing; no result is asserted.
        app.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
    }

    @Test
    public void newUserAgreesAndReachesTheGame() throws Exception {
        Intent next = launchSplash();
        // On a fresh install no acceptance flag is stored yet, so the splash must send the user to
        // the agreement screen.
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        Activity agreement = Robolectric.buildActivity(SplashScreenActivity.class, next).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // FileOutputStream throws if the target directory does not exist under the working
        // directory.
        writeScreen(dialog.getWindow().getDecorView(), "target/screen.png");

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued on the main looper by the click, so agree() has stored the flag and
        // started the entry activity before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DemoActivity.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
        // The second launch reads the flag stored by the click above and goes straight to
        // DemoActivity.
        assertEquals(DemoActivity.class.getName(), launchSplash().getComponent().getClassName());
    }

    @Test
    public void refusingTheAgreementClosesTheApp() {
        // Built without an intent; the agreement screen needs none to show its dialog.
        Activity agreement = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agreement.isFinishing());
        // Null because the cancel path only calls finish() and starts nothing.
        assertNull(shadowOf(agreement).getNextStartedActivity());
    }

    private static void writeScreen(View view, String path) throws Exception {
        // createBitmap throws on a zero width or height, so the dialog must already be laid out,
        // which showing it under setup() provides. PNG is lossless, so the quality value 100 has
        // no effect.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
