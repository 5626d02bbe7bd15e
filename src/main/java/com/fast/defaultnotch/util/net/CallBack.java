/*
 * Single-method callback carrying a text result; HttpConnect passes the response body through it.
 */
package com.fast.defaultnotch.util.net;

/**
 * Receives the result of a request as text.
 */
public interface CallBack {
    void callBack(String result);
}
