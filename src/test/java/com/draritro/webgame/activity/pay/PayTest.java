/*
 * Tests the SDK's payment screens on Robolectric against the stub server from Sdk.host(): picking
 * an amount, listing the methods the config allows, and how each method ends up unpaid or
 * cancelled. Most tests reach the method screen through DemoLogin.loggedIn on the SDK demo host,
 * then click by id and follow started screens with Sdk.next. What reached the server is checked in
 * the stub's orders list, whose last entry is the order just placed. Outcomes that wait on the
 * server are polled through the latest dialog's message.
 */
package com.draritro.webgame.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.draritro.webgame.Sdk;
import com.draritro.webgame.activity.DemoLogin;
import com.draritro.webgame.activity.PayDemoActivity;
import com.draritro.webgame.activity.SdkDemoActivity;
import com.draritro.webgame.activity.account.ContactsActivity;
import com.pelmebex.sanguo15.ywls.R;
import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = Sdk.host();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns "" when no dialog exists or it lacks the message view, so pollers can call
     * startsWith or equals before any dialog has appeared without a null check.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.kkk_dialog_message);
        return message == null ? "" : message.getText().toString();
    }

    /** Logged in on the SDK demo host, quota pay of 30: the method screen. */
    private PayCategoryActivity quotaCategory(String user) throws Exception {
        // Shared path for the quota tests: a demo host logged in as user, whose quota button leads
        // straight to the method screen.
        SdkDemoActivity demo = DemoLogin.loggedIn(server, user);
        demo.findViewById(R.id.demo_sdk_pay_btn_quota).performClick();
        return Sdk.next(demo, PayCategoryActivity.class);
    }

    @Test
    public void nonQuotaPayChoosesAnAmountThenShowsTheMethods() throws Exception {
        SdkDemoActivity demo = DemoLogin.loggedIn(server, "payer01");
        // Non-quota pay shows the amount picker first, not the methods.
        demo.findViewById(R.id.demo_sdk_pay_btn_noquota).performClick();
        PayCenterActivity center = Sdk.next(demo, PayCenterActivity.class);
        assertEquals("1元=10元宝", text(center, R.id.kkk_tip));
        center.findViewById(R.id.kkk_connect).performClick();
        // Contacts opens from the picker; the test then keeps working the picker itself.
        Sdk.next(center, ContactsActivity.class);
        // With no amount chosen, agree only shows a toast.
        center.findViewById(R.id.kkk_agree).performClick();
        assertEquals("请您输入您要充值的金额", ShadowToast.getTextOfLatestToast());

        // Preset kkk_money_04 leads to a method screen whose fee text begins with 50.
        center.findViewById(R.id.kkk_money_04).performClick();
        center.findViewById(R.id.kkk_agree).performClick();
        PayCategoryActivity category = Sdk.next(center, PayCategoryActivity.class);
        assertTrue(text(category, R.id.kkk_fee).startsWith("50"));
        // On this path the method screen shows its back control.
        assertEquals(View.VISIBLE, category.findViewById(R.id.kkk_back).getVisibility());
        category.findViewById(R.id.kkk_back_game).performClick();
        // Robolectric does not pass results between activities by itself, so the method screen's
        // result code is handed to the picker by hand; the picker then finishes as well, back to
        // the game.
        shadowOf(center).receiveResult(shadowOf(center).getNextStartedActivityForResult().intent,
                shadowOf(category).getResultCode(), null);
        assertTrue(center.isFinishing());
    }

    @Test
    public void quotaPayShowsOnlyTheMethodsTheConfigAllows() throws Exception {
        // hiddenMethods lives on the shared stub; adding "2" hides a method, and clear() in
        // finally brings all of them back for other tests.
        server.hiddenMethods.add("2");
        try {
            PayCategoryActivity category = quotaCategory("payer02");
            assertEquals("1 元", text(category, R.id.kkk_fee));
            assertTrue(text(category, R.id.kkk_username).contains("payer02"));
            // With "2" hidden, the kkk_cft row is gone while kkk_zfb stays visible.
            assertEquals(View.GONE, category.findViewById(R.id.kkk_cft_ll).getVisibility());
            assertEquals(View.VISIBLE, category.findViewById(R.id.kkk_zfb_ll).getVisibility());
        } finally {
            server.hiddenMethods.clear();
        }
    }

    @Test
    public void alipayWithoutThePlugInOffersToInstallItReadableButNotWritableByOthers() throws Exception {
        PayCategoryActivity category = quotaCategory("payer03");
        category.findViewById(R.id.kkk_zfb).performClick();
        // With no plug-in present, the order is placed first and then the install prompt appears;
        // the prefix of the stub's last order shows which method it went through.
        Sdk.waitUntil(() -> dialogMessage().startsWith("为保证您的交易安全"));
        assertTrue(server.orders.get(server.orders.size() - 1).startsWith("alipay|"));

        // temp.apk in the cache dir is forced to owner-only rw------- before install, so the
        // checks below prove the SDK itself widens the permissions.
        Path apk = new File(category.getCacheDir(), "temp.apk").toPath();
        Files.setPosixFilePermissions(apk, PosixFilePermissions.fromString("rw-------"));
        ShadowDialog.getLatestDialog().findViewById(R.id.kkk_dialog_ok).performClick();
        // Permissions change off the main thread after the confirm, so they are polled up to 250
        // times at 20 ms, about five seconds.
        for (int i = 0; i < 250 && !Files.getPosixFilePermissions(apk).contains(PosixFilePermission.OTHERS_READ); i++) {
            Thread.sleep(20);
        }
        assertTrue(Files.getPosixFilePermissions(apk).contains(PosixFilePermission.OTHERS_READ));
        assertFalse(Files.getPosixFilePermissions(apk).contains(PosixFilePermission.OTHERS_WRITE));
        // Install is then handed off with an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(category).getNextStartedActivity().getAction());
    }

    @Test
    public void alipayWithThePlugInEndsUnpaid() throws Exception {
        PackageInfo plugIn = new PackageInfo();
        plugIn.packageName = "com.alipay.android.app";
        PayCategoryActivity category = quotaCategory("payer04");
        // Registering a package named com.alipay.android.app with the shadow package manager makes
        // the plug-in look installed, so no install prompt appears and the payment ends cancelled.
        shadowOf(category.getPackageManager()).installPackage(plugIn);
        category.findViewById(R.id.kkk_zfb).performClick();
        Sdk.waitUntil(() -> dialogMessage().startsWith("用户取消充值"));
    }

    @Test
    public void tenpayEndsUnpaid() throws Exception {
        PayCategoryActivity category = quotaCategory("payer05");
        category.findViewById(R.id.kkk_cft).performClick();
        Sdk.waitUntil(() -> "用户取消支付".equals(dialogMessage()));
        // The order went through tenpay even though nothing was paid.
        assertTrue(server.orders.get(server.orders.size() - 1).startsWith("tenpay|"));
    }

    @Test
    public void unionPayGetsATradeNumberAndEndsCancelled() throws Exception {
        PayCategoryActivity category = quotaCategory("payer06");
        category.findViewById(R.id.kkk_cxk).performClick();
        Intent[] pay = new Intent[1];
        // Other screens may be started first, so each poll takes the next started-for-result
        // intent and keeps only one aimed at PayActivity.
        Sdk.waitUntil(() -> {
            ShadowActivity.IntentForResult started = shadowOf(category).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent().getClassName().equals(PayActivity.class.getName())) {
                pay[0] = started.intent;
            }
            return pay[0] != null;
        });
        // The data given to UnionPay must come from a chinapay order.
        assertTrue(pay[0].getStringExtra("paydata").startsWith("chinapay"));
        // Runs the UnionPay activity itself and hands its result code and intent back by hand;
        // nothing is paid, so the dialog reports a cancel.
        PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, pay[0]).setup().get();
        shadowOf(category).receiveResult(pay[0], shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        assertTrue(dialogMessage().startsWith("用户取消充值"));
    }

    @Test
    public void prepaidCardIsCheckedThenRefusedAsUnpaid() throws Exception {
        PayCategoryActivity category = quotaCategory("payer07");
        category.findViewById(R.id.kkk_ydczk).performClick();
        PayCardActivity card = Sdk.next(category, PayCardActivity.class);
        card.findViewById(R.id.kkk_connect).performClick();
        Sdk.next(card, ContactsActivity.class);
        card.findViewById(R.id.kkk_agree).performClick();
        // No denomination chosen yet; this check comes before the card fields.
        assertEquals("请选择充值卡面额！", ShadowToast.getTextOfLatestToast());

        ((Spinner) card.findViewById(R.id.kkk_spinner)).setSelection(3);
        // The spinner's selection is delivered through the main looper; idling it lets the
        // listener record the choice before the card checks run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((EditText) card.findViewById(R.id.kkk_card_name)).setText("1234567890123456");
        ((EditText) card.findViewById(R.id.kkk_card_pwd)).setText("123456789012345678");
        card.findViewById(R.id.kkk_agree).performClick();
        // A 16-digit number fails the length rule, which the toast gives as 17 digits for this
        // card.
        assertEquals("移动充值卡号为17位！", ShadowToast.getTextOfLatestToast());

        ((EditText) card.findViewById(R.id.kkk_card_name)).setText("12345678901234567");
        card.findViewById(R.id.kkk_agree).performClick();
        // 17 digits pass the local checks, so the order is placed and the card is refused
        // afterwards.
        Sdk.waitUntil(() -> "充值卡无效，未支付".equals(dialogMessage()));
        String order = server.orders.get(server.orders.size() - 1);
        // The order must go through yeepay with SZX and 3000 in its fields; passing order as the
        // message prints it if this fails.
        assertTrue(order, order.startsWith("yeepay|") && order.contains("|SZX|3000|"));
    }

    @Test
    public void aCardPageStartedWithoutAPayTypeStillNamesItsCard() {
        // Only card_type and fee, no pay type; the card's name and layout must still appear.
        Intent intent = new Intent().putExtra("card_type", "UNICOM").putExtra("fee", 30);
        PayCardActivity card = Robolectric.buildActivity(PayCardActivity.class, intent).setup().get();
        assertEquals("联通卡", text(card, R.id.kkk_card_type_name));
        assertEquals(View.VISIBLE, card.findViewById(R.id.kkk_kkk_card_ll).getVisibility());
    }

    @Test
    public void payOnlyHostFetchesThePayListWithoutALogin() throws Exception {
        // This pay-only host never logs in; tapping pay fetches the pay list and starts a screen
        // once it arrives.
        PayDemoActivity demo = Robolectric.buildActivity(PayDemoActivity.class).setup().get();
        demo.findViewById(R.id.demo_pay_btn_quota).performClick();
        Sdk.waitUntil(() -> shadowOf(demo).peekNextStartedActivity() != null);
        PayCategoryActivity category = Sdk.next(demo, PayCategoryActivity.class);
        assertEquals("1元=10元宝", text(category, R.id.kkk_tip));

        // The non-quota button on the same host opens the amount picker instead.
        demo.findViewById(R.id.demo_pay_btn_noquota).performClick();
        Sdk.waitUntil(() -> shadowOf(demo).peekNextStartedActivity() != null);
        Sdk.next(demo, PayCenterActivity.class);
    }
}
