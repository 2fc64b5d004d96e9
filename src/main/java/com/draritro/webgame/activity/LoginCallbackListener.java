/*
 * Receives login results from the SDK, logs the code and uid, and records the user id on the demo
 * activity.
 */
package com.draritro.webgame.activity;

import com.draritro.webgame.callback.LoginCallback;
import com.draritro.webgame.util.LogUtil;

/**
 * 登录回调监听器：登录成功（"0"）时记下用户ID
 */
final class LoginCallbackListener implements LoginCallback {
	private SdkDemoActivity demoActivity = null;

	LoginCallbackListener(final SdkDemoActivity mainActivity) {
		this.demoActivity = mainActivity;
	}

	@Override
	public final void callback(String code, String uid, String timestamp, String sign) {
		LogUtil.info("TestActivity", "login callback: code=" + code + ", uid=" + uid);
		// Only code "0" updates accountName. Any other code, including the "2" that the
		// LoginCallback contract sends on exit, leaves the previous name in place.
		if ("0".equals(code)) {
			demoActivity.accountName = uid;
		}
	}
}
