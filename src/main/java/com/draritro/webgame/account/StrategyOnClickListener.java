/*
 * Forwards a 游戏攻略 button click to ServiceFragment.openLink, which opens that entry's
 * server-supplied link if there is one.
 */
package com.draritro.webgame.account;

import android.view.View;

/**
 * 平台客服——游戏攻略功能按钮响应
 */
final class StrategyOnClickListener implements View.OnClickListener {

	//委托的Fragment页面对象 
	private ServiceFragment sfgm;
	
	/**
	 * 游戏攻略Button的按钮响应类构造函数
	 * @param serviceFragment ServiceFragment对象 
	 */
	StrategyOnClickListener(ServiceFragment serviceFragment){
		sfgm = serviceFragment;
	}
	
	/**
	 * 重写按钮响应OnClick方法，处理底部菜单的游戏攻略响应
	 */
	@Override
	public final void onClick(View view) {
		// The boolean result is ignored, so when no link is available the click does nothing.
		sfgm.openLink("游戏攻略");
	}
}
