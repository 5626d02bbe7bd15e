/*
 * Sends form-encoded POST requests, each on a new thread, and reports the response body through
 * CallBack. The body is built from the map's entries and written as UTF-8 with a fixed length. The
 * response is read only on HTTP 200; any other status or any exception produces an empty string.
 * The callback runs on the worker thread, so callers that touch views must switch threads
 * themselves.
 */
package com.fast.defaultnotch.util.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP POST of a form on a background thread.
 */
public class HttpConnect {
    private static final String TAG = "HttpConnect";
    /**
     * Applies to both connecting and reading, so each phase gives up after five seconds.
     */
    private static final int TIMEOUT_MS = 5000;

    /**
     * Posts the map as key=value pairs joined with '&'. The values are sent as given (callers
     * encode them). The callback gets the response body, or "" when the request fails.
     */
    public void post(final String url, final Map<String, Object> params, final CallBack callBack) {
        // Starts a fresh thread on every call and returns before the request begins; nothing
        // limits how many requests run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                HttpURLConnection conn = null;
                try {
                    StringBuilder body = new StringBuilder();
                    // A null map sends an empty body instead of failing.
                    if (params != null) {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            if (body.length() > 0) {
                                body.append('&');
                            }
                            // Each value is appended through String.valueOf, so a null value is
                            // sent as the text null. For example, {a=1, b=x} gives a=1&b=x, in the
                            // map's iteration order.
                            body.append(entry.getKey()).append('=').append(entry.getValue());
                        }
                    }
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    byte[] out = body.toString().getBytes("UTF-8");
                    // Uses the byte length, not the character count, because a non-ASCII character
                    // takes more than one UTF-8 byte.
                    conn.setFixedLengthStreamingMode(out.length);
                    OutputStream os = conn.getOutputStream();
                    os.write(out);
                    os.close();
                    int code = conn.getResponseCode();
                    // Any code other than 200, including other 2xx codes, leaves the result empty
                    // and the body unread.
                    if (code != HttpURLConnection.HTTP_OK) {
                        Log.w(TAG, "post " + url + " http " + code);
                    } else {
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] b = new byte[4096];
                        int n;
                        while ((n = is.read(b)) != -1) {
                            buf.write(b, 0, n);
                        }
                        is.close();
                        result = new String(buf.toByteArray(), "UTF-8");
                    }
                } catch (Exception e) {
                    Log.w(TAG, "post " + url + " failed: " + e);
                    result = "";
                } finally {
                    if (conn != null) {
                        // Runs on both the success and the exception path, so the connection is
                        // always released.
                        conn.disconnect();
                    }
                }
                Log.i(TAG, "post result: " + result);
                // Runs exactly once per request, on the worker thread, with either the body or
                // empty text.
                if (callBack != null) {
                    callBack.callBack(result);
                }
            }
        }, "HttpConnect").start();
    }
}
