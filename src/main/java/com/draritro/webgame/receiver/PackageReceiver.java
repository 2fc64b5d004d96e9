/*
 * Reacts to package-install broadcasts. When the newly added package matches the one stored in
 * preferences as awaiting install, it launches that app, clears the stored install keys and sends
 * an install statistic with the logged-in user's id. The pending package name, source id and game
 * id are read from preferences into static fields at the start of each broadcast. The statistic
 * therefore uses the values captured before they are cleared. handleInstallComplete and onReceive
 * carry out the same steps.
 */
package com.draritro.webgame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.AccountInfo;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.data.model.UserInfo;
import com.draritro.webgame.prefs.PrefsHelper;
import com.draritro.webgame.net.LocalDataManager;
import com.draritro.webgame.pay.StatisticsTask;
import com.draritro.webgame.util.LogUtil;

public class PackageReceiver extends BroadcastReceiver {

	private static final String TAG="PackageReceiver";
	/**
	 * Static, so these are shared by every receiver instance; all three are reloaded from
	 * preferences on every broadcast rather than kept between calls.
	 */
	private static String downloadPackageName = ""; //需要安装的游戏的包名
	private static String fromId = ""; //来源id
	private static String downloadId = ""; //需要安装的游戏的id
	private static void handleInstallComplete(final Context context,final Intent intent) {
		try {
			LogUtil.info(TAG, "apk安装完成广播接收者");
			 LogUtil.info(TAG,"action="+intent.getAction());
			 downloadPackageName = PrefsHelper.getString(context, "install_package_name", PathConfig.installPackageNameKey);
			 fromId = PrefsHelper.getString(context, "from_id", PathConfig.installPackageNameKey);
			 downloadId = PrefsHelper.getString(context, "id", PathConfig.installPackageNameKey);
				 LogUtil.info(TAG,"downloadPackageName="+downloadPackageName);
			 
			 if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
				 String packageName = intent.getDataString().substring(8);
				 LogUtil.info(TAG,"packageName="+packageName);
				 if (downloadPackageName.equals(packageName)) {
					 Intent intent1 = context.getPackageManager().getLaunchIntentForPackage(packageName);
					    if (intent1 != null) {
					    	
					    	LogUtil.debug(TAG, "PackageReceiver 打开安装完成的apk");
					        context.startActivity(intent1);
					    }
					    downloadPackageName = "";
					    PrefsHelper.putString(context, "install_package_name", "", PathConfig.installPackageNameKey);
					    PrefsHelper.putString(context, "from_id", "", PathConfig.installPackageNameKey);
					    PrefsHelper.putString(context, "id", "", PathConfig.installPackageNameKey);
					    
					    
						//统计安装情况
						String userId = "-1"; //用户id
						ApiResponse response = LocalDataManager.loadLocalLoginInfo(context);
						if (response != null) {
							AccountInfo accountInfo= response.getAccountInfo();
							if (accountInfo != null) {
								UserInfo userInfo = accountInfo.getUserInfo();
								if (userInfo != null) {
									userId = userInfo.getUid();//用户id
								}
							}
						}
						StatisticsTask task = new StatisticsTask("8", userId, fromId, downloadId, context);
						task.execute();
				 }
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		try {
			LogUtil.info(TAG, "apk安装完成广播接收者");
			 LogUtil.info(TAG,"action="+intent.getAction());
			 // All three values come from the store under PathConfig.installPackageNameKey. They
			 // must be read before the keys are cleared below, because the statistic is built from
			 // these copies.
			 downloadPackageName = PrefsHelper.getString(context, "install_package_name", PathConfig.installPackageNameKey);
			 fromId = PrefsHelper.getString(context, "from_id", PathConfig.installPackageNameKey);
			 downloadId = PrefsHelper.getString(context, "id", PathConfig.installPackageNameKey);
				 LogUtil.info(TAG,"downloadPackageName="+downloadPackageName);
			 
			 if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
				 // The data string has the form "package:<name>", so skipping its first 8
				 // characters (the length of "package:") leaves the bare package name. A null data
				 // string throws and is swallowed by the catch below.
				 String packageName = intent.getDataString().substring(8);
				 LogUtil.info(TAG,"packageName="+packageName);
				 // Only the package stored as awaiting install is handled; any other install falls
				 // through with nothing done.
				 if (downloadPackageName.equals(packageName)) {
					 Intent intent1 = context.getPackageManager().getLaunchIntentForPackage(packageName);
					    // An app without a launchable entry gives null and is not opened, but the
					    // keys are still cleared and the statistic is still sent.
					    if (intent1 != null) {
					    	
					    	LogUtil.debug(TAG, "PackageReceiver 打开安装完成的apk");
					        context.startActivity(intent1);
					    }
					    // Resetting the name and the stored keys keeps a later reinstall of the
					    // same package from being launched or counted again.
					    downloadPackageName = "";
					    PrefsHelper.putString(context, "install_package_name", "", PathConfig.installPackageNameKey);
					    PrefsHelper.putString(context, "from_id", "", PathConfig.installPackageNameKey);
					    PrefsHelper.putString(context, "id", "", PathConfig.installPackageNameKey);
					    
					    
						//统计安装情况
						String userId = "-1"; //用户id
						ApiResponse response = LocalDataManager.loadLocalLoginInfo(context);
						if (response != null) {
							AccountInfo accountInfo= response.getAccountInfo();
							if (accountInfo != null) {
								UserInfo userInfo = accountInfo.getUserInfo();
								if (userInfo != null) {
									userId = userInfo.getUid();//用户id
								}
							}
						}
						// The first argument "8" is passed as is; fromId and downloadId are the
						// copies read at the top of this call, before the keys were cleared.
						StatisticsTask task = new StatisticsTask("8", userId, fromId, downloadId, context);
						task.execute();
				 }
			 }
		} catch (Exception e) {
			// Any failure, such as a null action or data string, is only printed, so the broadcast
			// never throws out of onReceive.
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

}
