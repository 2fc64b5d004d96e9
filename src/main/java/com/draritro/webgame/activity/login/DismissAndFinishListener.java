/*
 * Click handler that dismisses the reset-password activity's confirm dialog if one is showing,
 * clears that shared field, then finishes the activity.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

/**
 * 关掉对话框并且关掉页面的监听器
 *
 */
final class DismissAndFinishListener implements View.OnClickListener {
	private ResetPasswordActivity activity = null;
	
	DismissAndFinishListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
			activity.confirmDialog = null;
		}
		activity.finish();
	}
}
