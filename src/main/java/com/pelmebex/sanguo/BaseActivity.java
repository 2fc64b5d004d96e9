/*
 * Sets up the game when the activity is created. It loads the settings, builds the stage through
 * GameMain, registers three view creators on the bus and queues the login start message.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.os.Bundle;

import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.chess.ChessViewCreator;
import com.pelmebex.sanguo.view.local.LocalViewCreator;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

/**
 * 游戏的 Activity：设置、界面层、消息总线上的创建者、时间片；onCreate 之后开始登录
 */
public class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.init(this);
        ClientConfig.init(this);
        PreferenceManager.init(this);
        GameMain game = GameMain.getInstance();
        // init must come before getGameStage and register, since it creates the stage and clears
        // the bound list.
        game.init(this);
        setContentView(game.getGameStage());
        game.register(new UnionLoginViewCreator());
        game.register(new LocalViewCreator());
        game.register(new ChessViewCreator());
        // 投递而不是直接调用：子类的 onCreate 之后才有 UnionInterface
        game.sendMsgToMainThread(MessageFactory.creatMessage(UnionLoginViewCreator.MSG_START_LOGIN));
    }

    @Override
    public void onBackPressed() {
        // The stage handles back first, and the default back handling runs only when onBack
        // returns false.
        if (!GameMain.getInstance().getGameStage().onBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the tick task and drops the server connection before the activity goes.
        GameMain.getInstance().close();
        super.onDestroy();
    }
}
