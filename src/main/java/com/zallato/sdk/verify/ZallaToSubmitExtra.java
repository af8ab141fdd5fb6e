/*
 * Builds one form from the SDK's AppId, the report type and the role fields of UserExtraData, then
 * posts it to the configured ReportUrl. The same path serves every report type. Only the type
 * value tells the reports apart.
 */
package com.zallato.sdk.verify;

import com.zallato.center.http.HttpListener;
import com.zallato.center.http.HttpUtils;
import com.zallato.sdk.UserExtraData;
import com.zallato.sdk.ZallaToFuseSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports role data to the fuse server's report endpoint.
 */
public class ZallaToSubmitExtra {
    public static void submitExtra(int type, UserExtraData data) {
        Map<String, String> params = new HashMap<String, String>();
        // Settings are read from the SDK on every call, so a replaced set of params takes effect
        // on the next report.
        params.put("appId", ZallaToFuseSDK.getInstance().getSDKParams().getString("AppId"));
        params.put("type", String.valueOf(type));
        // Numeric fields are turned into text. String fields go in as given, and HashMap also
        // keeps a null value.
        params.put("serverID", String.valueOf(data.getServerID()));
        params.put("serverName", data.getServerName());
        params.put("roleID", data.getRoleID());
        params.put("roleName", data.getRoleName());
        params.put("roleLevel", data.getRoleLevel());
        params.put("moneyNum", String.valueOf(data.getMoneyNum()));
        params.put("roleCTime", data.getRoleCTime());
        params.put("roleGameName", data.getRoleGameName());
        params.put("others", data.getOthers());
        params.put("gameName", data.getGameName());
        // The post goes out through HttpUtils with a listener that overrides nothing, so this
        // method does not wait for the answer.
        HttpUtils.post(ZallaToFuseSDK.getInstance().getSDKParams().getString("ReportUrl"), params, new HttpListener() {
        });
    }
}
