package com.pelmebex.sanguo.view.playerInfo.VipCustomerService;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * VIP 客服界面
 */
public interface IVipCustomerServiceView extends IGameViewBase {
}
