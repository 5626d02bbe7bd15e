/*
 * Callback that receives a message name and its parameters as two strings.
 */
package com.fast.defaultnotch.util.net;

/**
 * Receives a named message and its parameters.
 */
public interface MessageCallBack {
    void callBack(String message, String params);
}
