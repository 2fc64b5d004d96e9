/*
 * Opens the registration screen from the login screen with the from_id and game_id extras. It uses
 * startActivityForResult with request code 0, so the registration outcome comes back to the login
 * activity.
 */
package com.draritro.webgame.activity.login;

import android.content.Intent;
import android.view.View;

/**
 * 登录窗口跳转注册窗口按钮监听器
 */
final class LoginRegisterClickListener implements View.OnClickListener {

	private LoginActivity activity;

	/**
	 * 构造登录窗口跳转注册窗口按钮监听器
	 * @param activity
	 */
	LoginRegisterClickListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity,
				RegisterActivity.class);
		intent.putExtra("from_id", activity.fromId);
		intent.putExtra("game_id", activity.gameId);
		activity.startActivityForResult(intent, 0);
	}

}
