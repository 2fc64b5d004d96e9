/*
 * Changes a user's password on a worker thread and reports the outcome to the caller through a
 * Handler. onPreExecute shows a progress dialog, doInBackground calls requestChangePassword to get
 * a Map from HttpManager, and onPostExecute passes it to handleChangeResult, which closes the
 * dialog and reads the "code" entry. The handler receives -1 for no reply, 1 after a success whose
 * credentials were saved, and 2 for code "1"; an empty or unknown code sends nothing.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.data.Credentials;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.util.DeviceInfo;
import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.util.storage.UserFileStore;

import java.io.File;
import java.util.Map;

public final class ModifyPasswordTask extends AsyncTask {

	private static final String TAG = "ModifyPasswordTask";

	private Activity activity;
	private String appId;
	private String userName;
	private String password;
	private String oldPassword;
	private String newPassword;
	private String deviceId;
	/**
	 * Every outcome except an empty or unknown code messages it, so it must be non-null.
	 */
	private Handler handler;

	private ProgressDialog progressDialog;

	public ModifyPasswordTask(Activity activity, String appId, String userName,
			String deviceId, String password, String oldPassword,
			String newPassword, Handler handler) {
		try {
			LogUtil.info(TAG, "执行异步线程构造方法");
			// 构造方法
			this.activity = activity;
			this.appId = appId;
			this.userName = userName;
			this.deviceId = deviceId;
			this.password = password;
			this.oldPassword = oldPassword;
			this.newPassword = newPassword;
			this.handler = handler;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行异步操作中,准备请求数据(调用该异步方法)
	 */
	private Map requestChangePassword() {
		String url = ApiUrls.changePwdUrl;
		Map map = null;
		try {
			LogUtil.info(TAG, "执行异步操作中");
			// Exceptions are printed and swallowed, leaving null, which handleChangeResult treats
			// as no reply.
			map = HttpManager.changePassword(appId, userName,
					deviceId, password, oldPassword, newPassword, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	private void handleChangeResult(Map result) {
		// 实现 onPostExecute()方法， 将结果显示在屏幕中
		super.onPostExecute(result);
		try {
			LogUtil.info(TAG, "异步操作执行结束");

			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
				this.progressDialog = null;
			}

			LogUtil.info(TAG, "result=" + result);

			if (result == null || "".equals(result)) {
				if (DeviceInfo.isNetworkAvailable(activity)) {
					Toast.makeText(activity, "服务器连接失败，请重试，谢谢！", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(activity, "网络连接失败，请检查您的网络", Toast.LENGTH_LONG)
							.show();
				}
				// Sent after the toast so the caller can leave its waiting state even though the
				// request failed.
				handler.sendEmptyMessage(-1);
				return;
			}

			// 数据处理
			String code = (String) result.get("code");
			LogUtil.info(TAG, "code=" + code);

			// 判断返回错误码
			if (code == null || "".equals(code)) {
				// Unlike the other outcomes, this one shows a toast but sends no handler message.
				Toast.makeText(activity, "服务器连接失败，请重试，谢谢！", Toast.LENGTH_LONG).show();
			} else if ("0".equals(code)) {
				LogUtil.info(TAG, "message = " + (String) result.get("message"));
				String saveFilePath = PathConfig.storagePath + activity.getPackageName()
						+ File.separator + PathConfig.userInfoFileName;
				// 保存用户名和密码
				LogUtil.info(TAG, "保存用户名和密码");
				LogUtil.info(TAG, "name=" + this.userName);
				LogUtil.info(TAG, "password=******");
				// Stores the constructor's password argument, not newPassword, in the same user
				// file path that LoginTask writes.
				Credentials credentials = new Credentials(this.userName, this.password);
				UserFileStore.getInstance(saveFilePath).saveUser(credentials);
				handler.sendEmptyMessage(1);
			} else if ("1".equals(code)) {
				LogUtil.info(TAG, "message = " + (String) result.get("message"));
				// No toast here: the server message is only logged, so the caller's handler is
				// responsible for telling the user.
				handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * background
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		return requestChangePassword();
	}

	/**
	 * UI Thread
	 */
	@Override
	protected final void onProgressUpdate(Object[] values) {
		// 实现父类空方法
	}

	/**
	 * UI Thread
	 */
	@Override
	protected final void onPreExecute() {
		// 實現 准备异步线程操作，先显示进度条
		try {
			LogUtil.info(TAG, "开始执行异步线程");
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
				this.progressDialog = null;
			}
			progressDialog = ProgressDialog.show(activity, null, null);
			// Resolved by name at runtime, so a layout with that name must exist in the app's
			// resources.
			progressDialog.setContentView(activity.getResources().getIdentifier("kkk_progressbar_dialog", "layout", activity.getPackageName()));
			super.onPreExecute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * UI Thread
	 */
	@Override
	protected final void onPostExecute(Object result) {
		// The cast holds because doInBackground only returns requestChangePassword's Map or null.
		handleChangeResult((Map) result);
	}
}
