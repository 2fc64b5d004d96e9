/*
 * Shows a payment-method chooser for a game recharge: onCreate first copies the order details from
 * the launching Intent into fields, then builds the screen, fills in the stored username and the
 * amount, and hides the payment options that the cached login data marks as off. Every tappable
 * view shares one PayCategoryClickListener, which receives this activity. Results from screens
 * started later come back through onActivityResult, which either passes result code 1 up to its
 * own caller and closes, or shows a dialog for the returned pay_result.
 */
package com.draritro.webgame.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritro.webgame.data.Credentials;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.AccountInfo;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.data.model.AppInfo;
import com.draritro.webgame.data.model.ChargeOption;
import com.draritro.webgame.data.model.MoneyInfo;
import com.draritro.webgame.ui.dialog.CustomDialog;
import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.net.LocalDataManager;
import com.draritro.webgame.util.storage.UserFileStore;

import java.io.File;
import java.util.List;

/**
 * 支付类别
 */
public class PayCategoryActivity extends Activity {
	private static final String TAG = "PayCategoryActivity";
	ImageView backButton;//返回按钮
	ImageView backGameButton;//返回游戏按钮
	private TextView usernameText;//用户名
	private TextView feeText;//充值金额
	TextView alipayText;//支付宝
	TextView tenpayText;//财付通
	TextView savingsCardText;//储蓄卡
	TextView creditCardText;//信用卡
	TextView mobileCardText;//移动充值卡
	TextView unicomCardText;//联通充值卡
	TextView telecomCardText;//电信充值卡
	private LinearLayout alipayLayout;//支付宝
	private LinearLayout tenpayLayout;//财付通
	private LinearLayout savingsCardLayout;//储蓄卡
	private LinearLayout creditCardLayout;//信用卡
	private LinearLayout mobileCardLayout;//移动充值卡
	private LinearLayout unicomCardLayout;//联通充值卡
	private LinearLayout telecomCardLayout;//电信充值卡
	private TextView tipText;//提示
	TextView contactText;//联系客服
	private static int viewId = 0;
	private static int nextViewId = 1;
	
	private static String CARD_SZX = "SZX";//神州行
	private static String CARD_UNICOM = "UNICOM";//联通
	private static String CARD_TELECOM = "TELECOM";//电信
	private static int cardType = 0;

