/*
 * WebViewClient for the web game that loads every requested URL into the activity's WebView and
 * returns true, so navigation stays in the app; page-finished only calls the default.
 */
package com.lorlenix.wygamesdk.init;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebGameViewClient extends WebViewClient {

    final WebGameActivity activity;

    WebGameViewClient(WebGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        return true;
    }

}
