/*
 * Click handler for the confirm button of the password recovery screen, delegating all work to the
 * activity's submitWithSecurityCode.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

final class FindPasswordOkListener implements View.OnClickListener {
	private FindPasswordActivity activity;

	FindPasswordOkListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Submits the security code; any exception is printed instead of crashing.
		try {
			activity.submitWithSecurityCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
