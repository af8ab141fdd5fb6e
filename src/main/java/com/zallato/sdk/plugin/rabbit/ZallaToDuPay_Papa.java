/*
 * Keeps one lazily created payment object and passes a self-payment request to the shared
 * ZallaToDu_Zzz helper, which opens the web payment page.
 */
package com.zallato.sdk.plugin.rabbit;

import com.zallato.sdk.plugin.snake.ZallaToDu_Zzz;

/**
 * pay父 responsibility
 */
public class ZallaToDuPay_Papa {
	
	private static ZallaToDuPay_Papa instance;
	
	/**
	 * The method is synchronized, so the null check and the creation happen together and two
	 * threads calling it at once still get the same object.
	 */
	public static synchronized ZallaToDuPay_Papa getInstance()  
    {  
        if (instance == null)// 懒汉式  
        {  
        	instance = new ZallaToDuPay_Papa();

        }  
        return instance;  
    }
	
	private ZallaToDuPay_Papa(){
		
	}
	/**
	 * 暂时无用
	 */
	public void initPay(){
		
	}
	
	/**
	 * 自己的SDK处理支付
	 * @param triOrderId
	 * @param payWay
	 */
	public void initPay(String triOrderId,int payWay){
		// The order id becomes the URL that the payment page loads, and payWay becomes its type
		// extra.
		ZallaToDu_Zzz.getInstance().payByMSDKForMyself(triOrderId,payWay);
	}
	
	
	/**
	 * //////////////////////////////////////  以下为私有成员函数  ////////////////////////////////////////////////////
	 */
	
	
	private void goToPay(String orderNum, int payWay){
		
	}
}
