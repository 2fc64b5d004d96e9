/*
 * Runs the activity's submitFindPassword on click. Any exception from it is caught and printed, so
 * a failure there does not propagate out of the click handler.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

final class FindPasswordGetCodeListener implements View.OnClickListener {
	private FindPasswordActivity activity;

	FindPasswordGetCodeListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			activity.submitFindPassword();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
