/*
 * Runs on the looper of the thread that created it. It updates the task's countdown text for
 * MSG_COUNTDOWN and calls finishRegistration for MSG_AUTO_ENTER.
 */
package com.draritro.webgame.pay;

import android.os.Handler;
import android.os.Message;

import com.draritro.webgame.util.LogUtil;

/**
 * 线程handler
 */
final class EnterGameCountdownHandler extends Handler {

	private RegisterTask task;

	EnterGameCountdownHandler(RegisterTask task) {
		this.task = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			LogUtil.info(RegisterTask.TAG, "what=" + msg.what);
			switch (msg.what) {
			case RegisterTask.MSG_COUNTDOWN:
				// 更新倒计时
				task.countdownText.setText(msg.arg1 + "");
				break;
			case RegisterTask.MSG_AUTO_ENTER:
				// 倒计时结束，自动进入游戏
				task.finishRegistration();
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
