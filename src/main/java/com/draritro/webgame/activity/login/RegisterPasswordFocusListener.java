/*
 * Swaps the registration password row's background between the kkk_input_on and kkk_input_off
 * drawables as the password field gains or loses focus.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

import com.draritro.webgame.util.LogUtil;

/**
 * 注册窗口密码输入框获取焦点监听器
 */
final class RegisterPasswordFocusListener implements View.OnFocusChangeListener {

	private RegisterActivity activity;

	/**
	 * 构造注册窗口密码输入框获取焦点监听器
	 * @param activity
	 */
	RegisterPasswordFocusListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		LogUtil.info("RegisterActivity", "setOnFocusChangeListener");
		LogUtil.info("RegisterActivity", "hasFocus=" + hasFocus);
		// 判断焦点，是否获取焦点
		if (hasFocus) {
			// Drawables are looked up by name through getIdentifier, and a missing name resolves
			// to 0, which removes the background. The view argument is not used, so only pwdLayout
			// changes.
			activity.pwdLayout
					.setBackgroundResource(activity.getResources()
							.getIdentifier("kkk_input_on", "drawable",
									activity.getPackageName()));
		} else {
			activity.pwdLayout
					.setBackgroundResource(activity.getResources()
							.getIdentifier("kkk_input_off", "drawable",
									activity.getPackageName()));
		}
	}

}
