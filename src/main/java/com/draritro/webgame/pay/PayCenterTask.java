/*
 * Fetches the payment platform list behind a progress dialog and, when the server answers code
 * "0", opens PayCenterActivity with the order fields given to the constructor. The flow matches
 * PayCategoryTask: onPreExecute shows the dialog, doInBackground returns an ApiResponse or null,
 * and onPostExecute closes the dialog and then either starts the screen or shows a toast. Unlike
 * that task, it carries no fee, sends pay_type "payType4noQuota", and adds no "from_activity"
 * extra.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.activity.pay.PayCenterActivity;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.util.LogUtil;

/**
 * 异步线程处理类
 * 
 */
public final class PayCenterTask extends AsyncTask {

	// 定义常量
	private static final String TAG = "StatisticsTask";
	// 定义变量
	private Activity activity;
	// 进度条
	private ProgressDialog progressDialog;

	/**
	 * These fields are copied unchanged into intent extras on success; nothing here validates
	 * them.
	 */
	private String fromId;
	private String gameId;
	private String uid;
	private String areaId;
	private String areaName;
	private String roleId;
	private String callbackInfo;
	private String notifyUrl;
	private String timestamp;
	private String sign;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param fromId
	 * @param gameId
	 * @param uid
	 * @param areaId
	 * @param areaName
	 * @param roleId
	 * @param callbackInfo
	 * @param notifyUrl
	 * @param timestamp
	 * @param sign
	 */
	public PayCenterTask(Activity activity, String fromId, String gameId, String uid, String areaId, String areaName, String roleId, String callbackInfo, String notifyUrl, String timestamp, String sign) {
		// Exceptions are only printed; unassigned fields keep their defaults.
		try {
			LogUtil.info(TAG, "执行异步线程构造方法");
			this.activity = activity;
			this.fromId = fromId;
			this.gameId = gameId;
			this.uid = uid;
			this.areaId = areaId;
			this.areaName = areaName;
			this.roleId = roleId;
			this.callbackInfo = callbackInfo;
			this.notifyUrl = notifyUrl;
			this.timestamp = timestamp;
			this.sign = sign;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 当启动异步执行处理开始时
	 */
	protected final void onPreExecute() {
		try {
			LogUtil.info(TAG, "开始执行异步线程");
			// 关闭上次打开进度条
			if (progressDialog != null) {
				progressDialog.dismiss();
				// Clears a dialog from an earlier run; on a new task this is skipped.
				progressDialog = null;
			}

			// 显示进度条
			progressDialog = ProgressDialog.show(activity, null, null);
			// The layout is found by name at runtime, so renaming it only fails when the task
			// runs.
			progressDialog.setContentView(activity.getResources().getIdentifier("kkk_progressbar_dialog", "layout", activity.getPackageName()));
			super.onPreExecute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 异步线程执行方法
	 */
	protected final Object doInBackground(Object[] params) {
		// Runs on a worker thread; fetchPayPlatform catches every exception and yields null
		// instead.
		return fetchPayPlatform();
	}

	/**
	 * 当异步线程处理中进度更新时
	 * 
	 * @param values
	 */
	protected final void onProgressUpdate(Object[] values) {
	}

	/**
	 * 当异步线程执行完成返回值时
	 * 
	 * @param result
	 */
	protected final void onPostExecute(Object result) {
		// doInBackground only returns an ApiResponse or null, so this cast holds.
		handlePayPlatformResult((ApiResponse) result);
	}

	/**
	 * 执行网络端异步操作
	 * 
	 * @return
	 */
	private ApiResponse fetchPayPlatform() {
		// Stays null if loadPayList throws, which leads to the failure toast.
		ApiResponse result = null;
		try {
			LogUtil.info(TAG, "执行异步操作中");
			result = HttpManager.loadPayList(ApiUrls.payPlatUrl, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 网络端异步操作返回后
	 * 
	 * @param result
	 */
	private void handlePayPlatformResult(ApiResponse result) {
		super.onPostExecute(result);
		try {
			LogUtil.info(TAG, "异步操作执行结束");
			// 关闭进度条
			if (progressDialog != null) {
				progressDialog.dismiss();
				// Closed first so the dialog disappears on every path.
				progressDialog = null;
			}

			LogUtil.info(TAG, "result=" + result);

			// A null response and any code other than "0" give the same toast, and nothing is
			// launched.
			if (result != null) {
				// A null code fails this check and goes to the toast branch.
				if ("0".equals(result.getCode())) {
					// 成功后跳转到支付页面
					Intent intent = new Intent(activity, PayCenterActivity.class);
					intent.putExtra("from_id", fromId);
					intent.putExtra("game_id", gameId);
					intent.putExtra("uid", uid);
					intent.putExtra("area_id", areaId);
					intent.putExtra("area_name", areaName);
					intent.putExtra("role_id", roleId);
					intent.putExtra("callback_info", callbackInfo);
					intent.putExtra("notify_url", notifyUrl);
					intent.putExtra("timestamp", timestamp);
					intent.putExtra("sign", sign);
					// No "fee" extra is sent, so the receiving screen must not rely on one.
					intent.putExtra("pay_type", "payType4noQuota");
					// Started from the calling activity, which stays beneath the new screen.
					activity.startActivity(intent);
				} else {
					// 失败要进行相应的提示
					Toast.makeText(activity, "服务器连接失败，请重试，谢谢！", Toast.LENGTH_LONG).show();
				}
			} else {
				// 失败要进行相应的提示
				Toast.makeText(activity, "服务器连接失败，请重试，谢谢！", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// If anything here throws, neither the screen nor a toast appears, though the dialog
			// is already closed.
			e.printStackTrace();
		}
	}
}
