/*
 * Shows support contact details before login. It inflates kkk_connection by name, wires the back
 * button to finish, and hands the kkk_connection_ll container to a ServiceListTask that fills it
 * in the background.
 */
package com.draritro.webgame.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.draritro.webgame.pay.ServiceListTask;

/**
 * 联系客服（登录前）：显示客服联系方式
 */
public class ConnectionActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setContentView(getResources().getIdentifier("kkk_connection", "layout", getPackageName()));
		LinearLayout container = (LinearLayout) findViewById(getResources().getIdentifier("kkk_connection_ll", "id", getPackageName()));
		findViewById(getResources().getIdentifier("kkk_connection_back", "id", getPackageName())).setOnClickListener(this);
		// from_id and game_id come from the starting intent; getStringExtra returns null when an
		// extra is absent, so the task can receive null ids. The fourth argument is always null
		// here.
		new ServiceListTask(this, intent.getStringExtra("from_id"), intent.getStringExtra("game_id"), null, container).execute();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
