package com.pelmebex.sanguo;

import android.view.View;
import android.widget.TextView;

import com.draritro.webgame.Sdk;
import com.pelmebex.sanguo.view.local.LocalView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.StandIns;

/** Starts the game as the launcher does, against the stand-in servers. */
public final class Game {

    public static ActivityController<SanGuoActivity> start() throws Exception {
        Sdk.host();
        StandIns.central();
        return Robolectric.buildActivity(SanGuoActivity.class).setup();
    }

    /** Starts the game and waits for the city scene after the login. */
    public static LocalView city() throws Exception {
        start();
        Sdk.waitUntil(() -> scene() instanceof LocalView && title().length() > 0);
        return (LocalView) scene();
    }

    public static View scene() {
        return GameMain.getInstance().getGameStage().getLayerView(0);
    }

    public static View window(int layer) {
        return GameMain.getInstance().getGameStage().getLayerView(layer);
    }

    static String title() {
        return ((TextView) scene().findViewById(R.id.local_title)).getText().toString();
    }
}
