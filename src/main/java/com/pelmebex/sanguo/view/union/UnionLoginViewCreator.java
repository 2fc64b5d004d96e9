/*
 * Login flow. It holds the platform interface as a static instance, opens the login UI on
 * MSG_START_LOGIN, and handles login, registration and guest registration replies. On success it
 * stores credentials and session, connects to the first listed server and sends ENTER_GAME. The
 * ENTER_GAME reply loads the player model and posts message -900.
 */
package com.pelmebex.sanguo.view.union;

import android.content.SharedPreferences;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.LoginInfo;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联运登录：持有平台接口，处理登录、注册、游客注册的回复，连接游戏服务器并进入游戏
 */
public class UnionLoginViewCreator implements IBindable {
    /** 开始登录 */
    public static final int MSG_START_LOGIN = -3000;

    /**
     * Static and shared by all callers; it stays null until setInstance, and every method here
     * uses it.
     */
    private static UnionInterface instance;

    public static void setInstance(UnionInterface union) {
        instance = union;
    }

    public static UnionInterface getInstance() {
        return instance;
    }

    @Override
    public boolean isBindValid() {
        return true;
    }

    @BindToMessage(MSG_START_LOGIN)
    public void onStart(Message msg) {
        // Requires setInstance to have been called first.
        instance.openLogin();
    }

    /**
     * Login, registration and guest registration replies all take the same path through onReply.
     */
    @BindToMessage(-3001)
    public void onLogin(Message msg) throws Exception {
        onReply((JSONObject) msg.obj);
    }

    @BindToMessage(-3002)
    public void onRegist(Message msg) throws Exception {
        onReply((JSONObject) msg.obj);
    }

    @BindToMessage(-3007)
    public void onGuestRegist(Message msg) throws Exception {
        onReply((JSONObject) msg.obj);
    }

    /** 成功时保存账号密码，关闭账号面板，连接第一个游戏服务器并进入游戏；失败时交给 failLogin */
    private void onReply(JSONObject reply) throws Exception {
        // A missing status counts as -1, so a reply without it fails like a connection error.
        int status = reply.optInt("status", -1);
        if (status != 0) {
            instance.failLogin(status, reply.optString("msg"));
            return;
        }
        String account = reply.getString("account");
        SharedPreferences.Editor editor = PreferenceManager.getInstance().edit();
        // commit writes synchronously, so the saved account and password are on disk before
        // connecting.
        editor.putString("account", account).putString("password", reply.getString("password")).commit();
        // The session is kept here and sent with ENTER_GAME below.
        ServerInfo.loginInfo = new LoginInfo(reply.optBoolean("guest"), reply.getString("session"));
        // Only the first server in the list is used; an empty list throws and stops the login.
        JSONObject server = reply.getJSONArray("servers").getJSONObject(0);
        ServerInfo.connectedServerInfo = new ServerInfo(server.getInt("id"), server.getString("name"),
                server.getString("host"), server.getInt("port"));
        GameMain game = GameMain.getInstance();
        // Clears the account panel from the child window before connecting.
        game.getGameStage().setChildWindow(null, false);
        // The connection is opened with this host and port before the enter-game request is sent.
        game.connect(ServerInfo.connectedServerInfo.getHost(), ServerInfo.connectedServerInfo.getPort());
        game.sendMsgToServer(ProtocolDefine.makeProtocolMsg(ProtocolDefine.ENTER_GAME, account,
                ServerInfo.loginInfo.getSession()), ProtocolDefine.ENTER_GAME + 10000);
    }

    /** 进入游戏：载入玩家数据后打开主城 */
    @BindToMessage(ProtocolDefine.ENTER_GAME + 10000)
    public void onEnterGame(Message msg) throws Exception {
        // Index 1 of the reply array is the player data, passed to the model as a JSON string.
        GameModel.getInstance().load(((JSONArray) msg.obj).getJSONObject(1).toString());
        // Posted only after the model has loaded, so the handler for -900 sees the player data.
        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-900));
    }
}
