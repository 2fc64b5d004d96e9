/*
 * Closes the agreement activity when its back button is clicked, without setting any result.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

/**
 * 用户协议返回按钮监听器
 */
final class AgreeBackListener implements View.OnClickListener {

	private AgreeActivity activity;

	AgreeBackListener(AgreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
