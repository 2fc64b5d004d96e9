package com.draritro.webgame.activity.login;

import android.view.View;

/**
 * 确定密码修改的处理方法
 *
 */
final class ResetClickListener implements View.OnClickListener {
	private ResetPasswordActivity activity = null;
	
	ResetClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Any exception from submitPassword is only printed, so a click never crashes the page.
		try {
			activity.submitPassword();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
