/*
 * Reacts to the login screen's remember-password checkbox by writing one log line on every change.
 * The checked state and the activity are not read here.
 */
package com.draritro.webgame.activity.login;

import android.widget.CompoundButton;

import com.draritro.webgame.util.LogUtil;

/**
 * 登录窗口记住密码复选框监听器
 */
final class LoginRememberCheckListener implements CompoundButton.OnCheckedChangeListener {

	private LoginActivity activity;

	/**
	 * 构造登录窗口记住密码复选框监听器
	 * @param activity
	 */
	LoginRememberCheckListener(LoginActivity activity) {
		super();
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		LogUtil.info("LoginActivity", "点击了记住密码！");
	}

}
