/*
 * Downloads one URL into a file and reports progress through a ProgressListener. The constructor
 * fixes the target file, and getFileSize probes the length with separate requests. download then
 * performs one request, streams the body into the file, and passes each report the notification
 * id, app name, file path and image URL given at construction.
 */
package com.draritro.webgame.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载器：把下载地址的文件保存到目录下（文件名取地址最后一段），边下载边报告进度
 */
public final class ProgressFileDownloader {
	private Context context;
	private int notificationId;
	private String appName;
	private String downloadUrl;
	private String imageUrl;
	private File saveFile;

	public ProgressFileDownloader(Context context, int notificationId, String appName, String downloadUrl,
			String imageUrl, File saveDir, int threadCount) {
		this.context = context;
		this.notificationId = notificationId;
		this.appName = appName;
		this.downloadUrl = downloadUrl;
		this.imageUrl = imageUrl;
		// The file name is everything after the last slash. For example, "a/b/game.apk" gives
		// "game.apk", and a URL with no slash uses the whole string.
		this.saveFile = new File(saveDir, downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
	}

	/** 目标文件大小：先问 HEAD，没有长度时取 GET 的长度，都取不到时为 -1 */
	public int getFileSize() {
		int size = getContentLength("HEAD");
		// HttpURLConnection.getContentLength returns -1 when no length is known, which is why a
		// negative HEAD result falls back to a GET probe.
		return size < 0 ? getContentLength("GET") : size;
	}

	private int getContentLength(String method) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
			connection.setRequestMethod(method);
			int size = connection.getContentLength();
			connection.disconnect();
			return size;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** 下载文件，返回已下载的字节数；最后一次进度在文件写完关闭后报告，长度未知时只报告这一次 */
	public int download(ProgressListener listener) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
		// Parent directories are created before the output stream is opened, since
		// FileOutputStream fails when the directory is missing.
		saveFile.getParentFile().mkdirs();
		InputStream in = connection.getInputStream();
		int total = connection.getContentLength();
		FileOutputStream out = new FileOutputStream(saveFile);
		int size = 0;
		byte[] buffer = new byte[8192];
		try {
			for (int count; (count = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, count);
				size += count;
				// For example, with total 20000 and full 8192-byte reads, reports fire at 8192 and
				// 16384, then at 20000 after the loop. With total -1, none fire inside the loop.
				if (size < total) {
					listener.onProgress(size, notificationId, appName, saveFile.getPath(), imageUrl);
				}
			}
		} finally {
			out.close();
			in.close();
		}
		listener.onProgress(size, notificationId, appName, saveFile.getPath(), imageUrl);
		return size;
	}
}
