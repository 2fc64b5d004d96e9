/*
 * Shows the outcome of a password reset. It inflates kkk_reset_password_succeed by name, puts the
 * intent's message extra into kkk_reset_succeed_message, and closes itself when
 * kkk_reset_succeed_back is clicked.
 */
package com.draritro.webgame.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 重置密码结果：显示结果信息，返回登录窗口
 */
public class ResetPasswordSucceedActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("kkk_reset_password_succeed", "layout", getPackageName()));
		TextView messageView = (TextView) findViewById(getResources().getIdentifier("kkk_reset_succeed_message", "id", getPackageName()));
		// A missing message extra yields null, which TextView.setText displays as empty text.
		messageView.setText(getIntent().getStringExtra("message"));
		findViewById(getResources().getIdentifier("kkk_reset_succeed_back", "id", getPackageName())).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
