/*
 * Logs each change of the registration screen's checkbox together with its new checked state.
 * Nothing else is changed by this listener, and the passed activity is not kept.
 */
package com.draritro.webgame.activity.login;

import android.widget.CompoundButton;

import com.draritro.webgame.util.LogUtil;

/**
 * 注册窗口复选框监听器
 */
final class RegisterRememberCheckListener implements CompoundButton.OnCheckedChangeListener {

	private RegisterActivity activity;

	/**
	 * 构造注册窗口复选框监听器
	 * @param activity
	 */
	RegisterRememberCheckListener(RegisterActivity activity) {
		super();
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		LogUtil.info("RegisterActivity", "isChecked=" + isChecked);
	}

}
