/*
 * Downloads a task's URL to its path on a new thread per request and reports progress, completion,
 * failure or cancellation to a SimpleDownloadListener on the main thread. start and
 * startInBackground differ only in whether progress is posted. A static map keyed by save path
 * lets cancel find a live download, and every end path removes its entry. cancel sets the
 * cancelled flag on the caller's thread, and the copy loop polls it on the worker thread.
 */
package com.draritro.webgame.net.http;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.draritro.webgame.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.DateUtils;

/**
 * 文件下载管理：后台线程下载到 task 的路径，在主线程回调监听器（上下文为 Activity）。
 * 自身即下载结果的回调（responseCallback）。
 */
public final class DownloadManager implements LoadCallback {
	private static final String TAG = "DownloadManager";

	/** 主线程 Handler */
	static Handler mainHandler;

	/** 正在下载的任务，按保存路径 */
	private static final Map<String, DownloadManager> running = new HashMap<String, DownloadManager>();

	LoadCallback responseCallback;
	LoadCallback bitmapCallback;
	LoadCallback stringCallback;
	boolean useCache;
	final DownloadTask task;
	private final Activity activity;
	private final SimpleDownloadListener listener;
	private final boolean showProgress;
	/**
	 * Volatile because cancel sets it from another thread while the copy loop checks it before
	 * each read. Once it is set, the loop stops after the current chunk and no completion is
	 * posted.
	 */
	private volatile boolean cancelled;

	private DownloadManager(Activity activity, DownloadTask task, SimpleDownloadListener listener, boolean showProgress) {
		this.activity = activity;
		this.task = task;
		this.listener = listener;
		this.showProgress = showProgress;
		this.responseCallback = this;
	}

	/** 开始下载，显示进度 */
	public static void start(Activity activity, DownloadTask task, SimpleDownloadListener listener) {
		run(new DownloadManager(activity, task, listener, true));
	}

	/** 后台下载，不显示进度 */
	public static void startInBackground(Activity activity, DownloadTask task, SimpleDownloadListener listener) {
		run(new DownloadManager(activity, task, listener, false));
	}

	private static void run(DownloadManager manager) {
		// Created once, lazily, and shared by all managers to post listener calls onto the main
		// looper.
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		synchronized (running) {
			// Keyed by path, so a second download to the same path replaces the first entry, and
			// cancel then reaches only the newer manager.
			running.put(manager.task.getPath(), manager);
		}
		new Thread(new ResponseTask(manager), TAG).start();
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/** 取消正在下载的任务 */
	public static void cancel(Activity activity, int id, String path) {
		DownloadManager manager;
		synchronized (running) {
			// Removing under the lock means only one caller gets the manager; a path that is
			// absent or already finished makes this a no-op.
			manager = running.remove(path);
		}
		if (manager != null) {
			// The flag stops the copy loop, while the cancellation callback runs right here on the
			// calling thread rather than through mainHandler.
			manager.cancelled = true;
			NotificationHelper.cancelNotification(activity, id);
			manager.listener.onDownloadCancelled();
		}
	}

	/** 请求下载地址；ifModified 时带上已有文件的修改时间，失败时 reportFailure 则回调失败 */
	HttpResponse fetchHTTPResponse(boolean ifModified, boolean reportFailure) {
		try {
			HttpGet get = new HttpGet(task.getUrl().toString());
			File file = new File(task.getPath());
			// The conditional header is sent only when ifModified and useCache are both set and a
			// file already exists.
			if (ifModified && useCache && file.exists()) {
				get.addHeader("If-Modified-Since", DateUtils.formatDate(new Date(file.lastModified())));
			}
			HttpResponse response = new DefaultHttpClient().execute(get);
			int status = response.getStatusLine().getStatusCode();
			// Any status other than 200 or 304 counts as failure when reportFailure is set, yet
			// the response is still returned to the caller.
			if (status != HttpStatus.SC_OK && status != HttpStatus.SC_NOT_MODIFIED && reportFailure) {
				failed();
			}
			return response;
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
			if (reportFailure) {
				failed();
			}
			return null;
		}
	}

	/** 把响应内容写到保存路径，报告进度，完成或失败时回调 */
	void handleResponse(HttpResponse response) {
		HttpEntity entity = response.getEntity();
		File file = new File(task.getPath());
		try {
			// Only a 200 with a body is written. A 304 or any other status goes to the catch,
			// which deletes the file and reports failure.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK || entity == null) {
				throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
			}
			file.getParentFile().mkdirs();
			long total = entity.getContentLength();
			long done = 0;
			long start = System.currentTimeMillis();
			int lastPercent = -1;
			InputStream in = entity.getContent();
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				for (int count; !cancelled && (count = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, count);
					done += count;
					// Percent stays 0 when the length is unknown (negative) or zero; 4096 of 8192
					// bytes gives 50.
					final int percent = total > 0 ? (int) (done * 100 / total) : 0;
					if (showProgress && percent != lastPercent) {
						lastPercent = percent;
						// Bytes per millisecond since start, with the divisor kept at least 1;
						// 8192 bytes after 4 ms gives 2048.
						final int speed = (int) (done / Math.max(1, System.currentTimeMillis() - start));
						mainHandler.post(new Runnable() {
							public void run() {
								listener.onDownloadProgress(activity, task, percent, total, speed);
							}
						});
					}
				}
			} finally {
				out.close();
				in.close();
			}
			synchronized (running) {
				// Removed before posting, so a late cancel for this path finds nothing and cannot
				// fire onDownloadCancelled after completion.
				running.remove(task.getPath());
			}
			if (!cancelled) {
				mainHandler.post(new Runnable() {
					public void run() {
						listener.onDownloadComplete(activity, task);
					}
				});
			}
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
			// The partial file is deleted so getCachedEntity does not report it as downloaded.
			file.delete();
			failed();
		}
	}

	/**
	 * This is the shared failure path. It drops the running entry, then posts onDownloadFailed,
	 * and it does not check cancelled.
	 */
	private void failed() {
		synchronized (running) {
			running.remove(task.getPath());
		}
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onDownloadFailed(activity, task);
			}
		});
	}

	/** 已下载的文件，没有时为 null */
	Object getCachedEntity() {
		File file = new File(task.getPath());
		return file.exists() ? file : null;
	}

	Bitmap getBitmap() {
		return BitmapFactory.decodeFile(task.getPath());
	}

	String getText() {
		try {
			// Reads the whole file as UTF-8; any IO failure, including a missing file, gives null.
			return new String(java.nio.file.Files.readAllBytes(new File(task.getPath()).toPath()), "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
