/*
 * Hosts a web game in a WebView. onCreate inflates the layout, turns on JavaScript and DOM
 * storage, loads GameConfig.webGameUrl and runs ActivityHelper.setup. Every link is loaded in the
 * same WebView. Back walks the WebView history and, at its start, calls WyGame.exit, whose
 * listener finishes the current activity.
 */
package com.lorlenix.wygamesdk.init;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlenix.wygamesdk.base.BaseActivity;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.config.GameConfig;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.result.OnExitListener;
import com.lorlenix.wygamesdk.utils.ActivityHelper;
import com.lorlenix.wygamesdk.utils.ResourceUtils;

public class WebGameActivity extends BaseActivity{

    /**
     * Package-visible so WebGameViewClient can load URLs into it.
     */
    WebView webView;
    private String gameUrl;

    private void initWebView() {
        webView = findViewById(ResourceUtils.getId("web_game_view", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollContainer(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus(View.FOCUS_DOWN);
        // Read once here, so later changes to GameConfig.webGameUrl do not affect this activity.
        gameUrl = GameConfig.webGameUrl;
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView.
                webView.loadUrl(url);
                return true;
            }
        });
    }

    private void loadGameUrl() {
        webView.loadUrl(gameUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getId("wy_activity_web_game", "layout"));
        // Must run before loadGameUrl, since it finds the WebView and sets gameUrl.
        initWebView();
        loadGameUrl();
        ActivityHelper.setup(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                WyGame.exit(this, new OnExitListener() {
                    @Override
                    public void onExit() {
                        // Finishes WyGameHandler.currentActivity, which is read when the listener
                        // fires.
                        WyGameHandler.currentActivity.finish();
                    }
                });
                // Returning false reports the back key as not handled.
                return false;
            }
        }
        // Other keys are reported as not handled and never reach super.onKeyDown.
        return false;
    }
}
