/*
 * Opens the in-SDK payment web page. payByMSDKForMyself builds an Intent for WebViewActivity that
 * carries the URL and the payment type, using the context held by ZallaToFuseSDK. Callers reach
 * one shared instance. Each thread takes the class lock only on its first getInstance call, and a
 * ThreadLocal marks the threads that have already done so.
 */
package com.zallato.sdk.plugin.snake;

import android.content.Intent;

import com.zallato.sdk.SSFusePayParams;
import com.zallato.sdk.ZallaToFuseSDK;
import com.zallato.sdk.ui.WebViewActivity;

/**
 * pay孙子 responsibility
 */
public class ZallaToDu_Zzz {

	private static ZallaToDu_Zzz instance;
	/**
	 * Holds a non-null marker once the current thread has run createInstance. Only whether the
	 * value is null is ever checked.
	 */
	private static final ThreadLocal perThreadInstance = new ThreadLocal();  

    public static ZallaToDu_Zzz getInstance()  
    {  
    	// Only a thread's first call goes through the lock. Later calls on that thread return the
    	// shared field directly.
    	if(perThreadInstance.get() == null){
    		createInstance();
    	}
        return instance;  
    }  
  
    private static final void createInstance()  
    {  
        synchronized (ZallaToDu_Zzz.class) {  
            // The check sits inside the lock, so threads arriving at the same time create exactly
            // one instance between them.
            if (instance == null)  
            {  
            	instance = new ZallaToDu_Zzz();  
            }  
        }  
        // Stores the ThreadLocal itself as the marker. Any non-null value passes the check in
        // getInstance.
        perThreadInstance.set(perThreadInstance);
    }
	
	
	
	
	private ZallaToDu_Zzz(){
		
	}
	
	/**
	 * 充值到别人的账户
	 */
	public void payByMSDKForOthers(){
		
	}
	
	/**
	 * 打开支付页面，充值到自己SDK应用的账户
	 */
	public void payByMSDKForMyself(String url, int type){
		// Both the Intent and startActivity use the context stored in ZallaToFuseSDK, so it must
		// be set before any payment starts.
		Intent intent = new Intent(ZallaToFuseSDK.getInstance().getContext(), WebViewActivity.class);
		// 可能从非Activity的Context启动，需要新任务栈
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The receiving activity has to read the values under these exact keys, "urlMSDK" and
		// "type".
		intent.putExtra("urlMSDK", url);
		intent.putExtra("type", type);
		ZallaToFuseSDK.getInstance().getContext().startActivity(intent);
	}
	
	/**
	 * 充值到自己SDK应用的账户
	 */
	public void payByMSDKForMyself(SSFusePayParams payParam, String url){
	
	}
	
	
}
