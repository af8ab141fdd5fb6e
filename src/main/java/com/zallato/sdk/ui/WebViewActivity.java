/*
 * Opens a WebViewDialog over this activity for the URL in the "urlMSDK" extra. The activity lives
 * only as long as the dialog does.
 */
package com.zallato.sdk.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows the pay page named by "urlMSDK" in a WebViewDialog, and closes with it.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no "urlMSDK" extra this is null, and the null is handed to the dialog unchanged.
        String url = getIntent().getStringExtra("urlMSDK");
        WebViewDialog dialog = new WebViewDialog(this, "支付", url);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Finishing here leaves no empty activity on screen once the page is closed,
                // whether by the user or in code.
                finish();
            }
        });
        // The dialog is shown from onCreate, so it appears when the activity starts.
        dialog.show();
    }
}
