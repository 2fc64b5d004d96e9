/*
 * Runs an APK download off the main thread with AsyncTask. onPreExecute logs on the UI thread.
 * doInBackground calls downloadApk, which hands a fixed URL and a target path under the app's
 * storage folder to FileDownloader.download. onPostExecute then logs that the work finished. The
 * Activity is held only to read its package name for the path.
 */
package com.draritro.webgame.download;

import android.app.Activity;
import android.os.AsyncTask;

import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.util.LogUtil;

import java.io.File;

/**
 * 应用下载异步任务类
 */
public final class DownloadTask extends AsyncTask<Void,Void,Boolean>{
    private static final String TAG = "DownloadTask";

    /**
     * Set once by the constructor and read in downloadApk to build the save path.
     */
    private Activity activity;

    private DownloadTask(Activity activity) {
        try {
            LogUtil.info(TAG, "执行异步线程构造方法");
            this.activity = activity;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The target path is PathConfig.storagePath, then the package name, a separator and test.apk,
     * so for package a.b it ends in a.b/test.apk. FileDownloader.download catches its own
     * failures, so the result here is false whether or not the file was written.
     */
    private Boolean downloadApk() {
        try {
            LogUtil.info(TAG, "执行异步操作中");
            FileDownloader.download("http://cdn.market.hiapk.com/data/upload//2013/10_17/15/com.g.slmahjong.zzmj_155330.apk",
                    PathConfig.storagePath+activity.getPackageName()+File.separator+"test.apk");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void handleResult(Boolean aboolean) {
        super.onPostExecute(aboolean);
        try {
            LogUtil.info(TAG, "异步操作执行结束");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private static void doNothing() {
    }

    @Override
    protected final Boolean doInBackground(Void[] params) {
        return downloadApk();
    }

    @Override
    protected final void onPostExecute(Boolean aboolean) {
        super.onPostExecute(aboolean);
        try {
            LogUtil.info(TAG, "异步操作执行结束");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        try {
            LogUtil.info(TAG, "开始执行异步线程");
            super.onPreExecute();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onProgressUpdate(Void[] avoid) {
    }
}
