package com.draritro.webgame.activity.login;

import android.view.View;

/**
 * 登录窗口退出游戏对话框监听器
 */
final class LoginDialogClickListener implements View.OnClickListener {

	private LoginActivity activity;

	/**
	 * 构造登录窗口退出游戏对话框监听器
	 * @param activity
	 */
	LoginDialogClickListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Only opens the exit confirmation. Exiting happens in LoginExitClickListener on confirm.
	 */
	@Override
	public final void onClick(View v) {
		// 弹出退出确认
		activity.showExitDialog();
	}

}
