/*
 * Does the same lifecycle forwarding to ZallaToFuseSDK as SSFuseApplicationCast, but calls super
 * first. Its MD5 value is built from three configurable strings instead of fixed ones. The strings
 * start as built-in defaults and can be replaced through the three-argument constructor or the
 * setters. They are read only when loadSDKTipListeners runs, and loadSDK returns whatever that
 * last run cached. The setonProxy methods let another Application push its own lifecycle into the
 * fuse SDK. Concrete subclasses must implement onNeatTrClass.
 */
package com.zallato.sdk.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zallato.sdk.SSFuseApplicationListener;
import com.zallato.sdk.SSFuseLogger;
import com.zallato.sdk.ZallaToFuseSDK;
import com.zallato.sdk.utils.encrypt.JavaEncryptAppUtils;

/**
* 可配置加载类路径、包名和标记的Application基类
*/
public abstract class SSFuseDuRWApplication extends Application implements SSFuseApplicationListener {

    /**
    * 加载类路径、包名与标记，用于计算校验值
    */
    private String packNameAClass =  "com.zallato.sdk.DuDu.class";
    /**
     * Defaults kept by the no-argument constructor; all three feed encodingMD5.
     */
    private String packName =   "com.zallato.sdk";
    private String packTag="#demo_tag";

    public SSFuseDuRWApplication() {
        SSFuseLogger.getInstance().i("JuHe Application is OK");
    }

    /**
     * Android builds an Application through its no-argument constructor, so a subclass reaches
     * this one only by calling super with its own strings.
     */
    public SSFuseDuRWApplication(String packNameAClass, String packName, String packTag) {
        this.packName = packName;
        this.packNameAClass= packNameAClass;
        this.packTag = packTag;
        SSFuseLogger.getInstance().i("JuHe Application packNameAClass is " + packNameAClass);
        SSFuseLogger.getInstance().i("JuHe Application packName is " + packName);
        SSFuseLogger.getInstance().i("JuHe Application packTag is " + packTag);
    }

    /**
    *此处是保存计算出的防转校验值
    */
    String returns;

    @Override
    public void onCreate() {
        /**
        *保证父类的方法正常调用
        */
        super.onCreate();
        ZallaToFuseSDK.getInstance().setYHApplicationListener(this);
        ZallaToFuseSDK.getInstance().SDKAppCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ZallaToFuseSDK.getInstance().SDKAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZallaToFuseSDK.getInstance().SDKAppConfigurationChangedSDK(this, newConfig);
    }

    /**
     *原样返回传入的对象
    */
    @Override
    public Object toObjectListeners(Object index) {
        return index;
    }

    /**
    *原样返回传入的时间
    */
    @Override
    public Object waitTime(String longTime) {
        return longTime;
    }

    /**
     *用加载类路径、包名和标记计算MD5并保存，参数未使用
     */
    @Override
    public Object loadSDKTipListeners(String application, String packageName, String toByte) {
        // Goes through getPackNameAClass(), which logs, but reads packName and packTag directly.
        // Only the class path is logged for this call.
        returns = JavaEncryptAppUtils.encodingMD5(getPackNameAClass(),packName,packTag);
        return returns;
    }

    /**
     * 返回上次计算的校验值
     */
    @Override
    public String loadSDK() {
        return returns;
    }

    public String getPackNameAClass() {
        SSFuseLogger.getInstance().i("JuHe Application packNameAClass is " + packNameAClass);
        return packNameAClass;
    }

    /**
     * Each setter logs and stores the new value. The cached returns keeps the old result until
     * loadSDKTipListeners runs again.
     */
    public void setPackNameAClass(String packNameAClass) {
        SSFuseLogger.getInstance().i("JuHe Application packNameAClass is " + packNameAClass);
        this.packNameAClass = packNameAClass;
    }

    public String getPackName() {
        SSFuseLogger.getInstance().i("JuHe Application getPackName is " + packName);
        return packName;
    }

    public void setPackName(String packName) {
        SSFuseLogger.getInstance().i("JuHe Application getPackName is " + packName);
        this.packName = packName;
    }

    public String getPackTag() {
        SSFuseLogger.getInstance().i("JuHe Application getPackName is " + packTag);
        return packTag;
    }

    public void setPackTag(String packTag) {
        SSFuseLogger.getInstance().i("JuHe Application getPackName is " + packTag);
        this.packTag = packTag;
    }

    /**
     * Passes the given Application, not this one, to the SDK. setYHApplicationListener is not
     * called, so the registered listener stays whatever was set last.
     */
    public void setonProxyCreate(Application application) {
        SSFuseLogger.getInstance().i("JuHe Application setonProxyCreate " + application);
        ZallaToFuseSDK.getInstance().SDKAppCreate(application);
    }

    public void setonProxyAttachBaseContext(Application application, Context context) {
        SSFuseLogger.getInstance().i("JuHe Application setonProxyAttachBaseContext " + application);
        ZallaToFuseSDK.getInstance().SDKAppAttachBaseContext(application, context);
    }

    public void setonProxyConfigurationChanged(Application application, Configuration newConfig) {
        SSFuseLogger.getInstance().i("JuHe Application setonProxyConfigurationChanged " + application);
        ZallaToFuseSDK.getInstance().SDKAppConfigurationChangedSDK(application, newConfig);
    }

    public abstract void onNeatTrClass(Context context, Activity activity, Object object);
}
