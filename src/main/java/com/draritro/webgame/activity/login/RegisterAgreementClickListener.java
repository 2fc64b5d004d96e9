/*
 * Opens AgreeActivity from the registration window. It is started from the registration activity,
 * so the agreement sits above it and closes back to it.
 */
package com.draritro.webgame.activity.login;

import android.content.Intent;
import android.view.View;

/**
 * 注册窗口用户协议文字点击监听器
 */
final class RegisterAgreementClickListener implements View.OnClickListener {

	private RegisterActivity activity;

	RegisterAgreementClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 打开用户协议
		activity.startActivity(new Intent(activity, AgreeActivity.class));
	}
}
