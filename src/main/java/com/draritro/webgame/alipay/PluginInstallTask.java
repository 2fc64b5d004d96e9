/*
 * Background job that checks the plugin archive at apkPath, downloads a newer one when the helper
 * reports an update URL, and always signals the helper's handler when it ends.
 */
package com.draritro.webgame.alipay;

import android.content.pm.PackageInfo;
import android.os.Message;

/**
 * 后台检查安全支付服务插件是否需要更新（需要时下载新版），最后通知关闭等待框并提示安装
 */
final class PluginInstallTask implements Runnable {
	private MobileSecurePayHelper payHelper;
	private String apkPath;

	PluginInstallTask(MobileSecurePayHelper payHelper, String apkPath) {
		this.payHelper = payHelper;
		this.apkPath = apkPath;
	}

	@Override
	public final void run() {
		try {
			PackageInfo packageInfo = MobileSecurePayHelper.getArchivePackageInfo(payHelper.context, apkPath);
			// If no archive can be read at apkPath, no update URL is requested and nothing is
			// downloaded.
			String updateUrl = packageInfo == null ? null : payHelper.getUpdateUrl(packageInfo);
			if (updateUrl != null) {
				payHelper.extractAlipayPlugin(payHelper.context, updateUrl, apkPath);
			}
		} finally {
			// The finally block posts message what 2 with apkPath even when the check or download
			// throws, so the waiting side is always notified.
			payHelper.handler.sendMessage(Message.obtain(payHelper.handler, 2, apkPath));
		}
	}
}
