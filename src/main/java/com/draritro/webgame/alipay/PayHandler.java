/*
 * Handles messages for one MobileSecurePayHelper on the thread that created it. Message 2 swaps
 * the progress dialog for the install dialog, and every message then reaches the base handler.
 */
package com.draritro.webgame.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class PayHandler extends Handler{
	private MobileSecurePayHelper payHelper;
	
	PayHandler(MobileSecurePayHelper payHelper){
		this.payHelper = payHelper;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {

			// 关闭等待框并弹出安装提示，obj为apk路径
			case 2: {
				payHelper.dismissProgressDialog();
				String apkPath = (String) msg.obj;
				// Requires the helper's context to be an Activity; a failed cast is caught and
				// logged.
				payHelper.showInstallDialog((Activity) payHelper.context, apkPath);
			}
				break;
			}

			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
