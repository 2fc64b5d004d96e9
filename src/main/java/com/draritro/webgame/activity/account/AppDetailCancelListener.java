/*
 * On click, sets AppDetailActivity's result code to 0, which is the value of RESULT_CANCELED, and
 * finishes it.
 */
package com.draritro.webgame.activity.account;

import android.view.View;

final class AppDetailCancelListener implements View.OnClickListener {

	private AppDetailActivity activity;

	AppDetailCancelListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(0);
		activity.finish();
	}

}
