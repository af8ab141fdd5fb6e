package com.zallato.sdk;

/**
 * An init result of the fuse SDK.
 */
public class InitResult {
}
