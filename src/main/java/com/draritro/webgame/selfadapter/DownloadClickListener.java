/*
 * Handles a click on a row's download control. If the APK file for the URL is not on external
 * storage, it starts a download through DownloadHelper and sends statistics event "6" with the
 * user's uid, or "-1". If the file is there, it launches the system installer and stores the APK's
 * package name, from_id and id in preferences under PathConfig.installPackageNameKey.
 */
package com.draritro.webgame.selfadapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.AccountInfo;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.data.model.UserInfo;
import com.draritro.webgame.prefs.PrefsHelper;
import com.draritro.webgame.net.LocalDataManager;
import com.draritro.webgame.net.http.DownloadHelper;
import com.draritro.webgame.pay.StatisticsTask;
import com.draritro.webgame.util.ApkPackageReader;
import com.draritro.webgame.util.LogUtil;

import java.io.File;
import java.util.Map;

final class DownloadClickListener implements android.view.View.OnClickListener
{
	private GameListAdapter adapter;
	/**
	 * The row's "gourl" value; a null makes toString throw in onClick, and the catch swallows it.
	 */
	private Object downloadUrl;
	private Map itemData;
	
	DownloadClickListener(GameListAdapter adapter, Object downloadUrl, Map itemData)
	{
		this.adapter = adapter;
		this.downloadUrl = downloadUrl;
		this.itemData = itemData;
	}

	@Override
	public final void onClick(View v)
	{
		try
		{
			String downLoadUrl = downloadUrl.toString();
			LogUtil.info(TAG, "downLoadUrl=" + downLoadUrl);
			
			String apkFileDir = Environment.getExternalStorageDirectory() + File.separator + adapter.activity.getPackageName(); // 文件存放文件夹路径
			// For ".../files/game.apk" the target is <external storage>/<package
			// name>/apk/game.apk.
			String apkFileName = "apk" + File.separator + downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1); // 文件名
			String filePath = apkFileDir + File.separator + apkFileName; // 最终写入的文件路径
		
			// A missing "id", "icon" or "name" key throws here, so the click does nothing.
			String id = itemData.get("id").toString();
			String iconurl = itemData.get("icon").toString();
			String name = itemData.get("name").toString();
				
			File apkFile = new File(filePath);
			// Whether the file exists alone decides between downloading and installing.
			boolean isExists = apkFile.isFile() && apkFile.exists();
			if (!isExists)
			{
				// A non-numeric id makes Integer.valueOf throw before the download starts.
				DownloadHelper.startDownload(adapter.activity, downLoadUrl, filePath, Integer.valueOf(id), iconurl, name, adapter.fromId);

				// Stays "-1" unless login info, account info and user info are all present.
				String userId = "-1";
				ApiResponse apiResponse = LocalDataManager.loadLocalLoginInfo(adapter.activity);
				if (apiResponse != null) 
				{
					AccountInfo accountInfo = apiResponse.getAccountInfo();
					if (accountInfo != null)
					{
						UserInfo userInfo = accountInfo.getUserInfo();
						if (userInfo != null) 
						{
							userId = userInfo.getUid();
						}
					}
				}
				StatisticsTask statisticsTask = new StatisticsTask("6", userId, adapter.fromId, id, adapter.activity);
				statisticsTask.execute(new Integer[0]);
			}
			else
			{
				// Inner catch so that a failed installer launch still lets the package info below
				// be saved.
				try
				{
					LogUtil.info(TAG, "安装...");
					LogUtil.info(TAG, "安装路径 = " + filePath);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
					adapter.activity.startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// The package name is read from the APK file itself and saved with the from_id and
				// id in the same preferences file.
				String apkPackageName = ApkPackageReader.readPackageName(adapter.activity, filePath);
				LogUtil.debug(TAG, "获取apk文件的包名：" + apkPackageName);
				// 保存安装信息
				PrefsHelper.putString(adapter.activity, "install_package_name", apkPackageName, PathConfig.installPackageNameKey);
				PrefsHelper.putString(adapter.activity, "from_id", adapter.fromId, PathConfig.installPackageNameKey);
				PrefsHelper.putString(adapter.activity, "id", id, PathConfig.installPackageNameKey);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static final String TAG = "SelfAdapter";
}
