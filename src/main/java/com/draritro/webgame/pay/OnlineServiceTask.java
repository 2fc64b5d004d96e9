/*
 * Loads the online customer-service data in the background while a progress dialog is shown, then
 * reports the outcome to the caller through a Handler. The constructor stores the activity, user
 * id, token and handler. onPreExecute shows the dialog on the UI thread. doInBackground calls
 * fetchOnlineService, which returns a Map or null. onPostExecute passes that to
 * handleServiceResult, which closes the dialog and sends message 1 with the map on code "0", or
 * sends empty message 2 when no map came back.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.util.DeviceInfo;
import com.draritro.webgame.util.LogUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 在线客服异步线程处理类
 * 
 * 
 */
public final class OnlineServiceTask extends AsyncTask {

	// 定义常量
	private static final String TAG = "OnlineServiceTask";
	// 定义变量
	private Activity activity;
	// 进度条
	private ProgressDialog progressDialog;
	/**
	 * userId and token are passed unchanged to the request in fetchOnlineService.
	 */
	private String userId;
	private String token;
	/**
	 * Gets what 1 with the map under key "result" on code "0", or empty what 2 when no map came
	 * back; code "1" and a missing or empty code send it nothing.
	 */
	private Handler resultHandler;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param userId
	 * @param token
	 * @param resultHandler
	 *            用户界面更新
	 */
	public OnlineServiceTask(Activity activity, String userId, String token, Handler resultHandler) {
		// Any exception is only printed, leaving whichever fields were already assigned.
		try {
			LogUtil.info(TAG, "执行异步线程构造方法");
			this.activity = activity;
			this.userId = userId;
			this.token = token;
			this.resultHandler = resultHandler;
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
				// Closes a dialog left from an earlier run so two never stack; on a fresh task the
				// field is null and this is skipped.
				progressDialog.dismiss();
				progressDialog = null;
			}

			// 显示进度条
			progressDialog = ProgressDialog.show(activity, null, null);
			// The layout is looked up by name at runtime, so renaming the resource is not caught
			// at compile time.
			progressDialog.setContentView(activity.getResources().getIdentifier("kkk_progressbar_dialog", "layout", activity.getPackageName()));
			super.onPreExecute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 异步线程执行方法
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		// Runs on a worker thread and never throws, because fetchOnlineService catches every
		// exception and returns null instead.
		return fetchOnlineService();
	}

	/**
	 * 当异步线程处理中进度更新时
	 * 
	 * @param values
	 */
	@Override
	protected final void onProgressUpdate(Object[] values) {

	}

	/**
	 * 当异步线程执行完成返回值时
	 * 
	 * @param result
	 */
	protected final void onPostExecute(Object result) {
		// doInBackground only ever returns a Map or null, so this cast holds; null goes on to the
		// failure branch.
		handleServiceResult((Map) result);
	}

	/**
	 * 执行网络端异步操作
	 * 
	 * @return
	 */
	private Map fetchOnlineService() {
		// Stays null when the request throws, which handleServiceResult treats as a server or
		// network failure.
		Map result = null;
		try {
			LogUtil.info(TAG, "执行异步操作中");
			result = HttpManager.fetchOnlineService(userId, token, ApiUrls.showServiceUrl);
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
	private void handleServiceResult(Map result) {
		super.onPostExecute(result);
		try {
			LogUtil.info(TAG, "异步操作执行结束");
			// 关闭进度条
			if (progressDialog != null) {
				progressDialog.dismiss();
				// The dialog is closed before any branching, so it disappears on every outcome,
				// including the toasts below.
				progressDialog = null;
			}
			LogUtil.info(TAG, "result=" + result);

			if (result != null && !"".equals(result)) {
				// The "code" entry must be a String; any other type throws, is caught at the end,
				// and no message reaches the handler.
				String code = (String) result.get("code");
				LogUtil.info(TAG, "code=" + code);

				if (code != null && !"".equals(code)) {
					// Example: {"code":"0"} sends message 1 with the whole map, {"code":"1"} is
					// only logged, and an empty or missing code shows a toast and sends nothing.
					if ("0".equals(code)) {
						String msg = (String) result.get("message");
						LogUtil.info(TAG, "message = " + msg);
						// 通知用户界面
						Message message = resultHandler.obtainMessage(1);
						// The map must be Serializable for this cast; the receiver reads it back
						// with the key "result".
						message.getData().putSerializable("result", (Serializable) result);
						resultHandler.sendMessage(message);
					} else if ("1".equals(code)) {
						String msg = (String) result.get("message");
						LogUtil.info(TAG, "message = " + msg);
					}
				} else {
					// 失败要进行相应的提示
					Toast.makeText(activity, "服务器连接失败，请重试，谢谢！", Toast.LENGTH_LONG).show();
				}
			} else {
				// With no map at all, the toast tells a device that is offline apart from a server
				// that failed.
				if (DeviceInfo.isNetworkAvailable(activity)) {
					// 失败要进行相应的提示
					Toast.makeText(activity, "服务器连接失败，请重试，谢谢！", Toast.LENGTH_LONG).show();
				} else {// 提示用户连接网络
					Toast.makeText(activity, "网络连接失败，请检查您的网络", Toast.LENGTH_LONG).show();
				}

				// Sent in both no-map cases so the caller can leave its waiting state.
				resultHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			// An exception after the dialog was closed leaves the caller with no message.
			e.printStackTrace();
		}
	}
}
