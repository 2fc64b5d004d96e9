/*
 * Runs one Tenpay recharge. onPreExecute shows a progress dialog, doInBackground sends the order
 * fields through HttpManager to fetch prepay data, and onPostExecute hides the progress and acts
 * on the returned map. On code 0 it stores payKey, checks that the Tenpay service is installed and
 * new enough, then calls pay with the handler, so PayResultHandler2 receives and verifies the
 * result. If the service is missing or too old, showInstallDialog shows a prompt whose buttons
 * clear the shared dialog field. The activity, dialog and payKey fields are read by those
 * companion classes.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.util.DeviceInfo;
import com.draritro.webgame.util.LogUtil;
import com.tenpay.android.service.TenpayServiceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 财付通充值异步线程
 */
@SuppressWarnings("unchecked")
public final class TenpayPayTask extends AsyncTask{
	/**空字符串*/
	private static final String EMPTY_STRING = "";
	/**调起SDK返回时带的requestCode*/
	private static final int PAY_REQUEST_CODE = 100;
	/**SDK消息处理类*/
	private Handler handler = new PayResultHandler2(this);
	/**activity上下文*/
	Activity activity;
	/**进度提示框*/
	private ProgressDialog progressDialog;
	/**提示框*/
	Dialog dialog;
	/**财付通支付密钥*/
	String payKey;
	
	/**---充值参数---*/
	private String appId;
	private String orderId;
	private String subject;
	private int amount;
	private String deviceId;
	private String userId;
	private String serverId;
	private String roleId;
	private String channelCode;
	private String sessionId;
	private String extraData;
	/**---充值参数---*/
	
