/*
 * Immutable SDK part of a request body that holds only a version string.
 */
package com.lorlenix.wygamesdk.bean.req.ReqPublicBody;

/**
 * The SDK part of a request body.
 */
public class ReqBodySdk {
    private final String version;

    public ReqBodySdk(String version) {
        this.version = version;
    }
}
