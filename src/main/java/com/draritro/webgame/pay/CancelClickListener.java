/*
 * Handles the install prompt's cancel button: it dismisses the task's shared dialog if it is still
 * set, then nulls it, and starts no install.
 */
package com.draritro.webgame.pay;

import android.view.View;

/**
 * 取消安装财付通安全控件点击事件
 */
final class CancelClickListener implements View.OnClickListener{
	/**财付通充值异步线程对象*/
	private TenpayPayTask payTask;

	CancelClickListener(TenpayPayTask _payTask){
		payTask = _payTask;
	}
	
	@Override
	public final void onClick(View view) {
		if(payTask.dialog != null){
			payTask.dialog.dismiss();
			payTask.dialog = null;
		}
	}
}
