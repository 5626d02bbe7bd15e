/*
 * Shows the user agreement and privacy notice, with both links read from manifest meta-data, in a
 * dialog that cannot be dismissed without a choice. "同意" stores acceptance in a SharedPreferences
 * file whose name includes the app's versionCode, then starts the entry activity named in the
 * manifest. "拒绝" only closes this screen.
 */
package fusion.mj.communal.element;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import fusion.mj.communal.primary.listenercallbacks.dialogListener;
import fusion.mj.communal.ui.NoticeDialog;
import fusion.mj.communal.utils.various.ManifestUtil;

/**
 * 用户协议与隐私政策页：同意后记录并进入游戏，拒绝则退出
 */
public class SplashScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a meta-data key is missing, getMetaString returns null and string concatenation
        // inserts the text "null".
        String message = "请阅读并同意《用户协议》和《隐私政策》后开始游戏\n用户协议："
                + ManifestUtil.getMetaString(this, "fusion_agreement_url")
                + "\n隐私政策：" + ManifestUtil.getMetaString(this, "fusion_private_url");
        // show(3) turns on both button bits, so the dialog has a cancel button ("拒绝") and a
        // confirm button ("同意").
        new NoticeDialog(this, message, "拒绝", "同意", new dialogListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void clickConfirm() {
                agree();
            }

            @Override
            public void clickCancel() {
                finish();
            }
        }).show(3);
    }

    private void agree() {
        // The file name ends with the versionCode, so a build with a new versionCode reads a
        // different file without the flag. commit() writes synchronously, so the flag is stored
        // before the entry activity starts.
        try {
            // The same file ChannelSplashActivity reads.
            getSharedPreferences("fusion_config_" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode, MODE_PRIVATE)
                    .edit().putBoolean("agreen_protocol", true).commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // If the named class is not found, the error is only logged; finish() still runs, so
            // this screen closes without starting anything.
            Class<?> cls = Class.forName(ManifestUtil.getMetaString(this, "fusion_entryactivity"));
            startActivity(new Intent(this, cls));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }
}
