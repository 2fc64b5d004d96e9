/*
 * Cancel button of the install prompt. It only dismisses the dialog, leaving any downloaded
 * package in place and installing nothing.
 */
package com.draritro.webgame.alipay;

import android.content.DialogInterface;

/**
 * 安装提示框【取消】
 */
final class PromptCancelListener implements DialogInterface.OnClickListener {
	private MobileSecurePayHelper payHelper;

	PromptCancelListener(MobileSecurePayHelper payHelper) {
		this.payHelper = payHelper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
