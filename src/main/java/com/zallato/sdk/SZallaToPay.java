/*
 * Pay plugin that a PluginN setting can name: PluginFactory builds it through the Activity
 * constructor, and each pay call goes straight to SZallaToSDK.
 */
package com.zallato.sdk;

import android.app.Activity;

/**
 * Pay plugin that hands each payment to the SZallaToSDK singleton.
 */
public class SZallaToPay implements IPay {

    /**
     * The activity is unused, but the constructor must exist because PluginFactory looks up an
     * Activity constructor.
     */
    public SZallaToPay(Activity context) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return "pay".equals(methodName);
    }

    @Override
    public void pay(SSFusePayParams params) {
        SZallaToSDK.getInstance().pay(params);
    }
}
