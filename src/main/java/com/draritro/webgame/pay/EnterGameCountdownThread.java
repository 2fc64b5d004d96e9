/*
 * Background countdown that sends the task's handler one MSG_COUNTDOWN per second, then
 * MSG_AUTO_ENTER, and stops early once task.finished is set.
 */
package com.draritro.webgame.pay;

import android.os.Message;

import com.draritro.webgame.util.LogUtil;

/**
 * 自动进入游戏线程
 */
final class EnterGameCountdownThread extends Thread {

	private RegisterTask task;

	EnterGameCountdownThread(RegisterTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			// There are five one-second ticks showing 4, 3, 2, 1 and 0, then auto-enter after
			// about 5 seconds. Each tick checks finished first, so a manual click stops it.
			int i = 5;
			LogUtil.info(RegisterTask.TAG, "i=" + i);
			while (i > 0) {
				if (!task.finished) {
					Thread.sleep(1000);
					i--;
					LogUtil.info(RegisterTask.TAG, "i=" + i);
					// A fresh Message is used each tick, because a queued Message cannot be sent
					// again.
					Message msg = new Message();
					msg.arg1 = i;
					msg.what = RegisterTask.MSG_COUNTDOWN;
					task.handler.sendMessage(msg);
				} else {
					break;
				}
			}
			// This is checked again because the button may have been pressed during the last
			// sleep.
			if (!task.finished) {
				Message msg = new Message();
				msg.what = RegisterTask.MSG_AUTO_ENTER;
				task.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// super.run does nothing here, since this thread was built without a Runnable.
		super.run();
	}

}
