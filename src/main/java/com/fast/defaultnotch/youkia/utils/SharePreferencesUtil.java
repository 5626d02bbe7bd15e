/*
 * Stores one device-info string and its expiry in a private preferences file, and reads them back
 * as a small JSON object. Saving overwrites both values together. Nothing here compares the expiry
 * with the clock, so callers decide when the data is stale.
 */
package com.fast.defaultnotch.youkia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the device info from the notch service with its expiry time (ms).
 */
public class SharePreferencesUtil {
    private static final String TAG = "SharePreferencesUtil";
    private static final String FILE = "notch_device_info";
    private static final String KEY_DATA = "data";
    private static final String KEY_EXPIRATION = "expirationTime";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveDeviceInfo(Context context, String data, long expirationTime) {
        // apply writes to disk in the background, but a read right afterward in the same process
        // already sees the new values.
        prefs(context).edit().putString(KEY_DATA, data).putLong(KEY_EXPIRATION, expirationTime).apply();
    }

    /** {"data": …, "expirationTime": …}, or null when nothing is saved. */
    public static JSONObject getDeviceInfo(Context context) {
        SharedPreferences sp = prefs(context);
        String data = sp.getString(KEY_DATA, null);
        // Presence depends only on the data string; an expiry stored without data is never
        // returned.
        if (data == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_DATA, data);
            // Falls back to 0 when no expiry is stored.
            json.put(KEY_EXPIRATION, sp.getLong(KEY_EXPIRATION, 0L));
            return json;
        } catch (JSONException e) {
            Log.w(TAG, "getDeviceInfo: " + e);
            return null;
        }
    }

    public static void clearDeviceInfo(Context context) {
        // Clears every key in this preferences file, not only the two above.
        prefs(context).edit().clear().apply();
    }
}
