/*
 * Shows the recharge-card payment screen. It reads order and card details from the launching
 * Intent, inflates the kkk_pay_card layout by resource name, and fills in the most recently stored
 * username, the fee and the card type. The card_type extra (SZX, UNICOM or TELECOM) selects both
 * the type label and which face-value label array feeds the spinner; each label array shares its
 * indexes with the matching *_FACE_VALUES array, and index 0 is the prompt. Button taps go to one
 * shared PayCardClickListener, spinner picks to PayCardSpinnerListener and field focus to two
 * focus listeners, each built with this activity. A screen started for a result that returns code
 * 1 makes this screen also return 1 and close.
 */
package com.draritro.webgame.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.draritro.webgame.data.Credentials;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.util.storage.UserFileStore;

import java.io.File;

/**
 * <p>充值卡充值窗口</p>
 */
public class PayCardActivity extends Activity {
	private static final String TAG = "PayCardActivity";

	private static int flag = 0;
	private static int initialSelection = 1;
	
	/**
	 * 移动卡面额显示文本
	 */
	private static String[] MOBILE_FACE_LABELS = {"请选择充值卡面额", "10 元", "20 元", "30 元", "50 元", "100 元",
		"300 元", "500 元" };
    /**
     * 值
     */
	static String[] MOBILE_FACE_VALUES = { "0", "10", "20", "30", "50",
			"100", "300", "500" };
	/**
	 * 联通卡面额显示文本
	 */
	private static String[] UNICOM_FACE_LABELS = {"请选择充值卡面额", "20 元", "30 元",
		"50 元", "100 元", "300 元", "500 元" };
	/**
	 * Index i holds the amount for label i in UNICOM_FACE_LABELS. For example, index 2 pairs "30
	 * 元" with "30", and index 0 pairs the prompt with "0".
	 */
	static String[] UNICOM_FACE_VALUES = { "0", "20", "30", "50", "100", "300",
		"500" };
	/**
	 * 电信卡面额显示文本
	 */
	private static String[] TELECOM_FACE_LABELS = {"请选择充值卡面额", "10 元",
		"20 元", "30 元", "50 元", "100 元", "200 元", "300 元", "500 元"};
	/**
	 * Nine entries that match TELECOM_FACE_LABELS one to one; this is the only list offering 200.
	 */
	static String[] TELECOM_FACE_VALUES = { "0", "10", "20", "30", "50",
			"100", "200", "300", "500" };
	
	/**
	 * Equal to the index-0 entry of every *_FACE_VALUES array, the one paired with the prompt
	 * label.
	 */
	static String DEFAULT_VALUE = "0";

	private static String PAY_TYPE_QUOTA = "payType4quota";
	/**
	 * Only this pay type is tested in this class. An exact match hides quotaLayout; null or any
	 * other value leaves it shown.
	 */
	private static String PAY_TYPE_NO_QUOTA = "payType4noQuota";

	ImageView backButton;
	ImageView backGameButton;
	
	private TextView usernameView;
	private TextView feeView;
	/** kkk_card_type_name 类型名称*/
	private TextView cardTypeView;
	private Spinner faceSpinner;
	/**
	 * Raw adapter rebuilt from the label array for the current cardType. It stays null when
	 * cardType matches none of the three codes on first setup.
	 */
	private ArrayAdapter spinnerAdapter;
	
	LinearLayout cardNameLayout;
	EditText cardNameInput;
	LinearLayout cardPwdLayout;
	EditText cardPwdInput;
	ImageView agreeButton;
	ImageView cancelButton;
	TextView connectButton;
	
	/**
	 * The order fields below are copied from Intent extras. A missing string extra leaves its
	 * field null.
	 */
	String userId;
	/**
	 * Falls back to 0 when the "fee" extra is absent, and is displayed with a suffix; a fee of 30
	 * shows as "30 元".
	 */
	int feeAmount;
	String cardType;
	String payType;
	String callbackInfo;
	String fromId;
	String gameId;

	String areaId;
	String areaName;
	String roleId;
	String notifyUrl;
	String timestamp;
	String sign;

	/**
	 * kkk_kkk_card_ll 布局，不含额度支付类型时隐藏
	 */
	private LinearLayout quotaLayout;

