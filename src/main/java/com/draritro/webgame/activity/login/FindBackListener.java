/*
 * Closes the password recovery activity when its back button is clicked, without setting any
 * result.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

/**
 * 找回密码返回按钮监听器
 */
final class FindBackListener implements View.OnClickListener {

	private FindPasswordActivity activity;

	FindBackListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
