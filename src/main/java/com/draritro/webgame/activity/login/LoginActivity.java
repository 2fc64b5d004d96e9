/*
 * Shows a login screen whose layout, style and view ids are looked up by name at runtime, and
 * starts a LoginTask once the typed account passes local checks. onCreate reads the from_id and
 * game_id extras and wires the listeners, and each onResume resets the static attempt counter and
 * refills both fields from the first account in the stored user file. attemptLogin counts every
 * tap, refuses after three within one resume cycle, and otherwise validates before handing off.
 * onActivityResult reloads the account on result code 3 and finishes on 1, and back shows a
 * confirm dialog instead of leaving.
 */
package com.draritro.webgame.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.webgame.data.Credentials;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.pay.LoginTask;
import com.draritro.webgame.ui.dialog.CustomDialog;
import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.util.StringUtil;
import com.draritro.webgame.util.storage.UserFileStore;

import java.io.File;

/**
 * 登录
 */
public class LoginActivity extends Activity {
	/** log */
	private static final String logTag = "LoginActivity";
	/** 登录界面的父控件 */
	private LinearLayout parentLayout;
	/** edit text for inputting username */
	EditText usernameField;
	/** username容器 */
	LinearLayout usernameLayout;
	/** edit text for inputting password */
	EditText passwordField;
	/** password容器 */
	LinearLayout passwordLayout;
	/** 忘记密码 */
	TextView forgotPasswordView;
	/** 记住密码 */
	CheckBox rememberCheckBox;
	/** 提示Dialog */
	Dialog exitDialog;
	/** 登录按钮 */
	private ImageView loginButton;
	/** 注册按钮 */
	private ImageView registerButton;
	/** 来源ID */
	String fromId;
	/** 游戏ID */
	String gameId;
	
	/** 尝试登录次数 */
	static int attemptCount = 0;
	
	private static int loginFlag;
	
	/** 清空退出对话框的引用 */
	static Dialog clearExitDialog(LoginActivity activity, Dialog dialog) {
		// Only the activity's exitDialog field is cleared, and the method always returns null, so
		// a caller can assign the result to its own reference in the same step.
		activity.exitDialog = null;
		return null;
	}

