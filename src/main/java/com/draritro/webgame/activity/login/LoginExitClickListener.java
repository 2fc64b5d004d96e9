/*
 * Handles the confirm button of the login screen's exit dialog. It closes and clears the dialog,
 * finishes the login activity, then reports code "2" with three empty strings to the shared
 * WebGameConnect callback.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

import com.draritro.webgame.external.WebGameConnect;
import com.draritro.webgame.util.LogUtil;

/**
 * 登录窗口退出游戏对话框点击【确定】按钮监听器
 */
final class LoginExitClickListener implements View.OnClickListener {

	private LoginActivity activity;

	/**
	 * 构造登录窗口退出游戏对话框点击【确定】按钮监听器
	 * @param activity
	 */
	LoginExitClickListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.exitDialog != null) {
			activity.exitDialog.dismiss();
			activity.exitDialog = null;
		}
		activity.finish();
		LogUtil.info("LoginActivity", "退出登录回调");
		WebGameConnect.getInstance().notifyCallback("2", "", "", "");
	}

}
