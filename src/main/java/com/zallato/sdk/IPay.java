/*
 * PluginFactory loads an implementation, and SSPay is used when none is configured.
 */
package com.zallato.sdk;

/**
 * A pay plugin of the fuse SDK (plugin type 2).
 */
public interface IPay {
    boolean isSupportMethod(String methodName);

    void pay(SSFusePayParams params);
}
