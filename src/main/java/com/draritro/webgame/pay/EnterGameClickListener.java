/*
 * Forwards a click on the registration success screen's enter-game button to its RegisterTask's
 * finishRegistration, printing any exception instead of rethrowing it.
 */
package com.draritro.webgame.pay;

import android.view.View;

/**
 * 进入游戏按钮点击监听
 */
final class EnterGameClickListener implements View.OnClickListener {

	/**
	 * Each success screen builds one listener, and that listener keeps the task whose
	 * finishRegistration it calls on every click.
	 */
	private RegisterTask registerTask;

	EnterGameClickListener(RegisterTask registerTask) {
		this.registerTask = registerTask;
	}

	@Override
	public final void onClick(View v) {
		try {
			registerTask.finishRegistration();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
