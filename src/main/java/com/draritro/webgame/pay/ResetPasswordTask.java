/*
 * Runs a password-reset request off the UI thread and turns its result into UI. onPreExecute shows
 * a progress dialog, and doInBackground calls HttpManager.resetPassword with the account, new
 * password, email and verify code. onPostExecute closes the dialog and branches on the string code
 * in the returned map. Codes 0 and 1 open the result screen and close the calling activity, while
 * only code 0 also saves the username and new password to the user file. Each step catches and
 * prints its own exceptions.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.activity.login.ResetPasswordSucceedActivity;
import com.draritro.webgame.data.Credentials;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.util.DeviceInfo;
import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.util.storage.UserFileStore;

import java.io.File;
import java.util.Map;

/**
 * 重置密码异步任务
 */
public final class ResetPasswordTask extends AsyncTask {

	// 调试信息Tag
	private static final String TAG = "CheckVerifyCodeTask";

	// 加载动画
	private ProgressDialog progressDialog;

	/**
	 * The constructor sets all six values once; doInBackground and onPostExecute read them later.
	 */
	private Activity activity;
	private String account;
	private String username;
	private String password;
	private String email;
	private String verifyCode;

	/**
	 * account is sent with the request; username is used only when saving credentials after
	 * success.
	 */
	public ResetPasswordTask(Activity activity, String account, String username, String password, String email,
			String verifyCode) {
		try {
			LogUtil.info(TAG, "执行异步线程构造方法");
			this.activity = activity;
			this.account = account;
			this.username = username;
			this.password = password;
			this.email = email;
			this.verifyCode = verifyCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 异步操作，执行重置密码请求
	 */
	private Map requestResetPassword() {
		Map result = null;
		try {
			LogUtil.info(TAG, "执行异步操作中");
			// Any exception leaves the result null, which is shown as a connection or network
			// failure.
			result = HttpManager.resetPassword(account, password, email, verifyCode, ApiUrls.resetPwdUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 异步请求结束，根据状态码显示相应UI
	 * 
	 * @param result
	 */
	private void handleResetResult(Map result) {
		// Reached only from onPostExecute, which AsyncTask runs on the UI thread, so the dialog,
		// toasts and activity can be used directly.
		super.onPostExecute(result);
		try {
			LogUtil.info(TAG, "异步操作执行结束");
			// The dialog is dismissed first so it closes on every outcome, including a null
			// result.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			LogUtil.info(TAG, "result=" + result);
			// A null map shows a network-off or server-failure message, depending on connectivity.
			if (result == null || "".equals(result)) {
				boolean netWorkAvailable = DeviceInfo.isNetworkAvailable(activity);
				if (netWorkAvailable) {
					Toast.makeText(activity, "服务器连接失败，请重试，谢谢！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity, "网络连接失败，请检查您的网络", Toast.LENGTH_LONG).show();
				}
			} else {
				// A non-String code throws ClassCastException; the outer catch then swallows it
				// and shows nothing.
				String code = (String) result.get("code");
				LogUtil.info(TAG, "code=" + code);
				// A map without a code counts as a server failure. Any code other than empty, 0 or
				// 1 falls through every branch and shows nothing.
				if (code == null || "".equals(code)) {
					Toast.makeText(activity, "服务器连接失败，请重试，谢谢！", Toast.LENGTH_LONG).show();
				} else if ("0".equals(code)) {
					String message = (String) result.get("message");
					// Codes "0" and "1" both open this screen; the code extra tells it whether the
					// reset succeeded.
					Intent intent = new Intent(activity, ResetPasswordSucceedActivity.class);
					intent.putExtra("message", message);
					intent.putExtra("code", code);
					activity.startActivity(intent);
					// finish only schedules closing, so the credential save below still runs.
					activity.finish();
					
					String filePath = PathConfig.storagePath + activity.getPackageName() + File.separator
							+ PathConfig.userInfoFileName;
					LogUtil.info(TAG, "保存用户名和密码");
					LogUtil.info(TAG, "name=" + username);
					LogUtil.info(TAG, "password=******");

					Credentials credentials = new Credentials(username, password);
					// The new password is stored only for code "0".
					UserFileStore.getInstance(filePath).saveUser(credentials);
				} else if ("1".equals(code)) {
					// The message goes into the intent as it is and is null when the map has no
					// message entry.
					String message = (String) result.get("message");
					Intent intent = new Intent(activity, ResetPasswordSucceedActivity.class);
					intent.putExtra("message", message);
					intent.putExtra("code", code);
					activity.startActivity(intent);
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 异步登录请求不需要刷新UI
	 */
	private static void doNothing() {
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Runs on the worker thread and ignores params, because every input comes from the
		// constructor.
		return requestResetPassword();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// doInBackground returns only a Map or null, so this cast holds.
		handleResetResult((Map) result);
	}

	@Override
	protected final void onPreExecute() {
		try {
			LogUtil.info(TAG, "开始执行异步线程");
			// Drops any dialog this object still holds before it shows a new one.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Shown with a null title and message; the progress layout replaces its content.
			progressDialog = ProgressDialog.show(activity, null, null);
			// The layout id is looked up by name at run time, and getIdentifier gives 0 when no
			// layout has that name.
			int resID = activity.getResources().getIdentifier("kkk_progressbar_dialog", "layout",
					activity.getPackageName());
			progressDialog.setContentView(resID);
			super.onPreExecute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nothing here calls publishProgress, so this stays empty.
	 */
	@Override
	protected final void onProgressUpdate(Object[] values) {
	}

}
