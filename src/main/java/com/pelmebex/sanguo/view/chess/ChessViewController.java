/*
 * Drives the chess board screen over the game server protocol. The constructor hooks the view's
 * begin button and sends INFO at once. Begin clicks send BEGIN and piece clicks send MOVE. Each
 * reply arrives as a main-thread message bound to the request id plus 10000, matching the reply id
 * passed to sendMsgToServer. All replies go through reply(), which reports errors and refreshes
 * the chess model data before the view is told to redraw, animate or show the settlement dialog.
 */
package com.pelmebex.sanguo.view.chess;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.ModelDataRoot;
import com.pelmebex.sanguo.model.chess.ChessModelData;
import com.pelmebex.sanguo.model.chess.ChessTurnModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 江山棋局的控制器：向游戏服务器请求棋局，开局，走子，并按回复驱动界面
 */
public class ChessViewController extends GameViewControllerBase<IChessView> implements View.OnClickListener {
    /** 棋局信息、开局、走子 [行, 列]、结算 */
    public static final int INFO = 5300, BEGIN = 5301, MOVE = 5302, SETTLE = 5303;

    public ChessViewController(IChessView view) {
        super(view);
        // The view must already exist here, because the listener is attached before the first
        // server reply.
        view.setBeginButtonOnClickListener(this);
        send(INFO);
    }

    private static void send(int id, Object... args) {
        // The second argument is the message id the reply is delivered under, and the
        // BindToMessage handlers below use the same id.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(id, args), id + 10000);
    }

    /** 开局 */
    @Override
    public void onClick(View v) {
        send(BEGIN);
    }

    /** 点击棋子；动画播放中不响应 */
    public void onPieceClick(int row, int col) {
        // Clicks during the move or opening animation are dropped, so only one move request is
        // sent per animation.
        if (!view.isPlaying() && !view.isPlayingInit()) {
            send(MOVE, row, col);
        }
    }

    /** 回复的内容；有 error 时提示并返回 null，有 model 时更新棋局数据 */
    private static JSONObject reply(Message msg) throws Exception {
        // Element 1 of the reply array is the payload object; a missing element or a non-object
        // there throws from getJSONObject.
        JSONObject reply = ((JSONArray) msg.obj).getJSONObject(1);
        if (reply.has("error")) {
            ToastMgr.getInstance().showToast(reply.getString("error"));
            return null;
        }
        ModelDataRoot root = GameModel.getInstance().getModelDataRoot();
        // Model and turn data are stored before the handler returns, so a view update that follows
        // reads the new state.
        if (reply.has("model")) {
            root.setChessModelData(GameModel.getGson().fromJson(reply.getString("model"), ChessModelData.class));
        }
        if (reply.has("turn")) {
            root.setChessTurnModelData(GameModel.getGson().fromJson(reply.getString("turn"), ChessTurnModelData.class));
        }
        return reply;
    }

    @BindToMessage(INFO + 10000)
    public void onInfo(Message msg) throws Exception {
        if (reply(msg) != null) {
            view.updateChessBoard();
        }
    }

    @BindToMessage(BEGIN + 10000)
    public void onBegin(Message msg) throws Exception {
        if (reply(msg) != null) {
            view.updateChessBoard();
            view.playInitAnim();
        }
    }

    @BindToMessage(MOVE + 10000)
    public void onMove(Message msg) throws Exception {
        JSONObject reply = reply(msg);
        if (reply == null) {
            return;
        }
        // A crazing reply carries the coordinates of one piece to turn crazed; without it, the add
        // value is passed to the move animation.
        JSONArray crazing = reply.optJSONArray("crazing");
        if (crazing != null) {
            view.crazing(crazing.getInt(0), crazing.getInt(1));
        } else {
            view.playAnim(reply.getInt("add"));
        }
    }

    @BindToMessage(SETTLE + 10000)
    public void onSettle(Message msg) throws Exception {
        JSONObject reply = reply(msg);
        if (reply != null) {
            view.showDialog(reply);
        }
    }
}
