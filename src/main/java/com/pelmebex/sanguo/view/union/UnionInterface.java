/*
 * Platform layer the game calls for login, account center, recharge, heartbeat, nickname and level
 * updates, and exit. The set instance is reached through UnionLoginViewCreator.getInstance.
 */
package com.pelmebex.sanguo.view.union;

import android.os.Message;
import android.widget.Button;

/**
 * 联运平台接口：登录、账号中心、充值
 */
public interface UnionInterface {
    void closeLogin();

    void openLogin();

    /**
     * The city screen passes its account button here during inflation.
     */
    void openUserCenter(Button btnAccount);

    void openWindows(int id);

    void openRecharge(String extrainfo);

    void cardRecharge(int id, byte type, int amount);

    void cardRecharge(int id, byte type, int amount, String cardId, String cardPs, String linkId);

    void rechargeReceive(boolean result, String message);

    void takeHeartbeat(int state, String result);

    /**
     * Receives the server status and message when a login, registration or guest reply is not 0.
     */
    void failLogin(int status, String prompt);

    void updateNickName(String nickName, int type);

    void GameExit();

    void updateLevel(short level);

    void ServerLogin(int serverId);

    String getNickName();

    /**
     * Called by the account panel with the text typed into its fields.
     */
    void reqLogin(String account, String password);

    void reqRegist(String account, String password);

    void receiveMsg(Message msg);

    String conveyText(String str);
}
