/*
 * Gives the login screen's forgot password text press feedback by recolouring it on each touch
 * event.
 */
package com.draritro.webgame.activity.login;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * 登录窗口忘记密码文字触摸监听器
 */
final class ForgotPasswordTouchListener implements View.OnTouchListener {

	private LoginActivity activity;

	ForgotPasswordTouchListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// 按下时文字变色，返回 false 让点击事件继续
		activity.forgotPasswordView.setTextColor(event.getAction() == MotionEvent.ACTION_DOWN ? Color.GRAY : Color.WHITE);
		return false;
	}
}
