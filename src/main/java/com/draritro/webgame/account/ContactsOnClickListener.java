/*
 * Handles the 联系我们 button by first trying the server-supplied link and falling back to the local
 * ContactsActivity.
 */
package com.draritro.webgame.account;

import android.content.Intent;
import android.view.View;

import com.draritro.webgame.activity.account.ContactsActivity;

/**
 * 平台客服——联系我们功能按钮响应
 */
final class ContactsOnClickListener implements View.OnClickListener {

	//委托的Fragment页面对象 
	private ServiceFragment sfgm;
	
	/**
	 * 联系我们Button的按钮响应类构造函数
	 * @param serviceFragment ServiceFragment对象 
	 */
	ContactsOnClickListener(ServiceFragment serviceFragment){
		sfgm = serviceFragment;
	}
	
	/**
	 * 重写按钮响应OnClick方法，处理底部菜单的联系我们响应
	 */
	@Override
	public final void onClick(View view) {
		//没有可打开的链接时，进入联系我们页面
		if(sfgm.openLink("联系我们")) {
			Intent intent = new Intent(sfgm.getActivity(), ContactsActivity.class);
	        sfgm.startActivityForResult(intent, 1);
		}
	}
}
