/*
 * Shared login steps for tests. start creates the account if it is missing, builds the demo host,
 * follows it to LoginActivity, submits the name with the fixed password pass01 and waits for the
 * callback. An existing account is reused as is, so its password must still be pass01. The two
 * public methods differ only in whether the host is then paused and resumed.
 */
package com.draritro.webgame.activity;

import android.widget.EditText;

import com.draritro.webgame.Sdk;
import com.draritro.webgame.activity.login.LoginActivity;
import com.pelmebex.sanguo15.ywls.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.PlatformServer;

/** Starts the SDK demo host and logs in through its login window, as a player does. */
public final class DemoLogin {

    /** Logged in; the demo host has not been resumed since. */
    public static SdkDemoActivity loggedIn(PlatformServer server, String name) throws Exception {
        return start(server, name).get();
    }

    /** Logged in, and back on the demo host as when the login window closes: the float window shows. */
    public static ActivityController<SdkDemoActivity> login(PlatformServer server, String name) throws Exception {
        // Pausing and then resuming replays the lifecycle the host goes through when the login
        // window closes.
        return start(server, name).pause().resume();
    }

    private static ActivityController<SdkDemoActivity> start(PlatformServer server, String name) throws Exception {
        // account returns null for an unknown name, so repeated calls with one name do not add
        // duplicates.
        if (server.account(name) == null) {
            server.addAccount(name, "pass01", "13800000099");
        }
        ActivityController<SdkDemoActivity> host = Robolectric.buildActivity(SdkDemoActivity.class).setup();
        SdkDemoActivity demo = host.get();
        LoginActivity login = Sdk.next(demo, LoginActivity.class);
        ((EditText) login.findViewById(R.id.kkk_login_username)).setText(name);
        ((EditText) login.findViewById(R.id.kkk_login_password)).setText("pass01");
        login.findViewById(R.id.kkk_login_btn).performClick();
        Sdk.waitUntil(() -> demo.accountName != null);
        return host;
    }
}
