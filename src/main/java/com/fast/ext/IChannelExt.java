/*
 * One-method interface that receives a JSON object through notifyNative.
 */
package com.fast.ext;

import org.json.JSONObject;

public interface IChannelExt {
    void notifyNative(JSONObject jsonObject);
}
