/*
 * Bridges FastMixSDK to FusionCommonSdk. initSDK must run first, from DaQianUser's constructor. It
 * stores the activity that every later call passes to Fusion, registers lifecycle forwarding, and
 * starts Fusion with a listener. The listener turns Fusion callbacks into FastMixSDK.onResult
 * codes: 101/102 for init, 111/112 for login and 161 for logout. Pay outcomes are only logged.
 */
package com.fast.mixsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.fast.mixsdk.interfaces.IActivityCallback;
import com.fast.mixsdk.model.pay.FastPayParams;
import com.fast.mixsdk.model.user.FastGameData;
import com.fast.mixsdk.utils.FastUtils;

import fusion.mj.means.callback.FusionsdkListener;
import fusion.mj.means.proxy.FusionCommonSdk;
import fusion.mj.means.proxy.FusionPayParams;
import fusion.mj.means.proxy.FusionUserExtraData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DaQianSdk {

    private static final String TAG = "DaQianSDK";

    /**
     * Set only by initSDK; login, exit, logout, reportRoleInfo, pay and the lifecycle callbacks
     * all pass this activity to Fusion.
     */
    private Activity mActivity;

    private DaQianSdk() { }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created then by JVM class initialization.
     */
    private static class SingletonInstance {
        private static final DaQianSdk INSTANCE = new DaQianSdk();
    }

    public static DaQianSdk getInstance() {
        return SingletonInstance.INSTANCE;
    }

    void initSDK(final Activity activity) {
        mActivity = activity;
        // Each lifecycle event is passed to Fusion with the stored activity; onCreate does
        // nothing.
        FastMixSDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
            }
            @Override
            public void onStart() {
                FusionCommonSdk.getInstance().onStart(mActivity);
            }
            @Override
            public void onPause() {
                FusionCommonSdk.getInstance().onPause(mActivity);
            }
            @Override
            public void onResume() {
                FusionCommonSdk.getInstance().onResume(mActivity);
            }
            @Override
            public void onStop() {
                FusionCommonSdk.getInstance().onStop(mActivity);
            }
            @Override
            public void onDestroy() {
                FusionCommonSdk.getInstance().onDestroy(mActivity);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                FusionCommonSdk.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
            }

            @Override
            public void onRestart() {
                FusionCommonSdk.getInstance().onRestart(mActivity);
            }

            @Override
            public void onBackPressed() {
                FusionCommonSdk.getInstance().onBackPressed(mActivity);
            }
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
                FusionCommonSdk.getInstance().onRequestPermissionsResult(mActivity,requestCode,permissions,grantResults);
            }
            public void onConfigurationChanged(Configuration newConfig){
                FusionCommonSdk.getInstance().onConfigurationChanged(mActivity,newConfig);
            }
            public void onNewIntent(Intent intent){
                FusionCommonSdk.getInstance().onNewIntent(mActivity,intent);
            }
            public void onWindowFocusChanged(boolean focus){
                FusionCommonSdk.getInstance().onWindowFocusChanged(mActivity,focus);
            }
        });
        FusionCommonSdk.getInstance().FusionInit(mActivity, new FusionsdkListener() {
            @Override
            public void onResult(int code, String msg) {

            }

            @Override
            public void initSuc(String data) {
                Log.d(TAG,"initSuc-->"+data);
               // Missing keys become "" through optString; if parsing fails the URLs are not
               // cached, yet 101 is still sent after the try.
               try {
                   JSONObject jsonObject =  new JSONObject(data);
                   String agreementUrl = jsonObject.optString("agreement_url", "");
                   String privateUrl = jsonObject.optString("private_url", "");
                   Log.d(TAG,"agreementUrl-->"+agreementUrl);
                   Log.d(TAG,"privateUrl-->"+privateUrl);
                   FastMixSDK.getInstance().setChannelCache("agreementUrl",agreementUrl); //用户协议
                   FastMixSDK.getInstance().setChannelCache("privateUrl",privateUrl);  //隐私政策
               } catch (JSONException e) {
                   e.printStackTrace();
               }
                FastMixSDK.getInstance().onResult(101,"初始化成功");
            }

            @Override
            public void initFailed(String data) {
                Log.d(TAG,"initFailed-->"+data);
                FastMixSDK.getInstance().onResult(102,"初始化失败");
            }

            @Override
            public void onLoginSuc(String data) {
                Log.d(TAG,"onLoginSuc-->");
                // getString throws on any missing key, so 111 needs the first five keys; without one,
                // 112 is sent. channelId, channelVersion, packageId and age are never sent: optString
                // reads them as "".
                try {
                    JSONObject jsonObject =  new JSONObject(data);
                    String cur_uid = jsonObject.getString("userId");
                    String new_sign = jsonObject.getString("new_sign");
                    String timestamp = jsonObject.getString("timestamp");
                    String cp_ext = jsonObject.getString("cp_ext");
                    String guid = jsonObject.getString("guid");
                    String channelId = jsonObject.optString("channelId");
                    String channelVersion = jsonObject.optString("channelVersion");
                    String packageId = jsonObject.optString("packageId");
                    String age = jsonObject.optString("age");
                    Log.d(TAG,"cur_uid-->"+cur_uid);
                    Log.d(TAG,"timestamp-->"+timestamp);
                    Log.d(TAG,"cp_ext-->"+cp_ext);
                    Log.d(TAG,"guid-->"+guid);
                    //根据具体情况，取出需要存储的变量名
                    HashMap<String,Object> map = new HashMap<>();
                    // Keys are renamed for FastMixSDK: userId becomes user_id and timestamp
                    // becomes time.
                    map.put("user_id",cur_uid);
                    map.put("new_sign",new_sign);
                    map.put("time",timestamp);
                    map.put("cp_ext",cp_ext);
                    map.put("guid",guid);
                    //请保证user_id, new_sign, time在map中
                    FastMixSDK.getInstance().onResult(111, FastUtils.createJsonDataFormHashMap(map));
                }catch (Exception e){
                    e.printStackTrace();
                    FastMixSDK.getInstance().onResult(112, "登录失败");
                }
            }

            @Override
            public void onLoginFailed(String data) {
                Log.d(TAG,"onLoginFailed-->"+data);
                // Fusion's raw failure text is forwarded with code 112.
                FastMixSDK.getInstance().onResult(112, data);
            }

            @Override
            public void onLogout(boolean isSuc) {
                Log.d(TAG,"onLogout-->"+isSuc);
                // Code 161 is sent whatever isSuc is.
                FastMixSDK.getInstance().onResult(161, "登出成功");
            }

            @Override
            public void onPaySuc(String data) {
                // No onResult code is sent for pay success or failure.
                Log.d(TAG,"onPaySuc-->"+data);
            }

            @Override
            public void onPayFail(String data) {
                Log.d(TAG,"onPayFail-->"+data);
            }

            @Override
            public void onExit() {
                //接入方退出游戏
                //UI 退出， Activity进行Finish
                Log.d(TAG,"onExit finishAffinity-->");
                // Finishes every activity in the task and then ends the process.
                mActivity.finishAffinity();
                System.exit(0);
            }
        });

    }

    void login() {
        Log.d(TAG,"login-->");
        FusionCommonSdk.getInstance().FusionLogin(mActivity);
    }

    void exit() {
        Log.d(TAG,"exit-->");
        FusionCommonSdk.getInstance().FusionExit(mActivity);
    }

    void logout(){
        Log.d(TAG,"logout-->");
        FusionCommonSdk.getInstance().FusionLogout(mActivity,false);
    }


    void reportRoleInfo(FastGameData gameData) {
        Log.d(TAG,"reportRoleInfo-->"+gameData.toString());
        FusionUserExtraData extraData = new FusionUserExtraData();
        extraData.setDataType(gameData.getDataType());
        extraData.setServerId(gameData.getServerId());
        extraData.setServerName(gameData.getServerName());
        extraData.setRoleId(gameData.getRoleId());
        extraData.setRoleName(gameData.getRoleName());
        // Each numeric field arrives as a string; a null or non-numeric value such as "12a" throws
        // and is replaced by 0.
        try {
            extraData.setRoleLevel(Integer.parseInt(gameData.getRoleLevel()));
        }catch (Exception e){
            Log.d(TAG,"roleLevel e-->"+e.getMessage());
            extraData.setRoleLevel(0);
        }
        try {
            extraData.setProfessionId(Integer.parseInt(gameData.getProfessionId()));
        }catch (Exception e){
            Log.d(TAG,"professionId e-->"+e.getMessage());
            extraData.setProfessionId(0);
        }
        extraData.setProfession(gameData.getProfession());
        // Power and money are cast to int before being handed to Fusion.
        extraData.setPower((int)gameData.getPower());
        try {
            extraData.setVip(Integer.parseInt(gameData.getVipLevel()));
        }catch (Exception e){
            Log.d(TAG,"vip e-->"+e.getMessage());
            extraData.setVip(0);
        }
        extraData.setRemainCoinNum((int)gameData.getMoneyNum());
        try {
            extraData.setPartyId(Integer.parseInt(gameData.getPartyId()));
        }catch (Exception e){
            Log.d(TAG,"partyId e-->"+e.getMessage());
            extraData.setPartyId(0);
        }
        extraData.setPartyName(gameData.getPartyName());
        try {
            // The creation time is read as milliseconds and divided down to seconds:
            // "1700000000000" becomes 1700000000.
            extraData.setRoleCreateTime((int)(Long.parseLong(gameData.getCreateRoleTime())/1000));
        }catch (Exception e){
            Log.d(TAG,"roleCreateTime e-->"+e.getMessage());
            extraData.setRoleCreateTime(0);
        }
        // Data type 4 also stamps the level-up time as the current time in seconds.
        if(gameData.getDataType() == 4){  //升级
            int time = (int)(System.currentTimeMillis() / 1000);
            extraData.setRoleLevelUpTime(time);
        }
        FusionCommonSdk.getInstance().FusionSubmitData(mActivity, extraData);
    }

    void pay(FastPayParams payParams) {
        Log.d(TAG,"pay-->"+payParams.toString());
        JSONObject jsonObject = payParams.getExtension();
        // A missing notify_url key gives "" as the callback URL.
        String notifyUrl = jsonObject.optString("notify_url", "");
        Log.d(TAG,"notifyUrl-->"+notifyUrl);
        FusionPayParams params = new FusionPayParams();
        params.setBuyNum(payParams.getBuyNum());

        params.setCallBackUrl(notifyUrl);
        // The order ID is sent both as the extension and as the order id.
        params.setExtension(payParams.getOrderID());
        params.setOrderId(payParams.getOrderID());
        params.setPer_price(payParams.getPrice());
        params.setProductDesc(payParams.getProductDesc());
        params.setProductId(payParams.getProductId());
        params.setProductName(payParams.getProductName());
        // A ratio of 0 is sent as 10; any other value passes through.
        if(payParams.getRatio() == 0) {  //必传的参数，如果为空，设置为默认-10
            params.setRatio(10);
        }else{
            params.setRatio(payParams.getRatio());
        }
        params.setRoleId(payParams.getRoleId());
        params.setRoleLevel(payParams.getRoleLevel());
        params.setRoleName(payParams.getRoleName());
        params.setServerId(payParams.getServerId());
        params.setServerName(payParams.getServerName());
        // This time is in milliseconds, unlike the second-based role times in reportRoleInfo.
        params.setTime(System.currentTimeMillis());
        // Total price is given the same value as per_price; buyNum is not multiplied in.
        params.setTotalPrice(payParams.getPrice());
        params.setVip(payParams.getVip());
        FusionCommonSdk.getInstance().FusionPay(mActivity,params);
    }

}
