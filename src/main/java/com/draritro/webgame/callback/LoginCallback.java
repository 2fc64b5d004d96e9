/*
 * Single method through which login results reach the host application.
 */
package com.draritro.webgame.callback;

/**
 * 登录回调：成功时 ("0", uid, timestamp, sign)，用户退出登录窗口时 ("2", "", "", "")
 */
public interface LoginCallback {
	void callback(String code, String uid, String timestamp, String sign);
}
