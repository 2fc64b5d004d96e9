/*
 * Registration screen that fills in a random account and a numeric password, checks the input
 * locally and hands accepted credentials to RegisterTask. onCreate first copies the "from_id" and
 * "game_id" extras into fields, then loads the layout by resource name, binds the views and
 * attaches a listener object to each, passing this activity to every one. submitRegistration is
 * package-visible and is the only shown path to RegisterTask; it starts nothing until the
 * agreement box is ticked and both fields pass the length and character checks. The static
 * backType decides whether the back key closes the screen, and pause and resume hide and show the
 * root layout.
 */
package com.draritro.webgame.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.webgame.pay.RegisterTask;
import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.util.StringUtil;

import java.security.SecureRandom;
import java.util.Random;

public class RegisterActivity extends Activity {

    /**
     * Static so that the static generatePassword can use it as a log tag as well as the instance
     * methods.
     */
    private static String TAG = "RegisterActivity";

    /**
     * Static, so it is shared by every instance and can be read or written from outside;
     * onBackPressed finishes only while it is 0, and onCreate resets it to 0 after binding the
     * views.
     */
    public static int backType = 0;// 0：退出注册
    private static int codeOne = 1;
    private static int codeTwo = 2;
    private static int codeThree = 3;

    /**
     * Root container, set INVISIBLE in onPause and VISIBLE in onResume; if its lookup fails it
     * stays null, and those calls throw into their catch blocks.
     */
    private LinearLayout parentLayout;

    /**
     * These views have package visibility, so other classes in this package can reach them
     * directly.
     */
    LinearLayout usernameLayout;

    /**
     * 用户名部分
     */

    EditText usernameInput;

    /**
     * 密码部分
     */

    LinearLayout pwdLayout;

    EditText pwdInput;
    /**
     * 勾选部分 拥有一个说明页面
     */

    CheckBox agreementCheckBox;

    TextView agreementText;
    /**
     * 确定按钮部分
     */

    private ImageView agreeButton;

    /**
     * 退出注册
     */

    private ImageView exitButton;

    /**
     * Copied from the launching intent's extras and passed unchanged to RegisterTask; they are
     * null when the intent lacks them.
     */
    String fromId ;
    String gameId ;

