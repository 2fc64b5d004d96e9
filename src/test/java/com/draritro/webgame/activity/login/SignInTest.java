/*
 * Drives the SDK's login window through Robolectric against the stub platform server from
 * Sdk.host(), covering input checks, failed and throttled logins, leaving, registration, the
 * agreement page, SMS password recovery, the service page and post-login notices. Each test opens
 * the window through WebGameConnect as a game would, then follows each started screen with
 * Sdk.next and works its views by id. The login callback's four arguments are copied into the
 * shared result field, which stays null until the window reports something, so asserting null
 * proves nothing was reported. Steps that wait on the server finish later, so tests poll with
 * Sdk.waitUntil instead of asserting at once.
 */
package com.draritro.webgame.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.draritro.webgame.Sdk;
import com.draritro.webgame.callback.LoginCallback;
import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.external.WebGameConnect;
import com.pelmebex.sanguo15.ywls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Stub server for this test: tests seed accounts and notices on it and read uids and sent SMS
     * codes back from it.
     */
    private PlatformServer server;
    /**
     * Code, uid, timestamp and sign from the last login callback, in that order; null means the
     * window has reported nothing yet. JUnit builds a new test instance per test method, so it
     * starts null in every test.
     */
    private String[] result;
    /**
     * Plain activity standing in for the game that launches the login window.
     */
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server = Sdk.host();
        // setup() takes the activity through create, start and resume, so it can launch other
        // activities.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the login window as a game does, recording what its callback gets. */
    private LoginActivity openLogin() {
        // The callback only stores its arguments, replacing any earlier result, so tests can
        // inspect them after the fact.
        WebGameConnect.getInstance().showLoginWindow(game, true, "YOUR_APP_ID", "33", new LoginCallback() {
            public void callback(String code, String uid, String timestamp, String sign) {
                result = new String[] {code, uid, timestamp, sign};
            }
        });
        // The login window is started from game; Sdk.next hands it back as a LoginActivity so its
        // views can be driven.
        return Sdk.next(game, LoginActivity.class);
    }

    /**
     * The id must name an EditText in the activity's layout, or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Works for any TextView, EditText included, and returns plain String text for comparisons.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void badNamesAndAWrongPasswordAreRefused() throws Exception {
        // A real account, so the later wrong-password attempt gets past the format checks and
        // reaches the server.
        server.addAccount("rule01a", "pass01", "");
        LoginActivity login = openLogin();
        // "ab1" is three characters, below the 6-20 range, so the click is refused with the
        // name-rule toast, which is read at once, with no wait.
        type(login, R.id.kkk_login_username, "ab1");
        type(login, R.id.kkk_login_password, "pass01");
        login.findViewById(R.id.kkk_login_btn).performClick();
        assertEquals("账号必须以字母或者数字，必须在6-20位之间", ShadowToast.getTextOfLatestToast());
        type(login, R.id.kkk_login_username, "rule01a");
        // The name now passes, but the hyphen in "pass-01" breaks the letters-and-digits rule for
        // passwords.
        type(login, R.id.kkk_login_password, "pass-01");
        login.findViewById(R.id.kkk_login_btn).performClick();
        assertEquals("密码必须在6-20位之间，只能包含字符、数字", ShadowToast.getTextOfLatestToast());

        // A well-formed but wrong password is only refused after the server answers, so its toast
        // has to be polled for.
        type(login, R.id.kkk_login_password, "wrong1");
        login.findViewById(R.id.kkk_login_btn).performClick();
        Sdk.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login keeps the window open and must not call the game back.
        assertFalse(login.isFinishing());
        assertNull(result);

        // Clicking again straight away is refused with a dialog; the dialog is read without any
        // wait, so this click alone must show it.
        login.findViewById(R.id.kkk_login_btn).performClick();
        Dialog tooMany = ShadowDialog.getLatestDialog();
        assertTrue(tooMany.isShowing());
        assertEquals("登录次数过多，请稍后再试", ((TextView) tooMany.findViewById(R.id.kkk_dialog_message)).getText().toString());
    }

    @Test
    public void anUnreachableServerIsToldOnADeviceWithoutAMobileRadio() throws Exception {
        // A connected Wi-Fi entry; paired with the null mobile entry below, it models a device
        // that has no mobile radio at all.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Null for TYPE_MOBILE means any lookup of the mobile network gets null, which the login
        // path has to survive before it reports the failed connection.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // ApiUrls.loginUrl is static and shared by every test, so the original is kept here and
        // put back in finally.
        String url = ApiUrls.loginUrl;
        // Points the login at a local port where the connection is expected to be refused, so the
        // request fails and the connection-failed toast follows.
        ApiUrls.loginUrl = "https://localhost:1/?ct=user&ac=login";
        try {
            LoginActivity login = openLogin();
            type(login, R.id.kkk_login_username, "wifi01a");
            type(login, R.id.kkk_login_password, "pass01");
            login.findViewById(R.id.kkk_login_btn).performClick();
            Sdk.waitUntil(() -> "服务器连接失败，请重试，谢谢！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ApiUrls.loginUrl = url;
        }
    }

    @Test
    public void leavingAsksToConfirmAndReportsCodeTwo() {
        LoginActivity login = openLogin();
        // Back does not close the window at once; it raises a confirmation dialog.
        login.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您真的确认退出吗？", ((TextView) dialog.findViewById(R.id.kkk_dialog_message)).getText().toString());
        // Confirming finishes the window and reports code "2" through the callback.
        dialog.findViewById(R.id.kkk_dialog_ok).performClick();
        assertTrue(login.isFinishing());
        assertEquals("2", result[0]);
    }

    @Test
    public void registerShowsTheAccountThenEntersTheGameWhenTheCountdownEnds() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.kkk_reg_btn).performClick();
        RegisterActivity register = Sdk.next(login, RegisterActivity.class);
        // Registration fills in a user name by itself; it is kept here to check the success screen
        // and to look up the account the server created.
        String name = text(register, R.id.kkk_register_username);
        register.findViewById(R.id.kkk_register_agree_btn).performClick();
        // The success view exists only after the server has answered, so the test polls until it
        // is found.
        Sdk.waitUntil(() -> register.findViewById(R.id.kkk_register_susseed_name) != null);
        assertTrue(text(register, R.id.kkk_register_susseed_name).contains(name));
        // The game is not called back yet: entry waits for the on-screen countdown.
        assertNull(result);

        // Once the countdown has run out, the callback carries code "0" and the new account's uid,
        // and the register screen has finished.
        Sdk.waitUntil(() -> result != null);
        assertEquals("0", result[0]);
        assertEquals(server.account(name).uid, result[1]);
        assertTrue(register.isFinishing());
    }

    @Test
    public void agreementOpensFromItsTextAndExitLeavesTheRegistration() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.kkk_reg_btn).performClick();
        RegisterActivity register = Sdk.next(login, RegisterActivity.class);
        // The agreement opens from its text view, not only from a button.
        register.findViewById(R.id.kkk_register_acceptAgreement_content).performClick();
        AgreeActivity agree = Sdk.next(register, AgreeActivity.class);
        assertTrue(text(agree, R.id.kkk_agree_content).startsWith("用户服务协议"));
        agree.findViewById(R.id.kkk_agree_back).performClick();
        assertTrue(agree.isFinishing());

        // Exit finishes registration and sets result code 2 for the screen that started it.
        register.findViewById(R.id.kkk_register_exit_btn).performClick();
        assertTrue(register.isFinishing());
        assertEquals(2, shadowOf(register).getResultCode());
    }

    @Test
    public void findPasswordBySmsCodeThenLoginWithTheNewOne() throws Exception {
        // The phone number on file is the same one typed into the recovery form below.
        server.addAccount("find01a", "old001", "13800000021");
        LoginActivity login = openLogin();
        type(login, R.id.kkk_login_username, "find01a");
        // The name typed on the login screen is carried into the recovery screen, as the next
        // assertion checks.
        login.findViewById(R.id.kkk_login_pickup_password).performClick();
        FindPasswordActivity find = Sdk.next(login, FindPasswordActivity.class);
        assertEquals("find01a", text(find, R.id.kkk_find_pwd_username));
        type(find, R.id.kkk_find_pwd_ph, "13800000021");
        find.findViewById(R.id.kkk_find_pwd_security_code_tv).performClick();
        // Waits until the stub has recorded a code and the send button shows a numeric countdown;
        // the button stays disabled for that time.
        Sdk.waitUntil(() -> server.sentCode("find01a", "13800000021") != null
                && text(find, R.id.kkk_find_pwd_security_code_tv).matches("\\d+"));
        assertFalse(find.findViewById(R.id.kkk_find_pwd_security_code_tv).isEnabled());

        // Types the exact code the stub sent, read back from it.
        type(find, R.id.kkk_find_pwd_security_code_et, server.sentCode("find01a", "13800000021"));
        find.findViewById(R.id.kkk_find_pwd_ok).performClick();
        // The code check waits on the server; the reset screen is started only after it passes.
        Sdk.waitUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
        ResetPasswordActivity reset = Sdk.next(find, ResetPasswordActivity.class);
        type(reset, R.id.kkk_reset_pwd, "new001");
        reset.findViewById(R.id.kkk_reset_pwd_ok).performClick();
        Sdk.waitUntil(() -> shadowOf(reset).peekNextStartedActivity() != null);
        ResetPasswordSucceedActivity done = Sdk.next(reset, ResetPasswordSucceedActivity.class);
        assertEquals("密码重置成功", text(done, R.id.kkk_reset_succeed_message));
        done.findViewById(R.id.kkk_reset_succeed_back).performClick();
        assertTrue(done.isFinishing());

        // Reopening the window shows the new password already filled in, so the reset also updated
        // the remembered login; one click then logs in with it.
        LoginActivity again = openLogin();
        assertEquals("new001", ((EditText) again.findViewById(R.id.kkk_login_password)).getText().toString());
        again.findViewById(R.id.kkk_login_btn).performClick();
        Sdk.waitUntil(() -> result != null);
        assertEquals(server.account("find01a").uid, result[1]);
    }

    @Test
    public void contactServiceShowsTheServiceEntries() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.kkk_login_pickup_password).performClick();
        FindPasswordActivity find = Sdk.next(login, FindPasswordActivity.class);
        find.findViewById(R.id.kkk_find_pwd_contact_service_btn).performClick();
        ConnectionActivity connection = Sdk.next(find, ConnectionActivity.class);
        // Service entries are added as children of kkk_connection_ll; the first one is filled
        // later, so the test waits for it to be shown.
        TextView first = (TextView) ((android.view.ViewGroup) connection.findViewById(R.id.kkk_connection_ll)).getChildAt(0);
        Sdk.waitUntil(() -> first.isShown());
        assertEquals("客服QQ：800001", first.getText().toString());
    }

    /** Logs in through the window until the notice screen is started. */
    private LoginActivity loginToNotice(String name, String password) throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.kkk_login_username, name);
        type(login, R.id.kkk_login_password, password);
        login.findViewById(R.id.kkk_login_btn).performClick();
        // Stops at the first started screen, which the notice tests then take as a NoticeActivity,
        // before anything reacts to it.
        Sdk.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    @Test
    public void anActionNoticeReportsTheLoginWhenItIsClosed() throws Exception {
        server.addAccount("note02a", "pass02", "");
        // Notice type "2" is set on the shared stub and reset to "0" in finally, so later tests
        // log in with no notice.
        server.setNotice("2", "开服活动", "活动内容");
        try {
            LoginActivity login = loginToNotice("note02a", "pass02");
            // The login window finishes as soon as the notice is started.
            assertTrue(login.isFinishing());
            NoticeActivity notice = Sdk.next(login, NoticeActivity.class);
            assertEquals("开服活动", text(notice, R.id.kkk_notice_action_title));
            // An action notice holds back the callback until its OK button closes it; only then
            // does the game get the uid.
            assertNull(result);
            notice.findViewById(R.id.kkk_notice_action_ok).performClick();
            assertEquals(server.account("note02a").uid, result[1]);
        } finally {
            server.setNotice("0", "", "");
        }
    }

    @Test
    public void aMaintenanceNoticeKeepsTheLoginWindowAndReportsNothing() throws Exception {
        server.addAccount("note01a", "pass01", "");
        // Type "1" carries only content, which shows on the maintenance layout.
        server.setNotice("1", "", "停服维护中");
        try {
            LoginActivity login = loginToNotice("note01a", "pass01");
            NoticeActivity notice = Sdk.next(login, NoticeActivity.class);
            assertEquals("停服维护中", text(notice, R.id.kkk_notice_maintain_content));
            notice.findViewById(R.id.kkk_notice_maintain_back).performClick();
            assertTrue(notice.isFinishing());
            // Backing out of maintenance leaves the login window open and reports nothing to the
            // game.
            assertFalse(login.isFinishing());
            assertNull(result);
        } finally {
            server.setNotice("0", "", "");
        }
    }
}
