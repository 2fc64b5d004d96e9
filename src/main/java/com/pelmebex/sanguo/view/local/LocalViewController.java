/*
 * Requests city data from the game server and passes replies to the city view. LOCAL replies
 * arrive under LOCAL plus 10000 and carry the city object at index 1. Broadcast messages are
 * decoded through ChatDefine and shown as HTML.
 */
package com.pelmebex.sanguo.view.local;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.chat.ChatDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

/**
 * 城池场景的控制器：向游戏服务器请求城池，回复后显示
 */
public class LocalViewController extends GameViewControllerBase<ILocalView> {

    public LocalViewController(LocalView view) {
        super(view);
    }

    /**
     * Overloads default the missing page and location ids to 0.
     */
    public void requestLocal(int cityId) {
        requestLocal(cityId, 0, 0);
    }

    public void requestLocal(int cityId, int pageId) {
        requestLocal(cityId, pageId, 0);
    }

    /**
     * The reply id passed here is the one onLocal is bound to.
     */
    public void requestLocal(int cityId, int pageId, int localtionId) {
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(ProtocolDefine.LOCAL, cityId, pageId, localtionId),
                ProtocolDefine.LOCAL + 10000);
    }

    /** 服务器广播 [10000, 广播类型, 内容...] */
    @BindToMessage(ChatDefine.CHAT_TYPE_BROADCAST)
    public void onBroadcast(Message msg) {
        JSONArray ja = (JSONArray) msg.obj;
        // Index 1 of the array holds the broadcast type; optInt gives 0 if it is absent.
        view.showBroadcast(ChatDefine.getBroadCastContent(ja.optInt(1), ja));
    }

    @BindToMessage(ProtocolDefine.LOCAL + 10000)
    public void onLocal(Message msg) throws Exception {
        // Throws if index 1 is missing or not an object, so showCity never sees null.
        view.showCity(((JSONArray) msg.obj).getJSONObject(1));
    }
}
