/*
 * Boots SanGuoActivity under Robolectric in landscape, gives tests the views on the game stage's
 * layers, and lets them move a GameServer's clock. start sets up Sdk.host and StandIns.central
 * before the activity is built, so the properties they set exist when the app first reads them;
 * city then waits until the login has filled the city scene.
 */
package com.pelmebex.sanguo;

import android.view.View;
import android.widget.TextView;

import com.draritro.webgame.Sdk;
import com.pelmebex.sanguo.view.local.LocalView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.GameServer;
import stubs.StandIns;

/** Starts the game as the launcher does (landscape, as its manifest asks), against the stand-in servers. */
public final class Game {

    public static ActivityController<SanGuoActivity> start() throws Exception {
        Sdk.host();
        StandIns.central();
        RuntimeEnvironment.setQualifiers("+land");
        return Robolectric.buildActivity(SanGuoActivity.class).setup();
    }

    /** Starts the game and waits for the city scene after the login. */
    public static LocalView city() throws Exception {
        start();
        Sdk.waitUntil(() -> scene() instanceof LocalView && title().length() > 0);
        return (LocalView) scene();
    }

    /** Sets the game server's clock to today's hour:minute here, the server opened the given days before. */
    public static void at(GameServer server, int hour, int minute, int openedDaysAgo) {
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.set(java.util.Calendar.HOUR_OF_DAY, hour);
        target.set(java.util.Calendar.MINUTE, minute);
        target.set(java.util.Calendar.SECOND, 0);
        // The current milliseconds stay in target but the division drops them. At 09:30 now with
        // hour 13, the offset becomes +12600 s; an hour already past gives a negative offset.
        long now = target.getTimeInMillis() / 1000;
        server.timeOffset = now - System.currentTimeMillis() / 1000;
        server.openServerTime = now - openedDaysAgo * 86400L - 3600;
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
