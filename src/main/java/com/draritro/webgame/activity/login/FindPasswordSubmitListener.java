package com.draritro.webgame.activity.login;

import android.view.View;

final class FindPasswordSubmitListener implements View.OnClickListener {
	private FindPasswordActivity activity;

	FindPasswordSubmitListener(FindPasswordActivity activity) {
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
