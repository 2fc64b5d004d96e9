/*
 * On click, shows the full content text in contentView and hides contentExpandView; any exception
 * is printed and swallowed.
 */
package com.draritro.webgame.activity.account;

import android.view.View;

final class AppDetailResetListener implements View.OnClickListener {
	private AppDetailActivity activity;

	AppDetailResetListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.contentView.setText(activity.content);
			activity.contentExpandView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
