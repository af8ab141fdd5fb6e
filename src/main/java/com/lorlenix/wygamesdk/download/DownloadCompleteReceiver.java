/*
 * Broadcast receiver that passes every broadcast it gets to its DownloadService.
 */
package com.lorlenix.wygamesdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final DownloadService service;

    DownloadCompleteReceiver(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, because queryDownloadStatus filters by the service's own
        // download id.
        service.queryDownloadStatus();
    }
}
