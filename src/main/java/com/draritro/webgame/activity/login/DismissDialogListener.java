/*
 * Click handler that only dismisses the reset-password activity's confirm dialog and nulls the
 * field, leaving the activity open.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

/**
 * 关闭对话框的监听器
 *
 */
final class DismissDialogListener implements View.OnClickListener {
	private ResetPasswordActivity activity = null;
	
	DismissDialogListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
			activity.confirmDialog = null;
		}
	}
}
