/*
 * Click handler that opens ConnectionActivity, passing the owning FindPasswordActivity's fromId
 * and gameId as the "from_id" and "game_id" extras; any failure while building or starting the
 * intent is printed and swallowed.
 */
package com.draritro.webgame.activity.login;

import android.content.Intent;
import android.view.View;

final class FindPasswordConnectListener implements View.OnClickListener {
	private FindPasswordActivity activity;

	FindPasswordConnectListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {

			Intent intent = new Intent(activity.getApplicationContext(),
					ConnectionActivity.class);
			intent.putExtra("from_id", activity.fromId);
			intent.putExtra("game_id", activity.gameId);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
