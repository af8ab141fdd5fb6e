/*
 * Carries one request body as plain mutable fields: a timestamp kept as text, app, sdk and device
 * sections of their own types, and an app list. Each setter stores the reference it is given and
 * each getter returns it, with no checks, so an unset field reads back as null.
 */
package com.lorlenix.wygamesdk.bean.req.ReqSendApl;

import com.lorlenix.wygamesdk.bean.req.ReqPublicBody.ReqBodyApp;
import com.lorlenix.wygamesdk.bean.req.ReqPublicBody.ReqBodyDevice;
import com.lorlenix.wygamesdk.bean.req.ReqPublicBody.ReqBodySdk;

import java.util.List;

public class ReqSendAplBody {

    private String timestamp;
    private ReqBodyApp app;
    private ReqBodySdk sdk;
    /**
     * Declared as a raw List, so no element type is enforced on what callers put in.
     */
    private List app_list;
    private ReqBodyDevice device;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public ReqBodyApp getApp() {
        return app;
    }

    public void setApp(ReqBodyApp app) {
        this.app = app;
    }

    public ReqBodySdk getSdk() {
        return sdk;
    }

    public void setSdk(ReqBodySdk sdk) {
        this.sdk = sdk;
    }

    public List getApp_list() {
        return app_list;
    }

    public void setApp_list(List app_list) {
        this.app_list = app_list;
    }

    public ReqBodyDevice getDevice() {
        return device;
    }

    public void setDevice(ReqBodyDevice device) {
        this.device = device;
    }


}
