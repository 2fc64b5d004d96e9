/*
 * Handles OK on the success dialog: it dismisses and clears the task's dialog, then finishes the
 * task's activity.
 */
package com.draritro.webgame.pay;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private CardPaymentTask task;

	DismissClickListener(CardPaymentTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		if (task.dialog != null) {
			task.dialog.dismiss();
			task.dialog = null;
		}
		task.activity.finish();
	}

}
