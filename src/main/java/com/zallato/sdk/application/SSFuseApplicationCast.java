/*
 * Registers itself as the fuse SDK's application listener and forwards create, base-context attach
 * and configuration change to ZallaToFuseSDK. loadSDKTipListeners computes an MD5 value from fixed
 * strings and caches it in returns, which loadSDK hands back. loadSDK gives null until that first
 * call.
 */
package com.zallato.sdk.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zallato.sdk.SSFuseApplicationListener;
import com.zallato.sdk.ZallaToFuseSDK;
import com.zallato.sdk.utils.encrypt.JavaEncryptAppUtils;

/**
 * 实现SSFuseApplicationListener的Application，
 * 在生命周期中转调SongShuFuseSDK
 */
public class SSFuseApplicationCast extends Application implements SSFuseApplicationListener {

    /**
     * 保存计算出的防转校验值
     */
    String returns;

    @Override
    public void onCreate() {
        /**
         * 先调用super
         */
        super.onCreate();

        /**
         * 注册监听并通知SDK创建
         */
        ZallaToFuseSDK.getInstance().setYHApplicationListener(this);
        ZallaToFuseSDK.getInstance().SDKAppCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The SDK sees the base context before super.attachBaseContext runs; SSFuseDuRWApplication
        // uses the opposite order.
        ZallaToFuseSDK.getInstance().SDKAppAttachBaseContext(this, base);
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The SDK is notified before the framework's own handling of the new configuration.
        ZallaToFuseSDK.getInstance().SDKAppConfigurationChangedSDK(this, newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 原样返回传入的对象
     */
    @Override
    public Object toObjectListeners(Object index) {
        //不修改返回变量
        return index;
    }

    /**
     * 原样返回传入的时间
     */
    @Override
    public Object waitTime(String longTime) {
        return longTime;
    }

    /**
     * 用固定的类名、包名和标记计算MD5并保存，参数未使用
     */
    @Override
    public Object loadSDKTipListeners(String application, String packageName, String toByte) {
        returns = JavaEncryptAppUtils.encodingMD5("com.zallato.sdk.SSFuseApplicationCast", "com.zallato.sdk", "#demo_sdk");
        return returns;
    }

    /**
     * 返回上次计算的校验值
     */
    @Override
    public String loadSDK() {
        return returns;
    }
}
