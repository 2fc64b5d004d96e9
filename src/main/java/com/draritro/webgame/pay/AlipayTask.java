/*
 * Places an Alipay order in two stages around AsyncTask's fixed call order. The constructor only
 * stores the order fields, and doInBackground sends them through HttpManager.createPayOrder to
 * ApiUrls.alipayUrl on a worker thread. onPostExecute then reads the returned map on the UI
 * thread. A code of "0" builds the order string from the decoded content, the server sign and an
 * RSA sign type, and hands it to AlipayPayment with resultHandler; a code of "1" shows the server
 * message. The progress dialog opened in onPreExecute is closed first thing in onPostExecute.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.alipay.client.AlipayPayment;
import com.draritro.webgame.alipay.MobileSecurePayHelper;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.util.DeviceInfo;
import com.draritro.webgame.util.LogUtil;

import java.net.URLDecoder;
import java.util.Map;

/**
 * 功能说明:支付宝支付异步类
 * 
 */
public final class AlipayTask extends AsyncTask {
	/** 日志Tag */
	private static final String TAG = "";
	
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

	/** SDK Context */
	Activity activity;
	
	/** 进度条 */
	private ProgressDialog progressDialog;
	
	/** 支付宝公钥 */
	String rsaAlipayPublicKey;

	/**
	 * 构造函数
	 * @param activity
	 * @param userId
	 * @param orderId
	 * @param productName
	 * @param productPrice
	 * @param roleName
	 * @param serverName
	 * @param extraData
	 * @param notifyUrl
	 * @param sign
	 * @param channel
	 * @param remark
	 */
	public AlipayTask(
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
		// Only copies the arguments into fields; nothing is checked, so null strings reach the
		// order request unchanged.
		try {
			LogUtil.info(TAG, "执行异步线程构造方法");
			this.activity = activity;
			this.userId = userId;
			this.orderId = orderId;
			this.productName = productName;
			// productPrice is kept as amount and passed to createPayOrder exactly as given.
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
		// Stays null if createPayOrder throws, so onPostExecute then takes its error-toast branch.
		Map map = null;
		try {
			LogUtil.info(TAG, "执行异步操作中");
			String urlPath = ApiUrls.alipayUrl;
			map = HttpManager.createPayOrder(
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

	/**
	 * 支付宝支付接口调用Handler
	 */
	private Handler resultHandler = new PayResultHandler(this);

	/**
	 * 支付宝支付实现方法
	 * @param content
	 * @param sign
	 */
	private void pay(String content, String sign) {
		try {
			MobileSecurePayHelper alipayHelper = new MobileSecurePayHelper(activity);
			
			// Payment only proceeds when ensureAlipayInstalled returns true; otherwise this method
			// does nothing more.
			if (alipayHelper.ensureAlipayInstalled()) {
				// content arrives URL-encoded and is decoded as UTF-8 before quoted sign and
				// sign_type pairs are appended, e.g. decoded a="1" with sign XYZ becomes
				// a="1"&sign="XYZ"&sign_type="RSA".
				String orderInfo = URLDecoder.decode(content
						, "UTF-8") + "&sign=\"" + sign + "\"&" + signTypeParam();
				LogUtil.info(TAG, "info=" + orderInfo);
				// resultHandler is a PayResultHandler built with this task, passed with the
				// activity so the payment can report back through it.
				String result = new AlipayPayment().pay(orderInfo, resultHandler
						, 1, activity);
				LogUtil.info(TAG, "" + result);
			}
		} catch (Exception e) {
			// Any exception here, including an unsupported encoding from decode, ends in a short
			// toast instead of propagating.
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Runs on the worker thread; the map it returns, or null, arrives as obj in onPostExecute.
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
				progressDialog.dismiss();
				progressDialog = null;
			}
			
			LogUtil.info(TAG, "result="+result);
			// A null result means the request failed or threw; the network state then selects
			// between two different toasts.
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
				// code is cast to String, so a value of another type throws and is caught by the
				// outer catch.
				String code = (String) result.get("code");
				LogUtil.info(TAG, "code=" + code);
				if (code == null || "".equals(code)) {
					Toast.makeText(activity, 
							"", 
							Toast.LENGTH_LONG).show();
				} else {
					// Codes other than "0" and "1" fall through without any feedback.
					if ("0".equals(code)) {
						result.get("message");
						String content = (String) result.get("content");
						String sign = (String) result.get("sign");
						// The public key from the response is stored in a package-visible field.
						rsaAlipayPublicKey = (String) result.get("rsa_alipay_public");
						// 判断是否已经安装支付宝安全支付控件
						try {
							MobileSecurePayHelper alipayHelper = new MobileSecurePayHelper(activity);
							if (alipayHelper.ensureAlipayInstalled()) {
								// Builds the same quoted order string as pay(), ending in
								// sign_type="RSA".
								String orderInfo = URLDecoder.decode(content
										, "UTF-8") + "&sign=\"" + sign + "\"&" + signTypeParam();
								LogUtil.info(TAG, "info=" + orderInfo);
								String alipayResult = new AlipayPayment().pay(
										orderInfo, resultHandler, 1, activity);
								LogUtil.info(TAG, "" + alipayResult);
							}
						} catch (Exception e) {
							// A failure in the install check, the decode or the payment call shows
							// a short toast; the outer catch is not reached.
							Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
						}
					} else if ("1".equals(code)) {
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
	protected final void onProgressUpdate(Object[] progresses) {
	}

	@Override
	protected final void onPreExecute() {
		try {
			LogUtil.info(TAG, "开始执行异步线程");
			
			// 显示进度条
			if(progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			progressDialog = ProgressDialog.show(activity, null, null);
			// The layout is looked up by name at runtime; an exception here is caught below, after
			// the dialog has already been shown.
			progressDialog.setContentView(activity.getResources().getIdentifier("kkk_progressbar_dialog", "layout", activity.getPackageName()));

			super.onPreExecute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private static String signTypeParam() {
		// Yields sign_type="RSA", always the last pair of the order string.
		return "sign_type=\"" + "RSA" + "\"";
	}

	/**
	 * 无操作
	 */
	private static void doNothing() {};
}
