/*
 * Applies countdown messages to the owner's code button on the looper of the thread that built it:
 * what 1 disables the button and shows arg1, and what 2 re-enables it with the prompt text.
 */
package com.draritro.webgame.pay;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时处理
 */
final class CountdownHandler extends Handler {

	private SendCodeTask owner;

	CountdownHandler(SendCodeTask sendCodeTask) {
		owner = sendCodeTask;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				owner.codeButton.setEnabled(false);
				owner.codeButton.setText(msg.arg1 + "");
				break;
			case 2:
				owner.codeButton.setEnabled(true);
				owner.codeButton.setText("获取验证码");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.handleMessage(msg);
	}
}
