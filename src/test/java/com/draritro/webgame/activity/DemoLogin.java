package com.draritro.webgame.activity;

import android.widget.EditText;

import com.draritro.webgame.Sdk;
import com.draritro.webgame.activity.login.LoginActivity;
import com.pelmebex.sanguo15.ywls.R;

import org.robolectric.Robolectric;

import stubs.PlatformServer;

/** Starts the SDK demo host and logs in through its login window, as a player does. */
public final class DemoLogin {

    public static SdkDemoActivity loggedIn(PlatformServer server, String name) throws Exception {
        if (server.account(name) == null) {
            server.addAccount(name, "pass01", "13800000099");
        }
        SdkDemoActivity demo = Robolectric.buildActivity(SdkDemoActivity.class).setup().get();
        LoginActivity login = Sdk.next(demo, LoginActivity.class);
        ((EditText) login.findViewById(R.id.kkk_login_username)).setText(name);
        ((EditText) login.findViewById(R.id.kkk_login_password)).setText("pass01");
        login.findViewById(R.id.kkk_login_btn).performClick();
        Sdk.waitUntil(() -> demo.accountName != null);
        return demo;
    }
}
