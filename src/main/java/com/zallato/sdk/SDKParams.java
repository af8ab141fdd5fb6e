/*
 * Wraps a Properties object read once from an asset and answers lookups, reading a missing key as
 * an empty string.
 */
package com.zallato.sdk;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The fuse SDK's shipped settings (assets/zallato_sdk.properties): app id and secret, plugins,
 * the proxy application and the server's addresses.
 */
public class SDKParams {
    private final Properties props;

    public SDKParams(Properties props) {
        this.props = props;
    }

    /**
     * The asset's settings; none when it is missing.
     */
    public static Properties loadProperties(Context context, String asset) {
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open(asset)) {
            // Reads the file as UTF-8 rather than the Latin-1 that Properties uses for streams, so
            // non-ASCII values load intact.
            props.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, and the empty or partly filled props
            // are still returned.
            Log.w("SDKParams", "no " + asset);
        }
        return props;
    }

    public String getString(String key) {
        return props.getProperty(key, "");
    }

    /**
     * Tells a key set to "" apart from an absent key, which getString cannot do.
     */
    public boolean contains(String key) {
        return props.containsKey(key);
    }
}
