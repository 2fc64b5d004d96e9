/*
 * Forwards a 游戏论坛 button click to ServiceFragment.openLink, which opens that entry's
 * server-supplied link if there is one.
 */
package com.draritro.webgame.account;

import android.view.View;

/**
 * 平台客服——游戏论坛功能按钮响应
 */
final class BbsOnClickListener implements View.OnClickListener {
	//委托的Fragment页面对象 
	private ServiceFragment sfgm;
	
	/**
	 * 游戏论坛Button的按钮响应类构造函数
	 * @param serviceFragment ServiceFragment对象 
	 */
	BbsOnClickListener(ServiceFragment serviceFragment){
		sfgm = serviceFragment;
	}
	
	/**
	 * 重写按钮响应OnClick方法，处理底部菜单的游戏论坛响应
	 */
	@Override
	public final void onClick(View view) {
		// The boolean result is ignored, so when openLink finds no link, the click does nothing.
		sfgm.openLink("游戏论坛");
	}
}
