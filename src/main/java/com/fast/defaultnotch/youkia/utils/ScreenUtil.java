/*
 * Tells whether the current configuration is portrait; square and undefined orientations count as
 * not portrait.
 */
package com.fast.defaultnotch.youkia.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen orientation helper.
 */
public class ScreenUtil {
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
