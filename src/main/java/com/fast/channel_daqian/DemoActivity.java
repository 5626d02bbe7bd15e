/*
 * Drives the mix SDK from a test screen. onCreate connects eight buttons to one click handler,
 * registers a listener that toasts every code:msg result from FastMixSDK, and then forwards
 * onCreate. The init button must be pressed first: it hands this activity to FastMixSDK and
 * creates the DaQianUser and DaQianPay objects, and every other button is refused until then. Each
 * remaining button calls one user, pay or FusionCommonSdk action with fixed sample data. Every
 * lifecycle and system callback runs the framework's handling first and is then passed on to
 * FastMixSDK.
 */
package com.fast.channel_daqian;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fast.defaultnotch.FastCommonCallback;
import com.fast.mixsdk.DaQianPay;
import com.fast.mixsdk.DaQianUser;
import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.model.pay.FastPayParams;
import com.fast.mixsdk.model.user.FastGameData;

import fusion.mj.means.proxy.FusionCommonSdk;

import java.util.Collections;

import org.json.JSONObject;

/**
 * The game's entry activity after the splash: one button per SDK call, each result shown in a Toast.
 */
public class DemoActivity extends Activity implements View.OnClickListener {

    /**
     * Null until the init button is pressed; onClick uses its nullness as the only check that init
     * has run.
     */
    private DaQianUser mUser;
    /**
     * Created together with mUser, so it is non-null whenever mUser is.
     */
    private DaQianPay mPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fusion_activity_demo);
        // Every id here must exist in fusion_activity_demo, or findViewById returns null and
        // setOnClickListener throws.
        int[] ids = {R.id.init, R.id.btn_get_utma, R.id.btn_pay, R.id.login, R.id.switch_user,
                R.id.logout_user, R.id.sub_data, R.id.exit_game};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Set before onCreate is forwarded, so any result reported while the channel's onCreate
        // runs already reaches the toast.
        FastMixSDK.getInstance().setListener(new FastCommonCallback() {
            @Override
            public void onResult(int code, String msg) {
                showToast(code + ":" + msg);
            }
        });
        // Reaches the channel only if an activity callback is already registered; otherwise
        // FastMixSDK drops it.
        FastMixSDK.getInstance().onCreate(savedInstanceState);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Init can be pressed more than once; each press replaces mUser and mPay with new objects.
        if (id == R.id.init) {
            FastMixSDK.getInstance().init(this);
            mUser = new DaQianUser(this);
            mPay = new DaQianPay();
        } else if (mUser == null) {
            showToast("请先初始化");
        } else if (id == R.id.btn_get_utma) {
            // getUtma declares Exception, so its message is toasted instead of letting the click
            // crash the activity.
            try {
                showToast(FusionCommonSdk.getInstance().getUtma(this));
            } catch (Exception e) {
                showToast(e.getMessage());
            }
        } else if (id == R.id.btn_pay) {
            mPay.pay(samplePayParams());
        } else if (id == R.id.login) {
            mUser.login();
        } else if (id == R.id.switch_user) {
            // Switching user bypasses mUser and calls FusionCommonSdk directly with the relogin
            // flag set to true.
            FusionCommonSdk.getInstance().FusionLogout(this, true);
        } else if (id == R.id.logout_user) {
            mUser.logout();
        } else if (id == R.id.sub_data) {
            mUser.submitGameData(sampleGameData());
        } else if (id == R.id.exit_game) {
            mUser.exit();
        }
    }

    /**
     * The order id is "cp" followed by the current millis; 12345 gives "cp12345". Two orders built
     * in the same millisecond get the same id.
     */
    private FastPayParams samplePayParams() {
        FastPayParams params = new FastPayParams();
        params.setOrderID("cp" + System.currentTimeMillis());
        params.setPrice(600);
        params.setBuyNum(1);
        params.setRatio(10);
        params.setProductId("gold_60");
        params.setProductName("60元宝");
        params.setProductDesc("60元宝");
        params.setRoleId("10001");
        params.setRoleName("测试角色");
        params.setRoleLevel(10);
        params.setServerId("1");
        params.setServerName("一服");
        params.setVip("1");
        // Puts a single notify_url key into the extension; JSONObject builds it from the one-entry
        // map.
        params.setExtension(new JSONObject(Collections.singletonMap("notify_url", "https://example.com/notify")));
        return params;
    }

    /**
     * Fixed role data for submission; role level and create time are text, and the create time is
     * the current millis as a decimal string.
     */
    private FastGameData sampleGameData() {
        FastGameData data = new FastGameData();
        data.setDataType(3);
        data.setServerId("1");
        data.setServerName("一服");
        data.setRoleId("10001");
        data.setRoleName("测试角色");
        data.setRoleLevel("10");
        data.setProfessionId("1");
        data.setProfession("战士");
        data.setPower(1000);
        data.setVipLevel("1");
        data.setMoneyNum(100);
        data.setPartyId("1");
        data.setPartyName("公会");
        data.setCreateRoleTime(String.valueOf(System.currentTimeMillis()));
        return data;
    }

    @Override
    protected void onStart() {
        super.onStart();
        FastMixSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FastMixSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FastMixSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FastMixSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FastMixSDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FastMixSDK.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FastMixSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super.onBackPressed runs first, and by default it finishes the activity before FastMixSDK
     * sees the press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FastMixSDK.getInstance().onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FastMixSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FastMixSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FastMixSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FastMixSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
}
