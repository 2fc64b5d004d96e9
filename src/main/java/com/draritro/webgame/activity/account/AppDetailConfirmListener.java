/*
 * On click, sets AppDetailActivity's result code to 1, which is RESULT_FIRST_USER and not
 * RESULT_OK (-1), and finishes it.
 */
package com.draritro.webgame.activity.account;

import android.view.View;

final class AppDetailConfirmListener implements View.OnClickListener {

	private AppDetailActivity activity;

	AppDetailConfirmListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(1);
		activity.finish();
	}

}
