/*
 * Routes named calls from the game to a channel-specific extension class chosen by configuration.
 * On first use the singleton reads the asset fast_ext_config.xml through FastMixSDK's context, so
 * FastMixSDK must already have a context. Each ext tag in that file adds one entry to
 * supportedExts, from channel tag to class name. callChannelExt picks the current tag, looks up
 * the class, reflectively calls its static getInstance and then the named method with one
 * JSONObject, and returns the result as a string.
 */
package com.fast.ext;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.utils.FastUtils;
import com.fast.mixsdk.utils.ReflectUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FastExt {
    private final String TAG = "FastExt";
    private final String FILE_NAME_CONFIG_EXT = "fast_ext_config.xml";
    /**
     * Created on the first getInstance call, with no locking; the constructor fills supportedExts
     * at that moment.
     */
    private static FastExt mInstance = null;

    /**
     * Key is the channel attribute and value is the name attribute; a later ext tag with the same
     * channel replaces the earlier entry.
     */
    private HashMap<String,String>supportedExts = new HashMap<>();

    private FastExt(){
        loadPluginInfo(FastMixSDK.getInstance().getContext());
    }

    public static FastExt getInstance(){
        if(mInstance == null){
            mInstance = new FastExt();
        }
        return  mInstance;
    }

    public String callChannelExt(String methodName,JSONObject jsonObject){
        // FAST_EXT_TAG wins when it is set and non-empty; otherwise the channel's own
        // FAST_CHANNEL_TAG selects the extension.
        String extTag = FastMixSDK.getInstance().getSDKParams().getString("FAST_EXT_TAG");
        String curExt;
        if(extTag==null || extTag.isEmpty()){
            curExt = FastMixSDK.getInstance().getSDKParams().getString("FAST_CHANNEL_TAG");
        }else{
            curExt = extTag;
        }
        // The method is found by name and called with the single JSONObject argument, so the
        // extension must expose a public method taking one JSONObject.
        Object result = ReflectUtils.reflect(supportedExts.get(curExt)).method("getInstance").method(methodName,jsonObject).get();
        // Methods such as DaQianExtImpl.getAgreementUrl return null and send their real answer
        // through onResult, so the caller receives "" here.
        if(result == null){
            return "";
        }else{
            return result.toString();
        }
    }

    /**
     * 通知Ext code
     */
    public void notifyNative(int code,String data){
        // Wraps the pair as {"code":code,"data":data} and forwards it to the extension's
        // notifyNative; any failure is printed and not rethrown.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code",code);
            jsonObject.put("data",data);
            callChannelExt("notifyNative",jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadPluginInfo(Context context) {
        String config = FastUtils.getAssetConfigs(context, FILE_NAME_CONFIG_EXT);

        // With no config, the method returns early and supportedExts stays empty.
        if (config == null) {
            Log.e(TAG, "fail to load " + FILE_NAME_CONFIG_EXT);
            return;
        }

        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(new StringReader(config));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if ("ext".equals(name)) {
                            String extname = "";
                            String channel = "";
                            // Only attribute positions 0 and 1 are read, matched
                            // case-insensitively by name, so either order works: channel="A"
                            // name="B" and name="B" channel="A" both map A to B.
                            for (int i = 0; i < 2; i++) {
                                String attributeName = parser.getAttributeName(i);
                                if (attributeName.equalsIgnoreCase("name")) {
                                    extname = parser.getAttributeValue(i);
                                }else if(attributeName.equalsIgnoreCase("channel")){
                                    channel = parser.getAttributeValue(i);
                                }
                            }
                            // An attribute that is not found keeps its "" default, so the entry
                            // can have an empty key or class name.
                            supportedExts.put(channel,extname);
                            Log.d(TAG,"Curr Supported ext: "+channel+"; name:"+extname);
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Entries stored before a parse error are kept; the remainder of the file is skipped.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
