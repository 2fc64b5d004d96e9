/*
 * Install button of the prompt. It hands the package file at apkPath to the system package
 * installer through an ACTION_VIEW intent.
 */
package com.draritro.webgame.alipay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 安装提示框【确定】：安装支付宝安全支付服务
 */
final class PromptInstallListener implements DialogInterface.OnClickListener {
	private MobileSecurePayHelper payHelper;
	private String apkPath;
	private Context context;

	PromptInstallListener(MobileSecurePayHelper payHelper, String apkPath, Context context) {
		this.payHelper = payHelper;
		this.apkPath = apkPath;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Mode 644 makes the file readable by other apps, which the installer needs in order to
		// open it through the file URI.
		MobileSecurePayHelper.chmodFile("644", apkPath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required when the given context is not an Activity. Otherwise startActivity
		// would throw.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkPath),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
