/*
 * Runnable that reads the download URL from the intent extra whose key is the string resource
 * key_download_url, stores it on the service and starts the download.
 */
package com.lorlenix.wygamesdk.download;

import android.content.Intent;

import com.lorlenix.wygamesdk.utils.ResourceHelper;

class DownloadUrlRunnable implements Runnable {
    final DownloadService service;
    final Intent intent;

    DownloadUrlRunnable(DownloadService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        service.downloadUrl = intent.getStringExtra(ResourceHelper.getString(ResourceHelper.getId("key_download_url", "string")));
        // Must come after the assignment, since startDownload builds its request from downloadUrl.
        service.startDownload();
    }
}
