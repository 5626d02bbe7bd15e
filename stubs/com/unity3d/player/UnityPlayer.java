// Stand-in for the Unity engine, written for this module; not the real thing.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    private static final String TAG = "UnityPlayer";

    /** Logs the message that the named game object would receive. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs; real Unity calls the named method on the named GameObject in the scene.
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
