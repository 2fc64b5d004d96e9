/*
 * Password reset screen. onCreate copies the "uid", "name", "from_id" and "game_id" extras into
 * fields, loads the layout by resource name and wires the OK image to a ResetClickListener that
 * holds this activity. submitPassword is package-visible; it checks the typed password and, on
 * success, passes it with the four extras to ResetPasswordTask and starts it. The back key never
 * closes the screen directly: it opens a confirmation dialog whose two buttons get listeners bound
 * to this activity. The root layout is hidden on pause and shown on resume.
 */
package com.draritro.webgame.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.webgame.pay.ResetPasswordTask;
import com.draritro.webgame.util.StringUtil;

public class ResetPasswordActivity extends Activity {
	private LinearLayout parentLayout;

	/**
	 * 密码部分
	 */
	EditText passwordInput;

	/**
	 * 确定按钮部分
	 */
	private ImageView okButton;

	/**
	 * Null if the launching intent omits them; submitPassword forwards them as they are.
	 */
	String uid, userName;
	String fromId ;
	String gameId ;

	/**
	 * Package-visible, and replaced by a new Dialog on each showConfirmDialog call.
	 */
	Dialog confirmDialog;

	/**
	 * Sets the layout and binds the password input and OK button, the same sequence that onCreate
	 * performs inline.
	 */
	private void initViews() {
		try {
			// 设置布局
			setContentView(getResources().getIdentifier("kkk_reset_password",
					"layout", getPackageName()));
			parentLayout = (LinearLayout) findViewById(getResources()
					.getIdentifier("kkk_parent", "id", getPackageName()));

			// 密码输入框
			passwordInput = (EditText) findViewById(getResources()
					.getIdentifier("kkk_reset_pwd", "id", getPackageName()));
			// 按钮部分
			okButton = (ImageView) findViewById(getResources().getIdentifier(
					"kkk_reset_pwd_ok", "id", getPackageName()));
			// 注册事件监听
			okButton.setOnClickListener(new ResetClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void readIntentExtras() {
		try {
			Intent intent = getIntent();
			if (intent != null) {
				uid = intent.getStringExtra("uid");
				userName = intent.getStringExtra("name");
				fromId = intent.getStringExtra("from_id");
				gameId = intent.getStringExtra("game_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 简介： 重置相应用户的密码
	 */
	void submitPassword() {
		try {
			String password = passwordInput.getText().toString();
			// Checks run in order (empty, shorter than 6, longer than 20, then letters and digits
			// only), and only the first failure is shown. For example "abc12" stops at the length
			// test and "abc12!" stops at the pattern.
			if ("".equals(password)) {
				Toast.makeText(getApplicationContext(), "请输入密码",
						Toast.LENGTH_SHORT).show();
			} else if (password.length() < 6) { // 密码长度问题
				Toast.makeText(getApplicationContext(),
						"密码必须在6-20位之间，只能包含字符、数字", Toast.LENGTH_SHORT).show();
			} else if (password.length() > 20) {
				Toast.makeText(getApplicationContext(),
						"密码必须在6-20位之间，只能包含字符、数字", Toast.LENGTH_SHORT).show();
			} else if (!StringUtil.matchesRegex(password, "^[0-9a-zA-Z]+$")) {
				Toast.makeText(getApplicationContext(),
						"密码必须在6-20位之间，只能包含字符、数字", Toast.LENGTH_SHORT).show();
			} else {
				// Reached only when the password is 6–20 letters or digits; uid, userName, fromId
				// and gameId may still be null.
				ResetPasswordTask task = new ResetPasswordTask(
						ResetPasswordActivity.this, uid, userName, password,fromId ,gameId);
				task.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * 提示对话框
	 */
	private void showConfirmDialog() {
		try {
			// 创建Dialog对象
			confirmDialog = new Dialog(this, getResources().getIdentifier(
					"kkk_MyDialog", "style", getPackageName()));
			confirmDialog.setContentView(getResources().getIdentifier(
					"kkk_dialog", "layout", getPackageName()));
			TextView title = (TextView) confirmDialog
					.findViewById(getResources().getIdentifier(
							"kkk_dialog_title", "id", getPackageName()));
			TextView text = (TextView) confirmDialog
					.findViewById(getResources().getIdentifier(
							"kkk_dialog_message", "id", getPackageName()));
			ImageView ok = (ImageView) confirmDialog
					.findViewById(getResources().getIdentifier(
							"kkk_dialog_ok", "id", getPackageName()));
			ImageView cancle = (ImageView) confirmDialog
					.findViewById(getResources().getIdentifier(
							"kkk_dialog_cancle", "id", getPackageName()));
			title.setText("温馨提示");
			text.setText("您真的确认退出<重置密码>吗？");
			// Confirm goes to DismissAndFinishListener and cancel to DismissDialogListener, both
			// built with this activity.
			ok.setOnClickListener(new DismissAndFinishListener(this));
			cancle.setOnClickListener(new DismissDialogListener(this));
			confirmDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// super.onBackPressed is never called, so the screen stays open until one of the
			// dialog's listeners acts.
			showConfirmDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// 读取参数
			Intent intent = getIntent();
			if (intent != null) {
				uid = intent.getStringExtra("uid");
				userName = intent.getStringExtra("name");
				fromId = intent.getStringExtra("from_id");
				gameId = intent.getStringExtra("game_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 设置布局
			setContentView(getResources().getIdentifier("kkk_reset_password",
					"layout", getPackageName()));
			parentLayout = (LinearLayout) findViewById(getResources()
					.getIdentifier("kkk_parent", "id", getPackageName()));

			// The nested try keeps parentLayout set even if the input or button lookup fails, so
			// onPause and onResume keep working.
			try {

				// 密码输入框
				passwordInput = (EditText) findViewById(getResources()
						.getIdentifier("kkk_reset_pwd", "id", getPackageName()));
				// 按钮部分
				okButton = (ImageView) findViewById(getResources()
						.getIdentifier("kkk_reset_pwd_ok", "id", getPackageName()));
				// 注册事件监听
				okButton.setOnClickListener(new ResetClickListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		try {
			// Hidden before super.onPause; a null parentLayout is caught and super still runs.
			parentLayout.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			// Shown again after super.onResume, reversing what onPause did.
			parentLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
