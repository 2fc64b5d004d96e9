/*
 * Dismisses the login screen's exit-game dialog when its cancel button is tapped. It also clears
 * the activity's exitDialog reference, so later checks see no open dialog.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

/**
 * 登录窗口退出游戏对话框点击【取消】按钮监听器
 */
final class LoginDismissClickListener implements View.OnClickListener {

	private LoginActivity activity;

	/**
	 * 构造登录窗口退出游戏对话框点击【取消】按钮监听器
	 * @param activity
	 */
	LoginDismissClickListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.exitDialog != null) {
			activity.exitDialog.dismiss();
			activity.exitDialog = null;
		}
	}

}
