/*
 * Writes info-level log lines under one fixed tag.
 */
package fusion.mj.communal.utils.various;

import android.util.Log;

public class FLogger {
    private static final String TAG = "f_sdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