	/**
	 * Filled by readIntentExtras from the extra of the matching snake_case key; if the Intent is
	 * null they stay null, and fee stays 0.
	 */
	int fee;//充值金额
	String areaId;//服务器区号
	String roleId;//角色ID
	String fromId;//渠道号
	String gameId;//游戏号
	String uid;//用户ID
	String areaName;//区服名称
	String callbackInfo;//游戏自定义字段
	String notifyUrl;//服务器回调地址
	String timestamp;
	String sign;
	private String fromActivity;//界面来源
	String payType;
	
	
	/**
	 * 获取传递过来的值
	 */
	private void readIntentExtras() {
		try {
			//获取传递过来的值
			Intent intent = getIntent();
			if(intent != null){
				fromId = intent.getStringExtra("from_id");
				gameId = intent.getStringExtra("game_id");
				uid = intent.getStringExtra("uid");
				// A missing fee extra falls back to 0, so the screen then shows "0 元".
				fee = intent.getIntExtra("fee", 0);
				areaId = intent.getStringExtra("area_id");
				areaName = intent.getStringExtra("area_name");
				roleId = intent.getStringExtra("role_id");
				callbackInfo = intent.getStringExtra("callback_info");
				notifyUrl = intent.getStringExtra("notify_url");
				timestamp = intent.getStringExtra("timestamp");
				sign = intent.getStringExtra("sign");
				fromActivity = intent.getStringExtra("from_activity");
				payType = intent.getStringExtra("pay_type");
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 支付类别界面
	 */
    private void initViews() {
    	// Layouts and ids are looked up by name at run time; a name that isn't found leaves a view
    	// null, the first call on it throws into this catch, and the rest of the setup, including
    	// the pay options, is skipped.
    	try{	
	    	//XML布局引用
	    	this.setContentView(this.getResources().getIdentifier("kkk_pay_category", "layout", this.getPackageName()));
	    	backButton = (ImageView) this.findViewById(this.getResources().getIdentifier("kkk_back", "id", this.getPackageName()));
	 		backGameButton = (ImageView) this.findViewById(this.getResources().getIdentifier("kkk_back_game", "id", this.getPackageName()));
	 		usernameText = (TextView) this.findViewById(this.getResources().getIdentifier("kkk_username", "id", this.getPackageName()));
	 		feeText = (TextView) this.findViewById(this.getResources().getIdentifier("kkk_fee", "id", this.getPackageName()));
	 		alipayText = (TextView) this.findViewById(this.getResources().getIdentifier("kkk_zfb", "id", this.getPackageName()));
	 		tenpayText = (TextView) this.findViewById(this.getResources().getIdentifier("kkk_cft", "id", this.getPackageName()));
	 		savingsCardText = (TextView) this.findViewById(this.getResources().getIdentifier("kkk_cxk", "id", this.getPackageName()));
	 		creditCardText = (TextView) this.findViewById(this.getResources().getIdentifier("kkk_xyk", "id", this.getPackageName()));
	 		mobileCardText = (TextView) this.findViewById(this.getResources().getIdentifier("kkk_ydczk", "id", this.getPackageName()));
	 		unicomCardText = (TextView) this.findViewById(this.getResources().getIdentifier("kkk_ltczk", "id", this.getPackageName()));
	 		telecomCardText = (TextView) this.findViewById(this.getResources().getIdentifier("kkk_dxczk", "id", this.getPackageName()));
	 		alipayLayout = (LinearLayout) this.findViewById(this.getResources().getIdentifier("kkk_zfb_ll", "id", this.getPackageName()));
	 		tenpayLayout = (LinearLayout) this.findViewById(this.getResources().getIdentifier("kkk_cft_ll", "id", this.getPackageName()));
	 		savingsCardLayout = (LinearLayout) this.findViewById(this.getResources().getIdentifier("kkk_cxk_ll", "id", this.getPackageName()));
	 		creditCardLayout = (LinearLayout) this.findViewById(this.getResources().getIdentifier("kkk_xyk_ll", "id", this.getPackageName()));
	 		mobileCardLayout = (LinearLayout) this.findViewById(this.getResources().getIdentifier("kkk_ydczk_ll", "id", this.getPackageName()));
	 		unicomCardLayout = (LinearLayout) this.findViewById(this.getResources().getIdentifier("kkk_ltczk_ll", "id", this.getPackageName()));
	 		telecomCardLayout = (LinearLayout) this.findViewById(this.getResources().getIdentifier("kkk_dxczk_ll", "id", this.getPackageName()));
	 		tipText = (TextView) this.findViewById(this.getResources().getIdentifier("kkk_tip", "id", this.getPackageName()));
	 		contactText = (TextView) this.findViewById(this.getResources().getIdentifier("kkk_connect", "id", this.getPackageName()));
	 		// OR-ing keeps the paint's existing flags and only adds underlining.
	 		contactText.getPaint().setFlags(contactText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//设置下划线
	 		
	 		// The one listener serves all ten views; what each click does is decided inside it,
	 		// not here.
	 		PayCategoryClickListener listener = new PayCategoryClickListener(this);
	 		backButton.setOnClickListener(listener);
	 		backGameButton.setOnClickListener(listener);
	 		alipayText.setOnClickListener(listener);
	 		tenpayText.setOnClickListener(listener);
	 		savingsCardText.setOnClickListener(listener);
	 		creditCardText.setOnClickListener(listener);
	 		mobileCardText.setOnClickListener(listener);
	 		unicomCardText.setOnClickListener(listener);
	 		telecomCardText.setOnClickListener(listener);
	 		contactText.setOnClickListener(listener);
	 		
	 		// Any other or missing from_activity value leaves the back button as the layout set
	 		// it.
	 		if("fromPayCategoryActivity".equals(fromActivity)) backButton.setVisibility(View.VISIBLE);
	 		
	 		LogUtil.debug(TAG, "获取最近用户名和密码");
	        // The user file path is the storage root, then this package name, then the file name,
	        // so each app package reads its own file; if there is no first user, the username text
	        // keeps its layout text.
	        Credentials account = UserFileStore.getInstance(PathConfig.storagePath + this.getPackageName() + File.separator + PathConfig.userInfoFileName).getFirstUser();
	        if(account!=null){
	        	String name = account.getUserName();
	        	LogUtil.debug(TAG, "name=" + name);
	            usernameText.setText(name);	        	
	        }
	 		
	 		// For example, fee 30 is shown as "30 元".
	 		feeText.setText(fee + " 元");
	 		
	 		// Must run after the layouts above are found, because it only changes their
	 		// visibility.
	 		initPayOptions();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    /**
     * 初始化界面，工具拉取的充值信息
     */
    private void initPayOptions() {
    	try{
    		// Each level from the cached response down to MoneyInfo is null-checked; a null at any
    		// level ends the method quietly and leaves every option as the layout shows it.
    		ApiResponse apiResponse = LocalDataManager.loadLocalLoginInfo(PayCategoryActivity.this);
    		if(apiResponse != null){
    			AccountInfo accountInfo = apiResponse.getAccountInfo();
    			if(accountInfo != null){
    				AppInfo appInfo = accountInfo.getAppInfo();
    				if(appInfo != null){
    					MoneyInfo moneyInfo = appInfo.getMoneyInfo();
    					if(moneyInfo != null){
    						String info = moneyInfo.getTip();
    						// A null or empty tip keeps the layout's own tip text.
    						if(info != null && !"".equals(info)){
    							// 设置公告信息
    							tipText.setText(info);
    						}

    						// A null list makes size() throw into this method's catch; a tip
    						// already set stays.
    						List<ChargeOption> chargeOptions = moneyInfo.getChargeOptions();
    						int length = chargeOptions.size();
    						for(int i = 0; i < length; i++){
    							// Options are only ever hidden, never shown: an entry with status
    							// other than "1", or a type outside "1" to "7", changes nothing.
    							// For example, type "5" with status "1" hides the mobile recharge
    							// card row.
    							String type = chargeOptions.get(i).getType();// 1：支付宝 2：财付通 3：储蓄卡 4：信用卡 5：移动 6：联通 7：电信
    							String status = chargeOptions.get(i).getStatus();// 为"1"时隐藏该支付方式
    							// The type tests are separate ifs rather than else-ifs, but each
    							// type string can match only one of them, so each entry touches at
    							// most one layout.
    							if("1".equals(type)){
    								if("1".equals(status)){
    									alipayLayout.setVisibility(View.GONE);
    								}
    							} if("2".equals(type)){
									if("1".equals(status)){
										tenpayLayout.setVisibility(View.GONE);
									}
								} if("3".equals(type)){
									if("1".equals(status)){
										savingsCardLayout.setVisibility(View.GONE);
									}
								} if("4".equals(type)){
									if("1".equals(status)){
										creditCardLayout.setVisibility(View.GONE);
									}
								} if("5".equals(type)){
									if("1".equals(status)){
										mobileCardLayout.setVisibility(View.GONE);
									}
								} if("6".equals(type)){
									if("1".equals(status)){
										unicomCardLayout.setVisibility(View.GONE);
									}
								} if("7".equals(type)){
									if("1".equals(status)){
										telecomCardLayout.setVisibility(View.GONE);
									}
								}
    						}
    					}
    				}
    			}
    		}
    	} catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    /**
     * 获取最新的用户名和密码
     */
    private void loadRecentAccount() {
	   // 获取最近用户名和密码
        LogUtil.debug(TAG, "获取最近用户名和密码");
        // Same lookup as in initViews; it has no try, so it needs initViews to have set
        // usernameText first, or the setText call throws.
        Credentials account = UserFileStore.getInstance(PathConfig.storagePath + this.getPackageName() + File.separator + PathConfig.userInfoFileName).getFirstUser();
        if(account!=null){
        	String name = account.getUserName();
        	LogUtil.debug(TAG, "name=" + name);
            usernameText.setText(name);	        	
        }
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// A cancelled child screen is ignored completely.
			if (resultCode != RESULT_CANCELED) {
				if (resultCode == 1) {
					// Result code 1 is passed up to this activity's own caller before finishing,
					// so a chain of pay screens can close together.
					setResult(1, null);
					finish();
				} else if(data != null){//返回支付结果
		        	Bundle extras = data.getExtras();
					// Null extras or a missing pay_result throws into the catch below, so no
					// dialog appears; the value is compared ignoring case, and values other than
					// success, fail or cancel also show nothing.
					String payResult = extras.getString("pay_result");
					if (payResult.equalsIgnoreCase("success")) {
						CustomDialog.showMessageDialog(this, "用户支付成功，一般在1-2分钟到账，如未到账，请联系游戏客服");
					} else if (payResult.equalsIgnoreCase("fail")) {
						// 支付失败
						CustomDialog.showMessageDialog(this, "支付失败" + "，如发现金额被扣，请联系客服，谢谢！");
					} else if (payResult.equalsIgnoreCase("cancel")) {
						// 用户中途取消
						CustomDialog.showMessageDialog(this, "用户取消充值" + "，如发现金额被扣，请联系客服，谢谢！");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// 获取传递过来的值
			readIntentExtras();
		} catch(Exception e){
			e.printStackTrace();
		}
		
		try{
			// 布局引用
			initViews();
			
		} catch(Exception e){
			e.printStackTrace();
		}
	}

}
