/*
 * Forwards a tap on the registration submit button to RegisterActivity.submitRegistration, which
 * holds the submit logic.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

/**
 * 注册窗口提交按钮监听器
 */
final class RegisterSubmitClickListener implements View.OnClickListener {

	private RegisterActivity activity;

	/**
	 * 构造注册窗口提交按钮监听器
	 * @param activity
	 */
	RegisterSubmitClickListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.submitRegistration();
	}
}
