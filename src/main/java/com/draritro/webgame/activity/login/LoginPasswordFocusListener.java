/*
 * Swaps the login password row's background between the kkk_input_on and kkk_input_off drawables
 * as the password field gains or loses focus.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

import com.draritro.webgame.util.LogUtil;

/**
 * 登录窗口密码输入框获取焦点监听器
 */
final class LoginPasswordFocusListener implements View.OnFocusChangeListener {

	private LoginActivity activity;

	/**
	 * 构造登录窗口密码输入框获取焦点监听器
	 * @param activity
	 */
	LoginPasswordFocusListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		LogUtil.info("LoginActivity", "setOnFocusChangeListener");
		LogUtil.info("LoginActivity", "hasFocus=" + hasFocus);
		// 判断焦点，是否获取焦点
		if (hasFocus) {
			// Drawables are resolved by name at run time through getIdentifier against the app's
			// package; a missing name yields 0, which clears the background. The view argument is
			// ignored, so only passwordLayout is ever restyled.
			activity.passwordLayout
					.setBackgroundResource(activity.getResources()
							.getIdentifier("kkk_input_on", "drawable",
									activity.getPackageName()));
		} else {
			activity.passwordLayout
					.setBackgroundResource(activity.getResources()
							.getIdentifier("kkk_input_off", "drawable",
									activity.getPackageName()));
		}
	}

}
