/*
 * Handles messages sent to the fragment's handler, which the fragment passes to OnlineServiceTask.
 * Message 1 carries the service list and updates the rows; message 2 only reveals the contacts
 * row.
 */
package com.draritro.webgame.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * 平台客服——服务信息请求回调
 */
final class ServiceHandler extends Handler {
	//委托的Fragment页面对象 
	private ServiceFragment sfgm;
	
	/**
	 * ServiceFragment中底部菜单按钮的事件回调，使用此方法更新相应按钮布局显示状态
	 * @param serviceFragment ServiceFragment对象 
	 */
	ServiceHandler(ServiceFragment serviceFragment){
		sfgm = serviceFragment;
	}
	
	/**
	 * 实现底部菜单按钮显示状态切换并初始化响应链接变量
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				try{
					Bundle bundle = msg.getData();
	            	//获取生成的map集合
	        		Map map = (Map) bundle.getSerializable("result");
	        		// The Bundle's "result" map must hold a List under "list". Storing it in
	        		// serviceList lets later openLink calls find links, and any cast or null
	        		// failure is caught.
	        		sfgm.serviceList = (List) map.get("list");
	        		sfgm.applyLayoutVisibility(sfgm.serviceList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				sfgm.contactsLayout.setVisibility(View.VISIBLE);
				break;
		}
	}	
}
