/*
 * Requests a UnionPay transaction number from the server and opens the UnionPay payment screen
 * with it. The constructor stores the order fields, and doInBackground sends them through
 * HttpManager.createUnionPayOrder to ApiUrls.chinapayUrl. onPostExecute reads the returned map on
 * the UI thread. A code of "0" passes the tn value and payMode to UPPayAssistEx.startPayByJAR, and
 * a code of "1" toasts the server message. A progress dialog opened in onPreExecute is closed at
 * the start of onPostExecute.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.util.DeviceInfo;
import com.draritro.webgame.util.LogUtil;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.Map;

/**
 * 功能说明:银联支付异步类
 * 
 */
public final class YinLianPayTask extends AsyncTask {
	/** 日志Tag */
	private static final String TAG = "YinLianTask";
	
	/** 用户ID */
	private String userId;
	
	/** 厂商订单号 */
	private String orderId;
	
	/** 商品名称 */
	private String productName;
	
	/** 商品价格 */
	private int amount;
	
	/** 角色名称 */ 
	private String roleName;
	
	/** 服务器名称 */
	private String serverName;
	
	/** 透传参数 */
	private String extraData;
	
	/** 回调地址 */
	private String notifyUrl;
	
	/** 签名 */
	private String sign;
	
	/** 支付渠道 */
	private String channel;
	
	/** 备注 */
	private String remark;
	
	/** 支付环境 */
	private String payMode = "00";

	/** SDK Context */
	private Activity activity;
	
	/** 进度条 */
	private ProgressDialog progressDialog;
	
	/**
	 * 构造函数
	 * @param activity
	 * @param orderId
	 * @param productName
	 * @param productPrice
	 * @param roleName
	 * @param serverName
	 * @param extraData
	 * @param notifyUrl
	 */
	public YinLianPayTask(
			Activity activity, 
			String userId, 
			String orderId, 
			String productName, 
			int productPrice, 
			String roleName, 
			String serverName, 
			String extraData, 
			String notifyUrl, 
			String sign, 
			String channel, 
			String remark
			) {
		// Only copies the arguments; no checks are made, so nulls are forwarded to the order
		// request.
		try {
			LogUtil.info(TAG, "执行异步线程构造方法");
			this.activity = activity;
			this.userId = userId;
			this.orderId = orderId;
			this.productName = productName;
			this.amount = productPrice;
			this.roleName = roleName;
			this.serverName = serverName;
			this.extraData = extraData;
			this.notifyUrl = notifyUrl;
			this.sign = sign;
			this.channel = channel;
			this.remark = remark;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送请求下单
	 */
	private Map requestOrder() {
		// Remains null when the request throws, which onPostExecute reports with a toast.
		Map map = null;
		try {
			LogUtil.info(TAG, "执行异步操作中");
			String urlPath = ApiUrls.chinapayUrl;
			map = HttpManager.createUnionPayOrder(
					userId, 
					orderId, 
					productName, 
					amount, 
					roleName, 
					serverName, 
					extraData, 
					notifyUrl, 
					sign, 
					channel, 
					remark, 
					urlPath
					);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Executes on the worker thread; the result is handed to onPostExecute on the UI thread.
		return requestOrder();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Map result = (Map) obj;
		super.onPostExecute(result);
		try {
			LogUtil.info(TAG, "异步操作执行结束");
			// 去除进度条
			if(progressDialog != null) {
				// Closing the dialog first keeps it from covering the toast or the payment screen.
				progressDialog.dismiss();
				progressDialog = null;
			}
			
			LogUtil.info(TAG, "result="+result);
			// A null map means the request failed; the network state then decides which toast is
			// shown.
			if (result == null || "".equals(result)) {
				if (DeviceInfo.isNetworkAvailable(activity)) {
					Toast.makeText(activity, 
							"", 
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity, 
							"", 
							Toast.LENGTH_LONG).show();
				}
			} else {
				String code = (String) result.get("code");
				LogUtil.info(TAG, "code=" + code);
				// A missing or empty code gets its own toast, separate from the network cases.
				if (code == null || "".equals(code)) {
					Toast.makeText(activity, 
							"", 
							Toast.LENGTH_LONG).show();
				} else {
					if ("0".equals(code)) {
						// 银联返回信息
						result.get("message");
						// tn is read as a String; if the key is absent it is null and still passed
						// to startPayByJAR.
						String UnionPay_tn = (String) result.get("tn");
						// 开启银联支付
						UPPayAssistEx.startPayByJAR(
								activity, 
								PayActivity.class, 
								null, 
								null, 
								UnionPay_tn, 
								payMode);
					} else if ("1".equals(code)) {
						// Code "1" shows the server's message text; any other non-empty code
						// produces no feedback.
						String message = (String) result.get("message");
						Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected final void onProgressUpdate(Object[] values) {}

	@Override
	protected final void onPreExecute() {
		try {
			LogUtil.info(TAG, "开始执行异步线程");
			// 显示进度条
			if(progressDialog != null) {
				// Clears a dialog from an earlier showing so only one progress dialog exists.
				progressDialog.dismiss();
				progressDialog = null;
			}
			progressDialog = ProgressDialog.show(activity, null, null);
			// The dialog layout is resolved by name at runtime; exceptions are caught below.
			progressDialog.setContentView(activity.getResources().getIdentifier("kkk_progressbar_dialog", "layout", activity.getPackageName()));
			
			super.onPreExecute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void doNothing() {};
}
