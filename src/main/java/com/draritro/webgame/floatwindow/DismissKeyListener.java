/*
 * Closes the owning FloatPopup's popup window when the back key reaches its focused content view,
 * on both key down and key up.
 */
package com.draritro.webgame.floatwindow;

import android.view.KeyEvent;
import android.view.View;

final class DismissKeyListener implements View.OnKeyListener {
	private FloatPopup owner;

	DismissKeyListener(FloatPopup owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.popupWindow.dismiss();
		}
		return false;
	}
}
