/*
 * Answers notch queries for an activity from its window's DisplayCutout. A cutout exists only from
 * Android P onward, and only once the decor view has root insets. Both query methods call their
 * callback synchronously on the calling thread; a pre-P device, a null activity or an unattached
 * window all count as no cutout. setDisplayInNotch changes the window's cutout mode and always
 * reports success, even where the API is absent. There is one shared instance, and it has no
 * mutable fields.
 */
package com.fast.defaultnotch.youkia;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.fast.defaultnotch.util.net.CallBack;

/**
 * Reads the activity's display cutout and lets the window use it.
 */
public class NotchScreenManager {
    private static final String TAG = "NotchScreenManager";
    /**
     * Created eagerly; since the class holds no mutable state, sharing it needs no locking.
     */
    private static final NotchScreenManager instance = new NotchScreenManager();

    private NotchScreenManager() {
    }

    public static NotchScreenManager getInstance() {
        return instance;
    }

    /**
     * The cutout of the activity's window, or null when there is none or no insets yet.
     */
    private DisplayCutout getCutout(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        // getRootWindowInsets returns null before the view is attached, so a query made during
        // onCreate reports no notch.
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    /** Calls back at once: hasNotch is true when the window has a display cutout. */
    public void getNotchInfo(Activity activity, INotchScreen.NotchScreenCallback callback) {
        INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
        info.hasNotch = getCutout(activity) != null;
        Log.i(TAG, "getNotchInfo hasNotch: " + info.hasNotch);
        // callback must be non-null; it is invoked before this method returns.
        callback.onResult(info);
    }

    /** Calls back at once with the cutout's safe insets (0 and "0" without a cutout). */
    public void getNotchDetailInfo(Activity activity, INotchScreen.NotchScreenDetailInfoCallback callback) {
        INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
        DisplayCutout cutout = getCutout(activity);
        if (cutout == null) {
            info.hasNotch = false;
            Log.i(TAG, "getNotchDetailInfo: no cutout");
            // Zero insets let callers lay out as if the whole screen were usable.
            callback.onDetailResult(info, 0, 0, "0", "0");
            return;
        }
        info.hasNotch = true;
        Log.i(TAG, "getNotchDetailInfo: " + cutout);
        // The insets are pixels; a 90-pixel top notch in portrait gives 0, 0, "90", "0".
        callback.onDetailResult(info, cutout.getSafeInsetLeft(), cutout.getSafeInsetRight(),
                String.valueOf(cutout.getSafeInsetTop()), String.valueOf(cutout.getSafeInsetBottom()));
    }

    /** Lets the window lay out into the short-edge cutout, then calls back with "success". */
    public void setDisplayInNotch(Activity activity, CallBack callBack) {
        // activity is dereferenced directly here, so it must be non-null, unlike in getCutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Short edges lets content extend into a cutout on the screen's short sides, in both
            // orientations.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
            Log.i(TAG, "setDisplayInNotch: short edges");
        } else {
            Log.i(TAG, "setDisplayInNotch: no cutout API before Android P");
        }
        // Sent on both branches, so "success" does not mean the mode was applied.
        callBack.callBack("success");
    }

    public String getCpuName() {
        // Returns Build.HARDWARE, the build's hardware name; it needs no activity.
        return Build.HARDWARE;
    }

    /** The real display size as "width*height" in pixels. */
    public String ScreenWH(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bars, so a 1080 by 2340 panel gives "1080*2340";
        // width and height swap with orientation.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
