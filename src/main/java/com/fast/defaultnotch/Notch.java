/*
 * Detects notch (display cutout) screens and fetches device info, then reports each result to a
 * Unity game object as a JSON string. The lazily created singleton installs a FastCommonCallback
 * that reflectively calls UnityPlayer.UnitySendMessage with {"code","msg"}. Every public request
 * ends in mMessageCallBack, which maps the message name to a result code and passes it on to that
 * callback. The answer comes from one of three sources: NotchScreenManager, a POST to
 * notchScreenUrl, or cached data. The activity field must be assigned before any request method
 * runs, because each of them reads it without a null check.
 */
package com.fast.defaultnotch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.fast.defaultnotch.util.net.CallBack;
import com.fast.defaultnotch.util.net.HttpConnect;
import com.fast.defaultnotch.util.net.MessageCallBack;
import com.fast.defaultnotch.youkia.INotchScreen;
import com.fast.defaultnotch.youkia.NotchScreenManager;
import com.fast.defaultnotch.youkia.utils.ScreenUtil;
import com.fast.defaultnotch.youkia.utils.SharePreferencesUtil;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刘海屏支持管理类
 */

public class Notch {
    /**
     * Unity receives every result on the game object with this name, through the method named by
     * CALLBACK_NOR_RESULT.
     */
    public static final String CALLBACK_GAMEOBJECT_NAME = "(fastsdk_callback)";
    public static final String CALLBACK_NOR_RESULT = "OnAndroidResult";
    private final String TAG = "Notch";
    /**
     * volatile is needed so the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile Notch notch;
    /**
     * Result codes passed to FastCommonCallback: 700 for notch info, 701 for device info, 702 for
     * a successful open of the notch area.
     */
    public  static final int NOTCH_SUC = 700;
    public static final int DEVICEINFO_SUC = 701;
    public static final int OPEN_NOTCH_SUC = 702;
    private FastCommonCallback mFastCommonCallback;
    public Activity activity;
    /**
     * Both the notch query and the device info request post to this endpoint, so replacing it with
     * setCenterURl affects both.
     */
    private String notchScreenUrl = "http://mpmlt.notchservice.example/index.php/sdk/getbycode1";
     public MessageCallBack mMessageCallBack;

    public String openNotchSuccess = "open_notch_success";
    //刘海屏信息
    private JSONObject phoneInfoData = null;
    /**
     * Only ever written as "false", in queryNotchScreen, where it is copied into the answer.
     */
    private String isOpenNotch = "false";



    private Notch(){

    }

