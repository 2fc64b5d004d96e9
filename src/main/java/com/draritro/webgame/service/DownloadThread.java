/*
 * Runs one APK download off the main thread on behalf of DownloadService. run creates a
 * ProgressFileDownloader for the URL and save folder, asks it for the file size, then downloads
 * with a DownloadProgressListener holding that size. The listener drives the progress
 * notifications and the finishing steps. downloadUrl and service are package-visible so the
 * listener can reach them.
 */
package com.draritro.webgame.service;

import com.draritro.webgame.download.ProgressFileDownloader;
import com.draritro.webgame.util.LogUtil;

import java.io.File;

/**
 * 功能说明:下载线程类
 * 
 */
final class DownloadThread extends Thread {
	/** 游戏名称 */
	private String appName;

	/** 通知ID */
	private int notificationId;

	/** 游戏URL */
	final String downloadUrl;
	
	/** 游戏图标URL */
	private String imageUrl;

	/** 保存目录*/
	private File saveDir;

	/** 服务实例句柄 */
	final DownloadService service;

	/**
	 * 构造函数
	 * @param service
	 * @param notificationId
	 * @param appName
	 * @param downloadUrl
	 * @param imageUrl
	 * @param saveDir
	 */
	DownloadThread(
			DownloadService service, 
			int notificationId, 
			String appName, 
			String downloadUrl, 
			String imageUrl, 
			File saveDir
			) {
		// The constructor only stores its arguments; no work starts until start() calls run.
		super();
		this.service = service;
		this.notificationId = notificationId;
		this.appName = appName;
		this.downloadUrl = downloadUrl;
		this.imageUrl = imageUrl;
		this.saveDir = saveDir;
	}
	
	@Override
	public final void run() {
		ProgressFileDownloader decoder = new ProgressFileDownloader(
				service.getApplicationContext(), 
				notificationId, 
				appName, 
				downloadUrl, 
				imageUrl, 
				saveDir, 
				1
				);

		// The size is fetched before downloading so the listener can compare progress against it;
		// whatever value is returned is passed on unchanged.
		int fileSize = decoder.getFileSize();

		// 目标文件大小
		LogUtil.info("DownloadService", "目标文件大小 = " + fileSize);

		try {
			// Exceptions from the download are only printed, and the thread then ends.
			decoder.download(
					new DownloadProgressListener(
							this, 
							fileSize));
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