	/**
     * 功能描述：获取Intent里面的参数
     */
	private void parseIntent() {
		// Each field is read by its extra key. getStringExtra yields null for an absent key, and
		// getIntExtra supplies 0 for the fee.
		try {
			Intent intent = getIntent();
			if (intent != null) {
				fromId = intent.getStringExtra("from_id");
				gameId = intent.getStringExtra("game_id");
				userId = intent.getStringExtra("uid");
				// 订单金额
				feeAmount = intent.getIntExtra("fee", 0);
				areaId = intent.getStringExtra("area_id");
				areaName = intent.getStringExtra("area_name");
				roleId = intent.getStringExtra("role_id");
				callbackInfo = intent.getStringExtra("callback_info");
				notifyUrl = intent.getStringExtra("notify_url");
				timestamp = intent.getStringExtra("timestamp");
				sign = intent.getStringExtra("sign");
				cardType = intent.getStringExtra("card_type");
				payType = intent.getStringExtra("pay_type");
			}
		} catch (Exception e) {
			// The exception is printed and swallowed, so fields assigned before the failure keep
			// their new values and the rest keep their defaults.
			e.printStackTrace();
		}
	}

	/**
     * 功能描述：初始化视图控制器
     * <p>获取文本框值，初始化文本框说明文字</p>
     * <p>设置点击充值方式选择按钮</p>
     */
    private void initViews() {
		// The layout and every view are found by name through getIdentifier against this package.
		// An exception at any step is printed by the outer catch, and all steps after it are
		// skipped.
		try {
			setContentView(getResources().getIdentifier("kkk_pay_card",
					"layout", getPackageName()));
			
			backButton = (ImageView) findViewById(getResources().getIdentifier("kkk_back", "id",
					getPackageName()));
			//退出游戏按钮
			backGameButton = (ImageView) findViewById(getResources().getIdentifier("kkk_back_game", "id",
					getPackageName()));
			usernameView = (TextView) findViewById(getResources().getIdentifier("kkk_username",
					"id", getPackageName()));
			feeView = (TextView) findViewById(getResources().getIdentifier("kkk_fee", "id",
					getPackageName()));
			quotaLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_kkk_card_ll",
					"id", getPackageName()));
			// 设置卡类型
			cardTypeView = (TextView) findViewById(getResources().getIdentifier("kkk_card_type_name",
					"id", getPackageName()));
			// 设置面额选择框
			faceSpinner = (Spinner) findViewById(getResources().getIdentifier("kkk_spinner", "id",
					getPackageName()));
			
			// 充值卡卡号输入框布局
			cardNameLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_card_name_ll", "id", getPackageName()));
			// 充值卡卡号输入框
			cardNameInput = (EditText) findViewById(getResources().getIdentifier("kkk_card_name", "id", getPackageName()));
			// 充值卡密码输入框布局
			cardPwdLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_card_pwd_ll", "id", getPackageName()));
			// 充值卡密码输入框
			cardPwdInput = (EditText) findViewById(getResources().getIdentifier("kkk_card_pwd", "id", getPackageName()));
			
