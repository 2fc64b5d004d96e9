/*
 * On click, sets ContactsActivity's result code to 1, which is RESULT_FIRST_USER and not
 * RESULT_OK, and finishes it.
 */
package com.draritro.webgame.activity.account;

import android.view.View;

final class ContactsConfirmListener implements View.OnClickListener {

	private ContactsActivity activity;

	ContactsConfirmListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(1);
		activity.finish();
	}

}
