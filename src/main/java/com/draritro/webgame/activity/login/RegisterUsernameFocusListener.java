/*
 * Swaps the registration username row's background between the kkk_input_on and kkk_input_off
 * drawables as the account field gains or loses focus.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

import com.draritro.webgame.util.LogUtil;

/**
 * 注册窗口账号输入框获取焦点监听器
 */
final class RegisterUsernameFocusListener implements View.OnFocusChangeListener {

	private RegisterActivity activity;

	/**
	 * 构造注册窗口账号输入框获取焦点监听器
	 * @param activity
	 */
	RegisterUsernameFocusListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		LogUtil.info("RegisterActivity", "setOnFocusChangeListener");
		LogUtil.info("RegisterActivity", "hasFocus=" + hasFocus);
		// 判断焦点，是否获取焦点
		if (hasFocus) {
			// Resources are resolved by name at run time; if a drawable name is absent,
			// getIdentifier returns 0 and the row ends up with no background. Only usernameLayout
			// is restyled, whatever view fired the event.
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
