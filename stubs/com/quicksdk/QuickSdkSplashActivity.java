// Stand-in for the outside channel SDK, written for this module; not the real thing.
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/** Shows getBackgroundColor() for a moment, then calls onSplashStop(). */
public abstract class QuickSdkSplashActivity extends Activity {
    private static final String TAG = "QuickSplash";
    private static final long SPLASH_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stop = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "splash stop");
            onSplashStop();
        }
    };

    public abstract void onSplashStop();

    public abstract int getBackgroundColor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        handler.postDelayed(stop, SPLASH_MS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(stop);
        super.onDestroy();
    }
}
