package com.zallato.sdk;

/**
 * A pay result of the fuse SDK.
 */
public class SSFusePayResult {
}
