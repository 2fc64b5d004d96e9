/*
 * Cancel listener that keeps an InstallClickListener but does nothing when the dialog is
 * cancelled.
 */
package com.draritro.webgame.pay;

import android.content.DialogInterface;

/**
 * 财付通安全控件安装取消回调
 */
final class TenpayInstallCallback implements DialogInterface.OnCancelListener {
	private InstallClickListener listener;

	TenpayInstallCallback(InstallClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
