/*
 * Shows the top-up center, where the user picks or types an amount before choosing a payment
 * method. On creation it copies the order fields from the launching intent and inflates a layout
 * found by resource name. It then attaches one shared click listener to the buttons and a focus
 * listener to the amount box. It shows the most recent stored username and an optional amount tip
 * taken from the cached login data. PayCenterClickListener parses the amount into fee and forwards
 * everything to PayCategoryActivity. A result of 1 from a child screen closes this screen too.
 */
package com.draritro.webgame.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritro.webgame.data.Credentials;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.AccountInfo;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.data.model.AppInfo;
import com.draritro.webgame.data.model.MoneyInfo;
import com.draritro.webgame.net.LocalDataManager;
import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.util.storage.UserFileStore;

import java.io.File;

/**
 * 充值中心入口页面
 */
public class PayCenterActivity extends Activity {

    private static final String TAG = "PayCenterActivity";

    private static String FROM_PAY_CATEGORY_KEY = "fromPayCategoryActivity";

    private static int launchCount = 0;

    /**
     * Buttons and order fields are package-private so the listener classes in this package can
     * compare views and read values directly.
     */
    ImageView backButton;

    private TextView usernameView;

    /**
     * Each amount button only fills feeInput with its value; the fee is taken from the box, not
     * from which button was pressed.
     */
    TextView amount10Button;
    TextView amount20Button;
    TextView amount30Button;
    TextView amount50Button;
    TextView amount100Button;
    TextView amount200Button;
    TextView amount500Button;
    TextView amount1000Button;
    TextView amount2000Button;
    TextView amount5000Button;

    LinearLayout feeLayout;
    EditText feeInput;

    ImageView agreeCheck;

    private TextView tipView;

    TextView connectLink;

    String fromId;
    String gameId;
    String uid;
    String areaId;
    String areaName;
    String roleId;
    String callbackInfo;
    String notifyUrl;
    String timestamp;
    String sign;
    String payType;

    /**
     * Stays 0 until the agree button parses feeInput; it is not read from the intent.
     */
    int fee;

