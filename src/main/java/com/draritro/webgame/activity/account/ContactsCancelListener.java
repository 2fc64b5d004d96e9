/*
 * On click, sets ContactsActivity's result code to 0, which is the value of RESULT_CANCELED, and
 * finishes it.
 */
package com.draritro.webgame.activity.account;

import android.view.View;

final class ContactsCancelListener implements View.OnClickListener {

	private ContactsActivity activity;

	ContactsCancelListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(0);
		activity.finish();
	}

}
