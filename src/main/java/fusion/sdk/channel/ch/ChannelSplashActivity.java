/*
 * Splash screen based on the channel SDK's splash activity. When it stops, it opens the game's
 * entry activity if the user has already agreed to the protocol for the current version code, and
 * otherwise opens SplashScreenActivity.
 */
package fusion.sdk.channel.ch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

import fusion.mj.communal.element.SplashScreenActivity;
import fusion.mj.communal.utils.various.ManifestUtil;
import fusion.mj.means.proxy.FusionCommonSdk;

import java.util.Locale;

public class ChannelSplashActivity extends QuickSdkSplashActivity {
    private void goEntryActivity() {
        try {
            // The meta-data key is built from getKey; for example "fusion" gives
            // "fusion_entryactivity", and its value is loaded as a class name. If the class is not
            // found, the stack trace is printed and no activity starts.
            String main_activity = ManifestUtil.getMetaString(this, String.format(Locale.CHINA, "%s_entryactivity", FusionCommonSdk.getKey()));
            Class<?> cls = Class.forName(main_activity);
            Intent start = new Intent(this, cls);
            startActivity(start);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSplashStop() {
        try {
            // The preferences file name includes the versionCode, for example 12 gives
            // "fusion_config_12", so agreement is stored per app version.
            SharedPreferences sp = getSharedPreferences("fusion_config_" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode, MODE_PRIVATE);
            boolean agreed = sp.getBoolean("agreen_protocol", false);
            if (agreed) {
                goEntryActivity();
                finish();
                return;
            }
            startActivity(new Intent(this, SplashScreenActivity.class));
            finish();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the entry activity is opened but this activity is not
            // finished.
            goEntryActivity();
        }
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
