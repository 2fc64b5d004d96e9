/*
 * Covers starting the game: login with a saved or new guest account, failed logins, the debug host
 * prompt, the account centre, recharge and the time tick. Game.start drives the launcher activity
 * against the CentralServer from StandIns, which keeps its accounts in memory for the whole run.
 * The account the client logs in with comes from the "sanguo" shared preferences, so tests steer a
 * start by writing those first. Dialogs and toasts are read through Robolectric shadows after
 * waiting for the asynchronous login to answer.
 */
package com.pelmebex.sanguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draritro.webgame.Sdk;
import com.draritro.webgame.activity.pay.PayCenterActivity;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.local.LocalView;
import com.pelmebex.sanguo.view.union.AccountAdminView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.CentralServer;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private CentralServer central;

    @Before
    public void setUp() throws Exception {
        central = StandIns.central();
    }

    @After
    public void tearDown() {
        // The debug flag is a JVM property, so it must be cleared, or later starts in the same run
        // would show the host prompt too.
        System.clearProperty("sanguo.IS_DEBUG");
    }

    private static SharedPreferences saved() {
        // Mode 0 is Context.MODE_PRIVATE; these preferences hold the account and password the
        // client logs in with.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sanguo", 0);
    }

    private static Button dialogButton(int id) {
        return (Button) ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void aGuestLoginOpensTheCityAndTheNextStartUsesTheSavedAccount() throws Exception {
        LocalView city = Game.city();
        assertEquals("洛阳", Game.title());
        assertTrue(((TextView) city.findViewById(R.id.local_buildings)).getText().toString().contains("棋盘"));
        String guest = saved().getString("account", "");
        // With nothing saved, the client gets a guest account; its saved name starts with "guest"
        // and the central server must know it.
        assertTrue(guest.startsWith("guest") && central.hasAccount(guest));
        assertTrue(ServerInfo.loginInfo.isGuest());

        // A second start reuses the saved guest instead of creating another one.
        Game.city();
        assertEquals(guest, saved().getString("account", ""));
    }

    @Test
    public void aWrongPasswordIsToldAndOtherFailuresOfferToLogInAgainOrQuit() throws Exception {
        central.addAccount("known01", "right1");
        // The central server answers a known account with the wrong password with status 3, which
        // the client is expected to show only as a toast.
        saved().edit().putString("account", "known01").putString("password", "wrong1").commit();
        Game.start();
        Sdk.waitUntil(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // An account the central server does not know gets status 2, a failure the client answers
        // with a dialog offering a new login or quitting.
        saved().edit().putString("account", "nobody1").putString("password", "any123").commit();
        SanGuoActivity game = Game.start().get();
        Sdk.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("密码或登录状态发生改变，请重新登录",
                ((TextView) dialog.findViewById(R.id.msg_dialog_message)).getText().toString());
        dialogButton(R.id.msg_dialog_confirm).performClick();
        // Confirming opens the account centre in layer 2.
        assertTrue(Game.window(2) instanceof AccountAdminView);

        // The preferences still hold the unknown account, so this start fails the same way and
        // must show a new dialog.
        SanGuoActivity again = Game.start().get();
        Sdk.waitUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        dialogButton(R.id.msg_dialog_cancel).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void theDebugHostIsCheckedThenUsed() throws Exception {
        System.setProperty("sanguo.IS_DEBUG", "true");
        Game.start();
        Sdk.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        EditText host = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.msg_dialog_edit);
        // The prompt is prefilled with the configured Login_Domain, which StandIns set to the
        // central server.
        assertEquals(central.host(), host.getText().toString());
        // Each cancel moves the field to the next preset host instead of closing the prompt.
        dialogButton(R.id.msg_dialog_cancel).performClick();
        assertEquals("203.0.113.141:80", host.getText().toString());
        dialogButton(R.id.msg_dialog_cancel).performClick();
        assertEquals("10.1.1.122:8000", host.getText().toString());

        host.setText("localhost:80");
        // The test expects this entry to be refused with a format error while the prompt stays
        // open.
        dialogButton(R.id.msg_dialog_confirm).performClick();
        assertEquals("输入格式错误！", ShadowToast.getTextOfLatestToast());
        host.setText(central.host());
        dialogButton(R.id.msg_dialog_confirm).performClick();
        Sdk.waitUntil(() -> Game.scene() instanceof LocalView && Game.title().length() > 0);
    }

    @Test
    public void theAccountCentreBindsAGuestThenLogsIntoAnAccount() throws Exception {
        LocalView city = Game.city();
        city.findViewById(R.id.local_account).performClick();
        ShadowLooper.idleMainLooper();
        AccountAdminView panel = (AccountAdminView) Game.window(2);
        // For a guest, the login frame stays hidden and the panel offers binding instead.
        assertEquals(View.GONE, panel.findViewById(R.id.accountadmin_fl_frame).getVisibility());
        assertEquals("游客账号绑定", ((TextView) panel.findViewById(R.id.accountadmin_title)).getText().toString());
        ((EditText) panel.findViewById(R.id.accountadmin_new_account)).setText("bound01");
        ((EditText) panel.findViewById(R.id.accountadmin_new_password)).setText("secret1");
        panel.findViewById(R.id.accountadmin_regist).performClick();
        // Binding registers the new account, closes the panel and saves the account as the one to
        // start with.
        Sdk.waitUntil(() -> Game.window(2) == null && "bound01".equals(saved().getString("account", "")));
        assertTrue(central.hasAccount("bound01"));

        central.addAccount("other01", "secret2");
        Sdk.waitUntil(() -> Game.scene() instanceof LocalView);
        Game.scene().findViewById(R.id.local_account).performClick();
        AccountAdminView again = (AccountAdminView) Game.window(2);
        // Now that the account is not a guest, the login frame is shown.
        assertEquals(View.VISIBLE, again.findViewById(R.id.accountadmin_fl_frame).getVisibility());
        ((EditText) again.findViewById(R.id.accountadmin_account)).setText("other01");
        ((EditText) again.findViewById(R.id.accountadmin_password)).setText("secret2");
        again.findViewById(R.id.accountadmin_login).performClick();
        Sdk.waitUntil(() -> "other01".equals(saved().getString("account", "")));
        assertFalse(ServerInfo.loginInfo.isGuest());
    }

    @Test
    public void rechargeOpensTheSdkPayCenterForThePlayerAndServer() throws Exception {
        LocalView city = Game.city();
        city.findViewById(R.id.local_recharge).performClick();
        SanGuoActivity game = (SanGuoActivity) GameMain.getInstance().getActivity();
        Sdk.waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        PayCenterActivity pay = Sdk.next(game, PayCenterActivity.class);
        Intent intent = pay.getIntent();
        // "1" is the id of the one game server the central server lists, the server the player is
        // logged into.
        assertEquals("1", intent.getStringExtra("area_id"));
        assertEquals(String.valueOf(com.pelmebex.sanguo.model.GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getPlayerId()), intent.getStringExtra("uid"));
    }

    @Test
    public void theTickAdvancesTheServerTimeOneSecondAtATimeWithoutSkipping() throws Exception {
        Game.city();
        List<Long> seen = new ArrayList<Long>();
        TimeTickTask.TimeTickListener listener = seen::add;
        GameMain.getInstance().addTimeTickListener(listener);
        // 3500 ms of looper time contain exactly three whole seconds, so three ticks and no more.
        // A skipped or doubled second would break the consecutive values checked below.
        ShadowLooper.idleMainLooper(3500, java.util.concurrent.TimeUnit.MILLISECONDS);
        GameMain.getInstance().removeTimeTickListener(listener);
        assertEquals(3, seen.size());
        assertEquals(seen.get(0) + 1, (long) seen.get(1));
        assertEquals(seen.get(1) + 1, (long) seen.get(2));
        // A non-zero first value shows the tick carries time taken from the server rather than an
        // unset clock.
        assertNotEquals(0L, (long) seen.get(0));
    }
}
