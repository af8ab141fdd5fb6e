/*
 * Forwards a payment result to the game's registered pay listener; when no listener is set, both
 * success and failure are dropped.
 */
package com.lorlenix.wygamesdk.common;

import com.lorlenix.wygamesdk.result.ICallBack;
import com.lorlenix.wygamesdk.utils.ToastUtils;

final class PayCallback implements ICallBack {
    @Override
    public void onSuccess(Object object) {
        handlePaySuccess((String) object);
    }

    public void handlePaySuccess(String payInfo){
        if (WyGame.sIResultPay != null) {
            WyGame.sIResultPay.onSuccess(payInfo);
            // Sits inside the null check, so the toast with payInfo appears only when a listener
            // exists.
            ToastUtils.show(payInfo);
        }
    }
    @Override
    public void onFail(String error) {
        if (WyGame.sIResultPay != null) {
            WyGame.sIResultPay.onFail(error);
        }
    }
}
