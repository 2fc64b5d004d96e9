/*
 * Tests the SDK demo host end to end against the platform server that setUp starts before each
 * test. The first test creates an account and logs in through the login window the demo opens. It
 * then checks the callback, the server's logged events, the cached icon and the remembered
 * credentials. The second test checks that the pay button is refused while logged out, and that
 * leaving is logged with the network type set through shadows.
 */
package com.draritro.webgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.draritro.webgame.Sdk;
import com.draritro.webgame.activity.login.LoginActivity;
import com.draritro.webgame.data.PathConfig;
import com.pelmebex.sanguo15.ywls.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class DemoHostTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = Sdk.host();
    }

    @Test
    public void loginFromTheDemoHostCallsBackCountsAndIsRemembered() throws Exception {
        // The id the server assigns. The demo's accountName and a logged event must both carry it.
        String uid = server.addAccount("demo01a", "pass01", "13800000011").uid;
        SdkDemoActivity demo = Robolectric.buildActivity(SdkDemoActivity.class).setup().get();
        assertEquals(View.VISIBLE, demo.findViewById(R.id.demo_h5_show_btn).getVisibility());
        assertEquals(View.VISIBLE, demo.findViewById(R.id.demo_sdk_pay_btn_quota).getVisibility());

        LoginActivity login = Sdk.next(demo, LoginActivity.class);
        // The icon file is deleted before login, so its later appearance shows that this login
        // fetched it.
        File icon = new File(PathConfig.storagePath + demo.getPackageName() + "/img/account.png.cach");
        icon.delete();
        ((EditText) login.findViewById(R.id.kkk_login_username)).setText("demo01a");
        ((EditText) login.findViewById(R.id.kkk_login_password)).setText("pass01");
        login.findViewById(R.id.kkk_login_btn).performClick();
        // Login finishes on a background request, so the test waits for the callback to set
        // accountName instead of checking right after the click.
        Sdk.waitUntil(() -> demo.accountName != null);

        assertEquals(uid, demo.accountName);
        assertTrue(login.isFinishing());
        // server.logged matches an event type with one parameter name and value. Both of these
        // events must appear for this login.
        Sdk.waitUntil(() -> server.logged("3", "uid", "-1") && server.logged("2", "uid", uid));
        Sdk.waitUntil(icon::exists);

        // A fresh LoginActivity built without an intent must read the saved user back into its
        // fields.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("demo01a", ((EditText) again.findViewById(R.id.kkk_login_username)).getText().toString());
        assertEquals("pass01", ((EditText) again.findViewById(R.id.kkk_login_password)).getText().toString());
    }

    @Test
    public void payButtonsAskForALoginFirstAndLeavingIsCountedWithTheNetwork() throws Exception {
        SdkDemoActivity demo = Robolectric.buildActivity(SdkDemoActivity.class).setup().get();
        // A connected mobile UMTS network is made active so that the leave event records it; the
        // test expects net "1".
        NetworkInfo umts = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED);
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) demo.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, umts);
        connectivity.setActiveNetworkInfo(umts);
        demo.findViewById(R.id.demo_sdk_pay_btn_noquota).performClick();
        assertEquals("请先登录，谢谢！", ShadowToast.getTextOfLatestToast());
        assertFalse(demo.isFinishing());
        // Back finishes the demo at once, but the leave event arrives later, hence the wait.
        demo.onBackPressed();
        assertTrue(demo.isFinishing());
        Sdk.waitUntil(() -> server.logged("4", "from_id", "YOUR_APP_ID"));
        assertTrue(server.logged("4", "net", "1"));
    }
}