    /**
     * Returns a one-character string: nextInt(2) picks either a lowercase letter (97 plus 0–25,
     * giving 'a' to 'z') or a digit 0–9. On an exception it returns null.
     */
    private static String randomCharOrDigit(int mustCharOrDigitLength) {
        String randomCharOrDigit = "";
        try {
            Random r = new Random();
            for (int i = 0; i <= 0; i++) {
                String charOrNum = r.nextInt(2) % 2 == 0 ? "char" : "num";
                if ("char".equalsIgnoreCase(charOrNum)) { // 字符
                    randomCharOrDigit += (char) (r.nextInt(26) + 97);
                } else if ("num".equalsIgnoreCase(charOrNum)) { // 数字
                    randomCharOrDigit += String.valueOf(r.nextInt(10));
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
            randomCharOrDigit = null;
        }
        return randomCharOrDigit;
    }

    /**
     * Looks up each view by name, attaches the listeners and refills the random credentials; it
     * does not call setContentView, so the layout must already be set, or every lookup yields null
     * and the first listener call throws into the catch.
     */
    private void initViews() {

        try {
            parentLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_parent", "id", getPackageName()));
            usernameLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_username_ll", "id", getPackageName()));
            pwdLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_pwd_ll", "id", getPackageName()));
            // 用户名，密码输入框
            usernameInput = (EditText) findViewById(getResources().getIdentifier("kkk_register_username", "id", getPackageName()));
            pwdInput = (EditText) findViewById(getResources().getIdentifier("kkk_register_pwd", "id", getPackageName()));

            // 并同意:checkbox agreementCheckBox
            agreementCheckBox = (CheckBox) findViewById(getResources().getIdentifier(
                    "kkk_register_acceptAgreement", "id", getPackageName()));
            // 服务协议说明 agreementText
            agreementText = (TextView) findViewById(getResources().getIdentifier(
                    "kkk_register_acceptAgreement_content", "id", getPackageName()));
            // 按钮部分agreeButton exitButton
            agreeButton = (ImageView) findViewById(getResources().getIdentifier("kkk_register_agree_btn", "id", getPackageName()));
            exitButton = (ImageView) findViewById(getResources().getIdentifier("kkk_register_exit_btn", "id", getPackageName()));
            // 注册事件监听
            agreementCheckBox.setOnCheckedChangeListener(new RegisterRememberCheckListener(this));
            agreementText.setOnClickListener(new RegisterAgreementClickListener(this));
            agreeButton.setOnClickListener(new RegisterSubmitClickListener(this));
            exitButton.setOnClickListener(new RegisterExitClickListener(this));
            usernameInput.setOnFocusChangeListener(new RegisterUsernameFocusListener(this));
            pwdInput.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
            agreementText.setOnTouchListener(new RegisterAgreementTouchListener(this));

            //随机生成账号和密码
            usernameInput.setText(generateAccount());
            pwdInput.setText(generatePassword());

            backType = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the same two extras that onCreate reads inline; the fields keep their values when
     * there is no intent.
     */
    private void readIntentExtras() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                fromId = intent.getStringExtra("from_id");
                gameId = intent.getStringExtra("game_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 注册 简介： 如果注册成功则直接使用用于登入，并返回上一级登入界面
     */
    void submitRegistration() {
        try {
            // The agreement is checked before any field, so an unticked box hides every other
            // validation message.
            if (!agreementCheckBox.isChecked()) {
                Toast.makeText(getApplicationContext(), "请勾选<Acme网络服务协议>，谢谢！", Toast.LENGTH_LONG).show();
            } else {
                // Result code 1 is recorded as soon as the box is ticked, before the fields are
                // checked, so it stands even when validation then fails; onBackPressed later
                // overwrites it with 2.
                setResult(1, null);

                String account = usernameInput.getText().toString();
                String password = pwdInput.getText().toString();

                // Checks run in a fixed order and only the first failure is shown: both empty,
                // either empty, account length 6–20, password length 6–20, then letters and digits
                // only for each. For example "abc" stops at the account length test, while
                // "abc_def1" passes the length test but fails the pattern.
                if ("".equals(account) && "".equals(password)) {
                    Toast.makeText(getApplicationContext(), "请输入账号和密码", Toast.LENGTH_SHORT).show();
                } else if ("".equals(account)) {
                    Toast.makeText(getApplicationContext(), "请输入账号", Toast.LENGTH_SHORT).show();
                } else if ("".equals(password)) {
                    Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (account.length() < 6) { // 账号长度问题
                    Toast.makeText(getApplicationContext(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT)
                            .show();
                } else if (account.length() > 20) {
                    Toast.makeText(getApplicationContext(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT)
                            .show();
                } else if (password.length() < 6) { // 密码长度问题
                    Toast.makeText(getApplicationContext(), "密码必须在6-20位之间，只能包含字符、数字", Toast.LENGTH_SHORT).show();
                } else if (password.length() > 20) {
                    Toast.makeText(getApplicationContext(), "密码必须在6-20位之间，只能包含字符、数字", Toast.LENGTH_SHORT).show();
                } else if (!StringUtil.matchesRegex(account, "^[0-9a-zA-Z]+$")) {
                    Toast.makeText(getApplicationContext(), "账号必须以字母或者数字，必须在6-20位之间", Toast.LENGTH_SHORT).show();
                } else if (!StringUtil.matchesRegex(password, "^[0-9a-zA-Z]+$")) {
                    Toast.makeText(getApplicationContext(), "密码必须在6-20位之间，只能包含字符、数字", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when both values are 6–20 letters or digits; fromId and gameId
                    // may still be null here.
                    RegisterTask task = new RegisterTask(RegisterActivity.this, account, password,fromId ,gameId);
                    task.execute();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 随机生成注册账号 生成以字母k开头，9位包含数字和字符的字符串
     * */
    private String generateAccount() {
        String account = null;
        try {
            // Builds "k", then 8 digits (Math.random() * 10 truncated gives 0–9), then one
            // character from randomCharOrDigit: 10 characters, such as "k04718263q" or
            // "k047182635". That is within 6–20 and alphanumeric, so it passes submitRegistration
            // unedited.
            account = "k";
            for (int i = 0; i < 8; i++) { // 生成账号
                account += (int) (Math.random() * 10);
            }
            String characterOrDigit = randomCharOrDigit(1);
            account += characterOrDigit;
            LogUtil.info(TAG, "account = "+account);
        } catch (Exception e) {
            e.printStackTrace();
            account = null;
        }
        return account;
    }

    /*
     * 随机生成注册密码
     * */
    private static String generatePassword() {
        String password = null;
        try {
            // Six digits, each from SecureRandom.nextInt(10), such as "305918". Six is exactly the
            // minimum length the password check accepts, and leading zeros are kept because the
            // digits are appended as text.
            SecureRandom random = new SecureRandom();
            password = "";
            for (int i = 0; i < 6; i++) { // 生成6位数字密码
                password += random.nextInt(10);
            }
            LogUtil.info(TAG, "password generated");
        } catch (Exception e) {
            e.printStackTrace();
            password = null;
        }
        return password;
    }

    @Override
    public void onBackPressed() {
        try {

            LogUtil.info(TAG, "backType=" + backType);
            // Back finishes with result 2 only while backType is 0. For any other value the key is
            // consumed and nothing happens, because super.onBackPressed is never called.
            if (backType == 0) {
                setResult(2, null);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Extras are read in their own try, so a failure here does not stop the layout from
        // loading.
        try {
            // 读取参数
            Intent intent = getIntent();
            if (intent != null) {
                fromId = intent.getStringExtra("from_id");
                gameId = intent.getStringExtra("game_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 设置布局
            setContentView(getResources().getIdentifier("kkk_register", "layout", getPackageName()));
            // 获取控件，并设置事件监听
            try {
                // getIdentifier resolves names at run time against this package and returns 0 for
                // an unknown name, so a renamed resource shows up only as a null view or a failed
                // setContentView.
                parentLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_parent", "id", getPackageName()));
                usernameLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_username_ll", "id", getPackageName()));
                pwdLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_pwd_ll", "id", getPackageName()));
                // 用户名，密码输入框
                usernameInput = (EditText) findViewById(getResources().getIdentifier("kkk_register_username", "id", getPackageName()));
                pwdInput = (EditText) findViewById(getResources().getIdentifier("kkk_register_pwd", "id", getPackageName()));

                // 并同意:checkbox agreementCheckBox
                agreementCheckBox = (CheckBox) findViewById(getResources().getIdentifier(
                        "kkk_register_acceptAgreement", "id", getPackageName()));
                // 服务协议说明
                agreementText = (TextView) findViewById(getResources().getIdentifier(
                        "kkk_register_acceptAgreement_content", "id", getPackageName()));
                // 按钮部分agreeButton
                agreeButton = (ImageView) findViewById(getResources().getIdentifier("kkk_register_agree_btn", "id", getPackageName()));
                exitButton = (ImageView) findViewById(getResources().getIdentifier("kkk_register_exit_btn", "id", getPackageName()));
                // 注册事件监听
                agreementCheckBox.setOnCheckedChangeListener(new RegisterRememberCheckListener(this));
                agreementText.setOnClickListener(new RegisterAgreementClickListener(this));
                agreeButton.setOnClickListener(new RegisterSubmitClickListener(this));
                exitButton.setOnClickListener(new RegisterExitClickListener(this));
                usernameInput.setOnFocusChangeListener(new RegisterUsernameFocusListener(this));
                pwdInput.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
                agreementText.setOnTouchListener(new RegisterAgreementTouchListener(this));

                //随机生成账号和密码
                usernameInput.setText(generateAccount());
                pwdInput.setText(generatePassword());

                // Reset because the static value outlives any single instance and may still hold a
                // value set earlier.
                backType = 0;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            LogUtil.info(TAG, "onPause");
            // Hidden before super.onPause, so the content is not visible while the screen is
            // paused.
            parentLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // super.onResume is called inside the try, so a missing parentLayout cannot skip it;
            // only the visibility change can fail.
            super.onResume();
            LogUtil.info(TAG, "onResume");
            parentLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
