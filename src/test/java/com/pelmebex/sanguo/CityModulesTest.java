/*
 * Exercises modules reached from the city scene that setUp logs into: the chess board, the VIP
 * service page and broadcast pushes, all against the shared GameServer from StandIns. Chess tests
 * read the client's ChessModelData for the board, score and round end. They move time two ways: by
 * idling the main looper, which advances the client clock tick by tick, and by shifting the
 * server's timeOffset by GameServer.CHESS_ROUND so the server treats a round as finished. Every
 * offset shift is undone in a finally block, since the server is shared by the whole run.
 */
package com.pelmebex.sanguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.draritro.webgame.Sdk;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.chess.ChessModelData;
import com.pelmebex.sanguo.model.chess.ChessTurnModelData;
import com.pelmebex.sanguo.view.chess.ChessView;
import com.pelmebex.sanguo.view.chess.PieceView;
import com.pelmebex.sanguo.view.local.LocalView;
import com.pelmebex.sanguo.view.playerInfo.VipCustomerService.VipCustomerServiceView;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.GameServer;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class CityModulesTest {
    private GameServer server;
    private LocalView city;

    @Before
    public void setUp() throws Exception {
        server = StandIns.game();
        // Each test starts the game afresh and waits for the logged-in city before it runs.
        city = Game.city();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ChessModelData chess() {
        return GameModel.getInstance().getModelDataRoot().getChessModelData();
    }

    private static long clientTime() {
        // The client's idea of server time, which the time tick advances once per second of looper
        // time.
        return GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
    }

    /** Opens the board from the city's chessboard and starts a round. */
    private ChessView round() throws Exception {
        city.findViewById(R.id.local_chess).performClick();
        // The board view exists before the server's answer fills it, so the wait also needs the
        // remaining-plays label to be non-empty.
        Sdk.waitUntil(() -> Game.window(2) instanceof ChessView && text(Game.window(2), R.id.chess_tvPlayNum).length() > 0);
        ChessView board = (ChessView) Game.window(2);
        // A fresh player is expected to have the full allowance of three rounds.
        assertEquals("剩余棋局次数：3", text(board, R.id.chess_tvPlayNum));
        board.findViewById(R.id.chess_btnBegin).performClick();
        Sdk.waitUntil(() -> chess().getTb() != null && chess().getPt() == 2);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return board;
    }

    /** A cell with a neighbour of its type (group) or without one (lone). */
    private static int[] cell(boolean group) {
        // Scans the 6 × 6 board row by row and returns the first cell whose type equals that of an
        // up, down, left or right neighbour (group) or of none of them (lone). The bounds tests
        // keep edge cells from indexing past rows and columns 0 and 5. For example, if tb[0][0]
        // equals tb[0][1], cell(true) returns {0, 0}.
        int[][] tb = chess().getTb();
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 6; c++) {
                boolean joined = (r > 0 && tb[r - 1][c] == tb[r][c]) || (r < 5 && tb[r + 1][c] == tb[r][c])
                        || (c > 0 && tb[r][c - 1] == tb[r][c]) || (c < 5 && tb[r][c + 1] == tb[r][c]);
                if (joined == group) {
                    return new int[] {r, c};
                }
            }
        }
        // Reached only when no cell qualifies, for example a board with no matching neighbours at
        // all when cell(true) is asked for.
        throw new AssertionError("no such cell");
    }

    @Test
    public void aChessRoundEliminatesPiecesAndSettlesExactlyWhenItsTimeComes() throws Exception {
        ChessView board = round();
        // Pieces are tagged "row_col", so "5_5" is the bottom-right cell.
        assertEquals(View.VISIBLE, board.findViewWithTag("5_5").getVisibility());
        assertEquals(View.INVISIBLE, board.findViewById(R.id.chess_btnBegin).getVisibility());

        int[] lone = cell(false);
        // A piece with no same-type neighbour is not removed; it only switches to the crazing
        // image.
        board.findViewWithTag(lone[0] + "_" + lone[1]).performClick();
        Sdk.waitUntil(() -> ((PieceView) board.findViewWithTag(lone[0] + "_" + lone[1])).getDrawable() != null
                && shadowOf(((PieceView) board.findViewWithTag(lone[0] + "_" + lone[1])).getDrawable())
                .getCreatedFromResId() == R.drawable.chess_piece_crazing);

        int[] pair = cell(true);
        board.findViewWithTag(pair[0] + "_" + pair[1]).performClick();
        Sdk.waitUntil(() -> chess().getScs() > 0 && board.isPlaying());
        int score = chess().getScs();
        int steps = GameModel.getInstance().getModelDataRoot().getChessTurnModelData().getPlayDel().length;
        // Each elimination step is allowed 1200 ms, plus one extra step and 400 ms of slack: 3
        // steps give 4 × 1200 + 400 = 5200 ms, after which the animation must have stopped.
        ShadowLooper.idleMainLooper((steps + 1) * 1200 + 400, TimeUnit.MILLISECONDS);
        assertFalse(board.isPlaying());
        GameModel.getInstance().getModelDataRoot().setChessTurnModelData(new ChessTurnModelData());
        // With an empty turn in the model, playAnim has nothing to play and must leave the board
        // idle.
        board.playAnim(0);
        assertFalse(board.isPlaying());
        assertEquals(score + "分", text(board, R.id.chess_tvScore));

        long end = chess().getTm();
        // Moves only the server's clock ahead by a whole round; the client clock below still
        // advances one tick at a time.
        server.timeOffset += GameServer.CHESS_ROUND;
        try {
            // Ticks until the client is one second short of the round's end, where the countdown
            // is in its last seconds and no result dialog may exist yet.
            while (clientTime() < end - 1) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            assertTrue(text(board, R.id.chess_tvTime).startsWith("倒计时：00:0"));
            assertNull(ShadowDialog.getLatestDialog());
            // The tick that reaches the end time is the one expected to settle the round.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Sdk.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog result = ShadowDialog.getLatestDialog();
            // Rewards follow the score: 25 points give 50 silver and 25 / 10 = 2 soul stones,
            // because integer division drops the remainder.
            assertEquals(String.format("棋局已结束，您的总分为%1$s分\n恭喜您获得%2$s银币、%3$s魂石", score, score * 2, score / 10),
                    text(result.getWindow().getDecorView(), R.id.msg_dialog_message));
            assertNotSame(board, Game.window(2));
            assertEquals(score, chess().getSc());
        } finally {
            // Undoes the shift even when an assertion fails, so later tests see the shared
            // server's normal clock.
            server.timeOffset -= GameServer.CHESS_ROUND;
        }

        assertTrue(GameMain.getInstance().getGameStage().onBack());
        // Back closes what settlement left in layer 2.
        assertNull(Game.window(2));
    }

    @Test
    public void aRoundThatEndedWithTheBoardClosedIsSettledAndANewOneBegins() throws Exception {
        round();
        // Closes the board with the round still running, so its end passes while no board is open.
        assertTrue(GameMain.getInstance().getGameStage().onBack());
        server.timeOffset += GameServer.CHESS_ROUND;
        try {
            city.findViewById(R.id.local_chess).performClick();
            // Reopening after the round's end shows the round as used, leaving two plays.
            Sdk.waitUntil(() -> Game.window(2) instanceof ChessView && text(Game.window(2), R.id.chess_tvPlayNum).endsWith("2"));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Game.window(2).findViewById(R.id.chess_btnBegin).performClick();
            Sdk.waitUntil(() -> chess().getPt() == 1);
            // The new round's end lies ahead of the client clock.
            assertTrue(chess().getTm() > clientTime());
        } finally {
            server.timeOffset -= GameServer.CHESS_ROUND;
        }
    }

    @Test
    public void theVipServicePageFollowsTheVipLevelAndCloses() throws Exception {
        city.findViewById(R.id.local_vip).performClick();
        VipCustomerServiceView vip = (VipCustomerServiceView) Game.window(3);
        WebView page = (WebView) vip.findViewById(R.id.vipCustomerService_webview);
        // The page path carries the player's VIP level; the test expects level 3, served from the
        // central server's static pages.
        assertEquals("http://" + StandIns.central().host() + "/static/vip/3.html", shadowOf(page).getLastLoadedUrl());
        vip.findViewById(R.id.vipCustomerService_close).performClick();
        assertNull(Game.window(3));
    }

    @Test
    public void broadcastPushesShowTheirTextInTheCity() throws Exception {
        // Before any push arrives, the broadcast line is expected to show a built-in notice.
        Sdk.waitUntil(() -> text(city, R.id.local_broadcast).startsWith("江山棋局全天开放"));
        // Each push differs in its second element and the values after it; the test waits for the
        // broadcast text the city builds from each.
        server.push(new JSONArray("[10000, 0, \"今晚维护\"]"));
        Sdk.waitUntil(() -> "GM:今晚维护".equals(text(city, R.id.local_broadcast)));
        server.push(new JSONArray("[10000, 2, \"张三\", 103, 1, 0]"));
        Sdk.waitUntil(() -> text(city, R.id.local_broadcast).equals("张三在商城购买了 方天画戟，紫色品质，威震天下！"));
        server.push(new JSONArray("[10000, 4, \"李四\", 2]"));
        Sdk.waitUntil(() -> text(city, R.id.local_broadcast).equals("李四加入了蜀国，全民皆兵，扬我国威！"));
        server.push(new JSONArray("[10000, 10, \"王五\", 2, 2]"));
        Sdk.waitUntil(() -> text(city, R.id.local_broadcast).startsWith("王五一马当先，全服首推讨伐董卓的吕布"));
        server.push(new JSONArray("[10000, 40, \"赵六\", [[10, 1, 3]], 0]"));
        Sdk.waitUntil(() -> text(city, R.id.local_broadcast).equals("天道酬勤，恭喜赵六通过游历获得了3级貂蝉."));
        // 9 * 86400 is nine days in seconds.
        server.push(new JSONArray("[10000, 38, 2, " + 9 * 86400 + "]"));
        Sdk.waitUntil(() -> text(city, R.id.local_broadcast).startsWith("188年科举殿试已经结束"));
        assertTrue(ServerInfo.connectedServerInfo != null);
    }
}
