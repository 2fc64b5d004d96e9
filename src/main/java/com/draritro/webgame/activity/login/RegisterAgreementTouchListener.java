/*
 * Gives the registration window's agreement text press feedback by recolouring it on each touch
 * event.
 */
package com.draritro.webgame.activity.login;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * 注册窗口用户协议文字触摸监听器
 */
final class RegisterAgreementTouchListener implements View.OnTouchListener {

	private RegisterActivity activity;

	RegisterAgreementTouchListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// 按下时文字变色，返回 false 让点击事件继续
		activity.agreementText.setTextColor(event.getAction() == MotionEvent.ACTION_DOWN ? Color.GRAY : Color.WHITE);
		return false;
	}
}
