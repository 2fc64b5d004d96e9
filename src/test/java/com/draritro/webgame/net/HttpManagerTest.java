/*
 * Calls HttpManager, LocalDataManager and the hashing, cipher and account-file helpers directly
 * against the stub server, with no UI. Tests cover login and its stored copy, a wrong password,
 * the key derivation, the SMS password-reset chain, and the order of remembered accounts. Each
 * test seeds the accounts it needs on the stub from Sdk.host().
 */
package com.draritro.webgame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.draritro.webgame.Sdk;
import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.data.Credentials;
import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.util.HashUtil;
import com.draritro.webgame.util.StringUtil;
import com.draritro.webgame.util.crypto.AesCipher;
import com.draritro.webgame.util.storage.UserFileStore;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private PlatformServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Sdk.host();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void loginIsStoredAndReadBackLocally() {
        String uid = server.addAccount("login01", "pass01", "13800000001").uid;
        // Login also stores the response, which loadLocalLoginInfo reads back together with the
        // phone and the seven charge options.
        ApiResponse answer = HttpManager.fetchLoginData("login01", "pass01", "33", "YOUR_APP_ID", ApiUrls.loginUrl, app);
        assertEquals("0", answer.getCode());
        assertEquals(uid, answer.getAccountInfo().getUserInfo().getUid());

        ApiResponse local = LocalDataManager.loadLocalLoginInfo(app);
        assertEquals(uid, local.getAccountInfo().getUserInfo().getUid());
        assertEquals("13800000001", local.getAccountInfo().getUserInfo().getPhone());
        assertEquals(7, local.getAccountInfo().getAppInfo().getMoneyInfo().getChargeOptions().size());
    }

    @Test
    public void wrongPasswordGetsCodeOneWithMessage() {
        server.addAccount("login02", "pass02", "");
        // A failed login still returns an ApiResponse: code "1", a message and no user info.
        ApiResponse answer = HttpManager.fetchLoginData("login02", "wrong", "33", "YOUR_APP_ID", ApiUrls.loginUrl, app);
        assertEquals("1", answer.getCode());
        assertEquals("用户名或密码错误", answer.getAccountInfo().getMessage());
        assertNull(answer.getAccountInfo().getUserInfo());
    }

    @Test
    public void seedKeyMatchesTheProtocolAndKeepsLeadingZeros() {
        // The key is 16 characters taken from the 32-character hex digest, then used as the AES
        // key for a sample payload whose hex output is fixed.
        String key = StringUtil.oddChars(HashUtil.hash("a1b2c3d4e5"));
        assertEquals("bbe1bc4ffd88052e", key);
        assertEquals("664B5C7FAED51457E126787FFB496530892B4685B2A1AFF04881CE6284644963",
                AesCipher.encrypt("k12345678a|123456", key));
        // md5("363") begins with a zero nibble
        assertEquals("00411460f7c92d2124a67ea0f4cb5f85", HashUtil.hash("363"));
    }

    @Test
    public void passwordResetThroughSmsCodeThenLogin() {
        PlatformServer.Account account = server.addAccount("reset01", "old001", "13800000002");
        Map sent = HttpManager.requestVerifyCode("reset01", "13800000002", "0", "33", "YOUR_APP_ID", ApiUrls.sendCodeUrl);
        assertEquals("0", sent.get("code"));
        // The stub records each code it sends, so the test can read it back.
        String code = server.sentCode("reset01", "13800000002");
        // Sends a code sure to differ from the real one, choosing 111111 when the sent code is
        // 000000, and expects code "1".
        assertEquals("1", HttpManager.checkVerifyCode("reset01", "13800000002", "000000".equals(code) ? "111111" : "000000",
                "0", "33", "YOUR_APP_ID", ApiUrls.resetUrl).get("code"));
        // A fresh code is requested before the correct check; that check returns the account's
        // uid, which resetPassword then takes.
        HttpManager.requestVerifyCode("reset01", "13800000002", "0", "33", "YOUR_APP_ID", ApiUrls.sendCodeUrl);
        Map checked = HttpManager.checkVerifyCode("reset01", "13800000002", server.sentCode("reset01", "13800000002"),
                "0", "33", "YOUR_APP_ID", ApiUrls.resetUrl);
        assertEquals(account.uid, checked.get("uid"));
        assertEquals("0", HttpManager.resetPassword(account.uid, "new001", "33", "YOUR_APP_ID", ApiUrls.resetPwdUrl).get("code"));
        // Logging in with the new password shows the reset reached the server.
        assertEquals("0", HttpManager.fetchLoginData("reset01", "new001", "33", "YOUR_APP_ID", ApiUrls.loginUrl, app).getCode());
    }

    @Test
    public void rememberedAccountsAreNewestFirstAndDistinct() {
        // Same path the SDK uses for remembered users: storage path, package name, then the
        // user-info file name.
        UserFileStore store = UserFileStore.getInstance(PathConfig.storagePath + app.getPackageName() + "/"
                + PathConfig.userInfoFileName);
        store.saveUser(new Credentials("first01", "p1"));
        store.saveUser(new Credentials("second1", "p2"));
        // Saving first01 again puts it first, with the newer password p3.
        store.saveUser(new Credentials("first01", "p3"));
        assertEquals("first01", store.getFirstUser().getUserName());
        assertEquals("p3", store.getFirstUser().getUserPassword());
    }
}
