/*
 * On click, destroys FloatWebActivity's WebView first, then sets result code 1 and finishes the
 * activity.
 */
package com.draritro.webgame.activity.account;

import android.view.View;

final class FloatWebConfirmListener implements View.OnClickListener {

	private FloatWebActivity activity;

	FloatWebConfirmListener(FloatWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.destroy();
		activity.setResult(1);
		activity.finish();
	}

}
