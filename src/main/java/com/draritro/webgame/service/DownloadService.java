/*
 * A service that downloads APKs into a folder named after the package on external storage and
 * opens the installer when done. onStart reads the notificationId, downloadURL, imageURL and
 * appName extras. If the target file already exists it installs at once; otherwise queueDownload
 * records the URL in pendingTasks, posts a start notification and starts a DownloadThread. The
 * static pendingTasks map is shared with DownloadProgressListener, which removes the URL on
 * completion. onBind returns null, so the service is driven only through start intents.
 */
package com.draritro.webgame.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.draritro.webgame.notify.NotificationHelper;
import com.draritro.webgame.util.FileUtil;
import com.draritro.webgame.util.LogUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能说明:下载服务类
 * 
 */
public final class DownloadService extends Service {
	/** 日志Tag */
	private static final String TAG = "DownloadService";

	/** 通知ID */
	private static final int NOTIFICATION_ID = 1;

	/** 下载任务列表 */
	static Map pendingTasks = Collections.synchronizedMap(new HashMap());

	@Override
	public final IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}

	@Override
	public final void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {
			LogUtil.info(TAG, "DownloadService onStart ...");

			// notificationId arrives as a string extra and is parsed to an int only when the
			// download is queued.
			String notificationId = intent.getStringExtra("notificationId");
			String downloadUrl = intent.getStringExtra("downloadURL");
			String imageUrl = intent.getStringExtra("imageURL");
			String appName = intent.getStringExtra("appName");
			
			try {
				String filePath = Environment.getExternalStorageDirectory() + File.separator + getPackageName() + File.separator + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
				if(FileUtil.fileExists(filePath)) {
					installApk(filePath);
				} else {
					// 添加下载任务
					queueDownload(notificationId, appName, downloadUrl, imageUrl);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Exceptions from building the path or checking for the file end here with the
				// storage toast.
				Toast.makeText(getApplicationContext(), "SDCard不存在或者写保护", Toast.LENGTH_SHORT).show();
				LogUtil.info(TAG, "SDCard不存在或者写保护");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 开始下载
	 * 
	 */
	private void startDownload(String notificationId, String appName, String downloadUrl, String imageUrl) {
		// Repeats onStart's existing-file check and then performs queueDownload's steps inline.
		try {
			String filePath = Environment.getExternalStorageDirectory() + File.separator + getPackageName() + File.separator + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
			if(FileUtil.fileExists(filePath)) {
				installApk(filePath);
			} else {
				try {
					LogUtil.info(TAG, "");
					LogUtil.info(TAG, "" + downloadUrl);

					if (pendingTasks.containsKey(downloadUrl)) {
						LogUtil.info(TAG, "下载任务列表中已经存在该任务, 不需要重新下载...");
					} else {
						pendingTasks.put(downloadUrl, downloadUrl);
						showNotification(Integer.parseInt(notificationId), appName, imageUrl);
						new DownloadThread(this, Integer.parseInt(notificationId), appName, downloadUrl, imageUrl, new File(Environment.getExternalStorageDirectory() + File.separator + getPackageName() + File.separator)).start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "SDCard不存在或者写保护", Toast.LENGTH_SHORT).show();
			LogUtil.info(TAG, "SDCard不存在或者写保护");
		}
	}
	
	/**
	 * 添加下载任务到队列中
	 * 
	 */
	private void queueDownload(String notificationId, String appName, String downloadUrl, String imageUrl) {
		try {
			LogUtil.info(TAG, "");
			LogUtil.info(TAG, "" + downloadUrl);
			
			// A URL already in pendingTasks is skipped, so two threads do not download the same
			// file at the same time.
			if (pendingTasks.containsKey(downloadUrl)) {
				LogUtil.info(TAG, "下载任务列表中已经存在该任务, 不需要重新下载...");
			} else {
				// The URL is stored as both key and value; only the key is ever checked or
				// removed.
				pendingTasks.put(downloadUrl, downloadUrl);
				// The start notification at 0 percent is posted before the thread starts, under
				// the same id its progress updates use.
				showNotification(Integer.parseInt(notificationId), appName, imageUrl);
				// saveDir is the same package folder that onStart uses to check for an existing
				// file.
				new DownloadThread(
						this, 
						Integer
						.parseInt(notificationId), 
						appName, 
						downloadUrl, 
						imageUrl, 
						new File(Environment.getExternalStorageDirectory() + File.separator + getPackageName() + File.separator)
						).start();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示下载进度通知
	 * @param notificationId
	 */
	void showProgressNotification(int notificationId, int downloadPercent, String appName, String imageUrl) {
		try {
			String textDownloading = "";
			if(System.currentTimeMillis()%2 == 0) {
				textDownloading = appName + "";
			} else {
				textDownloading = appName + "";
			}
			// FLAG_NO_CLEAR is passed so the notification cannot be swiped away while the download
			// runs.
			NotificationHelper.showNotification(
					getApplicationContext(), 
					notificationId, 
					android.R.drawable.stat_sys_download, 
					"", 
					textDownloading, 
					Notification.FLAG_NO_CLEAR, 
					0, 
					downloadPercent, 
					imageUrl);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示开始下载通知
	 * @param notificationId
	 */
	private void showNotification(int notificationId, String appName, String imageUrl) {
		try {
			String content = appName + "";
			NotificationHelper.showNotification(
							getApplicationContext(), 
							notificationId, 
							android.R.drawable.stat_sys_download, 
							"", 
							content, 
							Notification.FLAG_NO_CLEAR, 
							0, 
							0, 
							imageUrl);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 安装游戏APK
	 * @param filePath
	 */
	final void installApk(String filePath) {
		try {
			LogUtil.info(TAG, "");
			LogUtil.info(TAG, "" + filePath);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is required because the activity is started from a Service context rather
			// than an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
			startActivity(intent);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
