/*
 * Fetches service info for a user in the background and writes each entry into the container's
 * children in order. onPreExecute shows a progress dialog, doInBackground calls
 * HttpManager.fetchServiceInfo, and onPostExecute dismisses the dialog. For code 0 it fills the
 * text views; every other outcome leaves the views unchanged and shows no message.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * 异步获取服务信息，并依次显示在容器的子视图中。
 */
public final class ServiceListTask extends AsyncTask {

	private static final String logTag = "ConnectionTask";
	private Activity activity;
	private String userName, password;
	private ProgressDialog progressDialog;
	/**
	 * Its first N children must be TextViews, where N is the size of the info list, and each
	 * becomes visible when it is filled.
	 */
	private LinearLayout container;

	/**
	 * 构造函数
	 */
	public ServiceListTask(Activity activity, String userName, String password,
			TextView hintView, LinearLayout container) {
		try {
			LogUtil.info(logTag, "执行异步线程构造方法");
			this.activity = activity;
			this.userName = userName;
			this.password = password;
			this.container = container;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行异步操作
	 */
	private Map requestServices() {
		Map result = null;
		try {
			LogUtil.info(logTag, "执行异步操作中");
			result = HttpManager.fetchServiceInfo(userName, password,
					ApiUrls.servicesUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestServices();
	}

	/**
	 * 处理异步操作结果
	 */
	private void handleResult(Map result) {
		// Reached only from onPostExecute on the UI thread, so the container's views can be
		// changed here.
		super.onPostExecute(result);
		try {
			LogUtil.info(logTag, "异步操作执行结束");
			if (null != progressDialog) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			LogUtil.info(logTag, "result=" + result);
			if (null != result && !"".equals(result)) {
				String code = (String) result.get("code");
				LogUtil.info(logTag, "code=" + code);
				if (null != code && !"".equals(code)) {
					if (("0").equals(code)) {
						// 获取成功
						result.get("message");
						result.get("remark");
						// Entry i goes to child i: with three entries, children 0, 1 and 2 are
						// shown and set, and the others keep their visibility. A missing list, too
						// few children or a non-TextView child throws, and the catch ends the loop
						// with the earlier children already filled.
						List serviceInfoList = (List) result.get("info");
						for (int i = 0; i < serviceInfoList.size(); i++) {
							TextView hintView = (TextView) container.getChildAt(i);
							hintView.setVisibility(View.VISIBLE);
							// Each entry is cast to CharSequence, so the list must hold strings or
							// other CharSequences.
							hintView.setText((CharSequence) serviceInfoList.get(i));
						}
					} else if (("1").equals(code)) {
						// 获取失败
						result.get("message");

					}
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
	protected void onProgressUpdate(Object[] values) {

	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Map) result);
	}
}
