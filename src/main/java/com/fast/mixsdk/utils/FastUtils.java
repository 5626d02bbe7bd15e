/*
 * Small helpers that read a text asset, test array membership and turn a map into a JSON string.
 */
package com.fast.mixsdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class FastUtils {
    private static final String TAG = "FastUtils";

    /**
     * The asset's text, or null when it is missing or unreadable.
     */
    public static String getAssetConfigs(Context context, String fileName) {
        // try-with-resources closes the stream on every path; any exception, including a missing
        // asset, is logged and becomes null.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            // Decodes only after all bytes are read, so a multi-byte character split across two
            // 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "fail to read " + fileName, e);
            return null;
        }
    }

    public static boolean contain(String[] array, String s) {
        // Compares with equals, so a null s matches a null element.
        return Arrays.asList(array).contains(s);
    }

    public static String createJsonDataFormHashMap(HashMap<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
