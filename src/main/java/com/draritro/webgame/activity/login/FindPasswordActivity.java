/*
 * Drives the password-recovery screen. onCreate takes the account name, source id and game id from
 * the launching intent, binds views looked up by resource name, fills in the username and the
 * phone stored with the saved login, and hands this activity to separate click and focus
 * listeners. submitFindPassword checks the account and phone and starts SendCodeTask to request a
 * verification code. submitWithSecurityCode also requires the entered code and starts
 * CheckVerifyCodeTask. Both methods read the same edit fields and pass on fromId and gameId, which
 * stay null when the intent lacks those extras.
 */
package com.draritro.webgame.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.webgame.data.model.AccountInfo;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.data.model.UserInfo;
import com.draritro.webgame.net.LocalDataManager;
import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.util.StringUtil;

/**
 * 查找密码页面
 *
 */
public class FindPasswordActivity extends Activity {

	private static final String TAG = "FindPasswordActivity";
	
	private ImageView okButton;
	private ImageView backButton;
	private ImageView contactServiceButton;
	private LinearLayout parentLayout;
	LinearLayout phoneLayout;
	LinearLayout usernameLayout;
	TextView securityCodeView;
 	private String userName;
	EditText phoneEdit;
	EditText securityCodeEdit;
	EditText usernameEdit;
	String fromId;
	String gameId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			Intent intent = getIntent();
			// Extras are read before the layout is set because the username field is filled from
			// userName below; a missing extra leaves the value null.
			if (intent != null) {
				userName = intent.getStringExtra("name");
				//提交用户注册来源
				fromId = intent.getStringExtra("from_id");
				//提交游戏id
				gameId = intent.getStringExtra("game_id");
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			setContentView(getResources().getIdentifier("kkk_find_password", "layout", getPackageName()));
			parentLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_parent", "id", getPackageName()));
			usernameLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_username_ll", "id", getPackageName()));
			usernameEdit = (EditText) findViewById(getResources().getIdentifier("kkk_find_pwd_username", "id", getPackageName()));
			phoneLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_ph_ll", "id", getPackageName()));
			phoneEdit = (EditText) findViewById(getResources().getIdentifier("kkk_find_pwd_ph", "id", getPackageName()));
			securityCodeEdit = (EditText) findViewById(getResources().getIdentifier("kkk_find_pwd_security_code_et", "id", getPackageName()));
			securityCodeView = (TextView) findViewById(getResources().getIdentifier("kkk_find_pwd_security_code_tv", "id", getPackageName()));
			okButton = (ImageView) findViewById(getResources().getIdentifier("kkk_find_pwd_ok", "id", getPackageName()));
			backButton = (ImageView) findViewById(getResources().getIdentifier("kkk_find_pwd_back", "id", getPackageName()));			contactServiceButton = (ImageView) findViewById(getResources().getIdentifier("kkk_find_pwd_contact_service_btn", "id", getPackageName()));
			
			// If any lookup above returned null, the first call on it throws into the catch and
			// the remaining listeners are not attached.
			usernameEdit.setText(userName);
			
			//初始化手机号
			ApiResponse loginResult = LocalDataManager.loadLocalLoginInfo(this);
			// Each level of the saved login result is null-checked; the phone field keeps its
			// inflated content unless a non-empty phone is found.
			if (loginResult != null) {
				AccountInfo ai = loginResult.getAccountInfo();
				if (ai != null) {
					UserInfo ual = ai.getUserInfo();
					if (ual != null) {
						String phone = ual.getPhone();
						LogUtil.info(TAG, "phone=" + phone);
						if (phone != null && !"".equals(phone)) {
							phoneEdit.setText(phone);
						}
					}
				}
			}
			
			securityCodeView.setOnClickListener(new FindPasswordGetCodeListener(this));
			okButton.setOnClickListener(new FindPasswordOkListener(this));
			backButton.setOnClickListener(new FindBackListener(this));
			contactServiceButton.setOnClickListener(new FindPasswordConnectListener(this));
			usernameEdit.setOnFocusChangeListener(new FindPasswordUsernameFocusListener(this));
			phoneEdit.setOnFocusChangeListener(new FindPasswordPhoneFocusListener(this));
			securityCodeEdit.setOnFocusChangeListener(new FindPasswordSecurityCodeFocusListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onCreate(savedInstanceState);
		
	}
	
	/**
	 * 提交获取验证码
	 */
	protected void submitFindPassword() {
		//提交获取验证码的请求
		try {
			String account = usernameEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			// Checks run in order and only the first failure is shown. A 5-character account such
			// as abc12 stops at the length check, while acc_001 passes the 6 to 20 length checks
			// and fails the letters-and-digits pattern. Here the phone must be exactly 11
			// characters, and that check comes before the upper account limit.
			if ("".equals(account)) {
				Toast.makeText(getApplicationContext(), "请输入账号", Toast.LENGTH_SHORT).show();
			} else if ("".equals(phone)) {
				Toast.makeText(getApplicationContext(), "请输入您绑定的手机号码", Toast.LENGTH_SHORT).show();
			} else if (account.length() < 6) {
				Toast.makeText(getApplicationContext(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT).show();
			} else if (phone.length() != 11) {
				Toast.makeText(getApplicationContext(), "请输入11位手机号码", Toast.LENGTH_SHORT).show();
			} else if (account.length() > 20) {
				Toast.makeText(getApplicationContext(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT).show();
			} else if (!StringUtil.matchesRegex(account, "^[0-9a-zA-Z]+$")) {
				Toast.makeText(getApplicationContext(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT).show();
			}  else if (!StringUtil.matchesRegex(phone, "^[0-9]+$")) {
				Toast.makeText(getApplicationContext(), "手机号码需要是数字", Toast.LENGTH_SHORT).show();
			} else {
				// The literal "0" is passed through as given, and securityCodeView is handed to
				// the task along with the inputs.
				new com.draritro.webgame.pay.SendCodeTask(this, 
								account,
								phone, 
								"0",
								fromId, 
								gameId, 
								securityCodeView).execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交修改密码
	 */
	protected void submitWithSecurityCode() {
		try {
			String account = usernameEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			String securityCode = securityCodeEdit.getText().toString();
			// There is no 11-character phone check in this method, so a 10-digit phone such as
			// 1234567890 passes as long as it is all digits.
			if ("".equals(account)) {
				Toast.makeText(getApplicationContext(), "请输入账号", Toast.LENGTH_SHORT).show();
			} else if ("".equals(phone)) {
				Toast.makeText(getApplicationContext(), "请输入您绑定的手机号码", Toast.LENGTH_SHORT).show();
			} else if ("".equals(securityCode)) {
				Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			} else if (account.length() < 6) {
				Toast.makeText(getApplicationContext(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT).show();
			} else if (account.length() > 20) {
				Toast.makeText(getApplicationContext(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT).show();
			} else if (!StringUtil.matchesRegex(account, "^[0-9a-zA-Z]+$")) {
				Toast.makeText(getApplicationContext(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT).show();
			} else if (!StringUtil.matchesRegex(phone, "^[0-9]+$")) {
				Toast.makeText(getApplicationContext(), "手机号码必须是数字", Toast.LENGTH_SHORT).show();
			} else {
				// The new Handler binds to the calling thread's looper; on a thread without one
				// the constructor throws and the catch below absorbs it.
				new com.draritro.webgame.pay.CheckVerifyCodeTask(this, 
								account,
								phone, 
								securityCode, 
								"0", 
								fromId, 
								gameId, 
								new Handler()).execute();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		try {
			LogUtil.info(TAG, "onPause");
			parentLayout.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// super.onPause sits outside the try, so it is still called when parentLayout was never
		// bound.
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			// super.onResume runs first; a null parentLayout only skips making the layout visible.
			super.onResume();
			LogUtil.info(TAG, "onResume");
			parentLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
