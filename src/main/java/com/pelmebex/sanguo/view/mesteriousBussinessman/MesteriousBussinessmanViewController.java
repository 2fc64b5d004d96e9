/*
 * Controller of the mysterious merchant flash sale. The constructor requests SHOP at once. Its
 * reply initialises the view from the config and then pushes stock, personal buy counts and last
 * buy times. BUY replies either apply the same refresh after a success or show the server's
 * message, also disabling buying or flagging a changed config.
 */
package com.pelmebex.sanguo.view.mesteriousBussinessman;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.EquipmentModelData;
import com.pelmebex.sanguo.model.hungryShopActivity.HungryShopActivityModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 神秘商人的控制器：向游戏服务器请求抢购活动（配置和状态），购买结果更新界面
 */
public class MesteriousBussinessmanViewController extends GameViewControllerBase<IMesteriousBussinessmanView> {
    /** 抢购活动 */
    public static final int SHOP = 5401;
    /** 购买 [活动配置版本, 商品] */
    public static final int BUY = 5403;

    public MesteriousBussinessmanViewController(IMesteriousBussinessmanView view) {
        super(view);
        // The request is sent during construction, so the view must be ready to take init before
        // the reply arrives.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(SHOP), SHOP + 10000);
    }

    /** 配置：init，然后依次更新已售数量、个人购买次数、最后购买时间 */
    @BindToMessage(SHOP + 10000)
    public void onShop(Message msg) throws Exception {
        // Index 1 of the reply array is the payload; getString throws if config is absent, so init
        // is skipped.
        JSONObject reply = ((JSONArray) msg.obj).getJSONObject(1);
        view.init(GameModel.getGson().fromJson(reply.getString("config"), HungryShopActivityModelData.class));
        update(reply);
    }

    /**
     * All three fields are required; a missing one throws after the earlier updates have been
     * applied.
     */
    private void update(JSONObject reply) throws Exception {
        view.updateGoodsNumber(GameModel.getGson().fromJson(reply.getString("goodsNumber"), int[].class));
        view.updateBuyNumberList(GameModel.getGson().fromJson(reply.getString("buyNumberList"), int[].class));
        view.updateLastBuyTime(GameModel.getGson().fromJson(reply.getString("lastBuyTime"), long[].class));
    }

    /** 购买结果：ok 成功，soldout 售罄，limit 个人限购已满，changed 活动配置已变，其他为提示 */
    @BindToMessage(BUY + 10000)
    public void onBuy(Message msg) throws Exception {
        JSONObject reply = ((JSONArray) msg.obj).getJSONObject(1);
        String result = reply.getString("result");
        if ("ok".equals(result)) {
            // Equipment data is optional and is stored before the success tip, so views refreshed
            // from it see the purchase.
            if (reply.has("equipmentModelData")) {
                GameModel.getInstance().getModelDataRoot().setEquipmentModelData(
                        GameModel.getGson().fromJson(reply.getString("equipmentModelData"), EquipmentModelData.class));
            }
            view.showSuccessTips();
            update(reply);
        } else if ("soldout".equals(result) || "limit".equals(result)) {
            view.disableRobbuyBtn();
            ToastMgr.getInstance().showToast(reply.getString("msg"));
        } else if ("changed".equals(result)) {
            view.setConfigChanged();
            ToastMgr.getInstance().showToast(reply.getString("msg"));
        } else {
            ToastMgr.getInstance().showToast(reply.getString("msg"));
        }
    }
}
