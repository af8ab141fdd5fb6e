package com.zallato.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zallato.sdk.SSFuseLogger;
import com.zallato.sdk.ZallaToFuseSDK;

import java.util.Timer;

/**
 * WebView client for a payment page. It passes weixin: links to an external app and drives the
 * loading dialog of the WebViewDialog that owns it. Each page start shows the loader with the
 * SDK-wide context and schedules a PayPageHideProgressTask to hide it after 6000 ms. Page finish
 * hides the loader directly, so it goes away at whichever comes first, and the timer still fires
 * later.
 */
class PayPageWebViewClient extends WebViewClient {
	final WebViewDialog webViewDialog;
	private final Context context;

	PayPageWebViewClient(WebViewDialog webViewDialog, Context context) {
		this.webViewDialog = webViewDialog;

		this.context = context;
	}

	// 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;
		SSFuseLogger.getInstance().e("代理支付的地址是 ： " + url);
		SSFuseLogger.getInstance().setTesting(4086, 1, "代理支付的地址是 ： " + url);
		// A weixin: URL is always consumed by returning true, whether or not an app opened it. If
		// startActivity throws, a toast asks the user to install WeChat.
		if (url.startsWith("weixin:")) {
			try {
				context.startActivity(new Intent(
						Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				Toast.makeText(context, "请先安装微信后再支付！", Toast.LENGTH_LONG).show();
			}
			return true;
		} else {
			// For other URLs the base WebViewClient's answer is returned, which by default lets
			// this WebView load the page itself.
			result = super.shouldOverrideUrlLoading(view, url);
		}
		return result;
	}

	/**
	 * Returns true when the URL contains "platformapi/startapp". On API levels above 8 it also
	 * returns true when the two words appear apart. For example, "a/platformapi?x=startapp"
	 * returns true only when SDK_INT > 8.
	 */
	public boolean parseScheme(String url) {
		if (url.contains("platformapi/startapp")) {
			return true;
		} else if (Build.VERSION.SDK_INT > 8
				&& url.contains("platformapi") && url.contains("startapp")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// Any exception from logging or hiding the loader is printed and swallowed, so the
		// callback itself never fails.
		try {
			SSFuseLogger.getInstance().setTesting(4086, 2,
					"-------------onPageFinished()--------------"
							+ webViewDialog.progressDialog);
			webViewDialog.progressDialog.hideProgressDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Exceptions from showing the loader or scheduling the timer are caught. If one is thrown,
		// the page loads without a loader.
		try {
			super.onPageStarted(view, url, favicon);
			SSFuseLogger.getInstance().setTesting(4086, 2,
					"-------------onPageStarted()--------------"
							+ webViewDialog.progressDialog);

			webViewDialog.progressDialog.showProgressDialog(ZallaToFuseSDK
					.getInstance().getContext(), "努力加载中…");
			// A new Timer is made on every page start. Each one fires once after 6000 ms, hides
			// the loader even if the page has already finished, and then ends its thread.
			final Timer timer = new Timer();
			timer.schedule(new PayPageHideProgressTask(this, timer), 6000);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
