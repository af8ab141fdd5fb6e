/*
 * Keeps one lazily created user object, guarded by a class lock, as the place for SDK setup calls.
 */
package com.zallato.sdk.plugin.rabbit;

/*
 * 初始化sdk相关调用放在这个类里面即可，其他接口方法按照接口文档放在父类顶层
 * 
 * */
public class ZallaToDuUser_Papa {
	private static ZallaToDuUser_Papa instance;
	
	public static synchronized ZallaToDuUser_Papa getInstance()  
    {  
        // The first call creates the object and every later call returns the same one.
        if (instance == null)
        {  
        	instance = new ZallaToDuUser_Papa();
        }  
        return instance;  
    }
	private ZallaToDuUser_Papa(){
		
	}
	
	/**
	 * 每个渠道SDK登录需要初始化SDK
	 */
	public void initYinHuSDK(){
		
	}
}
