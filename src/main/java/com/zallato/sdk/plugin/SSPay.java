/*
 * Built-in pay plugin that PluginFactory returns when no Plugin2 is set. pay shows a
 * non-cancelable dialog on the game activity. Going on opens the PayUrl setting with the order id
 * appended, through ZallaToDuPay_Papa; giving up hands the outcome to a PayFailClickListener bound
 * to ZallaToPay.
 */
package com.zallato.sdk.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zallato.sdk.IPay;
import com.zallato.sdk.SSFusePayParams;
import com.zallato.sdk.ZallaToFuseSDK;
import com.zallato.sdk.plugin.rabbit.ZallaToDuPay_Papa;

/**
 * The built-in pay, used when no pay plugin is configured: a dialog offers the order's pay page
 * (the fuse server's PayUrl with the order id) or gives the payment up.
 */
public class SSPay implements IPay {

    @Override
    public boolean isSupportMethod(String methodName) {
        return "pay".equals(methodName);
    }

    @Override
    public void pay(final SSFusePayParams params) {
        // Needs the activity kept by ZallaToFuseSDK.init and a thread where dialogs can be shown,
        // normally the main thread.
        new AlertDialog.Builder(ZallaToFuseSDK.getInstance().getContext())
                .setTitle(params.getProductName() + "  ¥" + params.getPrice())
                .setPositiveButton("去支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The URL is plain concatenation, so a PayUrl ending in o= and order 42
                        // give a URL ending in o=42.
                        ZallaToDuPay_Papa.getInstance().initPay(
                                ZallaToFuseSDK.getInstance().getSDKParams().getString("PayUrl") + params.getOrderID(), 1);
                    }
                })
                .setNegativeButton("放弃支付", new PayFailClickListener(ZallaToPay.getInstance()))
                .setCancelable(false)
                .show();
    }
}