	/**
	 * 构造一个财付通充值异步线程实例
	 * @param _activity      activity上下文
	 * @param _appId         游戏编号
	 * @param _orderId       平台订单号
	 * @param _subject       充值描述
	 * @param _amount        充值点卡面值
	 * @param _deviceId      设备编号
	 * @param _userId        用户编号
	 * @param _serverId      区服编号
	 * @param _roleId        角色编号
	 * @param _channelCode   充值渠道代码
	 * @param _sessionId     会话编号
	 * @param _extraData     额外信息
	 */
	public TenpayPayTask(Activity _activity, String _appId, String _orderId, String _subject, int _amount, String _deviceId, String _userId, String _serverId, String _roleId, String _channelCode, String _sessionId, String _extraData) {
		// Only copies the parameters into fields. The handler field initializer runs first and
		// binds PayResultHandler2 to the constructing thread's Looper, so the task must be built
		// on a thread that has one, such as the main thread.
		try{
			LogUtil.info("", "执行异步线程构造方法");
			activity = _activity;
			appId = _appId;
			orderId = _orderId;
			subject = _subject;
			amount = _amount;
			deviceId = _deviceId;
			userId = _userId;
			serverId = _serverId;
			roleId = _roleId;
			channelCode = _channelCode;
			sessionId = _sessionId;
			extraData = _extraData;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 异步执行
	 * @param params 充值参数
	 * @return 充值返回结果
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		// Runs on a background thread; the map it returns, or null on any failure, is handed to
		// onPostExecute.
		return requestPayOrder();
	}

	/**
	 * 初始化参数
	 */
	@Override
	protected final void onPreExecute() {
		try{
			LogUtil.info("", "开始执行异步线程");
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Dismissing any earlier progress dialog first keeps only one shown; the custom layout
			// is found by name in the host app's package at runtime.
			progressDialog = ProgressDialog.show(activity, null, null);
			progressDialog.setContentView(activity.getResources().getIdentifier("kkk_progressbar_dialog", "layout", activity.getPackageName()));
			super.onPreExecute();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 执行进度
	 * @param values 进度信息
	 */
	@Override
	protected final void onProgressUpdate(Object[] values) {}
	
	/**
	 * 输出异步执行结果
	 */
	@Override
	protected final void onPostExecute(Object _object) {
		// The cast is unchecked; requestPayOrder is the only producer, so the value is a map or
		// null.
		Map<String, String> result = (Map<String, String>)_object;
		super.onPostExecute(result);
		try{
			LogUtil.info("", "异步操作执行结束");
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
			LogUtil.info("", "result="+result);
			if(result != null && !EMPTY_STRING.equals(result)){
				String code = result.get("code");
				LogUtil.info("", "code="+code);
				if(code != null && !EMPTY_STRING.equals(code)){
					if("0".equals(code)){
						String message = result.get("message");
						String tokenId = result.get("token_id");
						String bargainorId = result.get("bargainor_id");
						String versionCode = result.get("version_code");
						// payKey is stored before pay is launched because PayResultHandler2 reads
						// it to recompute the result's signature.
						payKey = result.get("key");
						try{
							TenpayServiceHelper mTenpayServiceHelper = new TenpayServiceHelper(activity);
							// The no-argument check detects any installed service, and the second
							// compares against the server's version_code. A null or non-numeric
							// version_code makes Integer.valueOf throw, and the inner catch only
							// prints it.
							if(!mTenpayServiceHelper.isTenpayServiceInstalled()){
								showInstallDialog("");
							}else if(!mTenpayServiceHelper.isTenpayServiceInstalled(Integer.valueOf(versionCode))){
								showInstallDialog("财付通安全控件版本过低，为保证您的交易安全，需要您安装最新的财付通安全支付服务，才能进行付款。\n\n点击确定，立即安装。");
							}else{
								Map<String, String> httpParams = new HashMap<String, String>();
								httpParams.put("token_id", tokenId);
								httpParams.put("bargainor_id", bargainorId);
								LogUtil.info("", "tokenId="+tokenId);
								LogUtil.info("", "bargainorId="+bargainorId);
								//直接吊起财付通支付界面
								if(mTenpayServiceHelper.pay(httpParams, handler, PAY_REQUEST_CODE)){
									LogUtil.info("", "财付通支付接口调用成功");
								}else{
									LogUtil.info("", "");
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("1".equals(code)){
						String message = result.get("message");
						Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
				}
			}else{
				// A null map means the request failed; network availability only selects which
				// toast is shown.
				if(DeviceInfo.isNetworkAvailable(activity)){
					Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 请求财付通支付订单信息
	 * @return 服务器返回结果
	 */
	private Map<String, String> requestPayOrder(){
		// Exceptions from the HTTP call are printed and swallowed, leaving null so onPostExecute
		// takes its failure branch.
		Map<String, String> result = null;
		try{
			LogUtil.info("", "执行异步操作中");
			result = HttpManager.createPrepayOrder(appId, orderId, subject, amount, deviceId, userId, serverId, roleId, channelCode, sessionId, extraData, ApiUrls.tenpayUrl);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 安装财付通客户端提示框
	 * @param message 提示信息
	 */
	private void showInstallDialog(String message){
		try{
			// The style, layout and four view ids are resolved by name in the host package, so the
			// app must ship them; a lookup failure surfaces as an exception that is only printed.
			int dialogStyle = activity.getResources().getIdentifier("kkk_MyDialog", "style", activity.getPackageName());
			int dialogLayout = activity.getResources().getIdentifier("kkk_dialog", "layout", activity.getPackageName());
			int dialogTitle = activity.getResources().getIdentifier("kkk_dialog_title", "id", activity.getPackageName());
			int dialogMessage = activity.getResources().getIdentifier("kkk_dialog_message", "id", activity.getPackageName());
			int dialogOk = activity.getResources().getIdentifier("kkk_dialog_ok", "id", activity.getPackageName());
			int dialogCancle = activity.getResources().getIdentifier("kkk_dialog_cancle", "id", activity.getPackageName());
	        // The dialog is kept in the shared field so the two click listeners can dismiss it and
	        // reset it to null.
	        dialog = new Dialog(activity, dialogStyle);
	        dialog.setContentView(dialogLayout);
	        TextView title = (TextView)dialog.findViewById(dialogTitle);
	        TextView message2 = (TextView)dialog.findViewById(dialogMessage);
	        ImageView ok = (ImageView)dialog.findViewById(dialogOk);
	        ImageView cancle = (ImageView)dialog.findViewById(dialogCancle);
	        title.setText("");
	        message2.setText(message);
	        ok.setOnClickListener(new InstallClickListener(this));
	        cancle.setOnClickListener(new CancelClickListener(this));
	        dialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	
	/**
	 * 启动财付通客户端支付
	 * @param _tokenId
	 * @param _bargainorId
	 * @param _versionCode
	 */
	private void startTenpayPay(String _tokenId, String _bargainorId, String _versionCode){
		// Repeats the install checks and pay call from onPostExecute's code-0 branch, taking the
		// token, bargainor id and version as arguments.
		try{
			TenpayServiceHelper mTenpayServiceHelper = new TenpayServiceHelper(activity);
			if(!mTenpayServiceHelper.isTenpayServiceInstalled()){
				showInstallDialog("");
			}else if(!mTenpayServiceHelper.isTenpayServiceInstalled(Integer.valueOf(_versionCode))){
				showInstallDialog("财付通安全控件版本过低，为保证您的交易安全，需要您安装最新的财付通安全支付服务，才能进行付款。\n\n点击确定，立即安装。");
			}else{
				Map<String, String> httpParams = new HashMap<String, String>();
				httpParams.put("token_id", _tokenId);
				httpParams.put("bargainor_id", _bargainorId);
				LogUtil.info("", "tokenId="+_tokenId);
				LogUtil.info("", "bargainorId="+_bargainorId);
				//直接吊起财付通支付界面
				if(mTenpayServiceHelper.pay(httpParams, handler, PAY_REQUEST_CODE)){
					LogUtil.info("", "财付通支付接口调用成功");
				}else{
					LogUtil.info("", "");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 空方法
	 */
	private static void doNothing(){}
}
