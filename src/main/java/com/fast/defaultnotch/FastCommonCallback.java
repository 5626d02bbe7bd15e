/*
 * Single-method listener through which FastMixSDK passes each result's integer code and message.
 */
package com.fast.defaultnotch;

/**
 * Receives each result as a code and a message.
 */
public interface FastCommonCallback {
    void onResult(int code, String msg);
}
