/*
 * Tests the account centre and its web and contacts screens after a real login through DemoLogin.
 * Each test logs in a fresh named user and opens AccountActivity with the extras the popup sends,
 * where floatName picks the starting tab. The panels are then driven by clicks, waiting with
 * Sdk.waitUntil wherever a server answer is needed. Results are checked on screen, in the server's
 * account record and in the locally stored user file.
 */
package com.draritro.webgame.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draritro.webgame.Sdk;
import com.draritro.webgame.activity.DemoLogin;
import com.draritro.webgame.activity.SdkDemoActivity;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.util.HashUtil;
import com.draritro.webgame.util.StringUtil;
import com.draritro.webgame.util.crypto.AesCipher;
import com.draritro.webgame.util.storage.UserFileStore;
import com.pelmebex.sanguo15.ywls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = Sdk.host();
    }

    /** Logged in, the account centre opened on a tab as the popup's button opens it. */
    private AccountActivity open(String user, String tab) throws Exception {
        // loggedIn leaves the demo host unresumed, since only the logged-in state is needed here.
        SdkDemoActivity demo = DemoLogin.loggedIn(server, user);
        // floatName picks the tab. The other extras are fixed values the centre receives as it
        // would from the popup.
        Intent intent = new Intent(demo, AccountActivity.class).putExtra("floatName", tab).putExtra("floatUrl", "#")
                .putExtra("fromId", "YOUR_APP_ID").putExtra("gameId", "33");
        return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theCentreShowsTheUserAndOneTabPerInternalItem() throws Exception {
        AccountActivity account = open("acct01", "账户");
        assertEquals("acct01", text(account, R.id.kkk_username));
        ViewGroup tabs = (ViewGroup) account.findViewById(R.id.kkk_button_group);
        // Three tabs are expected from the server's data, and the first is selected when the
        // centre opens.
        assertEquals(3, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());
        tabs.getChildAt(1).performClick();
        // Idles the looper so that any work the click posted has run before selection is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(tabs.getChildAt(1).isSelected());
        assertTrue(account.findViewById(R.id.kkk_online_llyt) != null);
        account.findViewById(R.id.kkk_back_game).performClick();
        assertTrue(account.isFinishing());
    }

    @Test
    public void theServiceAndMoreTabsSurviveTheCentreBeingRecreated() throws Exception {
        SdkDemoActivity demo = DemoLogin.loggedIn(server, "acct09");
        for (String tab : new String[] {"客服", "更多"}) {
            Intent intent = new Intent(demo, AccountActivity.class).putExtra("floatName", tab).putExtra("floatUrl", "#")
                    .putExtra("fromId", "YOUR_APP_ID").putExtra("gameId", "33");
            ActivityController<AccountActivity> centre = Robolectric.buildActivity(AccountActivity.class, intent).setup();
            // recreate destroys and rebuilds the centre as a configuration change would. The
            // username must still show afterwards on both tabs.
            centre.recreate();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertEquals("acct09", text(centre.get(), R.id.kkk_username));
        }
    }

    @Test
    public void changePasswordUsesTheRememberedOneAndRemembersTheNewOne() throws Exception {
        AccountActivity account = open("acct02", "账户");
        account.findViewById(R.id.kkk_change_password).performClick();
        assertEquals(View.VISIBLE, account.findViewById(R.id.kkk_change_password_panel).getVisibility());
        // No old password is typed; the centre checks against the one remembered at login, which
        // is pass01. "abc" breaks the 6–20 rule and is refused locally.
        type(account, R.id.kkk_change_new_password, "abc");
        account.findViewById(R.id.kkk_change_submit).performClick();
        assertEquals("密码必须在6-20位之间，只能包含字符、数字", ShadowToast.getTextOfLatestToast());
        type(account, R.id.kkk_change_new_password, "pass01");
        account.findViewById(R.id.kkk_change_submit).performClick();
        // Reusing the remembered password is refused too, still without a request.
        assertEquals("新密码与原密码相同，请重新输入", ShadowToast.getTextOfLatestToast());

        type(account, R.id.kkk_change_new_password, "pass02");
        account.findViewById(R.id.kkk_change_submit).performClick();
        // Only this third attempt reaches the server, and the wait covers its round trip.
        Sdk.waitUntil(() -> account.findViewById(R.id.kkk_change_password_success_panel).getVisibility() == View.VISIBLE);
        assertEquals("密码修改成功!", text(account, R.id.kkk_change_success_tv));
        assertEquals("pass02", server.account("acct02").password);
        // The new password must be in the server record and in the first user of the local user
        // file under the storage path.
        assertEquals("pass02", UserFileStore.getInstance(PathConfig.storagePath + account.getPackageName() + "/"
                + PathConfig.userInfoFileName).getFirstUser().getUserPassword());
        account.findViewById(R.id.kkk_change_success_back).performClick();
        assertEquals(View.VISIBLE, account.findViewById(R.id.kkk_account_menu_panel).getVisibility());
    }

    @Test
    public void bindPhoneChecksTheNumberThenTheSmsCode() throws Exception {
        AccountActivity account = open("acct03", "账户");
        account.findViewById(R.id.kkk_binding_mobile).performClick();
        assertEquals("acct03", text(account, R.id.kkk_binding_username));
        // Ten digits are rejected with a toast before any request is sent.
        type(account, R.id.kkk_binding_phNum, "1390000123");
        account.findViewById(R.id.kkk_binding_getAuthCode).performClick();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());

        type(account, R.id.kkk_binding_phNum, "13900001234");
        account.findViewById(R.id.kkk_binding_getAuthCode).performClick();
        // The server records the code it sent for this user and number. The wait also needs the
        // button's text to turn all digits.
        Sdk.waitUntil(() -> server.sentCode("acct03", "13900001234") != null
                && text(account, R.id.kkk_binding_getAuthCode).matches("\\d+"));
        // The code is read back from the server, so the test never has to guess it.
        type(account, R.id.kkk_binding_authCode, server.sentCode("acct03", "13900001234"));
        account.findViewById(R.id.kkk_binding_submit).performClick();
        Sdk.waitUntil(() -> account.findViewById(R.id.kkk_binding_mobile_success_panel).getVisibility() == View.VISIBLE);
        assertEquals("手机绑定成功!", text(account, R.id.kkk_binding_success_tv));
        assertEquals("13900001234", server.account("acct03").phone);
    }

    @Test
    public void serviceTabOpensTheOnlineServiceWithTheSignedUserAndTheContacts() throws Exception {
        AccountActivity account = open("acct04", "客服");
        // The service panel appears only after a server answer, hence the wait. The strategy panel
        // is checked once it has appeared.
        Sdk.waitUntil(() -> account.findViewById(R.id.kkk_online_llyt_service).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, account.findViewById(R.id.kkk_online_llyt_strategy).getVisibility());
        account.findViewById(R.id.kkk_online_btn_service).performClick();
        FloatWebActivity web = Sdk.next(account, FloatWebActivity.class);
        assertEquals("在线客服", text(web, R.id.kkk_title));
        Uri page = Uri.parse(shadowOf((android.webkit.WebView) web.findViewById(R.id.kkk_webview)).getLastLoadedUrl());
        assertEquals("/cs", page.getPath());
        // The key for decrypting u comes from s: hash it with HashUtil, then pass the hash through
        // StringUtil.oddChars. The plain text must begin with the user's uid followed by a bar.
        String key = StringUtil.oddChars(HashUtil.hash(page.getQueryParameter("s")));
        assertTrue(AesCipher.decrypt(page.getQueryParameter("u"), key).startsWith(server.account("acct04").uid + "|"));
        web.findViewById(R.id.kkk_back_game).performClick();
        // Leaving the web page by its back button sets result code 1.
        assertEquals(1, shadowOf(web).getResultCode());

        account.findViewById(R.id.kkk_online_btn_contacts).performClick();
        ContactsActivity contacts = Sdk.next(account, ContactsActivity.class);
        ViewGroup list = (ViewGroup) contacts.findViewById(R.id.kkk_connection_ll);
        // The first contact row shows the service QQ number, the second is shown and the third is
        // hidden for this server's data.
        assertEquals("客服QQ：800001", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).getVisibility());
        contacts.findViewById(R.id.kkk_back_game).performClick();
        // Robolectric does not deliver activity results by itself, so the contacts screen's result
        // code is handed to the centre by hand. With that code the centre finishes.
        shadowOf(account).receiveResult(new Intent(account, ContactsActivity.class), shadowOf(contacts).getResultCode(), null);
        assertTrue(account.isFinishing());
    }

    @Test
    public void theWebPageGoesBackInItsHistoryBeforeItCloses() throws Exception {
        SdkDemoActivity demo = DemoLogin.loggedIn(server, "acct05");
        Intent intent = new Intent(demo, FloatWebActivity.class).putExtra("webURL", "https://" + server.host() + "/bbs")
                .putExtra("webName", "论坛");
        FloatWebActivity web = Robolectric.buildActivity(FloatWebActivity.class, intent).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) web.findViewById(R.id.kkk_webview);
        // Two history entries let the first back press go back in the page instead of closing it.
        // The second press then finishes the activity.
        shadowOf(view).pushEntryToHistory("https://" + server.host() + "/bbs");
        shadowOf(view).pushEntryToHistory("https://" + server.host() + "/bbs/topic");
        web.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertTrue(!web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
