/*
 * Operations the mysterious merchant controller calls on the flash-sale screen: initial config,
 * stock, purchase counts and times, button disabling, success tips and config-changed marking.
 */
package com.pelmebex.sanguo.view.mesteriousBussinessman;

import com.pelmebex.sanguo.model.hungryShopActivity.HungryShopActivityModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 神秘商人抢购界面
 */
public interface IMesteriousBussinessmanView extends IGameViewBase {
    void init(HungryShopActivityModelData hungryShopActivityModelData);

    void updateGoodsNumber(int[] goodsNumber);

    void updateLastBuyTime(long[] lastBuyTime);

    void updateBuyNumberList(int[] buyNumberList);

    void disableRobbuyBtn();

    void showSuccessTips();

    void setConfigChanged();
}
