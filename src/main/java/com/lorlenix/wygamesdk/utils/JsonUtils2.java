/*
 * Every request body starts from getData: app id, package id, SDK version, device id and a
 * timestamp in seconds. params adds key, value pairs from a flat list, and toJson serialises an
 * object with Gson and merges the same fields in. The build methods only fix the key names for the
 * login, real-name and WeChat-bind requests.
 */
package com.lorlenix.wygamesdk.utils;

import android.provider.Settings;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.config.GameConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Builds the JSON bodies of the SDK's requests; each carries the public data of getData().
 */
public class JsonUtils2 extends JsonUtils {
    private static final JsonUtils2 instance = new JsonUtils2();

    public static JsonUtils2 getInstance() {
        return instance;
    }

    public String toJson(Object object) {
        try {
            JSONObject json = new JSONObject(gson.toJson(object));
            JSONObject data = getData();
            // The shared keys overwrite any field of the object that has the same name.
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                json.put(key, data.get(key));
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What every request says about the app, the SDK and the device.
     */
    public JSONObject getData() {
        JSONObject data = new JSONObject();
        try {
            data.put("app_id", GameConfig.appId);
            data.put("package_id", GameConfig.wyPackageId);
            data.put("sdk_version", SdkInfo.getInstance().getVersion());
            // The context comes from ResourceUtils, so ResourceUtils.init must have run before any
            // request body is built.
            data.put("device_id", Settings.Secure.getString(ResourceUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
            // Seconds, not milliseconds: for example, 5999 ms becomes "5".
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    /**
     * The public data and the given key, value pairs.
     */
    public String params(String... keyValues) {
        JSONObject json = getData();
        try {
            // Pairs are read two at a time, so ("a","1","b","2") gives a=1 and b=2. An odd count
            // makes keyValues[i + 1] throw ArrayIndexOutOfBoundsException. A null value leaves the
            // key out, and a repeated key overwrites both an earlier pair and a shared field.
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public String buildLoginParams(String userId, String account, String password, String loginType, String openId) {
        return params("user_id", userId, "account", account, "password", password, "login_type", loginType,
                "open_id", openId);
    }

    public String createRealNameParams(String idCard, String name, AccountInfo account) {
        // Without an account, the user id and token held in GameConfig are sent instead.
        return params("id_card", idCard, "name", name, "user_id", account == null ? GameConfig.userId : account.getUid(),
                "token", account == null ? GameConfig.token : account.getToken());
    }

    public String buildWxBindParams(String code) {
        return params("code", code, "user_id", GameConfig.userId, "token", GameConfig.token);
    }
}
