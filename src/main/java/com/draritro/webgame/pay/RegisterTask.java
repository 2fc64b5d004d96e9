/*
 * Registers a new account off the UI thread, then replaces the activity's content with a success
 * screen that shows the new name and password, an enter-game button and a countdown. onPreExecute
 * shows a progress dialog, doInBackground posts the credentials, channel and referrer to the
 * register URL, and onPostExecute dismisses the dialog and branches on the reply's code. On code
 * "0" the reply is kept in response, an EnterGameClickListener and an EnterGameCountdownThread are
 * started, and two StatisticsTask reports are sent. finishRegistration sets finished, saves the
 * credentials to a per-package user file, then picks its next step from the notice type in the
 * stored reply. Depending on that type it opens NoticeActivity or finishes and notifies
 * WebGameConnect's callback.
 */
package com.draritro.webgame.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.activity.login.NoticeActivity;
import com.draritro.webgame.activity.login.RegisterActivity;
import com.draritro.webgame.data.Credentials;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.external.WebGameConnect;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.util.DeviceInfo;
import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.util.storage.UserFileStore;

import java.io.File;

/**
 * 注册异步任务
 */
public final class RegisterTask extends AsyncTask {

	/**
	 * EnterGameCountdownHandler and EnterGameCountdownThread log under this tag too, so the whole
	 * register flow logs under one tag.
	 */
	static final String TAG = "LoginTask";

	/**
	 * The what value of EnterGameCountdownThread's tick messages.
	 */
	static final int MSG_COUNTDOWN = 1;

	/**
	 * The what value of EnterGameCountdownThread's auto-enter message.
	 */
	static final int MSG_AUTO_ENTER = 2;

	/**
	 * Created in onPreExecute and dismissed and nulled in showRegisterResult, so no dialog
	 * outlives the request.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Host of all UI work: setContentView, findViewById, startActivity and finish are all called
	 * on it.
	 */
	Activity activity;
	String username;
	String password;
	EnterGameCountdownHandler handler;
	/**
	 * Stays null until a code "0" reply; finishRegistration reads the notice and user info from
	 * it.
	 */
	ApiResponse response;
	/**
	 * Set by finishRegistration and polled by EnterGameCountdownThread, which stops ticking and skips the
	 * auto-enter message once it is true.
	 */
	boolean finished = false;

	/**
	 * Sent with the register request and also passed to both statistics reports.
	 */
	private String channel;

	private String referrer;

	private TextView nameText;

	private TextView passwordText;

	private ImageView enterGameButton;

	TextView countdownText;

