/*
 * Drives the city's activity list and its shop through the real UI against the shared GameServer,
 * setting the server clock with Game.at before each scenario and reading back the views the game
 * builds. Activity rows are checked through the adapter, while shop goods arrive asynchronously,
 * so shop() waits for all six before any assertion. Purchases, cooldowns and the personal limit
 * are observed by advancing the main looper with ShadowLooper and watching toasts, countdown texts
 * and button backgrounds. tearDown puts the shared server clock back, because StandIns keeps one
 * GameServer for the whole run.
 */
package com.pelmebex.sanguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draritro.webgame.Sdk;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.local.LocalView;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.Activity;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.ActivityInfo;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.ActivityShowAdapter;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.ActivityShowView;
import com.pelmebex.sanguo.view.mesteriousBussinessman.MesteriousBussinessmanView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServer;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ActivityAndShopTest {
    /**
     * Shared with the other test classes through StandIns, so anything a test changes on it
     * outlives the test unless undone.
     */
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.game();
    }

    @After
    public void tearDown() {
        // Back to the real clock and a server opened ten days before it, so the next test's login
        // sees a known clock even if this one moved it.
        server.timeOffset = 0;
        server.openServerTime = System.currentTimeMillis() / 1000 - 10 * 86400;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ListView activities(LocalView city) {
        // The list lives in the layer-1 window the click opens; the cast fails if that layer holds
        // another view.
        city.findViewById(R.id.local_activity).performClick();
        return (ListView) ((ActivityShowView) Game.window(1)).findViewById(R.id.activity_list);
    }

    private static View row(ListView list, int position) {
        // Building a row straight from the adapter, with no view to reuse, lets rows be checked
        // that the list never laid out on screen.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theActivityListShowsThisSeasonsActivitiesAndJoinsAnOpenOne() throws Exception {
        // 13:00 on a server opened ten days ago; the test expects the list to hold exactly the
        // third season table (index 2).
        Game.at(server, 13, 0, 10);
        ListView list = activities(Game.city());
        assertEquals(ActivityInfo.activitySeasons[2].length, list.getAdapter().getCount());
        View elite = row(list, 0);
        assertEquals("精英军团", text(elite, R.id.activity_name));
        assertEquals(View.VISIBLE, elite.findViewById(R.id.activity_operate).getVisibility());
        assertEquals("参加", text(elite, R.id.activity_operate));
        View silverMine = row(list, 2);
        assertEquals("银矿战", text(silverMine, R.id.activity_name));
        assertEquals("未到活动时间", text(silverMine, R.id.activity_tips));
        // Joining an open activity is expected to close the activity window, leaving layer 1
        // empty.
        elite.findViewById(R.id.activity_operate).performClick();
        assertEquals(null, Game.window(1));
    }

    @Test
    public void aNewServerShowsItsOwnTimesAndARecycledRowIsEnabledAgain() throws Exception {
        // Four days after opening, the list is expected to come from the first season table and to
        // show the new server's own opening time.
        Game.at(server, 13, 0, 4);
        ListView list = activities(Game.city());
        assertEquals(ActivityInfo.activitySeasons[0].length, list.getAdapter().getCount());
        assertEquals("开放时间：186年春夏秋冬", text(row(list, 5), R.id.activity_time));

        Game.at(server, 13, 0, 10);
        // Starts and logs in again after the clock change, giving GameMain the live activity the
        // hand-built adapter below inflates its rows with.
        Game.city();
        ActivityShowAdapter adapter = new ActivityShowAdapter(GameMain.getInstance().getActivity(), Arrays.asList(
                new Activity(7, "科举考试", ActivityInfo.activityTimes[6], ""),
                new Activity(2, "精英军团", ActivityInfo.activityTimes[1], "")));
        View exam = adapter.getView(0, null, null);
        assertFalse(exam.findViewById(R.id.activity_operate).isEnabled());
        // Rebinding the disabled row to an activity that is open checks that getView sets the
        // enabled state on every bind instead of keeping the recycled one.
        View recycled = adapter.getView(1, exam, null);
        assertTrue(recycled.findViewById(R.id.activity_operate).isEnabled());
    }

    private MesteriousBussinessmanView shop() throws Exception {
        Game.city().findViewById(R.id.local_shop).performClick();
        MesteriousBussinessmanView shop = (MesteriousBussinessmanView) Game.window(2);
        ViewGroup goods = (ViewGroup) shop.findViewById(R.id.robbuy_activity_reward);
        // Goods arrive only after the server answers, so assertions made before all six children
        // exist would see a partial shop.
        Sdk.waitUntil(() -> goods.getChildCount() == 6);
        return shop;
    }

    private static View good(MesteriousBussinessmanView shop, int index) {
        return ((ViewGroup) shop.findViewById(R.id.robbuy_activity_reward)).getChildAt(index);
    }

    @Test
    public void aBuyIsCountedThenCoolsDownAndEnablesTheButtonAgain() throws Exception {
        Game.at(server, 13, 0, 10);
        MesteriousBussinessmanView shop = shop();
        View silver = good(shop, 0);
        assertEquals("银币", text(silver, R.id.goods_name));
        assertEquals("50金", text(silver, R.id.goods_price));
        // The amount is shown in units of ten thousand: "x2万" is 2 × 10000 = 20000, the same count
        // the success toast reports below.
        assertEquals("x2万", text(silver, R.id.goods_number));
        assertEquals("个人限购1次", text(good(shop, 1), R.id.goods_cd));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // At 13:00 the buying round is open, so after one tick the panel that carries the
        // closed-round tips is hidden.
        assertEquals(View.GONE, shop.findViewById(R.id.robBuy_parent).getVisibility());

        String left = text(silver, R.id.goods_quantity);
        silver.findViewById(R.id.goods_buy).performClick();
        Sdk.waitUntil(() -> "购买成功，获得了银币X20000".equals(ShadowToast.getTextOfLatestToast()));
        // A buy lowers the shown remaining quantity by exactly one.
        assertEquals(Integer.parseInt(left) - 1, Integer.parseInt(text(silver, R.id.goods_quantity)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One tick after the buy, the cooldown countdown is running and shows a time starting with
        // "00:".
        assertTrue(text(silver, R.id.goods_cd).startsWith("00:"));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // Thirty more seconds clear the countdown text and put the button back on its enabled
        // btn_3 background.
        assertEquals("", text(silver, R.id.goods_cd));
        assertEquals(R.drawable.btn_3, shadowOf(silver.findViewById(R.id.goods_buy).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aShopReopenedJustAsTheCooldownEndsEnablesTheButton() throws Exception {
        Game.at(server, 13, 0, 10);
        good(shop(), 0).findViewById(R.id.goods_buy).performClick();
        Sdk.waitUntil(() -> "购买成功，获得了银币X20000".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(GameMain.getInstance().getGameStage().onBack());
        Game.scene().findViewById(R.id.local_shop).performClick();
        MesteriousBussinessmanView shop = (MesteriousBussinessmanView) Game.window(2);
        Sdk.waitUntil(() -> ((ViewGroup) shop.findViewById(R.id.robbuy_activity_reward)).getChildCount() == 6);
        // With the client clock at the buy time plus 29, the next one-second tick lands on plus
        // 30. The test expects the freshly reopened view, not the one that was ticking before, to
        // show the enabled background from that tick.
        GameModel.getInstance().getModelDataRoot().getGameInfoModelData().setCurrentServerTime(server.lastBuy(0) + 29);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(R.drawable.btn_3, shadowOf(good(shop, 0).findViewById(R.id.goods_buy).getBackground()).getCreatedFromResId());
    }

    @Test
    public void thePersonalLimitAndASoldOutGoodStopTheBuy() throws Exception {
        Game.at(server, 13, 0, 10);
        MesteriousBussinessmanView shop = shop();
        View sword = good(shop, 1);
        sword.findViewById(R.id.goods_buy).performClick();
        // Here the wait is on the label, not on a toast: after one buy the personal allowance
        // reads 0.
        Sdk.waitUntil(() -> "个人限购0次".equals(text(sword, R.id.goods_cd)));
        String buyer = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
        // The purchase of this good is announced in the city's broadcast line under the buyer's
        // own nickname.
        Sdk.waitUntil(() -> text(Game.scene(), R.id.local_broadcast).equals(buyer + "在商城购买了 青龙偃月刀，羡煞旁人！"));
        sword.findViewById(R.id.goods_buy).performClick();
        // No wait here: the second buy is expected to be refused on the click itself, with the
        // limit toast already shown.
        assertEquals("该商品每人限购1次，您已没有购买次数了", ShadowToast.getTextOfLatestToast());

        // After server.sell(5, 10), the next buy of good 5 is expected to get the sold-out answer
        // and a disabled button background.
        server.sell(5, 10);
        good(shop, 5).findViewById(R.id.goods_buy).performClick();
        Sdk.waitUntil(() -> "该商品已被抢购一空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.btn_3_disable,
                shadowOf(good(shop, 5).findViewById(R.id.goods_buy).getBackground()).getCreatedFromResId());
    }

    /** Whether the goods from..to (inclusive) are seen whole on the screen. */
    private static boolean whole(MesteriousBussinessmanView shop, int from, int to) {
        // getGlobalVisibleRect returns false when no part of the view shows. A visible rect
        // narrower or shorter than the view's own size means an edge cuts it off, so either case
        // ends the check with false.
        for (int i = from; i <= to; i++) {
            android.graphics.Rect seen = new android.graphics.Rect();
            View good = good(shop, i);
            if (!good.getGlobalVisibleRect(seen) || seen.width() != good.getWidth() || seen.height() != good.getHeight()) {
                return false;
            }
        }
        return true;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachPageShowsItsGoodsWhole() throws Exception {
        Game.at(server, 13, 0, 10);
        MesteriousBussinessmanView shop = shop();
        // One tick lets layout and the timers settle before the first page is measured.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(whole(shop, 0, 3));
        shop.findViewById(R.id.robBuy_nextBtn).performClick();
        // Twenty steps of 50 ms give the page scroll one second of looper time to finish.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            shop.findViewById(R.id.robBuy_goods).computeScroll(); // what drawing does on a device
        }
        assertTrue(whole(shop, 4, 5));
    }

    @Test
    public void outsideTheDaysWindowTheShopIsClosed() throws Exception {
        // 23:00 falls outside the day's buying window.
        Game.at(server, 23, 0, 10);
        MesteriousBussinessmanView shop = shop();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.robBuy_parent).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("抢购已结束", text(shop, R.id.robBuy_tips));
        // One tick after 23:00:00, 10:59:59 remain, so the next round is expected to start at
        // 10:00:00 the next day.
        assertTrue(text(shop, R.id.robBuy_startLeftTime).startsWith("离下轮抢购开始：10:59:"));
    }
}
