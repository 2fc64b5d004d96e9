/*
 * Highlights the phone number row of the password recovery screen while its input has focus. It
 * swaps phoneLayout between the kkk_input_on and kkk_input_off backgrounds as focus comes and
 * goes.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

import com.draritro.webgame.util.LogUtil;

/**
 * 忘记密码窗口手机号输入框获取焦点监听器
 */
final class FindPasswordPhoneFocusListener implements View.OnFocusChangeListener {

	private FindPasswordActivity activity;

	/**
	 * 构造忘记密码窗口手机号输入框获取焦点监听器
	 * @param activity 忘记密码Activity
	 */
	FindPasswordPhoneFocusListener(FindPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Styles activity.phoneLayout rather than the view passed in, since v is never read. The
	 * drawables resolve by name, and a missing one yields 0, which removes the background.
	 */
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Both log lines use the FindPasswordActivity tag, as do the username and security code
		// focus listeners, so filtering by that tag shows all three.
		LogUtil.info("FindPasswordActivity", "setOnFocusChangeListener");
		LogUtil.info("FindPasswordActivity", "hasFocus=" + hasFocus);
		// 判断焦点，是否获取焦点
		if (hasFocus) {
			// phoneLayout is read when the event fires, so it must be assigned before the phone
			// field can first take focus.
			activity.phoneLayout
					.setBackgroundResource(activity.getResources()
							.getIdentifier("kkk_input_on", "drawable",
									activity.getPackageName()));
		} else {
			activity.phoneLayout
					.setBackgroundResource(activity.getResources()
							.getIdentifier("kkk_input_off", "drawable",
									activity.getPackageName()));
		}
	}
}