			// 确认充值按钮
			agreeButton = (ImageView) findViewById(getResources().getIdentifier("kkk_agree", "id", getPackageName()));
			// 取消按钮
			cancelButton = (ImageView) findViewById(getResources().getIdentifier("kkk_cancle", "id", getPackageName()));
			// The link-style text view is underlined by OR-ing UNDERLINE_TEXT_FLAG into the
			// paint's existing flags, so the flags already set are kept.
			connectButton = (TextView) findViewById(getResources().getIdentifier("kkk_connect", "id", getPackageName()));
			// 下划线
			connectButton.getPaint().setFlags(connectButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			
			// A single listener instance is shared by all five clickable views.
			PayCardClickListener listener = new PayCardClickListener(this);
			backButton.setOnClickListener(listener);
			backGameButton.setOnClickListener(listener);
			agreeButton.setOnClickListener(listener);
			cancelButton.setOnClickListener(listener);
			connectButton.setOnClickListener(listener);
			
			LogUtil.info(TAG, "获取最近用户名和密码");
			// The store path is built as storagePath + package name + file separator +
			// userInfoFileName. Only the first stored user's name is shown, and with no stored
			// user the view keeps its layout text.
			Credentials credentials = UserFileStore.getInstance(
					PathConfig.storagePath + getPackageName() + File.separator
							+ PathConfig.userInfoFileName).getFirstUser();
			if (credentials != null) {
				String name = credentials.getUserName();
				LogUtil.info(TAG, "name=" + name);
				usernameView.setText(name);
			}
			feeView.setText(feeAmount + " 元");
			// An exact "payType4noQuota" hides the quota row; a null or different pay type leaves
			// it visible.
			if (PAY_TYPE_NO_QUOTA.equals(payType)) {
				this.quotaLayout.setVisibility(View.GONE);
			} 
			
			//默认类型名称
			try {
				// SZX maps to 移动卡, UNICOM to 联通卡 and TELECOM to 电信卡. Any other code, including
				// null, leaves the label unchanged.
				if ("SZX".equals(cardType)) {
					cardTypeView.setText("移动卡");
				} else if ("UNICOM".equals(cardType)) {
					cardTypeView.setText("联通卡");
				} else if ("TELECOM".equals(cardType)) {
					cardTypeView.setText("电信卡");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 面额选择框
			try {
				// With an unknown cardType no adapter is built, and the next call on
				// spinnerAdapter throws. The inner catch then skips the adapter, selection and
				// listener setup, while setup still goes on to the focus listeners. Otherwise
				// selection 0 starts the spinner on the prompt label.
				if ("SZX".equals(cardType)) {
					spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,MOBILE_FACE_LABELS);
				} else if ("UNICOM".equals(cardType)) {
					spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,UNICOM_FACE_LABELS);
				} else if ("TELECOM".equals(cardType)) {
					spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,TELECOM_FACE_LABELS);
				}
				
				//对应adapter的布局id
				spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// 设置adapter
				faceSpinner.setAdapter(spinnerAdapter);
				// 默认选择项
				faceSpinner.setSelection(0);
				// 面额选择监听器
				faceSpinner.setOnItemSelectedListener(new PayCardSpinnerListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 设置焦点监听器
			cardNameInput.setOnFocusChangeListener(new PayCardNameFocusListener(this));
			// 设置焦点监听器
			cardPwdInput.setOnFocusChangeListener(new PayCardPasswordFocusListener(this));	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据卡类型显示类型名称
	 */
	private void showCardTypeName() {
		try {
			// Uses the same mapping as the view setup: an unknown or null cardType leaves the
			// label as the layout defined it. cardTypeView must already be bound.
			if ("SZX".equals(cardType)) {
				cardTypeView.setText("移动卡");
			} else if ("UNICOM".equals(cardType)) {
				cardTypeView.setText("联通卡");
			} else if ("TELECOM".equals(cardType)) {
				cardTypeView.setText("电信卡");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据卡类型初始化面额选择框
	 */
	private void initFaceSpinner() {
		try {
			// The label array is picked by cardType so its indexes line up with the same carrier's
			// values array; for example, mobile index 4 is "50 元" in the labels and "50" in
			// MOBILE_FACE_VALUES.
			if ("SZX".equals(cardType)) {
				spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,MOBILE_FACE_LABELS);
			} else if ("UNICOM".equals(cardType)) {
				spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,UNICOM_FACE_LABELS);
			} else if ("TELECOM".equals(cardType)) {
				spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,TELECOM_FACE_LABELS);
			}
			
			//对应adapter的布局id
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// 设置adapter
			faceSpinner.setAdapter(spinnerAdapter);
			// 默认选择项
			faceSpinner.setSelection(0);
			// 面额选择监听器
			faceSpinner.setOnItemSelectedListener(new PayCardSpinnerListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示最近登录的用户名
	 */
	private void showRecentUserName() {
		LogUtil.info(TAG, "获取最近用户名和密码");
		// The same path composition as in view setup is used. usernameView must be bound before
		// this call, since the first stored user's name is written into it.
		Credentials credentials = UserFileStore.getInstance(
				PathConfig.storagePath + getPackageName() + File.separator
						+ PathConfig.userInfoFileName).getFirstUser();
		if (credentials != null) {
			String name = credentials.getUserName();
			LogUtil.info(TAG, "name=" + name);
			usernameView.setText(name);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass call runs first, before any layout or view work.
		super.onCreate(savedInstanceState);
		
		// Extras are read before the views are built, because feeAmount, payType and cardType
		// drive the fee text, the quota row and the spinner below.
		try {
			Intent intent = getIntent();
			if (intent != null) {
				fromId = intent.getStringExtra("from_id");
				gameId = intent.getStringExtra("game_id");
				userId = intent.getStringExtra("uid");
				// 订单金额
				feeAmount = intent.getIntExtra("fee", 0);
				areaId = intent.getStringExtra("area_id");
				areaName = intent.getStringExtra("area_name");
				roleId = intent.getStringExtra("role_id");
				callbackInfo = intent.getStringExtra("callback_info");
				notifyUrl = intent.getStringExtra("notify_url");
				timestamp = intent.getStringExtra("timestamp");
				sign = intent.getStringExtra("sign");
				cardType = intent.getStringExtra("card_type");
				payType = intent.getStringExtra("pay_type");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// Everything below sits in one try block. If a view id is not found, findViewById
			// returns null, the first call on that view throws, and the remaining steps, such as
			// the click listeners and the spinner, are skipped.
			setContentView(getResources().getIdentifier("kkk_pay_card",
					"layout", getPackageName()));
			
			backButton = (ImageView) findViewById(getResources().getIdentifier("kkk_back", "id",
					getPackageName()));
			//退出游戏按钮
			backGameButton = (ImageView) findViewById(getResources().getIdentifier("kkk_back_game", "id",
					getPackageName()));
			usernameView = (TextView) findViewById(getResources().getIdentifier("kkk_username",
					"id", getPackageName()));
			feeView = (TextView) findViewById(getResources().getIdentifier("kkk_fee", "id",
					getPackageName()));
			quotaLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_kkk_card_ll",
					"id", getPackageName()));
			// 设置卡类型
			cardTypeView = (TextView) findViewById(getResources().getIdentifier("kkk_card_type_name",
					"id", getPackageName()));
			// 设置面额选择框
			faceSpinner = (Spinner) findViewById(getResources().getIdentifier("kkk_spinner", "id",
					getPackageName()));
			
			// 充值卡卡号输入框布局
			cardNameLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_card_name_ll", "id", getPackageName()));
			// 充值卡卡号输入框
			cardNameInput = (EditText) findViewById(getResources().getIdentifier("kkk_card_name", "id", getPackageName()));
			// 充值卡密码输入框布局
			cardPwdLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_card_pwd_ll", "id", getPackageName()));
			// 充值卡密码输入框
			cardPwdInput = (EditText) findViewById(getResources().getIdentifier("kkk_card_pwd", "id", getPackageName()));
			
			// 确认充值按钮
			agreeButton = (ImageView) findViewById(getResources().getIdentifier("kkk_agree", "id", getPackageName()));
			// 取消按钮
			cancelButton = (ImageView) findViewById(getResources().getIdentifier("kkk_cancle", "id", getPackageName()));
			connectButton = (TextView) findViewById(getResources().getIdentifier("kkk_connect", "id", getPackageName()));
			// 下划线
			connectButton.getPaint().setFlags(connectButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			
			// The shared click listener is attached to the back, exit-game, confirm, cancel and
			// link views.
			PayCardClickListener listener = new PayCardClickListener(this);
			backButton.setOnClickListener(listener);
			backGameButton.setOnClickListener(listener);
			agreeButton.setOnClickListener(listener);
			cancelButton.setOnClickListener(listener);
			connectButton.setOnClickListener(listener);
			
			LogUtil.info(TAG, "获取最近用户名和密码");
			Credentials credentials = UserFileStore.getInstance(
					PathConfig.storagePath + getPackageName() + File.separator
							+ PathConfig.userInfoFileName).getFirstUser();
			if (credentials != null) {
				String name = credentials.getUserName();
				LogUtil.info(TAG, "name=" + name);
				usernameView.setText(name);
			}
			feeView.setText(feeAmount + " 元");
			// The quota row is hidden only for the no-quota pay type, after the fee text is set.
			if (PAY_TYPE_NO_QUOTA.equals(payType)) {
				this.quotaLayout.setVisibility(View.GONE);
			} 
			
			//默认类型名称
			showCardTypeName();
			// 面额选择框
			initFaceSpinner();
			
			// 设置焦点监听器
			cardNameInput.setOnFocusChangeListener(new PayCardNameFocusListener(this));
			// 设置焦点监听器
			cardPwdInput.setOnFocusChangeListener(new PayCardPasswordFocusListener(this));		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0, the value of Activity.RESULT_CANCELED, keeps this screen open. Code 1
		// makes this screen return 1 with no data and finish, passing the outcome on to the screen
		// that started it.
		if (resultCode == 0) {
		} else if (resultCode == 1) {
			try {
				// 关闭当前窗口
				this.setResult(1, null);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The superclass handler runs for every result code after the local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
