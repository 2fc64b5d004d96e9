/*
 * Closes the AccountActivity it was built with by calling its finish method when the attached view
 * is clicked.
 */
package com.draritro.webgame.activity.account;

import android.view.View;

final class AccountCloseListener implements View.OnClickListener {

	private AccountActivity activity;

	AccountCloseListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
