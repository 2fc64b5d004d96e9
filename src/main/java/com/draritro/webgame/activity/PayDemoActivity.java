/*
 * This activity shows two payment buttons that do not depend on the SDK's login flow. One is wired
 * to DemoNoQuotaPayListener and the other to DemoQuotaPayListener, and both read appId, channelId
 * and signSecret from this instance when clicked.
 */
package com.draritro.webgame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.draritro.webgame.util.LogUtil;
import com.pelmebex.sanguo15.ywls.R;

/**
 * 客户端支付Demo activity，不使用本sdk登录接口
 */
public final class PayDemoActivity extends Activity {
	private String loggedUser = null;

	// 游戏ID
	String appId = "YOUR_APP_ID";

	// 渠道ID
	String channelId = "3";

	// 签名需要用到的码
	String signSecret = "YOUR_SIGN_KEY";

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.info("TestPayActivity", "oncreate...");
		// Both buttons are set up in one try block. A failure while setting up the first, for
		// example a missing view giving a null Button, also skips the second, and only the stack
		// trace is printed.
		try {
			setContentView(R.layout.beauty_show_back_view);
			// ---------------SDK非定额支付示例---------------
			Button noquotaPayBtn = (Button) findViewById(R.id.demo_pay_btn_noquota);
			noquotaPayBtn.setVisibility(View.VISIBLE);
			noquotaPayBtn.setText("4.非定额支付(不使用本sdk登录接口)");
			noquotaPayBtn.setOnClickListener(new DemoNoQuotaPayListener(this));

			// ---------------SDK定额支付示例---------------
			Button quotaPayBtn = (Button) findViewById(R.id.demo_pay_btn_quota);
			quotaPayBtn.setVisibility(View.VISIBLE);
			quotaPayBtn.setText("5.定额支付(不使用本sdk登录接口)");
			quotaPayBtn.setOnClickListener(new DemoQuotaPayListener(this));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected final void onResume() {
		super.onResume();

		System.out.println("onResume");
	}

	@Override
	protected final void onStart() {
		LogUtil.info("TestActivity", "onstart...");
		super.onStart();
	}
}
