/*
 * Closes the helper's shared install dialog when its cancel button is tapped, and clears the field
 * so later taps and checks find no open dialog.
 */
package com.draritro.webgame.alipay;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private MobileSecurePayHelper payHelper;

	CancelClickListener(MobileSecurePayHelper payHelper){
		this.payHelper = payHelper;
	}

	@Override
	public final void onClick(View v) {
		if (payHelper.installDialog != null) {
			payHelper.installDialog.dismiss();
			payHelper.installDialog = null;
		}
	}

}
