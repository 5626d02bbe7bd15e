// Stand-in for the outside channel SDK, written for this module; not the real thing.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/** Extra functions: 17283 checks for an app that opens yiyuan:// links, 17284 opens a link. */
public class Extend {
    private static final String TAG = "QuickExtend";
    private static final int FUNC_CHECK_APP = 17283;
    private static final int FUNC_OPEN_LINK = 17284;
    private static final Extend INSTANCE = new Extend();

    private Extend() {
    }

    public static Extend getInstance() {
        return INSTANCE;
    }

    public boolean isFunctionSupported(int functionId) {
        // Answers true for only these two ids in this stub, while the real SDK answers according
        // to what the current channel supports.
        return functionId == FUNC_CHECK_APP || functionId == FUNC_OPEN_LINK;
    }

    public String callFunction(Activity activity, int functionId) {
        if (functionId != FUNC_CHECK_APP) {
            return null;
        }
        String result = String.valueOf(canOpen(activity, view("yiyuan://")));
        Log.i(TAG, "callFunction " + functionId + " -> " + result);
        return result;
    }

    public void callFunctionWithParams(Activity activity, int functionId, Object... params) {
        if (functionId != FUNC_OPEN_LINK || params == null || params.length == 0) {
            return;
        }
        Intent intent = view(String.valueOf(params[0]));
        if (canOpen(activity, intent)) {
            Log.i(TAG, "open " + intent.getData());
            activity.startActivity(intent);
        } else {
            Log.w(TAG, "no app opens " + intent.getData());
        }
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static boolean canOpen(Activity activity, Intent intent) {
        return !activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
