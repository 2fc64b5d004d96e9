/*
 * Highlights the security code field of the password recovery screen while it has focus. It swaps
 * that field's own background between kkk_input_on and kkk_input_off.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

import com.draritro.webgame.util.LogUtil;

/**
 * 忘记密码窗口验证码输入框获取焦点监听器
 */
final class FindPasswordSecurityCodeFocusListener implements View.OnFocusChangeListener {

	private FindPasswordActivity activity;

	/**
	 * 构造忘记密码窗口验证码输入框获取焦点监听器
	 * @param activity 忘记密码Activity
	 */
	FindPasswordSecurityCodeFocusListener(FindPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Unlike the sibling listeners, this styles securityCodeEdit itself rather than a layout.
	 * Because v is not read, the listener restyles that field whichever view it is attached to.
	 */
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		LogUtil.info("FindPasswordActivity", "setOnFocusChangeListener");
		LogUtil.info("FindPasswordActivity", "hasFocus=" + hasFocus);
		// 判断焦点，是否获取焦点
		if (hasFocus) {
			// securityCodeEdit must be assigned before the first focus change. The same two
			// drawable names are shared with the phone and username rows, so all three fields look
			// alike.
			activity.securityCodeEdit
					.setBackgroundResource(activity.getResources()
							.getIdentifier("kkk_input_on", "drawable",
									activity.getPackageName()));
		} else {
			activity.securityCodeEdit
					.setBackgroundResource(activity.getResources()
							.getIdentifier("kkk_input_off", "drawable",
									activity.getPackageName()));
		}
	}
}