    public static Notch getInstance(){
        if (notch==null) {
            synchronized (Notch.class){
                if (notch==null){
                    notch = new Notch();
                    // The Unity-forwarding listener is installed inside the lock, so the first
                    // caller already gets an instance that reports results.
                    notch.setListener(new FastCommonCallback() {
                        @Override
                        public void onResult(int code, String msg) {
                            try
                            {
                                // Looking up the Unity player by reflection avoids a compile-time
                                // dependency on it. If the class is absent, the exception is
                                // caught and the result is dropped after the stack trace is
                                // printed.
                                Class<?> unityCS = Class.forName(  "com.unity3d.player.UnityPlayer" );
                                Method send = unityCS.getMethod("UnitySendMessage", String.class, String.class, String.class);
                                // UnitySendMessage is static, hence the null receiver; e.g. code
                                // 701 with msg "{}" is sent as {"code":701,"msg":"{}"}.
                                send.invoke(  null,   CALLBACK_GAMEOBJECT_NAME, CALLBACK_NOR_RESULT, getResultString( code, msg )  );
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
        return notch;
    }

    /**
     * Replaces both the outer callback and mMessageCallBack, so a later call reroutes all three
     * result kinds. Message names are matched case-insensitively, any other name is ignored, and a
     * null name would throw.
     */
    public void setListener(FastCommonCallback callback) {
        mFastCommonCallback = callback;
        mMessageCallBack = new MessageCallBack() {
            @Override
            public void callBack(String message, String params) {
                if(message.equalsIgnoreCase("notchScreenInfo")) {
                    mFastCommonCallback.onResult(NOTCH_SUC, params);
                }else if(message.equalsIgnoreCase("deviceInfo")) {
                    mFastCommonCallback.onResult(DEVICEINFO_SUC, params);
                } else if (message.equalsIgnoreCase(openNotchSuccess)) {
                    mFastCommonCallback.onResult(OPEN_NOTCH_SUC, params);
                }
            }
        };
    }

    /**
     * Builds the payload forwarded to Unity; e.g. code 702 and msg "open Notch Success" give
     * {"code":702,"msg":"open Notch Success"}.
     */
    private static String getResultString( int code, String msg )
    {
        JSONObject resultJson = new JSONObject();
        try
        {
            resultJson.put( "code", code );
            resultJson.put( "msg", msg );
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return resultJson.toString();
    }

    /**
     * 判断是否是刘海屏
     */
    boolean hasNotch = false ;
    /**
     * Stores the detected flag in the hasNotch field instead of returning it. queryNotchScreen and
     * getDeviceInfoNetwork send that field as is_shaped, so until the callback has stored a value
     * they send 0.
     */
    public void hasNotch()
    {
        NotchScreenManager.getInstance().getNotchInfo(activity, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                hasNotch = notchScreenInfo.hasNotch;
            }
        });
    }
    /**
     * Uses the shared mMessageCallBack, so the answer reaches Unity with code 700.
     */
    public void getNotchScreen()
    {
        yk_getNotchScreen( mMessageCallBack );
    }
    public void setCenterURl( String _url )
    {
        notchScreenUrl = _url;
    }


    /**
     * NotchScreenManager is called on the UI thread. Its success callback is turned into code 702
     * carrying the message "open Notch Success".
     */
    public void openNotchScreen(){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //强制使用刘海屏
                            NotchScreenManager.getInstance().setDisplayInNotch(activity, new CallBack() {
                                @Override
                                public void callBack(String ret) {
                                    mMessageCallBack.callBack(openNotchSuccess, "open Notch Success");
                                }
                            });
                        }
                    });

    }

    /**
     * Answers with one notchScreenInfo message, taken from the first source that applies: notch
     * data reported by the device, the cached server flag, or a fresh server query.
     */
    public void yk_getNotchScreen( final MessageCallBack  callBack)
    {
        Log.i(TAG, "ykOpenNotchScreen");
        NotchScreenManager.getInstance().getNotchDetailInfo(activity, new INotchScreen.NotchScreenDetailInfoCallback() {
            @Override
            public void onDetailResult(INotchScreen.NotchScreenInfo notchScreenInfo, int left, int right, String top, String bottom) {
                Log.i(TAG,"Is this screen notch? " + notchScreenInfo.hasNotch);
                JSONObject json = new JSONObject();
                if (notchScreenInfo.hasNotch) {
                    try {
                        json.put("hasNotchScreen", "true");
                        // A width of zero or less is replaced by the status bar height, so a
                        // device that reports left 0 on a screen whose status_bar_height is 72 px
                        // sends 72.
                        if(left <= 0) {
                            left = getStatusBarHeight(activity);
                        }

                        if(right <= 0) {
                            right = getStatusBarHeight(activity);
                        }

                        // In portrait the right value is sent as the width and in landscape the
                        // left one, after the zero fallback above.
                        if (ScreenUtil.isPortrait(activity)) {
                            json.put("notchWight", right);
                        } else {
                            json.put("notchWight", left);
                        }

                        json.put("notchLocation", top);
                        json.put("notchLocationDetail",  bottom);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The callback runs even if a put failed, carrying whatever keys were added
                    // before the exception.
                    callBack.callBack("notchScreenInfo", json.toString());
                    Log.i(TAG,"hasNotchScreen():true");
                }else {
                    // With no server answer cached yet, the server is asked. After the first
                    // answer with status 1, its stored "f" flag is reused without another request.
                    if(phoneInfoData==null)
                    {
                        queryNotchScreen( top ,  callBack );
                    }
                    else
                    {
                        JSONObject json2 = new JSONObject();
                        try {
                            // If "f" is missing, getInt throws and the catch leaves json2 empty,
                            // so "{}" is sent.
                            int notch = phoneInfoData.getInt("f");
                            if (notch != 0) { //接口返回非0时有刘海，处理适配
                                json2.put("hasNotchScreen", "true");
                                json2.put("notchWight", getStatusBarHeight(activity));
                                json2.put("notchLocation", top);
                                json2.put("notchLocationDetail", bottom);
                            } else {
                                json2.put("hasNotchScreen", "false");
                                json2.put("notchLocation", top);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.i(TAG, "hasNotchScreen():true");
                        callBack.callBack("notchScreenInfo", json2.toString());
                    }
                }

            }
        });
    }

    /**
     * 获取状态栏高度，用作刘海区域高度
     */
    private static int getStatusBarHeight(Context context) {
        // Returns 0 when the platform has no status_bar_height resource, since getIdentifier then
        // returns 0.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 调用服务端接口判断是否是刘海屏
     * @param top 刘海位置
     * @param callBack 结果回调
     */
    private void queryNotchScreen(String top , MessageCallBack callBack)
    {
        try {
            HttpConnect connect = new HttpConnect();
            Map<String, Object> map = new HashMap<String, Object>();
            // The model name is URL-encoded before it goes into the map; e.g. a model with a space
            // in its name is sent with "+" in place of the space.
            String unitType = URLEncoder.encode(getSystemModel(), "utf-8");
            map.put("unit_type", unitType);
            map.put("cpu_type",NotchScreenManager.getInstance().getCpuName() );
            map.put("resolution",NotchScreenManager.getInstance().ScreenWH(activity) );
            // Sends 1 only if an earlier hasNotch() callback stored true.
            map.put("is_shaped", hasNotch ? 1 : 0);
            Log.i(TAG,"NotchScreen url:" );
            connect.post(notchScreenUrl, map, new CallBack() {
                public void callBack(String result) {

                    JSONObject json = new JSONObject();
                    try{
                        JSONObject retParams = new JSONObject(result);
                        int status = retParams.getInt("status");
                        // Only an answer with status 1 is cached; any other status is asked again later.
                        phoneInfoData = status == 1 ? new JSONObject(retParams.getString("data")) : null;
                        // When status is not 1, phoneInfoData is null, and the && short-circuit
                        // keeps getInt from being called on it.
                        if (status == 1 && phoneInfoData.getInt("f") != 0) { //接口返回非0时有刘海，处理适配
                            json.put("hasNotchScreen", "true");
                            json.put("notchWight", getStatusBarHeight(activity));
                        } else { //无刘海
                            isOpenNotch = "false";
                            json.put("hasNotchScreen", isOpenNotch);
                        }
                        // Unlike the cached path, this answer carries notchLocation but no
                        // notchLocationDetail.
                        json.put("notchLocation", top);
                        callBack.callBack("notchScreenInfo", json.toString());
                    }catch (Exception  e){
                        e.printStackTrace();
                        try {
                            json.put("hasNotchScreen", "false");
                            json.put("notchLocation",top);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        callBack.callBack("notchScreenInfo", json.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private static String getSystemModel(){
        return Build.MODEL;
    }

    /**
     * Serves device info from SharePreferencesUtil while it is fresh. An expired entry is cleared
     * and refetched, and an entry that cannot be parsed is refetched without clearing; e.g. an
     * expirationTime one second before now triggers a network request.
     */
    public void getDeviceInfo(){
        JSONObject json = SharePreferencesUtil.getDeviceInfo(activity);
        Log.d( TAG, "getDeviceInfo json: " +json);
        if(json != null){
            try {
                long time = json.getLong("expirationTime");
                if(time < System.currentTimeMillis()){
                    SharePreferencesUtil.clearDeviceInfo(activity);
                    Log.d( TAG, "getDeviceInfo expirationTime: " +time+ " System.currentTimeMillis(): "+System.currentTimeMillis());
                    getDeviceInfoNetwork();
                }else{
                    json.remove("expirationTime");
                    // The data was stored as a string, so it is parsed back into JSON before being
                    // sent as code 701.
                    JSONObject params = new JSONObject(json.getString("data"));
                    mMessageCallBack.callBack("deviceInfo", params.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                getDeviceInfoNetwork();
            }
        }else{
            getDeviceInfoNetwork();
        }
    }

    /**
     * Every failure path answers with {"status":-1}, so the caller receives a deviceInfo message
     * even when the request or its reply fails.
     */
    public void getDeviceInfoNetwork() {
        try {
            HttpConnect connect = new HttpConnect();
            Map<String, Object> map = new HashMap<String, Object>();
            String unitType = URLEncoder.encode(getSystemModel(), "utf-8");
            map.put("unit_type", unitType);
            map.put("cpu_type", NotchScreenManager.getInstance().getCpuName());
            map.put("resolution", NotchScreenManager.getInstance().ScreenWH(activity));
            map.put("is_shaped", hasNotch ? 1 : 0);
            for (String key : map.keySet())
            {
                Log.w( TAG, key + " " + map.get( key ) );
            }
            Log.w( TAG, notchScreenUrl );

            connect.post(notchScreenUrl, map, new CallBack() {
                public void callBack(String result) {
                    try {
                        JSONObject retParams = new JSONObject(result);
                        int status = retParams.getInt("status");
                        // On a status other than 1, the failure answer is sent and the return
                        // skips caching.
                        if (status != 1) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("status", -1);
                                mMessageCallBack.callBack("deviceInfo", json.toString());
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        JSONObject dataParams = retParams.getJSONObject("data");
                        // Expiry is now plus out_time seconds, e.g. "3600" gives one hour. A
                        // non-numeric out_time throws before saveDeviceInfo runs, so nothing is
                        // cached and the catch below sends status -1.
                        SharePreferencesUtil.saveDeviceInfo(activity, dataParams.toString(), System.currentTimeMillis()+ Long.parseLong(dataParams.getString("out_time"))*1000);
                        // The fresh data goes to the caller only after it has been cached.
                        mMessageCallBack.callBack("deviceInfo" , dataParams.toString() );
                    }catch (Exception e){
                        e.printStackTrace();

                        try {
                            JSONObject json = new JSONObject();
                            json.put("status", -1);
                            mMessageCallBack.callBack("deviceInfo", json.toString());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            // The same failure answer is sent when building the request itself fails.
            try {
                JSONObject json = new JSONObject();
                json.put("status", -1);
                mMessageCallBack.callBack("deviceInfo", json.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

}
