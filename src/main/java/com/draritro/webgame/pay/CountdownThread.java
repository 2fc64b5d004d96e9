/*
 * Drives the countdown from a background thread and hands each step to the owner's handler, so
 * only the handler touches the button.
 */
package com.draritro.webgame.pay;

import android.os.Message;

/**
 * 倒计时线程
 */
final class CountdownThread extends Thread {

	private SendCodeTask owner;

	CountdownThread(SendCodeTask sendCodeTask) {

		owner = sendCodeTask;
	}

	@Override
	public final void run() {
		try {
			// Sends 91 ticks, from 90 down to 0, one second apart, and then a what-2 message that
			// resets the button.
			for (int i = 90; i >= 0; i--) {
				Message msg = new Message();
				msg.arg1 = i;
				msg.what = 1;
				owner.countdownHandler.sendMessage(msg);
				Thread.sleep(1000);
			}
			Message msg = new Message();
			msg.what = 2;
			owner.countdownHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.run();
	}
}
