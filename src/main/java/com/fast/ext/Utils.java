/*
 * Packs a method name and its data map into one JSON message string.
 */
package com.fast.ext;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * For example {"method":"getAgreementUrl","data":{...}}.
     */
    public static String assembleMsg(String method, HashMap<String, Object> data) {
        try {
            // Method "a" with {x=1} gives {"method":"a","data":{"x":1}}. A JSONException is
            // rethrown unchecked, so callers need no try block.
            return new JSONObject().put("method", method).put("data", new JSONObject(data)).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
