/*
 * Package-private. The context is used only to put the app's package name before each report in
 * the log, and it is held for the listener's whole life.
 */
package com.melsalia.mixsdk;

import android.content.Context;
import android.util.Log;

import com.ucloud.library.netanalysis.callback.OnAnalyseListener;

/**
 * Logs the network analysis reports.
 */
class NetAnalysisListener implements OnAnalyseListener {
    private final Context context;

    NetAnalysisListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAnalysed(String report) {
        Log.i("NetAnalyse", context.getPackageName() + ": " + report);
    }
}
