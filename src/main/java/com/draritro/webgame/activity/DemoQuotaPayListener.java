/*
 * On click, this builds and submits a signed quotaPay request for the fixed account "0". The order
 * fields, a millisecond timestamp and the activity's signSecret are concatenated and hashed by
 * HashUtil. Those fields, the same timestamp and the hash are then passed to WebGameConnect with
 * appId and channelId.
 */
package com.draritro.webgame.activity;

import android.view.View;

import com.draritro.webgame.external.WebGameConnect;
import com.draritro.webgame.util.HashUtil;

final class DemoQuotaPayListener implements View.OnClickListener {
	private PayDemoActivity payActivity;

	DemoQuotaPayListener(final PayDemoActivity mainActivity) {
		this.payActivity = mainActivity;
	}

	@Override
	public final void onClick(final View v) {
		// 签名内容: 账号"0" + 区服ID + 区服名称 + 角色ID + 回调信息 + 通知地址 + 时间戳 + 签名码
		String timestamp = String.valueOf(System.currentTimeMillis());
		StringBuffer buffer = new StringBuffer();
		buffer.append("0").append("areaId").append("areaName")
				.append("roleId").append("callbackInfo")
				.append("http://notify.example/testNotice.jsp").append(timestamp)
				.append(payActivity.signSecret);

		String sign = HashUtil.hash(buffer.toString());

		// Billing point 1 is passed to quotaPay but is not in the signed string. The timestamp is
		// the same string that was hashed, so the two stay consistent.
		WebGameConnect.getInstance().quotaPay(payActivity, true,
				payActivity.appId,// 游戏ID
				payActivity.channelId,// 渠道ID
				"0",// 帐号
				1,// 计费点
				"areaId",// 区服ID
				"areaName",// 区服名称
				"roleId",// 角色ID
				"callbackInfo",// 回调信息
				"http://notify.example/testNotice.jsp",// 服务器通知地址
				timestamp,// 时间戳
				sign, // 签名
				false);
	}
}
