package com.draritro.webgame.pay;

import android.os.Handler;
import android.os.Message;

import com.draritro.webgame.util.LogUtil;

/**
 * 线程handler
 */
final class CountdownHandler2 extends Handler {

	private RegisterTask task;

	CountdownHandler2(RegisterTask task) {
		this.task = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			LogUtil.info("LoginTask", "what=" + msg.what);
			switch (msg.what) {
			case 1:
				// 更新倒计时
				task.countdownText.setText(msg.arg1 + "");
				break;
			case 2:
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
