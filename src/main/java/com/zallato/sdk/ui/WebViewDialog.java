package com.zallato.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallato.sdk.pay.PayOrderTask;

public class WebViewDialog extends Dialog {
    
    private Activity mAct;
    private WebView mWebView;
    private LineProgressBar linePB;
    private String mainUrl;
    /**
     * Package-private so that PayPageWebViewClient and PayPageHideProgressTask can show and hide
     * this loader through the dialog.
     */
    LoadingDialog progressDialog = new LoadingDialog();
     
    public WebViewDialog(Context context, String title, String url) {
        super(context);
        // The cast requires the caller to pass an Activity. Any other Context throws
        // ClassCastException here.
        mAct = (Activity) context;
        mainUrl = url;
        // The layout has to be built first, because initWebView configures the mWebView created
        // there and starts the load.
        setContentViews(title);
        initWebView();
    }
    
    private void setContentViews(String title) {  
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//设置对话框背景为透明  
        //主布局  
        LinearLayout mLayout = new LinearLayout(mAct); 
        android.view.ViewGroup.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT); //铺满全屏
        mLayout.setLayoutParams(layoutParams);  
        mLayout.setOrientation(LinearLayout.VERTICAL);  
        mLayout.setBackgroundColor(Color.WHITE); 
         
        //标题布局
        RelativeLayout mTitle = new RelativeLayout(mAct); //标题布局
        mTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT)); //设置宽充满父窗口，高自适应内容
        TextView titleView = new TextView(mAct); //标题
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT); 
        titleView.setLayoutParams(params);
        titleView.setText(title);
        titleView.setTextSize(16);
        mTitle.addView(titleView);
        //关闭 按钮
        ImageButton btnClose = new ImageButton(mAct); 
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
        btnClose.setLayoutParams(params2);
        btnClose.setBackgroundColor(Color.TRANSPARENT); //设置背景色
        btnClose.setImageResource(android.R.drawable.ic_delete);
        btnClose.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewDialog.this.dismiss();
            }
        }); 
        mTitle.addView(btnClose);
        mLayout.addView(mTitle);
        
        // 进度条
        linePB = new LineProgressBar(mAct);
        // The height of 5 is in pixels, which gives a thin line under the title bar.
        linePB.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 5));
        linePB.setColor(Color.parseColor("#E90450"));
        linePB.setProgress(0);
        mLayout.addView(linePB);
        
        //内容布局
        RelativeLayout mWeb = new RelativeLayout(mAct); 
        mWeb.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        //WebView
        mWebView = new WebView( mAct.getApplicationContext());
        mWebView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT)); 
        mWeb.addView(mWebView);
        mLayout.addView(mWeb);
         
        // 1000 by 820 are pixel sizes, so how large the dialog appears depends on screen density.
        setContentView(mLayout, new LayoutParams(1000, 820));  //设置窗体大小
        setCanceledOnTouchOutside(false); // 点击窗体区域外不关闭窗体
    }
     
    private void initWebView() {
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setJavaScriptEnabled(true); 
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8"); 
        mWebView.getSettings().setBuiltInZoomControls(true); 
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // LOAD_NO_CACHE makes every load come from the network, so a payment page is never shown
        // from the cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); 
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER); // 取消滚动到边缘出现的阴影
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both wallet schemes go to an external app. If no app can handle the intent,
                // startActivity throws and a toast asks the user to install the client.
                if (url.startsWith("weixin:") || url.startsWith("alipays://platformapi")) {
                    try {
                        mAct.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)));
                    } catch (Exception e) {
                        Toast.makeText(mAct, "请先安装客户端后再支付！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Every other URL loads inside this WebView. Returning true for all URLs means
                    // no outside browser ever opens. Unlike PayPageWebViewClient, alipays links
                    // are handed off here too.
                    view.loadUrl(url);
                }
                return true;
            }
        });
        //进度条
        mWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is passed to the line bar unchanged.
                linePB.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
            
        });
         
        
        // Loading starts as soon as the dialog is constructed, before show is called.
        mWebView.loadUrl(mainUrl);
    }
     
    /**
     * A non-static inner class, so back2Game can reach the enclosing dialog's dismiss.
     */
    public class JavascriptInterface {
         
        private Activity context = null;
     
        public JavascriptInterface(Activity context) {
            this.context = context;
        }
         
        @android.webkit.JavascriptInterface
        public void back2Game() { //提供给js调用的方法
            if (context != null) {
                // Methods exposed to JavaScript run on a WebView background thread, so dismiss is
                // posted to the UI thread. With a null context the call does nothing.
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        dismiss();
                    }
                });
            }
        }
    }
     
    @Override
    public void dismiss() {
        super.dismiss();
        // mWebView is set to null at the end of the teardown, so a second dismiss skips this
        // block.
        if (mWebView != null) {
            //释放WebView，防止发生泄露
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.removeAllViews();
            // The view is detached from its parent layout before destroy, so the destroyed WebView
            // is no longer in the view hierarchy.
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        // This runs on every dismiss, including repeats, after the teardown. Its return value is
        // not used here.
        PayOrderTask.getInstance().getIPayStateCallback();
    }
 
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not only Back, closes the dialog. Returning true consumes the key event.
        dismiss(); //关闭
        return true;
    }
}
