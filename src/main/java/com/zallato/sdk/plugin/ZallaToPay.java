/*
 * Lazily created singleton that routes payments. init registers a pay-state callback with
 * ZallaToFuseSDK that reports result code 10 on success and code 11 on failure or a caught
 * exception, then loads plugin 2 from PluginFactory as the IPay. pay records an event and starts
 * an OrderTask whose onPay callback is this object. onPay then hands the params to the plugin, so
 * init must have set payPlugin before any pay.
 */
package com.zallato.sdk.plugin;

import com.zallato.sdk.IPay;
import com.zallato.sdk.PluginFactory;
import com.zallato.sdk.SSFuseLogger;
import com.zallato.sdk.SSFusePayParams;
import com.zallato.sdk.ZallaToFuseSDK;
import com.zallato.sdk.pay.OrderTask;
import com.zallato.sdk.utils.WriterLogUp;
import com.zallato.sdk.verify.interfaces.IPayStateByGone;

public class ZallaToPay implements OrderTask.OnPay{
	private static ZallaToPay instance;
	private IPay payPlugin;

	private ZallaToPay(){

	}

	public static ZallaToPay getInstance(){
		if (instance == null) {
			instance = new ZallaToPay();
		}
		return instance;
	}

	public void init() {
		ZallaToFuseSDK.getInstance().setGoPayState(new IPayStateByGone() {

			@Override
			public void getStartPay(Object toObject) {
			}

			@Override
			public void getPayResultBySuc(SSFusePayParams payParams) {
				ZallaToFuseSDK.getInstance().onResult(10, "");
			}

			@Override
			public void getPayResultByFailed(Object toObject) {
				ZallaToFuseSDK.getInstance().onResult(11, "");
			}

			@Override
			public void getPayResultByErrCatch(Exception e) {
				ZallaToFuseSDK.getInstance().onResult(11, "");
			}
		});
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
	}

	public boolean isSupport(String methodName) {
		// False until init has loaded a plugin, and false when PluginFactory returned null.
		return payPlugin != null && payPlugin.isSupportMethod(methodName);
	}

	public void pay(final SSFusePayParams params) {
		WriterLogUp.getInstance().recordData(52470);
		try {
			OrderTask orderTask = new OrderTask();
			orderTask.setOnPay(this);
			orderTask.execute(params);
		} catch (Exception e) {
			WriterLogUp.getInstance().recordData(52470, "error-" + e.getMessage());
			SSFuseLogger.getInstance().e("pay get order error: " + e.getMessage());
		}
	}
	
	@Override
	public void onPay(SSFusePayParams payParams) {
		SSFuseLogger.getInstance().d("-----------channelSDK pay()-----------");
		payPlugin.pay(payParams);
	}
	
}
