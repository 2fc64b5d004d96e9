/*
 * Forwards a 在线客服 click to ServiceFragment.openLink, which appends encrypted credentials to that
 * entry's link before opening it.
 */
package com.draritro.webgame.account;

import android.view.View;

/**
 * 平台客服——在线客服功能按钮响应
 */
final class ServiceOnClickListener implements View.OnClickListener {
	//委托的Fragment页面对象 
	private ServiceFragment sfgm;
	
	/**
	 * 在线客服Button的按钮响应类构造函数
	 * @param serviceFragment ServiceFragment对象 
	 */
	ServiceOnClickListener(ServiceFragment serviceFragment){
		sfgm = serviceFragment;
	}
	
	/**
	 * 重写按钮响应OnClick方法，处理底部菜单的在线客服响应
	 */
	@Override
	public final void onClick(View view) {
		// The boolean result is ignored, so when no link is available the click does nothing.
		sfgm.openLink("在线客服");
	}
}
