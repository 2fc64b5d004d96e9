package com.draritro.webgame.activity.login;

import android.view.View;

import com.draritro.webgame.util.LogUtil;

/**
 * 登录窗口用户名输入框获取焦点监听器
 */
final class LoginUsernameFocusListener implements View.OnFocusChangeListener {

	private LoginActivity activity;

	/**
	 * 构造登录窗口用户名输入框获取焦点监听器
	 * @param activity
	 */
	LoginUsernameFocusListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Switches usernameLayout's background on focus. Because v is ignored, attaching this to
	 * another field would still restyle the username row.
	 */
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		LogUtil.info("LoginActivity", "setOnFocusChangeListener");
		LogUtil.info("LoginActivity", "hasFocus=" + hasFocus);
		// 判断焦点，是否获取焦点
		if (hasFocus) {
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
