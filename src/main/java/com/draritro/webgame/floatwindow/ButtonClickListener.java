/*
 * Handles a tap on one popup button and sends it to one of three places according to that button's
 * data: a system share chooser, the in-app browser, or the account screen.
 * FloatPopup.createButtonRow creates one instance per button, handing it that button's ButtonInfo
 * and the caller's fromId and gameId. The account branch passes those ids on.
 */
package com.draritro.webgame.floatwindow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draritro.webgame.activity.account.AccountActivity;
import com.draritro.webgame.activity.account.FloatWebActivity;
import com.draritro.webgame.data.model.AccountInfo;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.data.model.AppInfo;
import com.draritro.webgame.data.model.ButtonInfo;
import com.draritro.webgame.net.LocalDataManager;

final class ButtonClickListener implements View.OnClickListener {
	private FloatPopup owner;
	private ButtonInfo item;
	private Activity activity;
	private String fromId;
	private String gameId;

	ButtonClickListener(FloatPopup owner,ButtonInfo item,Activity activity,String fromId,String gameId) {
		this.owner = owner;
		this.item=item;
		this.activity=activity;
		this.fromId=fromId;
		this.gameId=gameId;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// The name is trimmed before matching, so spaces around the share label still select the
		// share branch.
		if(item.getName().trim().equals("分享")){
			//分享
			String downloadUrl="";
			// The download link is read through the stored login response, then account info, then
			// app info. A null at any step leaves downloadUrl empty, and the message is still sent
			// with an empty link.
			ApiResponse localResponse=LocalDataManager.loadLocalLoginInfo(activity);
			 if(localResponse!=null){
					AccountInfo local_account=localResponse.getAccountInfo();
					if(local_account!=null){
						AppInfo local_appInfo=local_account.getAppInfo();
						if(local_appInfo!=null){
							downloadUrl=local_appInfo.getGame();
						}
					}
				} 
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "xx分享");
			// The app name comes from FloatPopup.getAppName, which reads the label the package
			// manager reports for this package.
			intent.putExtra(Intent.EXTRA_TEXT, "发现一款有趣好玩的游戏："+FloatPopup.getAppName(activity)+"，推荐给你！下载地址："+downloadUrl);
			// Wrapping the intent in a chooser asks the user to pick the target app on every share
			// rather than using a default.
			activity.startActivity(Intent.createChooser(intent, "分享给好友"));
		}else{
			// A non-empty getUrl() other than "#" opens the in-app browser on it. A null, empty or "#"
			// value goes to AccountActivity, which receives that same getUrl() plus fromId and gameId.
			if(item.getUrl()!=null&&!item.getUrl().equals("")&&!item.getUrl().equals("#")){
				//内嵌浏览器
				intent.setClass(activity, FloatWebActivity.class);
				intent.putExtra("webName",item.getName());
				intent.putExtra("webURL",item.getUrl());				
				activity.startActivity(intent);
			}else{
				//账号中心
				intent.setClass(activity, AccountActivity.class);
				//将跳转的目标地址和名字传给悬浮窗界面
					intent.putExtra("floatName",item.getName());
					intent.putExtra("floatUrl",item.getUrl());
					intent.putExtra("fromId", fromId);
					intent.putExtra("gameId", gameId);
				activity.startActivity(intent);
			}
		}
	}
}
