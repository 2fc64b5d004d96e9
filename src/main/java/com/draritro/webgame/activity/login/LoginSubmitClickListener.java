/*
 * Triggers login on click through LoginActivity's static performLogin, passing the activity it was
 * built with. The listener keeps no login state of its own.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

/**
 * 登录窗口登录按钮监听器
 */
final class LoginSubmitClickListener implements View.OnClickListener {

	private LoginActivity activity;

	/**
	 * 构造登录窗口登录按钮监听器
	 * @param activity
	 */
	LoginSubmitClickListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 登录
		LoginActivity.performLogin(activity);
	}

}
