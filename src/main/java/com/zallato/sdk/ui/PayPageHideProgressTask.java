package com.zallato.sdk.ui;

import com.zallato.sdk.SSFuseLogger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One-shot timer job. When it fires, it logs a test message, hides the loading dialog of the
 * client's WebViewDialog and cancels its own Timer so that timer's thread ends.
 */
class PayPageHideProgressTask extends TimerTask {
	final PayPageWebViewClient client;
	private final Timer timer;

	PayPageHideProgressTask(PayPageWebViewClient client, Timer timer) {
		this.client = client;
		this.timer = timer;
	}

	@Override
	public void run() {
		SSFuseLogger.getInstance().setTesting(4086, 2,
		"baseFunction进度框在定时器作用下进行隐藏");
		client.webViewDialog.progressDialog.hideProgressDialog();
		timer.cancel();
	}
}
