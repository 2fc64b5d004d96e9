/*
 * Reopens the SDK login window on click, passing the demo activity's appId and channelId.
 */
package com.draritro.webgame.activity;

import android.view.View;

import com.draritro.webgame.external.WebGameConnect;

/**
 * 登录按钮监听器：再次打开登录窗口
 */
final class LoginButtonListener implements View.OnClickListener {
	private SdkDemoActivity demoActivity = null;

	LoginButtonListener(final SdkDemoActivity mainActivity) {
		this.demoActivity = mainActivity;
	}

	@Override
	public final void onClick(final View v) {
		// A new LoginCallbackListener is built on each click, and every one reports back into the
		// same activity's accountName.
		WebGameConnect.getInstance().showLoginWindow(demoActivity, true, demoActivity.appId,
				demoActivity.channelId, new LoginCallbackListener(demoActivity));
	}
}
