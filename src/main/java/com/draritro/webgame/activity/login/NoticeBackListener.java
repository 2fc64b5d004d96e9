/*
 * Closes the maintenance notice screen from its back button. No login callback is sent from this
 * listener.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

/**
 * 维护公告返回按钮监听器
 */
final class NoticeBackListener implements View.OnClickListener {

	private NoticeActivity activity;

	NoticeBackListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
