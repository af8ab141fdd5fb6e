/*
 * Immutable device part of a request body. The device id, model and OS version are set once in the
 * constructor, and there are no getters.
 */
package com.lorlenix.wygamesdk.bean.req.ReqPublicBody;

/**
 * The device part of a request body.
 */
public class ReqBodyDevice {
    private final String device_id;
    private final String model;
    private final String os_version;

    public ReqBodyDevice(String deviceId, String model, String osVersion) {
        this.device_id = deviceId;
        this.model = model;
        this.os_version = osVersion;
    }
}