	/** dialog of showing exit*/
	private void showExitDialog() {
		try {
			// getIdentifier returns 0 for a name missing from the host package, which makes a
			// later lookup or setText throw; the catch below only logs it, so no dialog appears.
			exitDialog = new Dialog(this, getResources().getIdentifier("kkk_MyDialog", "style", getPackageName()));
			exitDialog.setContentView(getResources().getIdentifier("kkk_dialog", "layout", getPackageName()));
			TextView titleText = (TextView) exitDialog.findViewById(getResources().getIdentifier(
					"kkk_dialog_title", "id", getPackageName()));
			TextView messageText = (TextView) exitDialog.findViewById(getResources().getIdentifier(
					"kkk_dialog_message", "id", getPackageName()));
			ImageView okImage = (ImageView) exitDialog.findViewById(getResources().getIdentifier(
					"kkk_dialog_ok", "id", getPackageName()));
			ImageView cancleImage = (ImageView) exitDialog.findViewById(getResources().getIdentifier(
					"kkk_dialog_cancle", "id", getPackageName()));
			titleText.setText("");
			messageText.setText("您真的确认退出吗？");
			// Both dialog listeners are built with this activity, so they can act on it and its
			// exitDialog field.
			okImage.setOnClickListener(new LoginExitClickListener(this));
			cancleImage.setOnClickListener(new LoginDismissClickListener(this));
			exitDialog.show();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	/** 阅读意图里的额外信息 */
	private void readIntentExtras() {
		try {
			Intent intent = getIntent();
			if (null != intent) {
				// An absent extra leaves the field null, and both values are passed unchanged into
				// LoginTask.
				fromId = intent.getStringExtra("from_id");
				gameId = intent.getStringExtra("game_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 初始化视图 */
	private void initViews() {
		try {
			// The content view must be set before any findViewById below, or every lookup returns
			// null and the first listener call throws into the catch.
			setContentView(getResources().getIdentifier("kkk_login", "layout", getPackageName()));
			
			parentLayout = (LinearLayout) findViewById(getResources()
				.getIdentifier("kkk_parent", "id", getPackageName()));
			usernameLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_username_ll",
					"id", getPackageName()));
			passwordLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_userPassword_ll",
					"id", getPackageName()));
			usernameField = (EditText) findViewById(getResources().getIdentifier("kkk_login_username", "id",
					getPackageName()));
			passwordField = (EditText) findViewById(getResources().getIdentifier("kkk_login_password", "id",
					getPackageName()));
			rememberCheckBox = (CheckBox) findViewById(getResources().getIdentifier("kkk_login_remember_password",
					"id", getPackageName()));
			forgotPasswordView = (TextView) findViewById(getResources().getIdentifier(
					"kkk_login_pickup_password", "id", getPackageName()));
			loginButton = (ImageView) findViewById(getResources().getIdentifier("kkk_login_btn", "id",
					getPackageName()));
			registerButton = (ImageView) findViewById(getResources().getIdentifier("kkk_reg_btn", "id",
					getPackageName()));
			
			// Each listener gets this activity; the package-visible static helpers performLogin
			// and clearExitDialog let such classes reach its private login and dialog state.
			rememberCheckBox.setOnCheckedChangeListener(new LoginRememberCheckListener(this));
			forgotPasswordView.setOnClickListener(new LoginFindPasswordClickListener(this));
			loginButton.setOnClickListener(new LoginSubmitClickListener(this));
			registerButton.setOnClickListener(new LoginRegisterClickListener(this));
			
			usernameField.setOnFocusChangeListener(new LoginUsernameFocusListener(this));//失去焦点事件
			passwordField.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
			
			// The forgot-password view carries both a click listener and a touch listener.
			forgotPasswordView.setOnTouchListener(new ForgotPasswordTouchListener(this));//触摸事件
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 获取最近用户的用户名 和 密码  */
	private void loadSavedAccount() {
		LogUtil.info(logTag, "获取最近用户名和密码");
		String name;// 用户名
		String password;// 用户密码
		// 从配置文件中读取最近的用户帐号和密码
		UserFileStore userFileStore = UserFileStore.getInstance(PathConfig.storagePath 
				+ getPackageName() + File.separator + PathConfig.userInfoFileName);
		Credentials credentials = userFileStore.getFirstUser();// 直接获取第一个保存的用户数据
		// With no stored user the fields keep whatever text they already hold; only the name is
		// logged, never the password.
		if (null != credentials) {
			name = credentials.getUserName();// 获取用户名
			password = credentials.getUserPassword();//获取用户密码
			LogUtil.info(logTag, "name=" + name);
			usernameField.setText(name);
			passwordField.setText(password);
		}
	}
	
	/** 试着登录 */
	private void attemptLogin() {
		// 检查尝试登录次数
		++attemptCount;
		// attemptCount is static, so it is shared by every instance and reset only in onResume;
		// the fourth tap in one visible session and each later one show the dialog without reading
		// the fields.
		if (attemptCount > 3) {
			// 如果用户登录次数多于3次，弹出dialog
			CustomDialog.showMessageDialog(this, "登录次数过多，请稍后再试");
			return;
		}
		// The checks run in a fixed order and the first failure shows its toast and stops, so name
		// "ab" with an empty password reports the missing password, not the short name; a failed
		// check has still used up an attempt.
		boolean rememberPwd = rememberCheckBox.isChecked();//记住密码
		String name = usernameField.getText().toString();//用户名
		String pwd = passwordField.getText().toString();//密码
		//对用户名、密码进行判空
		if ("".equals(name) && "".equals(pwd)) {
			Toast.makeText(getApplicationContext(), "请输入账号和密码", Toast.LENGTH_SHORT).show();
		} else if ("".equals(name)) {
			Toast.makeText(getApplicationContext(), "请输入账号", Toast.LENGTH_SHORT).show();
		} else if ("".equals(pwd)) {
			Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (name.length() < 6) {
			//如果用户名长度不处于[6，20]范围内
			Toast.makeText(getApplicationContext(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT).show();
		} else if (name.length() > 20) {
			Toast.makeText(getApplicationContext(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT).show();
		} else if (pwd.length() < 6) {
			//如果密码长度不处于[6，20]范围内
			Toast.makeText(getApplicationContext(), "密码必须在6-20位之间，只能包含字符、数字", Toast.LENGTH_SHORT).show();
		} else if (pwd.length() > 20) {
			Toast.makeText(getApplicationContext(), "密码必须在6-20位之间，只能包含字符、数字", Toast.LENGTH_SHORT).show();
		} else if (!StringUtil
				.matchesRegex(name, "^[0-9a-zA-Z]+$")) {
			Toast.makeText(getApplicationContext(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT).show();
		} else if (!StringUtil.matchesRegex(pwd, "^[0-9a-zA-Z]+$")) {
			Toast.makeText(getApplicationContext(), "密码必须在6-20位之间，只能包含字符、数字", Toast.LENGTH_SHORT).show();
		} else { 
			//验证通过，执行登录任务
			new LoginTask(this, name, pwd, fromId, gameId, rememberPwd).execute(); 
		}
	}
	
	/** 供监听器调用的登录入口 */
	static void performLogin(LoginActivity activity) {
		// Gives package code access to the private attemptLogin, including its attempt counting.
		activity.attemptLogin();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Only resultCode is examined and requestCode is ignored; any code other than 3 or 1
			// does nothing before super runs.
			switch (resultCode) {
			case 3:
				loadSavedAccount();
				break;
			case 1:
				finish();
				break;
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/** 按下back键 */
	public void onBackPressed() {
		try {
			// super.onBackPressed is never called, so back never closes the screen by itself; each
			// press builds a new dialog and replaces the exitDialog reference.
			exitDialog = new Dialog(this,
					getResources().getIdentifier("kkk_MyDialog", "style", getPackageName()));
			exitDialog.setContentView(getResources().getIdentifier("kkk_dialog", "layout", getPackageName()));
			TextView titleText = (TextView) exitDialog.findViewById(getResources().getIdentifier(
					"kkk_dialog_title", "id", getPackageName()));
			TextView messageText = (TextView) exitDialog.findViewById(getResources().getIdentifier(
					"kkk_dialog_message", "id", getPackageName()));
			ImageView okImage = (ImageView) exitDialog.findViewById(getResources().getIdentifier(
					"kkk_dialog_ok", "id", getPackageName()));
			ImageView cancleImage = (ImageView) exitDialog.findViewById(getResources().getIdentifier(
					"kkk_dialog_cancle", "id", getPackageName()));
			titleText.setText("");
			messageText.setText("您真的确认退出吗？");
			okImage.setOnClickListener(new LoginExitClickListener(this));
			cancleImage.setOnClickListener(new LoginDismissClickListener(this));
			exitDialog.show();
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The saved account is not loaded here, since onResume, which always follows onCreate,
		// does that.
		super.onCreate(savedInstanceState);
		// 阅读意图里的额外信息
		readIntentExtras();
		// 初始化视图
		initViews();
	}

	protected void onPause() {
		try {
			LogUtil.info(logTag, "onPause");
			// If view setup failed, parentLayout is null and the exception is caught, but
			// super.onPause still runs after the try.
			parentLayout.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	protected void onResume() {
		try {
			// super.onResume is called first, inside the try, before the layout is shown again.
			super.onResume();
			LogUtil.info(logTag, "onResume");
			parentLayout.setVisibility(View.VISIBLE);
			// Resetting here gives the user three fresh attempts each time the screen returns to
			// the foreground.
			attemptCount = 0;//尝试登录次数置0
			loadSavedAccount();//读取保存的用户名密码
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
