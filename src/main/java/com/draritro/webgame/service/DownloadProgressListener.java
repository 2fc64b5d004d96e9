/*
 * Turns byte counts reported during one download into either a progress notification or the
 * finishing steps. Once the count reaches the expected size, it removes the URL from
 * DownloadService.pendingTasks, has the owning service start the APK install and cancels the
 * download notification. It reads the thread's downloadUrl and service fields, so each listener is
 * tied to one DownloadThread.
 */
package com.draritro.webgame.service;

import android.app.NotificationManager;
import android.content.Context;

import com.draritro.webgame.download.ProgressListener;
import com.draritro.webgame.util.LogUtil;

/**
 * 功能说明:下载进度监听器类
 * 
 */
final class DownloadProgressListener implements ProgressListener {
	/** 下载线程实例句柄 */
	private DownloadThread downloadThread;
	
	/** 文件大小 */
	private int fileSize;

	/**
	 * 构造函数
	 * @param downloadThread
	 * @param fileSize
	 */
	DownloadProgressListener(DownloadThread downloadThread, int fileSize) {
		this.downloadThread = downloadThread;
		this.fileSize = fileSize;
	}

	@Override
	public final void onProgress(int size, int notificationId, String appName, String fileName, String imageUrl) {
		LogUtil.info("DownloadService", "size = " + size);
		// size >= fileSize counts as finished; if fileSize is 0, any non-negative size already
		// counts as finished.
		if (size >= fileSize) {
			LogUtil.info("DownloadService", "fileSize - size = " + (fileSize-size));
			// Dropping the URL lets a later request for the same file start a new download.
			DownloadService.pendingTasks.remove(downloadThread.downloadUrl);
			LogUtil.info("DownloadService", "fileName = " + fileName);
			downloadThread.service.installApk(fileName);
			Context context = downloadThread.service.getApplicationContext();
			// 取消下载通知
			try {
				((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
				LogUtil.info("NotificationHelper", "" + notificationId);
			} catch (Exception e) {
				LogUtil.logError(new Throwable().getStackTrace()[0].toString() + " Exception ", e);
			}
		} else {
			// Dividing as double avoids integer truncation, e.g. 512 of 2048 bytes gives 0.25 *
			// 100 = 25; for non-negative size the result stays below 100 here.
			int downloadPercent = (int) ((double) size / fileSize * 100.0);
			downloadThread.service.showProgressNotification(notificationId, downloadPercent, appName, imageUrl);
		}
	}
}
