/*
 * On click, destroys FloatWebActivity's WebView first, then sets result code 0 and finishes the
 * activity.
 */
package com.draritro.webgame.activity.account;

import android.view.View;

final class FloatWebCancelListener implements View.OnClickListener {

	private FloatWebActivity activity;

	FloatWebCancelListener(FloatWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.destroy();
		activity.setResult(0);
		activity.finish();
	}

}
