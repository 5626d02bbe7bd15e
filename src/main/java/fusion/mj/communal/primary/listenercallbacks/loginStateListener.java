/*
 * Callbacks a channel uses for login success with an account map, failure and logout;
 * PolymerChannelSdk.login reads the map's uid and token keys.
 */
package fusion.mj.communal.primary.listenercallbacks;

import java.util.HashMap;

public interface loginStateListener {

    /**
     * @param map 渠道账号信息（uid、token等）
     * @param ext 透传参数，可为null
     */
    void onLoginSuc(HashMap<String, String> map, String ext);

    void onLoginFailed(String msg);

    void onLogout(boolean isRelogin);
}
