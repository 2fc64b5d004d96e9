/*
 * Reacts to download lifecycle events. Progress updates a notification keyed by the task id, and
 * completion or failure cancels it. On completion the file loses its ".temp" marker and the
 * package installer is launched. The package name, from-id and id are then saved to preferences,
 * and a statistics event is sent with the logged-in user's uid.
 */
package com.draritro.webgame.net.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.AccountInfo;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.data.model.UserInfo;
import com.draritro.webgame.prefs.PrefsHelper;
import com.draritro.webgame.net.LocalDataManager;
import com.draritro.webgame.pay.StatisticsTask;
import com.draritro.webgame.util.ApkPackageReader;
import com.draritro.webgame.util.LogUtil;

import java.io.File;

public class SimpleDownloadListener {

	private static final String TAG = "SimpleDownLoadTaskListener";

	/**
	 * Always returns true after logging.
	 */
	public boolean onLoadFileExisting() {
		LogUtil.info(TAG, "onLoadFileExisting");
		return true;
	}

	/**
	 * Notification errors are printed and swallowed so they never propagate into the download
	 * callbacks.
	 */
	private static void cancelNotification(final Context context,
			final int notificationID) {
		try {
			NotificationHelper.cancelNotification(context, notificationID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The trailing dots alternate between calls so the notification text appears animated
	private static void showProgressNotification(final Context context,
			final int notificationID, int max, String name, String action) {
		try {
			NotificationHelper.showProgressNotification(context,
					notificationID, android.R.drawable.stat_sys_download,
					"下载", (System.currentTimeMillis() % 2 == 0) ? name + " .."
							: name + " .", 32, 0, max, action);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds text such as "game [12.3M] 45%, 512k/s" and passes the percentage as the progress
	 * value.
	 */
	public void onDownloadProgress(Context context, DownloadTask param,
			int progress, long totalSize, int speed) {
		// Size in megabytes to one decimal: 12,900,000 bytes >> 10 gives 12597 KB, times 10 over
		// 1024 is 123.02, cast to 123, then divided by 10 gives 12.3.
		StringBuilder downloadInfo = new StringBuilder().append(param.getName())
				.append(" [").append((int) ((totalSize >> 10) * 10.0f / 1024.0f) / 10.0f).append("M] ");
		StringBuilder speedInfo = new StringBuilder().append(progress)
				.append("%, ").append(speed).append("k/s");

		LogUtil.info(TAG, "onLoadProgress");
		LogUtil.info(TAG, "params.getImageURL()=" + param.getImageUrl());

		// Argument order matters: the combined text goes in as name, the image URL as action, and
		// the percentage last.
		showProgressNotification(context, param.getId(),
				downloadInfo.toString() + speedInfo.toString(),
				param.getImageUrl(), progress);
	}

	/**
	 * Identical to the overload above except that the caller's progress fills the slot that one
	 * fills with max.
	 */
	private static void showProgressNotification(final Context context,
			final int notificationID, String name, String action,
			final int progress) {
		try {
			NotificationHelper.showProgressNotification(context,
					notificationID, android.R.drawable.stat_sys_download,
					"下载", (System.currentTimeMillis() % 2 == 0) ? name + " .."
							: name + " .", 32, 0, progress, action);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The context must be an Activity, or the cast throws ClassCastException after the
	 * notification is already cancelled.
	 */
	public void onDownloadComplete(Context context, DownloadTask param) {
		cancelNotification(context, param.getId());
		
		LogUtil.info(TAG, "下载完成！");
		StringBuilder downloadPath = new StringBuilder().append(param.getPath());
		renameAndInstall(downloadPath.toString(),param.getFromId(),String.valueOf(param.getId()),(Activity) context);
	}

	/**
	 * Returns the renamed path on success, or null if the file is missing, is not a regular file,
	 * cannot be renamed, or any later step throws, even after a successful rename.
	 */
	public String  renameAndInstall(final String path, final String from_id, final String id, Activity activiy) {
		try{
			File oldFile = new File(path);
			if (oldFile.exists() && oldFile.isFile()) {
				LogUtil.info(TAG, "修改前文件名称是："+oldFile.getName());
				// Strip the temporary suffix used while downloading
				String newPath = path.replace(".temp", "");
				// replace removes every ".temp" in the path, not only a trailing one;
				// "/a.temp/b.apk.temp" becomes "/a/b.apk".
				LogUtil.info(TAG, "newPath="+newPath);
				File newFile = new File(newPath);
				LogUtil.info(TAG, "修改后文件名称是："+newFile.getName());
				if (oldFile.renameTo(newFile)) {
					LogUtil.info(TAG, "修改成功!");
					// startActivity returns without waiting, so the package name is read from the
					// file while the installer is already open.
					installApk(newPath, activiy);
					String installPackageName = ApkPackageReader.readPackageName(activiy, newPath);
					LogUtil.debug(TAG, "获取apk文件的包名："+installPackageName);
					// All three values are written with the same final argument, so they land
					// together under PathConfig.installPackageNameKey.
					PrefsHelper.putString(activiy, "install_package_name", installPackageName, PathConfig.installPackageNameKey);
					PrefsHelper.putString(activiy, "from_id", from_id, PathConfig.installPackageNameKey);
					PrefsHelper.putString(activiy, "id", id, PathConfig.installPackageNameKey);
					ApiResponse  response = LocalDataManager.loadLocalLoginInfo(activiy);
					// Stays "-1" when the saved login, its account or its user info is missing at
					// any level.
					String userId="-1";
					if(response!=null){
						AccountInfo accountInfo = response.getAccountInfo();
						if(accountInfo!=null){
							UserInfo info = accountInfo.getUserInfo();
							if(info!=null){
								userId = info.getUid();
							}
						}
					}
					// The event is reported as "7" with the uid, from-id and task id.
					new StatisticsTask("7", userId, from_id, id, activiy).execute();
					return newFile.getPath();
				} else {
					LogUtil.info(TAG, "修改失败!");
				}
			}
		}catch(Exception e){
			 e.printStackTrace();
		}
		return null;
	}

	/**
	 * The notification is cancelled first so the stale progress bar is gone before the toast asks
	 * the user to retry.
	 */
	public void onDownloadFailed(Context context, DownloadTask param) {
		cancelNotification(context, param.getId());
		LogUtil.info(TAG, "下载失败，请重新下载！");
		Toast.makeText(context, "下载失败，请检查网络后，重新下载！", Toast.LENGTH_LONG).show();
	}

	private static void installApk(String newPath, Activity activiy) {
		try {
			LogUtil.info(TAG, "安装...");
			LogUtil.info(TAG, "安装路径 = " + newPath);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + newPath),
					"application/vnd.android.package-archive");
			activiy.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private static void noOp() {}
	
	public void onDownloadCancelled() {
		LogUtil.info(TAG, "下载已经取消，请重新下载！");
	}
	
}
