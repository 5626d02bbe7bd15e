/*
 * Read-only lookup over the developer config loaded at app start; keys the file lacks return null.
 */
package com.fast.mixsdk;

import java.util.Properties;

/**
 * The developer config's keys and values.
 */
public class SDKParams {
    private final Properties props;

    public SDKParams(Properties props) {
        this.props = props;
    }

    /** The value, or null when the key is missing. */
    public String getString(String key) {
        return props.getProperty(key);
    }
}
