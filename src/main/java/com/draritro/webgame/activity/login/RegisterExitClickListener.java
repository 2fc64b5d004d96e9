/*
 * Leaves the registration window, reporting result code 2 to the caller.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

/**
 * 注册窗口退出注册按钮监听器
 */
final class RegisterExitClickListener implements View.OnClickListener {

	private RegisterActivity activity;

	RegisterExitClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 退出注册，与返回键相同
		activity.setResult(2, null);
		activity.finish();
	}
}
