// Stand-in for the outside channel SDK, written for this module; not the real thing.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.UUID;

/**
 * Sign-in: a dialog asks for an account name. The uid is "qk_" + name; every sign-in gets a new
 * random token. A different name while someone is signed in is an account switch.
 */
public class User {
    private static final String TAG = "QuickUser";
    private static final User INSTANCE = new User();

    private UserInfo current;

    private User() {
    }

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        final EditText input = new EditText(activity);
        input.setHint("账号");
        DialogInterface.OnClickListener onButton = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    signIn(input.getText().toString().trim());
                } else {
                    cancel();
                }
            }
        };
        new AlertDialog.Builder(activity).setTitle("登录").setView(input)
                .setPositiveButton("登录", onButton).setNegativeButton("取消", onButton)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel();
                    }
                }).show();
    }

    private void cancel() {
        LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
        if (notifier != null) {
            notifier.onCancel();
        }
    }

    private void signIn(String name) {
        QuickSDK sdk = QuickSDK.getInstance();
        LoginNotifier login = sdk.getLoginNotifier();
        if (name.isEmpty()) {
            if (login != null) {
                login.onFailed("账号不能为空", "");
            }
            return;
        }
        boolean isSwitch = current != null && !current.getUserName().equals(name);
        current = new UserInfo("qk_" + name, name, UUID.randomUUID().toString());
        Log.i(TAG, (isSwitch ? "switched to " : "logged in ") + current.getUID());
        if (isSwitch) {
            SwitchAccountNotifier switcher = sdk.getSwitchAccountNotifier();
            if (switcher != null) {
                switcher.onSuccess(current);
            }
        } else if (login != null) {
            login.onSuccess(current);
        }
    }

    public void logout(Activity activity) {
        LogoutNotifier notifier = QuickSDK.getInstance().getLogoutNotifier();
        if (current == null) {
            if (notifier != null) {
                notifier.onFailed("没有登录的账号", "");
            }
            return;
        }
        Log.i(TAG, "logged out " + current.getUID());
        current = null;
        if (notifier != null) {
            notifier.onSuccess();
        }
    }

    /**
     * Only logs in this stub, while the real SDK passes the role data on to the channel.
     */
    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate) {
        Log.i(TAG, "setGameRoleInfo serverID=" + info.getServerID()
                + " roleID=" + info.getGameRoleID()
                + " roleName=" + info.getGameRoleName()
                + " level=" + info.getGameUserLevel()
                + " vip=" + info.getVipLevel()
                + " balance=" + info.getGameBalance()
                + " createTime=" + info.getRoleCreateTime()
                + " isCreate=" + isCreate);
    }
}
