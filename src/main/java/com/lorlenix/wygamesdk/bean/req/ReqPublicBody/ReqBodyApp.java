/*
 * Immutable app part of a request body, fixed at construction, with underscore field names and no
 * getters.
 */
package com.lorlenix.wygamesdk.bean.req.ReqPublicBody;

/**
 * The app part of a request body.
 */
public class ReqBodyApp {
    private final String app_id;
    private final String package_name;

    public ReqBodyApp(String appId, String packageName) {
        this.app_id = appId;
        this.package_name = packageName;
    }
}
