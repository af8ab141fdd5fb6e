/*
 * HttpUtils calls exactly one of these per post, on the main thread; for example,
 * {"state":0,"msg":"x"} leads to onFailure("0","x"). A subclass that overrides one without calling
 * super loses that log line.
 */
package com.zallato.center.http;

import android.util.Log;

import org.json.JSONObject;

/**
 * The answer of a post: the server's {"state":1,...} is a success, another state a failure, and
 * a request that did not get an answer an exception. Each one is logged here.
 */
public abstract class HttpListener {
    private static final String TAG = "HttpUtils";

    public void onSuccess(JSONObject json, String msg) {
        Log.d(TAG, "onSuccess " + json);
    }

    public void onFailure(String errorCode, String errorMsg) {
        Log.w(TAG, "onFailure " + errorCode + " " + errorMsg);
    }

    public void onException(String errorMsg) {
        Log.w(TAG, "onException " + errorMsg);
    }
}
