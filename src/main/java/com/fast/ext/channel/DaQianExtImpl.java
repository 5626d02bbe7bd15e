/*
 * Channel extension for three extra game calls, reached through FastExt, which reflectively calls
 * getInstance and then a method by name. getAgreementUrl reads the two URLs that DaQianSdk's
 * initSuc cached and reports them with result code 151. downloadYiYuan and openCommunity post an
 * optcApi call to the UI thread. All three return null, so FastExt hands the caller "".
 */
package com.fast.ext.channel;

import android.util.Log;

import com.fast.ext.IChannelExt;
import com.fast.ext.Utils;
import com.fast.mixsdk.FastMixSDK;

import fusion.mj.means.proxy.FusionCommonSdk;

import java.util.HashMap;

import org.json.JSONObject;

public class DaQianExtImpl implements IChannelExt {

    private static DaQianExtImpl instance;

    //单例 请注意做好混淆配置
    public static DaQianExtImpl getInstance(){
        if(instance == null){
            instance = new DaQianExtImpl();
        }
        return instance;
    }

    //对应的项目中的接口名称，不需要写参数的类型
    public String[] getMethods() {
        // Lists only names; each one must match a public method here that takes one JSONObject,
        // because FastExt looks methods up by name.
        return new String[]{"getAgreementUrl","downloadYiYuan","openCommunity"};
    }

    /**
     * Empty, so FastExt.notifyNative has no effect for this channel.
     */
    @Override
    public void notifyNative(JSONObject jsonObject) {

    }

    public String getAgreementUrl(JSONObject params){
        String agreementUrl = (String) FastMixSDK.getInstance().getChannelCache("agreementUrl");
        String privateUrl = (String) FastMixSDK.getInstance().getChannelCache("privateUrl");
        Log.d("DaQianSdk","agreementUrl-->"+agreementUrl);
        Log.d("DaQianSdk","privateUrl-->"+privateUrl);
        HashMap<String, Object> data = new HashMap<>();
        data.put("agreementUrl",agreementUrl);
        data.put("privateUrl",privateUrl);
        // The result goes out asynchronously through onResult code 151, not through the return
        // value.
        String msg = Utils.assembleMsg("getAgreementUrl", data);
        FastMixSDK.getInstance().onResult(151, msg);
        return null;
    }


    public String downloadYiYuan(JSONObject params){
        Log.d("DaQianSdk","downloadYiYuan a-->");
        // The SDK call is queued on the UI thread, so this method returns before optcApi runs.
        FastMixSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("DaQianSdk","downloadYiYuan b-->");
                FusionCommonSdk.getInstance().optcApi("yiyuan_download", "");
            }
        });
        return null;
    }

    public String openCommunity(JSONObject params){
        Log.d("DaQianSdk","openCommunity a-->");
        FastMixSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("DaQianSdk","openCommunity b-->");
                FusionCommonSdk.getInstance().optcApi("main_community", "");
            }
        });
        return null;
    }
}
