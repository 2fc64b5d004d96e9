/*
 * This activity drives the SDK login flow and two signed payment buttons. onCreate opens the login
 * window at once with a LoginCallbackListener and wires the login, noQuotaPay and quotaPay
 * buttons. The payment listeners read appId, channelId, signSecret and accountName from this
 * instance. The floating window follows the lifecycle: it is removed in onPause and shown again in
 * onResume only once accountName is non-empty.
 */
package com.draritro.webgame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.draritro.webgame.external.WebGameConnect;
import com.draritro.webgame.util.LogUtil;
import com.pelmebex.sanguo15.ywls.R;

/**
 * 客户端Demo activity
 */
public final class SdkDemoActivity extends Activity {

	// 游戏ID
	String appId = "YOUR_APP_ID";

	// 渠道ID
	String channelId = "33";

	// 登录后的用户账号
	String accountName = null;

	// 签名需要用到的码
	String signSecret = "YOUR_SIGN_KEY";

	@Override
	public final void onBackPressed() {
		// exit is reported while the activity is still running, because super.onBackPressed()
		// finishes it by default.
		WebGameConnect.getInstance().exit(this, true, appId, channelId);
		super.onBackPressed();
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info("TestActivity", "oncreate...");
		// The login window and all button wiring share one try block, so an exception in any step
		// skips the steps after it.
		try {
			setContentView(R.layout.beauty_show_back_view);

			// ---------------显示登录框，并传入登录回调---------------
			WebGameConnect.getInstance().showLoginWindow(this, true, appId,
					channelId, new LoginCallbackListener(this));

			// ---------------登陆接口示例---------------
			Button loginBtn = (Button) findViewById(R.id.demo_h5_show_btn);
			loginBtn.setVisibility(View.VISIBLE);
			loginBtn.setText("1.登陆接口");
			loginBtn.setOnClickListener(new LoginButtonListener(this));

			// ---------------SDK非定额支付示例---------------
			Button noquotaPayBtn = (Button) findViewById(R.id.demo_sdk_pay_btn_noquota);
			noquotaPayBtn.setVisibility(View.VISIBLE);
			noquotaPayBtn.setText("2.非定额支付(使用本sdk登录接口)");
			noquotaPayBtn.setOnClickListener(new NoQuotaPayListener(this));

			// ---------------SDK定额支付示例---------------
			Button quotaPayBtn = (Button) findViewById(R.id.demo_sdk_pay_btn_quota);
			quotaPayBtn.setVisibility(View.VISIBLE);
			quotaPayBtn.setText("3.定额支付(使用本sdk登录接口)");
			quotaPayBtn.setOnClickListener(new QuotaPayListener(this));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	@Override
	protected final void onPause() {
		super.onPause();
		System.out.println("onPause");
		// The floating window is cancelled on every pause, so onResume has to show it again.
		WebGameConnect.getInstance().cancleFloatWindow(this, true);
	}	

	@Override
	protected final void onResume() {
		super.onResume();
		System.out.println("onResume");
		// Nothing in this class assigns accountName. Until it is set, resuming shows no floating
		// window, and both payment buttons only show the toast.
		if(accountName != null && !"".equals(accountName)){
			// 已登录时显示悬浮按钮
			WebGameConnect.getInstance().showFloatWindow(this, true, appId, channelId);
		}
	}

	@Override
	protected final void onStart() {
		LogUtil.info("TestActivity", "onstart...");
		super.onStart();
	}
}