	public RegisterTask(Activity activity, String username, String password, String channel, String referrer) {
		try {
			LogUtil.info(TAG, "执行异步线程构造方法");
			this.activity = activity;
			this.username = username;
			this.password = password;
			this.channel = channel;
			this.referrer = referrer;
			handler = new EnterGameCountdownHandler(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 异步操作，执行注册请求
	 */
	private ApiResponse requestRegister() {
		// Stays null if the request throws, which showRegisterResult then handles the same way as
		// no reply.
		ApiResponse result = null;
		try {
			LogUtil.info(TAG, "执行异步操作中");
			// Runs on AsyncTask's worker thread; ApiUrls.registerUrl points the shared login fetch
			// at the register endpoint.
			result = HttpManager.fetchLoginData(username, password, channel, referrer, ApiUrls.registerUrl, activity);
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
	private void showRegisterResult(ApiResponse result) {
		super.onPostExecute(result);
		try {
			LogUtil.info(TAG, "异步操作执行结束");
			// The dialog is closed before any branch, so it disappears whatever the outcome.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			LogUtil.info(TAG, "result=" + result);
			if (result == null || "".equals(result)) {
				// With no reply, the toast depends on connectivity: a server-failure text if the
				// network is up, a network-failure text if it is down.
				boolean netWorkAvailable = DeviceInfo.isNetworkAvailable(activity);
				if (netWorkAvailable) {
					Toast.makeText(activity, "服务器连接失败，请重试，谢谢！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity, "网络连接失败，请检查您的网络", Toast.LENGTH_LONG).show();
				}
			} else {
				String code = result.getCode();
				// A missing or empty code gets the same server-failure toast as no reply.
				if (code == null || "".equals(code)) {
					Toast.makeText(activity, "服务器连接失败，请重试，谢谢！", Toast.LENGTH_LONG).show();
				} else if ("0".equals(code)) {
					// code=0、注册成功、显示注册成功界面
					LogUtil.info(TAG, "注册成功！");
					String message = result.getAccountInfo().getMessage();
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					// Stored before the button and countdown exist, so finishRegistration, which
					// both of them lead to, always finds the reply set.
					response = result;
					try {
						// Layout and view ids are looked up by name at runtime, so these names
						// must exist in the host package; a missing name yields 0, and the failure
						// that follows is caught and printed below.
						int resID = activity.getResources().getIdentifier("kkk_register_succeed", "layout",
								activity.getPackageName());
						activity.setContentView(resID);
						RegisterActivity.backType = 1;
						int nameTextID = activity.getResources().getIdentifier("kkk_register_susseed_name", "id",
								activity.getPackageName());
						nameText = (TextView) activity.findViewById(nameTextID);
						int passwordTextID = activity.getResources().getIdentifier("kkk_register_susseed_password",
								"id", activity.getPackageName());
						passwordText = (TextView) activity.findViewById(passwordTextID);
						int enterGameID = activity.getResources().getIdentifier("kkk_register_susseed_enter_game", "id",
								activity.getPackageName());
						enterGameButton = (ImageView) activity.findViewById(enterGameID);
						int countdownTextID = activity.getResources().getIdentifier("kkk_register_susseed_time", "id",
								activity.getPackageName());
						countdownText = (TextView) activity.findViewById(countdownTextID);

						// The button and the countdown thread both hold this task; the finished
						// flag that finishRegistration sets is what ends the countdown.
						enterGameButton.setOnClickListener(new EnterGameClickListener(this));
						nameText.setText(username);
						passwordText.setText(password);
						// 启动自动进入游戏线程
						EnterGameCountdownThread countdownThread = new EnterGameCountdownThread(this);
						countdownThread.start();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Reports types "1" and "2" for the new uid; they sit outside the inner try,
					// so a failure building the screen does not skip them.
					new StatisticsTask("1", result.getAccountInfo().getUserInfo().getUid(), channel, "-1", activity)
							.execute(new Integer[0]);
					new StatisticsTask("2", result.getAccountInfo().getUserInfo().getUid(), channel, "-1", activity)
							.execute(new Integer[0]);

				} else if ("1".equals(code)) {
					// code=1、注册失败、提示错误信息
					LogUtil.info(TAG, "注册失败！");
					String message = result.getAccountInfo().getMessage();
					// For code "1" only the server's message is shown; any other non-empty code
					// shows nothing.
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showSuccessScreen() {
		try {
			int resID = activity.getResources().getIdentifier("kkk_register_succeed", "layout",
					activity.getPackageName());
			activity.setContentView(resID);
			RegisterActivity.backType = 1;
			int nameTextID = activity.getResources().getIdentifier("kkk_register_susseed_name", "id",
					activity.getPackageName());
			nameText = (TextView) activity.findViewById(nameTextID);
			int passwordTextID = activity.getResources().getIdentifier("kkk_register_susseed_password", "id",
					activity.getPackageName());
			passwordText = (TextView) activity.findViewById(passwordTextID);
			int enterGameID = activity.getResources().getIdentifier("kkk_register_susseed_enter_game", "id",
					activity.getPackageName());
			enterGameButton = (ImageView) activity.findViewById(enterGameID);
			int countdownTextID = activity.getResources().getIdentifier("kkk_register_susseed_time", "id",
					activity.getPackageName());
			countdownText = (TextView) activity.findViewById(countdownTextID);

			enterGameButton.setOnClickListener(new EnterGameClickListener(this));
			nameText.setText(username);
			passwordText.setText(password);
			// 启动自动进入游戏线程
			EnterGameCountdownThread countdownThread = new EnterGameCountdownThread(this);
			countdownThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存用户名和密码，完成注册，关闭当前Activity，进入游戏
	 */
	void finishRegistration() {
		try {
			// 保存用户名密码、登录完成、告知游戏客户端结果
			finished = true;
			// For example, storagePath + "com.app" + "/" + userInfoFileName.
			String filePath = PathConfig.storagePath + activity.getPackageName() + File.separator
					+ PathConfig.userInfoFileName;
			LogUtil.info(TAG, "保存用户名和密码");
			LogUtil.info(TAG, "name=" + username);
			LogUtil.info(TAG, "pwd=******");

			Credentials credentials = new Credentials(username, password);
			UserFileStore.getInstance(filePath).saveUser(credentials);

			// Needs response from a code "0" reply; the credentials are already saved before these
			// reads.
			String type = response.getAccountInfo().getAppInfo().getNotice().getType();
			String title = response.getAccountInfo().getAppInfo().getNotice().getTitle();
			String content = response.getAccountInfo().getAppInfo().getNotice().getContent();

			LogUtil.info(TAG, "公告类型type=" + type);
			// Type "1" opens a notice with type, title and content only, after setting the result
			// code 3 on this activity.
			if ("1".equals(type)) {
				activity.setResult(3, null);
				Intent intent = new Intent(activity, NoticeActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("title", title);
				intent.putExtra("content", content);
				activity.startActivity(intent);
				activity.finish();
			} else if ("2".equals(type)) {
				String uid = response.getAccountInfo().getUserInfo().getUid();
				String timestamp = response.getAccountInfo().getUserInfo().getTimestamp();
				String sign = response.getAccountInfo().getUserInfo().getSign();
				Intent intent = new Intent(activity, NoticeActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("title", title);
				intent.putExtra("content", content);
				intent.putExtra("uid", uid);
				intent.putExtra("timestamp", timestamp);
				intent.putExtra("sign", sign);
				activity.startActivity(intent);
				activity.finish();
			} else {
				// With no notice the activity finishes first; the rest of the method still runs,
				// so the callback reports "0" with the new uid, timestamp and sign.
				activity.finish();
				// 回调
				LogUtil.info(TAG, "注册回调");
				String uid = response.getAccountInfo().getUserInfo().getUid();
				String timestamp = response.getAccountInfo().getUserInfo().getTimestamp();
				String sign = response.getAccountInfo().getUserInfo().getSign();
				WebGameConnect.getInstance().notifyCallback("0",
						uid, timestamp, sign);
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

	// 异步操作
	@Override
	protected final Object doInBackground(Object[] params) {
		// Returns the parsed reply, or null if the request threw.
		return requestRegister();
	}

	// 异步操作结束后刷新UI和状态
	@Override
	protected final void onPostExecute(Object result) {
		// Back on the UI thread; the cast holds because doInBackground returns only an ApiResponse
		// or null.
		showRegisterResult((ApiResponse) result);
	}

	// 异步操作开始前显示加载动画
	@Override
	protected final void onPreExecute() {
		try {
			LogUtil.info(TAG, "开始执行异步线程");
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// The dialog is shown with no title or message, and its content is then replaced by a
			// progress layout looked up by name.
			progressDialog = ProgressDialog.show(activity, null, null);
			int resID = activity.getResources().getIdentifier("kkk_progressbar_dialog", "layout",
					activity.getPackageName());
			progressDialog.setContentView(resID);
			super.onPreExecute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
	}

}
