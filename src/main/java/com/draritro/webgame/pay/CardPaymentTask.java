/*
 * Submits a prepaid-card payment off the UI thread and reports the outcome. The constructor only
 * stores the request fields. onPreExecute shows a progress dialog, and doInBackground calls
 * requestPayment, which picks one of two HttpManager submissions by payType. onPostExecute then
 * closes the progress dialog and branches on the returned "code". The activity and dialog fields
 * are shared with DismissClickListener, which closes the success dialog and finishes the activity.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.ui.dialog.CustomDialog;
import com.draritro.webgame.util.DeviceInfo;
import com.draritro.webgame.util.LogUtil;

import java.util.Map;

/**
 * 提交充值卡支付请求的异步任务
 */
public final class CardPaymentTask extends AsyncTask {
	/**
	 * Tag passed to every LogUtil call in this task.
	 */
	private static final String TAG = "Cardask"; // 任务标识
	/**
	 * Package-private so DismissClickListener can finish the activity; it is also the source of
	 * every resource lookup and dialog here.
	 */
	Activity activity=null;
	/**
	 * Holds whichever result dialog is showing; DismissClickListener dismisses it and sets it back
	 * to null.
	 */
	Dialog dialog = null;
	/**
	 * Created in onPreExecute and dismissed and cleared in onPostExecute.
	 */
	private ProgressDialog progressDialog = null; // 进度对话框
	/**
	 * Passed unchanged to HttpManager; payType only chooses which request is sent.
	 */
	private String appId,userId,cardType,cardNumber,cardPassword,channel,productName,productDesc,notifyUrl,orderNo,extra,returnUrl,sign,timestamp,payType;
	private int amount;//金额
	public CardPaymentTask( Activity activity,String appId,String userId,String cardType,int amount,String cardNumber,String cardPassword,
			String channel,String productName,String productDesc,String notifyUrl,
			String orderNo,String extra,String returnUrl,String sign,String timestamp,String payType) {
		super();

		// The body only assigns fields, so the catch just logs a stack trace and leaves the task
		// partly filled.
		try {
			
			LogUtil.info(TAG, "执行异步线程构造方法");
			this.activity = activity;
			
			this.appId=appId;
			this.userId=userId;
			this.cardType=cardType;
			this.amount=amount;
			this.cardNumber=cardNumber;
			this.cardPassword=cardPassword;
			this.channel=channel;
			this.productName=productName;
			this.productDesc=productDesc;
			this.notifyUrl=notifyUrl;
			this.orderNo=orderNo;
			this.extra=extra;
			this.returnUrl=returnUrl;
			this.sign=sign;
			this.timestamp=timestamp;
			this.payType=payType;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		try {
			LogUtil.info(TAG, "开始执行异步线程");

			// Any progress dialog still held is dismissed before a new one replaces the reference.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// 创建进度对话框
			progressDialog = ProgressDialog.show(activity, null, null);

			// The layout is found by name at runtime, so it must exist in the activity's package;
			// a failed lookup ends up in the catch below.
			progressDialog.setContentView(activity.getResources().getIdentifier("kkk_progressbar_dialog","layout", activity.getPackageName()));

			super.onPreExecute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Runs on the worker thread; the Map or null it returns is handed to onPostExecute on the
		// UI thread.
		return requestPayment();
	}

	/**
	 * 根据支付类型提交充值卡支付请求
	 */
	private Map requestPayment() {

		try {

			LogUtil.info(TAG, "执行异步操作中");
			// "payType4quota" sends the request with extra; "payType4noQuota" sends it without.
			// Both go to ApiUrls.yeepayUrl.
			if("payType4quota".equals(payType)){
				return HttpManager.submitCardPaymentWithMoney(appId,userId,cardType,amount,cardNumber,cardPassword,channel, productName,productDesc,notifyUrl,orderNo,extra,returnUrl,sign,timestamp,ApiUrls.yeepayUrl);
			}else if("payType4noQuota".equals(payType)){
				return HttpManager.submitCardPayment(appId,userId,cardType,amount,cardNumber,cardPassword,channel, productName,productDesc,notifyUrl,orderNo,returnUrl,sign,timestamp, ApiUrls.yeepayUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached for an unknown payType or after an exception, so onPostExecute takes its toast
		// path.
		return null;
	}

	/**
	 * 显示带确定按钮的消息对话框
	 */
	private void showResultDialog(String message) {
		try {

			// The style, layout and view ids are all resolved by name, so a missing resource gives
			// a null view and the catch.
			dialog = new Dialog(
					activity,
					activity.getResources().getIdentifier(
							"kkk_MyDialog","style",
							activity.getPackageName()));
			dialog.setContentView(activity.getResources()
					.getIdentifier("kkk_dialog", "layout",
							activity.getPackageName()));
			TextView title = (TextView) dialog
					.findViewById(activity.getResources()
							.getIdentifier("kkk_dialog_title",
									"id",
									activity.getPackageName()));
			TextView messageText = (TextView) dialog
					.findViewById(activity.getResources()
							.getIdentifier("kkk_dialog_message",
									"id",
									activity.getPackageName()));
			ImageView submit = (ImageView) dialog
					.findViewById(activity.getResources()
							.getIdentifier("kkk_dialog_ok",
									"id", activity.getPackageName()));
			ImageView cancle = (ImageView) dialog
					.findViewById(activity.getResources()
							.getIdentifier("kkk_dialog_cancle", "id",
									activity.getPackageName()));

			// The title is blanked, so only the message text shows.
			title.setText("");
			messageText.setText(message);

			// 确定按钮
			submit.setOnClickListener(new DismissClickListener(this));

			// 取消按钮
			cancle.setVisibility(View.GONE);

			// The OK listener dismisses this dialog through the dialog field and then finishes the
			// activity.
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理支付结果
	 * 
	 * @param result
	 */
	private void handleResult(Map result) {

		// Repeats the steps of onPostExecute for an argument that is already a Map.
		super.onPostExecute(result);

		try {
			LogUtil.info(TAG, "异步操作执行结束");
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			LogUtil.info(TAG, "result=" + result);
			// Only null takes this branch, because String.equals returns false for any Map.
			if (result == null || "".equals(result)) {// 异常
				if (DeviceInfo.isNetworkAvailable(activity)) {// 有网络情况
					Toast.makeText(activity,
							"", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity,
							"",Toast.LENGTH_LONG).show();
				}

			} else {// 正常情况 有结果
				String code = (String) result.get("code");
				LogUtil.info(TAG, "code=" + code);

				if (code == null || "".equals(code)) {
					Toast.makeText(activity,
							"",
							Toast.LENGTH_LONG).show();
				}else if ("0".equals(code)) {//0成功 1失败 

					String message = (String) result.get("message") + "";
					try {

						dialog = new Dialog(
								activity,
								activity.getResources().getIdentifier(
							"kkk_MyDialog","style",
										activity.getPackageName()));
						dialog.setContentView(activity.getResources()
								.getIdentifier("kkk_dialog", "layout",
										activity.getPackageName()));
						TextView title = (TextView) dialog
								.findViewById(activity.getResources()
										.getIdentifier("kkk_dialog_title",
												"id",
												activity.getPackageName()));
						TextView messageText = (TextView) dialog
								.findViewById(activity.getResources()
										.getIdentifier("kkk_dialog_message",
												"id",
												activity.getPackageName()));
						ImageView submit = (ImageView) dialog
								.findViewById(activity.getResources()
										.getIdentifier("kkk_dialog_ok",
												"id", activity.getPackageName()));
						ImageView cancle = (ImageView) dialog
								.findViewById(activity.getResources()
										.getIdentifier("kkk_dialog_cancle", "id",
												activity.getPackageName()));

						title.setText("");
						messageText.setText(message);

						// 确定按钮
						submit.setOnClickListener(new DismissClickListener(this));

						// 取消按钮
						cancle.setVisibility(View.GONE);

						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else if ("1".equals(code)) {//失败
					String message = (String) result.get("message");
					CustomDialog.showTitledMessageDialog(activity, "", message+ "");
					
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty because the task never publishes progress.
	 */
	@Override
	protected final void onProgressUpdate(Object[] values) {
	}

	/**
	 * result 返回给客户的结果集数据
	 * 
	 * @param result
	 */
	@Override
	protected final void onPostExecute(Object result) {
		// doInBackground returns only a Map or null, so this cast cannot fail.
		Map resultMap=(Map)result;

		super.onPostExecute(resultMap);

		try {
			LogUtil.info(TAG, "异步操作执行结束");
			// The progress dialog closes first, so it never covers the toast or result dialog that
			// follows.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			LogUtil.info(TAG, "result=" + resultMap);
			// A null Map means requestPayment failed; the network check below decides which toast
			// explains it.
			if (resultMap == null || "".equals(resultMap)) {// 异常
				if (DeviceInfo.isNetworkAvailable(activity)) {// 有网络情况
					Toast.makeText(activity,
							"", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity,
							"",Toast.LENGTH_LONG).show();
				}

			} else {// 正常情况 有结果
				// A non-String code throws ClassCastException here; the outer catch logs it and
				// nothing is shown.
				String code = (String) resultMap.get("code");
				LogUtil.info(TAG, "code=" + code);

				// A reply without a code is reported with a toast, and the activity stays open.
				if (code == null || "".equals(code)) {
					Toast.makeText(activity,
							"",
							Toast.LENGTH_LONG).show();
				}else if ("0".equals(code)) {//0成功 1失败 

					// Appending "" turns a missing message into the text "null" instead of passing
					// null to setText.
					String message = (String) resultMap.get("message") + "";
					try {

						dialog = new Dialog(
								activity,
								activity.getResources().getIdentifier(
							"kkk_MyDialog","style",
										activity.getPackageName()));
						dialog.setContentView(activity.getResources()
								.getIdentifier("kkk_dialog", "layout",
										activity.getPackageName()));
						TextView title = (TextView) dialog
								.findViewById(activity.getResources()
										.getIdentifier("kkk_dialog_title",
												"id",
												activity.getPackageName()));
						TextView messageText = (TextView) dialog
								.findViewById(activity.getResources()
										.getIdentifier("kkk_dialog_message",
												"id",
												activity.getPackageName()));
						ImageView submit = (ImageView) dialog
								.findViewById(activity.getResources()
										.getIdentifier("kkk_dialog_ok",
												"id", activity.getPackageName()));
						ImageView cancle = (ImageView) dialog
								.findViewById(activity.getResources()
										.getIdentifier("kkk_dialog_cancle", "id",
												activity.getPackageName()));

						title.setText("");
						messageText.setText(message);

						// 确定按钮

						submit.setOnClickListener(new DismissClickListener(this));

						// 取消按钮
						cancle.setVisibility(View.GONE);

						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else if ("1".equals(code)) {//失败
					String message = (String) resultMap.get("message");
					CustomDialog.showTitledMessageDialog(activity, "", message+ "");
					
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	


	/**
	 * 空方法
	 */
	private static void doNothing() {

	}
}
