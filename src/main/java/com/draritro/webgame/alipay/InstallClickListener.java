/*
 * Handles the install dialog's confirm tap. It closes and clears the shared dialog, makes the
 * cached package file readable, then asks the system to open that file as an installable package.
 */
package com.draritro.webgame.alipay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class InstallClickListener implements View.OnClickListener {
	private MobileSecurePayHelper payHelper;
	private String apkPath;
	private Activity activity;

	InstallClickListener(MobileSecurePayHelper payHelper, String apkPath, Activity activity){
		this.payHelper = payHelper;
		this.apkPath = apkPath;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (payHelper.installDialog != null) {
			payHelper.installDialog.dismiss();
			payHelper.installDialog = null;
		}
		// Mode 644 gives everyone read access, so an app other than this one can read a file kept
		// in this app's private cache directory.
		MobileSecurePayHelper.chmodFile("644", apkPath);
		Intent intent = new Intent(Intent.ACTION_VIEW);

		// Starts the installer in its own task rather than on this activity's stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setDataAndType(Uri.parse("file://" + apkPath),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
