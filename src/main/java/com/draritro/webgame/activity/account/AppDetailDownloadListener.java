/*
 * Handles the download button on AppDetailActivity. If the APK is already stored at its local
 * path, it starts the install and saves the package name, fromId and appId to preferences.
 * Otherwise it starts a download and sends a statistics event with the logged-in user's id. Either
 * way the button then switches to the kkk_down_bg_on image and is disabled.
 */
package com.draritro.webgame.activity.account;

import android.os.Environment;
import android.view.View;

import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.AccountInfo;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.data.model.UserInfo;
import com.draritro.webgame.net.LocalDataManager;
import com.draritro.webgame.net.http.DownloadHelper;
import com.draritro.webgame.pay.StatisticsTask;
import com.draritro.webgame.prefs.PrefsHelper;
import com.draritro.webgame.util.ApkPackageReader;
import com.draritro.webgame.util.LogUtil;

import java.io.File;

final class AppDetailDownloadListener implements View.OnClickListener {

	private AppDetailActivity activity;

	AppDetailDownloadListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try	{
			// 判断是否已经下过此APK，如已下载过则显示为安装
			String tempPath = Environment.getExternalStorageDirectory() 
					+ File.separator + activity.getPackageName() + File.separator + "apk" + File.separator
					+ activity.goUrl.substring(activity.goUrl.lastIndexOf("/") + 1);
			// The local path is external storage, then the package name, then an apk folder, then
			// the text after goUrl's last slash; a goUrl ending in /dl/game.apk gives
			// .../<package>/apk/game.apk.
			File tempFile = new File(tempPath);
			if(tempFile.isFile() && tempFile.exists()){
				activity.installApk(tempPath);// 如果文件存在，直接安装
				String packageName = ApkPackageReader.readPackageName(activity.getApplicationContext(), tempPath);
				LogUtil.debug("AppDetailActivity", "获取apk文件的包名：" + packageName);
				// These three values go into the PathConfig.installPackageNameKey preferences only
				// after installApk has been called.
				PrefsHelper.putString(activity.getApplicationContext(), "install_package_name", packageName, PathConfig.installPackageNameKey);
				PrefsHelper.putString(activity.getApplicationContext(), "from_id", activity.fromId, PathConfig.installPackageNameKey);
				PrefsHelper.putString(activity.getApplicationContext(), "id", activity.appId, PathConfig.installPackageNameKey);
			}else{
				// Integer.valueOf throws on a non-numeric appId, so the catch below then skips the
				// statistics call and leaves the button unchanged.
				DownloadHelper.startDownload(
						activity,
						activity.goUrl,
						tempPath,
						Integer.valueOf(activity.appId),
						activity.iconUrl,
						activity.appName,
						activity.fromId);
				
				// 增加统计点
				ApiResponse responseBean = LocalDataManager.loadLocalLoginInfo(activity.getApplicationContext());
				// userId stays "-1" unless the saved login info, its account info and its user
				// info are all present.
				String userId = "-1";
				if (responseBean != null) {
					AccountInfo accountBean =  responseBean.getAccountInfo();
					if (accountBean != null) {
						UserInfo userInfo = accountBean.getUserInfo();
						if (userInfo != null) {
							userId = userInfo.getUid();
						}
					}
				}
				StatisticsTask st = new StatisticsTask("6", userId, activity.fromId, activity.appId, activity);
				st.execute(new Integer[0]);
			}
			// This runs after both branches, so the button is disabled after an install as well as
			// after a started download.
			activity.downloadButton.setImageResource(activity.getResources().getIdentifier(
					"kkk_down_bg_on", "drawable",
					activity.getPackageName()));
			activity.downloadButton.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
}
