/*
 * Handles the install prompt's confirm button: it closes and clears the task's shared dialog, then
 * starts the Tenpay service install.
 */
package com.draritro.webgame.pay;

import android.view.View;

import com.draritro.webgame.data.PathConfig;
import com.tenpay.android.service.TenpayServiceHelper;

import java.io.File;

/**
 * 安装财付通安全控件点击事件
 */
final class InstallClickListener implements View.OnClickListener{
	/**财付通充值异步线程对象*/
	final TenpayPayTask payTask;

	InstallClickListener(TenpayPayTask _payTask){
		payTask = _payTask;
	}
	
	@Override
	public final void onClick(View view) {
		if(payTask.dialog != null){
			payTask.dialog.dismiss();
			payTask.dialog = null;
		}
		TenpayServiceHelper mTenpayServiceHelper = new TenpayServiceHelper(payTask.activity);
        // The install goes under storagePath plus the host package name and cftDir, and the
        // callback wraps this listener.
        mTenpayServiceHelper.installTenpayService(new TenpayInstallCallback(this), PathConfig.storagePath+payTask.activity.getPackageName()+File.separator+PathConfig.cftDir);
	}
}
