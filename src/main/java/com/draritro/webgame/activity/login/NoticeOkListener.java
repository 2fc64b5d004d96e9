/*
 * Confirm button of the activity notice, closing the notice and then reporting a successful login.
 */
package com.draritro.webgame.activity.login;

import android.view.View;

import com.draritro.webgame.external.WebGameConnect;

/**
 * 活动公告确定按钮监听器
 */
final class NoticeOkListener implements View.OnClickListener {

	private NoticeActivity activity;

	NoticeOkListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 与返回键相同：关闭公告并回调登录结果
		activity.finish();
		// finish() only schedules the close, so the userId, timestamp and signature fields on the
		// activity are still readable when code "0" is reported.
		WebGameConnect.getInstance().notifyCallback("0", activity.userId, activity.timestamp, activity.signature);
	}
}
