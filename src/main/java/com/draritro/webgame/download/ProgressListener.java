package com.draritro.webgame.download;

/**
 * 下载进度监听器
 */
public interface ProgressListener {
	/** size 为已下载的字节数，fileName 为保存的文件路径 */
	void onProgress(int size, int notificationId, String appName, String fileName, String imageUrl);
}
