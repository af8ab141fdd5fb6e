/*
 * ZallaToFuseSDK keeps one registered instance and calls only loadSDKTipListeners, from
 * SDKAppCreate.
 */
package com.zallato.sdk;

/**
 * An application that registers with the fuse SDK; loadSDKTipListeners computes its check value.
 */
public interface SSFuseApplicationListener {
    Object toObjectListeners(Object index);

    Object waitTime(String longTime);

    Object loadSDKTipListeners(String application, String packageName, String toByte);

    String loadSDK();
}
