/*
 * Base answer for OrderTask and PayOrderTask: subclasses supply onSuccess, a refusal passes its
 * message to getPayResultByFailed, and a failed request wraps its message in an Exception for
 * getPayResultByErrCatch.
 */
package com.zallato.sdk.pay;

import com.zallato.center.http.HttpListener;
import com.zallato.sdk.ZallaToFuseSDK;

/**
 * A pay request's answer: a refusal or a failed request goes to the pay state callbacks.
 */
abstract class PayStateAnswer extends HttpListener {
    @Override
    public void onFailure(String errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        ZallaToFuseSDK.getInstance().getGoPayState().getPayResultByFailed(errorMsg);
    }

    @Override
    public void onException(String errorMsg) {
        super.onException(errorMsg);
        ZallaToFuseSDK.getInstance().getGoPayState().getPayResultByErrCatch(new Exception(errorMsg));
    }
}
