/*
 * Starts, backgrounds, cancels or deletes file downloads by passing a DownloadTask or a temp path
 * to DownloadManager. Each method builds its temp name by appending ".temp" to one of its string
 * arguments. Each method also catches any exception and prints its stack trace, so callers never
 * see a failure.
 */
package com.draritro.webgame.net.http;

import android.app.Activity;


/**
 * 文件下载帮助类
 */
public final class DownloadHelper {

    private static final String TAG = "HttpDownloader";

    // 下载文件
    public static void startDownload(final Activity context,
            final String url, final String type, final int identify,
            final String fileName, final String name, final String md5) {
        try {
            // The task's path is the type plus ".temp", so type "apk" gives "apk.temp". The other
            // arguments pass unchanged into the DownloadTask.
            String path = type + ".temp";
            DownloadManager
                    .start(context, new DownloadTask(url, name, path, identify,
                            fileName, md5), new SimpleDownloadListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 下载后台下载
    private static void startBackgroundDownload(final Activity context,
            final String url, final String type, final int identify,
            final String fileName, final String name, final String md5) {
        try {
            String path = type + ".temp";
            DownloadManager.startInBackground(context, new DownloadTask(
                    url, name, path, identify, fileName, md5),
                    new SimpleDownloadListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除下载的临时文件
    private static void deleteTempFile(Activity context,
            final String url, final int identify) {

        try {
            // Only the url plus the suffix reaches the manager; the context and identify arguments
            // are not used here.
            DownloadManager.deleteFile(url + ".temp");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 取消下载
    private static void cancelDownload(Activity context, String url,
            int identify) {

        try {
            DownloadManager.cancel(context, identify, url + ".temp");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
