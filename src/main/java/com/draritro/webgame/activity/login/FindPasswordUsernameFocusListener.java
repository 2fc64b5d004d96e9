/*
 * Marks the account name row of the password recovery screen as active while its input has focus.
 * It works the same way as the phone and security code listeners.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

import com.draritro.webgame.util.LogUtil;

/**
 * 找回密码窗口账号输入框获取焦点监听器
 */
final class FindPasswordUsernameFocusListener implements View.OnFocusChangeListener {

	private FindPasswordActivity activity;

	/**
	 * 构造找回密码窗口账号输入框获取焦点监听器
	 * @param activity
	 */
	FindPasswordUsernameFocusListener(FindPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Switches usernameLayout between the kkk_input_on and kkk_input_off drawables, which are
	 * looked up by name in the host package. An unknown name gives id 0, which clears the
	 * background.
	 */
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		LogUtil.info("FindPasswordActivity", "setOnFocusChangeListener");
		LogUtil.info("FindPasswordActivity", "hasFocus=" + hasFocus);
		// 判断焦点，是否获取焦点
		if (hasFocus) {
			// usernameLayout is read when the event fires, so it must be assigned before the
			// account field can first take focus.
			activity.usernameLayout
					.setBackgroundResource(activity.getResources()
							.getIdentifier("kkk_input_on", "drawable",
									activity.getPackageName()));
		} else {
			activity.usernameLayout
					.setBackgroundResource(activity.getResources()
							.getIdentifier("kkk_input_off", "drawable",
									activity.getPackageName()));
		}
	}
}
