/*
 * Places one order: execute reports the start to the pay state callbacks and posts the product,
 * role and server fields to the OrderUrl setting. On success it sets the order id on the params,
 * keeps them in PayOrderTask for the later state check and hands them to the OnPay callback.
 */
package com.zallato.sdk.pay;

import com.zallato.center.http.HttpUtils;
import com.zallato.sdk.SSFusePayParams;
import com.zallato.sdk.ZallaToFuseSDK;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the fuse server's order endpoint for an order, sets its id on the params and hands them to
 * OnPay; a refused or failed order goes to the pay state callbacks.
 */
public class OrderTask {

    public interface OnPay {
        void onPay(SSFusePayParams payParams);
    }

    /**
     * Must be set before execute's answer arrives, since it is called without a null check.
     */
    private OnPay onPay;

    public void setOnPay(OnPay onPay) {
        this.onPay = onPay;
    }

    public void execute(final SSFusePayParams params) {
        // The pay state callbacks hear of the start before the request is sent, so they get it
        // even when the order then fails.
        ZallaToFuseSDK.getInstance().getGoPayState().getStartPay(params);
        Map<String, String> form = new HashMap<String, String>();
        form.put("appId", ZallaToFuseSDK.getInstance().getSDKParams().getString("AppId"));
        form.put("productId", params.getProductId());
        form.put("productName", params.getProductName());
        form.put("price", String.valueOf(params.getPrice()));
        form.put("roleId", params.getRoleId());
        form.put("serverId", params.getServerId());
        form.put("extension", params.getExtension());
        // Refusals and failed requests are handled by PayStateAnswer; only success is handled
        // here.
        HttpUtils.post(ZallaToFuseSDK.getInstance().getSDKParams().getString("OrderUrl"), form, new PayStateAnswer() {
            @Override
            public void onSuccess(JSONObject json, String msg) {
                super.onSuccess(json, msg);
                params.setOrderID(json.optJSONObject("data").optString("orderID"));
                // Overwrites any order still kept, so only the latest order's state is asked for
                // later.
                PayOrderTask.getInstance().payParams = params;
                onPay.onPay(params);
            }
        });
    }
}
