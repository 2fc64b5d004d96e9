/*
 * Sends a verification-code check for a user and phone to the reset URL off the main thread, with
 * a progress dialog showing while it runs. onPreExecute shows the dialog, and doInBackground calls
 * HttpManager.checkVerifyCode. onPostExecute then passes the Map to handleResult, which dismisses
 * the dialog and acts on the result's code together with the task's type. The outcome reaches the
 * user as a toast, as a move to ResetPasswordActivity, or as empty message 3 or 4 sent to the
 * supplied handler.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.activity.login.ResetPasswordActivity;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.util.DeviceInfo;
import com.draritro.webgame.util.LogUtil;

import java.util.Map;

public final class CheckVerifyCodeTask extends AsyncTask {

	private static final String logTag = "GetSecurityCodeTask";
	private Activity activity;
	private String userName, password, phone, type, fromId, gameId;
	private ProgressDialog progressDialog;
	private Handler handler;

	public CheckVerifyCodeTask(Activity activity, String userName,
			String password, String phone, String type, String fromId, String gameId,
			Handler handler) {
		try {
			LogUtil.info(logTag, "执行异步线程构造方法");
			this.activity = activity;
			this.userName = userName;
			this.password = password;
			this.phone = phone;
			this.type = type;
			this.fromId = fromId;
			this.gameId = gameId;
			this.handler = handler;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行提交操作
	 *
	 * @return result
	 */
	private Map submitRequest() {
		Map result = null;
		try {
			LogUtil.info(logTag, "执行异步操作中");
			// Any exception leaves result null, which handleResult treats as a connection problem.
			result = HttpManager.checkVerifyCode(userName, password, phone,
					type, fromId, gameId, ApiUrls.resetUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return submitRequest();
	}


	/**
	 * 处理异步操作结果
	 */
	private void handleResult(Map result) {
		// Reached only from onPostExecute, so it runs on the main thread and may touch the dialog
		// and activity.
		super.onPostExecute(result);
		try {
			LogUtil.info(logTag, "异步操作执行结束");
			if (null != progressDialog) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			LogUtil.info(logTag, "result=" + result);
			if (null != result && !"".equals(result)) {
				// Code "0" with type "0" opens ResetPasswordActivity, and with type "1" sends
				// message 3. Code "1" sends message 4 and shows the server message. Any other
				// nonempty code only logs. A missing or empty code shows the server-connection
				// toast.
				String code = (String) result.get("code");
				LogUtil.info(logTag, "code=" + code);
				if (null != code && !"".equals(code)) {
					if (("0").equals(code)) {
						LogUtil.info(logTag, "请求验证码成功！");
						String msg = (String) result.get("message");
						android.widget.Toast.makeText(this.activity, msg,
								android.widget.Toast.LENGTH_LONG).show();

						if ("0".equals(type)) {
							LogUtil.info(logTag, "0.重置密码");
							// 跳转到 重置密码界面
							String uid = (String) result.get("uid");
							Intent intent = new Intent(this.activity,
									ResetPasswordActivity.class);
							intent.putExtra("uid", uid);
							intent.putExtra("name", userName);
							intent.putExtra("from_id", fromId);
							intent.putExtra("game_id", gameId);
							this.activity.startActivity(intent);
							// Finishing after startActivity takes this screen off the back stack,
							// so back does not return to it.
							this.activity.finish();
						} else if ("1".equals(type)) {
							LogUtil.info(logTag, "1.绑定手机");
							// 绑定手机
							this.handler.sendEmptyMessage(3);
						}
					} else if (("1").equals(code)) {
						LogUtil.info(logTag, "请求验证码失败！");
						// 验证码获取失败
						String msg = (String) result.get("message");
						this.handler.sendEmptyMessage(4);
						android.widget.Toast.makeText(this.activity, msg,
								android.widget.Toast.LENGTH_LONG).show();
					}
				} else {
					android.widget.Toast.makeText(this.activity,
							"服务器连接失败，请重试，谢谢！",
							android.widget.Toast.LENGTH_LONG).show();
				}
			} else {
				// A null result is split on network availability: the server-failure text if the
				// network is up, the network-check text if not.
				if (DeviceInfo.isNetworkAvailable(this.activity)) {
					android.widget.Toast.makeText(this.activity,
							"服务器连接失败，请重试，谢谢！",
							android.widget.Toast.LENGTH_LONG).show();

				} else {
					android.widget.Toast.makeText(this.activity,
							"网络连接失败，请检查您的网络",
							android.widget.Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		try {
			LogUtil.info(logTag, "开始执行异步线程");
			if (null != this.progressDialog) {
				this.progressDialog.dismiss();
				this.progressDialog = null;
			}
			// Shows an empty dialog, then swaps in the layout named kkk_progressbar_dialog, looked
			// up by name at runtime in the app's package.
			this.progressDialog = ProgressDialog.show(this.activity,
					null, null);
			this.progressDialog.setContentView(this.activity
					.getResources()
					.getIdentifier("kkk_progressbar_dialog", "layout",
							this.activity.getPackageName()));
			super.onPreExecute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
	}

	@Override
	protected void onPostExecute(Object result) {
		// Casts the background result back to Map; null stays null.
		handleResult((Map) result);
	}
}
