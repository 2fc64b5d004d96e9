/*
 * On click, this starts a quotaPay request with billing point 1 for SdkDemoActivity.accountName,
 * or shows a "please log in" toast when that name is null or empty. The account, fixed order
 * fields, a millisecond timestamp and signSecret are concatenated and hashed by HashUtil. The same
 * values except the secret are then passed to WebGameConnect.
 */
package com.draritro.webgame.activity;

import android.view.View;
import android.widget.Toast;

import com.draritro.webgame.external.WebGameConnect;
import com.draritro.webgame.util.HashUtil;

/**
 * 定额支付监听器
 */
final class QuotaPayListener implements View.OnClickListener {
	/**
	 * The activity whose package-private fields supply the account, IDs and secret on each click.
	 */
	private SdkDemoActivity demoActivity = null;

	QuotaPayListener(final SdkDemoActivity mainActivity) {
		this.demoActivity = mainActivity;
	}

	@Override
	public final void onClick(final View v) {
		if (demoActivity.accountName != null
				&& !"".equals(demoActivity.accountName)) {
			// 签名内容: 账号 + 区服ID + 区服名称 + 角色ID + 回调信息 + 通知地址 + 时间戳 + 签名码
			String timestamp = String.valueOf(System.currentTimeMillis());
			StringBuffer buffer = new StringBuffer();
			// Order and content must match the arguments passed to quotaPay below, since the hash
			// covers them.
			buffer.append(demoActivity.accountName).append("areaId")
					.append("areaName").append("roleId").append("callbackInfo")
					.append("http://notify.example/testNotice.jsp")
					.append(timestamp).append(demoActivity.signSecret);

			String sign = HashUtil.hash(buffer.toString());

			// The billing point 1 is sent but is not covered by the signature. The timestamp is
			// the same string that was hashed.
			WebGameConnect.getInstance().quotaPay(
					demoActivity,
					true,
					demoActivity.appId,// 游戏ID
					demoActivity.channelId,// 渠道ID
					demoActivity.accountName,// 帐号
					1,// 计费点
					"areaId",// 区服ID
					"areaName",// 区服名称
					"roleId",// 角色ID
					"callbackInfo",// 回调信息
					"http://notify.example/testNotice.jsp",// 服务器通知地址
					timestamp,// 时间戳，与签名中的一致
					sign, // 签名
					true);

		} else {
			Toast.makeText(demoActivity.getApplicationContext(), "请先登录，谢谢！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
