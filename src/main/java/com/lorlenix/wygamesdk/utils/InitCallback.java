/*
 * onFinish carries no data, so success and failure are not told apart.
 */
package com.lorlenix.wygamesdk.utils;

/**
 * Told when the SDK's init has finished.
 */
public interface InitCallback {
    void onFinish();
}
