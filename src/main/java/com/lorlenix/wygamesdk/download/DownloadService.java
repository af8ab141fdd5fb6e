/*
 * Background service that downloads a file through the system DownloadManager and then opens the
 * package installer on it. The file's URL arrives in a start-command extra. onStartCommand reads
 * that URL on a worker thread and enqueues the request. The receiver registered in onCreate hears
 * ACTION_DOWNLOAD_COMPLETE and calls queryDownloadStatus, which looks up the stored id and, on
 * success, launches the install intent and stops the service. downloadUrl, downloadManager and
 * downloadId are the state these steps share, so startDownload must run before a completion
 * broadcast can be handled.
 */
package com.lorlenix.wygamesdk.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.lorlenix.wygamesdk.utils.ResourceUtils;

import java.io.File;

public class DownloadService extends Service {
    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue, which the status query filters on; a later start command replaces
     * the id being tracked.
     */
    private long downloadId;
    /**
     * Package-visible so DownloadUrlRunnable can set it; both the destination file name and the
     * finished file path are derived from it.
     */
    String downloadUrl;
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            queryDownloadStatus();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // service.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A restart after the system killed the service brings no intent, and nothing to download.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The extra is read and the request enqueued on a new thread rather than the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                downloadUrl = intent.getStringExtra(ResourceUtils.getString(ResourceUtils.getId("key_download_url", "string")));
                startDownload();
            }
        });
        thread.start();
        // The start mode is whatever the Service default returns.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 下载
     */
    final void startDownload() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setAllowedOverRoaming(false);
        // The MIME type is looked up from the URL's file extension; an unknown extension yields
        // null.
        String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
        request.setMimeType(mimeString);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        // The name is the URL's tail from its last slash, slash included; for ".../a/game.apk" it
        // is "/game.apk" under Downloads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadUrl.substring(downloadUrl.lastIndexOf("/")));
        // Kept in a field so queryDownloadStatus can query the same manager.
        downloadManager = (DownloadManager) ResourceUtils.getContext().getSystemService(DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
    }

    /**
     * 打开安装包
     */
    private void openApk(File apkFile) {
        // If the file is missing, nothing happens and no intent is sent.
        if (apkFile.exists()) {
            Uri apkUri;
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // 7.0以上
            if (Build.VERSION.SDK_INT >= 24) {
                // From API 24, a file: URI cannot be shared with another app. The file is
                // therefore exposed through the app's FileProvider, using the authority
                // "<package>.fileprovider", and read permission is granted.
                apkUri = FileProvider.getUriForFile(ResourceUtils.getContext(), ResourceUtils.getContext().getPackageName() + ".fileprovider", apkFile);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                apkUri = Uri.fromFile(apkFile);
                // NEW_TASK is required because the activity is started from a non-activity
                // context.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            ResourceUtils.getContext().startActivity(installIntent);
        }
    }

    /**
     * 查询下载状态，完成后跳转安装
     */
    final void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // Requires startDownload to have run first, because downloadManager and downloadId are set
        // only there.
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Only STATUS_SUCCESSFUL acts; failed, paused or running downloads leave the service
            // running.
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Built from the same URL tail as the download destination, so it names the
                    // file DownloadManager wrote.
                    String downloadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + downloadUrl.substring(downloadUrl.lastIndexOf("/"));
                    openApk(new File(downloadFile));
                    stopSelf();
                    break;
            }
        }
        // The cursor is closed whether or not a row matched.
        c.close();
    }
}
