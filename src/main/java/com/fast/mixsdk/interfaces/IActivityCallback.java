/*
 * Receives the game activity's lifecycle and system callbacks one for one, as FastMixSDK forwards
 * them. No method receives the activity itself; FastMixSDK.getContext supplies it.
 */
package com.fast.mixsdk.interfaces;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game activity's lifecycle, as FastMixSDK passes it on.
 */
public interface IActivityCallback {
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onPause();
    void onResume();
    void onStop();
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRestart();
    void onBackPressed();
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onConfigurationChanged(Configuration newConfig);
    void onNewIntent(Intent intent);
    void onWindowFocusChanged(boolean hasFocus);
}
