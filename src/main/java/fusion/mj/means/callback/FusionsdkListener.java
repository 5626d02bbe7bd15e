/*
 * Game-side callbacks. PolymerChannelSdk sends init and login success as JSON strings, pay results
 * as plain messages, and exit as a bare call.
 */
package fusion.mj.means.callback;

/**
 * 游戏方监听：SDK的各种结果都通过它回调
 */
public interface FusionsdkListener {

    void onResult(int code, String msg);

    void initSuc(String data);

    void initFailed(String data);

    void onLoginSuc(String data);

    void onLoginFailed(String data);

    void onLogout(boolean isRelogin);

    void onPaySuc(String data);

    void onPayFail(String data);

    void onExit();
}
