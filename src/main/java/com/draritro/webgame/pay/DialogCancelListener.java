/*
 * Cancel listener whose one action is to dismiss whichever dialog was cancelled.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 进度框取消监听器：关闭进度框
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
	private Activity activity;

	public DialogCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
