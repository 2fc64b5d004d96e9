/*
 * Handles a click on one tab inside a LinearLayout. It leaves the clicked view as the only
 * selected child, then asks AccountActivity to switch to this tab's index and ButtonInfo.
 */
package com.draritro.webgame.activity.account;

import android.view.View;
import android.widget.LinearLayout;

import com.draritro.webgame.data.model.ButtonInfo;

final class AccountTabClickListener implements View.OnClickListener {

	private LinearLayout layout;
	private int index;
	private ButtonInfo tabInfo;
	private AccountActivity activity;

	AccountTabClickListener(AccountActivity activity, LinearLayout layout, int index, ButtonInfo tabInfo) {
			this.activity = activity;
			this.layout = layout;
			this.index = index;
			this.tabInfo = tabInfo;
	}

	@Override
	public void onClick(View v) {
		// Every child is deselected first, so only the clicked view stays selected when it is one
		// of layout's children.
		for (int j = 0; j < layout.getChildCount(); j++) {
	    	layout.getChildAt(j).setSelected(false);
	    }
	    v.setSelected(true);
	    this.activity.switchTab(index, tabInfo);			
	}

}