    /**
     * 读取从前一个activity传过来的参数
     */
    private void readIntentExtras() {
        try {
            // 读取data数据
            Intent data = getIntent();
            if (data != null) {
                fromId = data.getStringExtra("from_id");
                gameId = data.getStringExtra("game_id");
                uid = data.getStringExtra("uid");
                areaId = data.getStringExtra("area_id");
                areaName = data.getStringExtra("area_name");
                roleId = data.getStringExtra("role_id");
                callbackInfo = data.getStringExtra("callback_info");
                notifyUrl = data.getStringExtra("notify_url");
                timestamp = data.getStringExtra("timestamp");
                sign = data.getStringExtra("sign");
                payType = data.getStringExtra("pay_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化内容试图
     */
    private void initViews() {
        try {
            // Layout and view ids are looked up by name through getIdentifier, so only the
            // resource names tie this class to the layout. A missing name makes a later call
            // throw, and the outer catch then skips all remaining setup.
            setContentView(getResources().getIdentifier("kkk_pay_center",
                    "layout", getPackageName()));
            backButton = (ImageView) findViewById(getResources().getIdentifier(
                    "kkk_back_game", "id", getPackageName()));
            usernameView = (TextView) findViewById(getResources()
                    .getIdentifier("kkk_username", "id", getPackageName()));
            amount10Button = (TextView) findViewById(getResources()
                    .getIdentifier("kkk_money_01", "id", getPackageName()));
            amount20Button = (TextView) findViewById(getResources()
                    .getIdentifier("kkk_money_02", "id", getPackageName()));
            amount30Button = (TextView) findViewById(getResources()
                    .getIdentifier("kkk_money_03", "id", getPackageName()));
            amount50Button = (TextView) findViewById(getResources()
                    .getIdentifier("kkk_money_04", "id", getPackageName()));
            amount100Button = (TextView) findViewById(getResources()
                    .getIdentifier("kkk_money_05", "id", getPackageName()));
            amount200Button = (TextView) findViewById(getResources()
                    .getIdentifier("kkk_money_06", "id", getPackageName()));
            amount500Button = (TextView) findViewById(getResources()
                    .getIdentifier("kkk_money_07", "id", getPackageName()));
            amount1000Button = (TextView) findViewById(getResources()
                    .getIdentifier("kkk_money_08", "id", getPackageName()));
            amount2000Button = (TextView) findViewById(getResources()
                    .getIdentifier("kkk_money_09", "id", getPackageName()));
            amount5000Button = (TextView) findViewById(getResources()
                    .getIdentifier("kkk_money_10", "id", getPackageName()));
            feeLayout = (LinearLayout) findViewById(getResources()
                    .getIdentifier("kkk_fee_ll", "id", getPackageName()));
            feeInput = (EditText) findViewById(getResources().getIdentifier(
                    "kkk_fee", "id", getPackageName()));
            agreeCheck = (ImageView) findViewById(getResources()
                    .getIdentifier("kkk_agree", "id", getPackageName()));
            tipView = (TextView) findViewById(getResources().getIdentifier(
                    "kkk_tip", "id", getPackageName()));
            connectLink = (TextView) findViewById(getResources().getIdentifier(
                    "kkk_connect", "id", getPackageName()));
            // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint's existing flags, such as
            // anti-aliasing, while adding the underline.
            connectLink.getPaint().setFlags(connectLink.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);// 下划线
            // 注册按钮监听器
            PayCenterClickListener listener = new PayCenterClickListener(this);
            backButton.setOnClickListener(listener);
            amount10Button.setOnClickListener(listener);
            amount20Button.setOnClickListener(listener);
            amount30Button.setOnClickListener(listener);
            amount50Button.setOnClickListener(listener);
            amount100Button.setOnClickListener(listener);
            amount200Button.setOnClickListener(listener);
            amount500Button.setOnClickListener(listener);
            amount1000Button.setOnClickListener(listener);
            amount2000Button.setOnClickListener(listener);
            amount5000Button.setOnClickListener(listener);
            agreeCheck.setOnClickListener(listener);
            connectLink.setOnClickListener(listener);

            // 获取最近用户名并显示
            LogUtil.info(TAG, "获取最近用户名和密码");
            // The user file path is the storage root, then this app's package name as a folder,
            // then the user-info file name.
            UserFileStore userFileStore = UserFileStore.getInstance(PathConfig.storagePath
                    + getPackageName() + File.separator
                    + PathConfig.userInfoFileName);
            Credentials firstUser = userFileStore.getFirstUser();
            // With no stored user, the username view keeps whatever text the layout gives it.
            if (firstUser != null) {
                String name = firstUser.getUserName();
                LogUtil.info(TAG, "name=" + name);
                usernameView.setText(name);
            }

            // 金额提示
            try {
                // 从本机获取登陆信息
                ApiResponse loginInfo = LocalDataManager
                        .loadLocalLoginInfo(PayCenterActivity.this);
                // Each level of the cached login data may be missing, so every step is checked
                // before going deeper. The tip is shown only when it is a non-empty string, and
                // otherwise the layout's default text stays.
                if (loginInfo != null) {
                    // 获取账户信息
                    AccountInfo accountInfo = loginInfo.getAccountInfo();
                    // 获取游戏信息
                    if (accountInfo != null) {
                        AppInfo appInfo = accountInfo.getAppInfo();
                        // 获取金额提示
                        if (appInfo != null) {
                            MoneyInfo moneyInfo = appInfo.getMoneyInfo();
                            // 获取有效的金额提示
                            if (moneyInfo != null) {
                                String money = moneyInfo.getTip();
                                if (money != null && !"".equals(money)) {
                                    tipView.setText(money);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Registered last, so the amount box only switches background on focus if all earlier
            // setup succeeded.
            feeInput
                    .setOnFocusChangeListener(new PayCenterFocusListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadTipText() {
        String money = null;
        try {
            // 从本机获取登陆信息
            ApiResponse loginInfo = LocalDataManager
                    .loadLocalLoginInfo(PayCenterActivity.this);
            if (loginInfo != null) {
                // 获取账户信息
                AccountInfo accountInfo = loginInfo.getAccountInfo();
                // 获取游戏信息
                if (accountInfo != null) {
                    AppInfo appInfo = accountInfo.getAppInfo();
                    // 获取金额提示
                    if (appInfo != null) {
                        MoneyInfo moneyInfo = appInfo.getMoneyInfo();
                        // 获取有效的金额提示
                        if (moneyInfo != null) {
                            money = moneyInfo.getTip();
                            if (money != null && !"".equals(money)) {
                                tipView.setText(money);
                            }
                        }
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void loadUsername() {
        // 获取最近用户名并显示
        LogUtil.info(TAG, "获取最近用户名和密码");
        UserFileStore userFileStore = UserFileStore.getInstance(PathConfig.storagePath
                + getPackageName() + File.separator
                + PathConfig.userInfoFileName);
        Credentials firstUser = userFileStore.getFirstUser();
        if (firstUser != null) {
            String name = firstUser.getUserName();
            LogUtil.info(TAG, "name=" + name);
            usernameView.setText(name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only result 1 closes this screen. When a payment or card screen returns "back to
            // game", the center closes too, so the user goes straight back to the game. Result 0
            // leaves the center open.
            if (resultCode != 0) {
                if (resultCode == 1) {
                    finish();
                } else if (resultCode != 0 && resultCode == 1) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before the views and listeners exist, so the order fields are already
        // set by the time any click can forward them.
        readIntentExtras();

        initViews();
    }

}
