/*
 * Holds the last placed order in a singleton and, when getIPayStateCallback runs, posts its id to
 * the PayStateUrl setting. A paid answer goes to getPayResultBySuc with the params, an unpaid one
 * to getPayResultByFailed with the order id, and a refused or failed request goes through
 * PayStateAnswer.
 */
package com.zallato.sdk.pay;

import com.zallato.center.http.HttpUtils;
import com.zallato.sdk.SSFusePayParams;
import com.zallato.sdk.ZallaToFuseSDK;
import com.zallato.sdk.verify.interfaces.IPayStateByGone;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the fuse server how the last order went, once the pay page has closed, and reports it
 * through the pay state callbacks.
 */
public class PayOrderTask {
    private static final PayOrderTask instance = new PayOrderTask();
    /**
     * The order that OrderTask placed last; cleared once its state is asked for.
     */
    SSFusePayParams payParams;

    public static PayOrderTask getInstance() {
        return instance;
    }

    public void getIPayStateCallback() {
        final SSFusePayParams params = payParams;
        // With no order kept the call does nothing, so a second call for the same order sends no
        // request.
        if (params == null) {
            return;
        }
        // Cleared before the request is sent, so each order is checked at most once, even when
        // that request fails.
        payParams = null;
        // The callbacks are read now rather than when the answer comes, so a later setGoPayState
        // does not redirect this answer.
        final IPayStateByGone state = ZallaToFuseSDK.getInstance().getGoPayState();
        Map<String, String> form = new HashMap<String, String>();
        form.put("orderID", params.getOrderID());
        HttpUtils.post(ZallaToFuseSDK.getInstance().getSDKParams().getString("PayStateUrl"), form, new PayStateAnswer() {
            @Override
            public void onSuccess(JSONObject json, String msg) {
                super.onSuccess(json, msg);
                if (json.optJSONObject("data").optBoolean("paid")) {
                    state.getPayResultBySuc(params);
                } else {
                    state.getPayResultByFailed(params.getOrderID());
                }
            }
        });
    }
}
