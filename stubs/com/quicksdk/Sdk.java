// Stand-in for the outside channel SDK, written for this module; not the real thing.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.notifier.InitNotifier;

/** Init, exit and the lifecycle calls (which only log). */
public class Sdk {
    private static final String TAG = "QuickSdk";
    private static final Sdk INSTANCE = new Sdk();

    private Sdk() {
    }

    public static Sdk getInstance() {
        return INSTANCE;
    }

    /** Succeeds when both the product code and the product key are non-empty. */
    public void init(Activity activity, String productCode, String productKey) {
        InitNotifier notifier = QuickSDK.getInstance().getInitNotifier();
        boolean ok = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
        Log.i(TAG, "init productCode=" + productCode + " ok=" + ok);
        if (notifier == null) {
            return;
        }
        if (ok) {
            notifier.onSuccess();
        } else {
            notifier.onFailed("product_code 或 product_key 为空", "");
        }
    }

    /** No exit dialog of its own (see QuickSDK.isShowExitDialog), so only logs. */
    public void exit(Activity activity) { Log.d(TAG, "exit"); }
    public void onCreate(Activity activity) { Log.d(TAG, "onCreate"); }
    public void onStart(Activity activity) { Log.d(TAG, "onStart"); }
    public void onRestart(Activity activity) { Log.d(TAG, "onRestart"); }
    public void onResume(Activity activity) { Log.d(TAG, "onResume"); }
    public void onPause(Activity activity) { Log.d(TAG, "onPause"); }
    public void onStop(Activity activity) { Log.d(TAG, "onStop"); }
    public void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }
    public void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent " + intent); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }
}
