/*
 * Opens the find-password screen from the login screen, passing along the login's from_id and
 * game_id extras for the same game.
 */
package com.draritro.webgame.activity.login;

import android.content.Intent;
import android.view.View;

/**
 * 登录窗口找回密码按钮监听器
 */
final class LoginFindPasswordClickListener implements View.OnClickListener {

	private LoginActivity activity;

	/**
	 * 构造登录窗口找回密码按钮监听器
	 * @param activity
	 */
	LoginFindPasswordClickListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 找回密码界面
		Intent toModifyPwdIntent = new Intent(activity.getApplicationContext(), FindPasswordActivity.class);
		// The username is read at tap time, so whatever is typed then (possibly an empty string)
		// is sent as the "name" extra.
		toModifyPwdIntent.putExtra("name", activity.usernameField.getText()
				.toString());
		toModifyPwdIntent.putExtra("from_id", activity.fromId);
		toModifyPwdIntent.putExtra("game_id", activity.gameId);
		activity.startActivity(toModifyPwdIntent);
	}

}
