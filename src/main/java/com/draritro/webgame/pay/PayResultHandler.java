/*
 * Handles the result string in message 1 and shows one of three dialogs on the task's activity;
 * other what values are ignored.
 */
package com.draritro.webgame.pay;

import android.os.Handler;
import android.os.Message;

import com.draritro.webgame.alipay.MobileSecurePayHelper;
import com.draritro.webgame.alipay.PayResultVerifier;
import com.draritro.webgame.ui.dialog.CustomDialog;
import com.draritro.webgame.util.LogUtil;

/**
 * 支付宝支付结果处理类
 */
final class PayResultHandler extends Handler {
	private AlipayTask payTask;

	PayResultHandler(AlipayTask _payTask) {
		payTask = _payTask;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			if (msg.what == 1) {
				String result = (String) msg.obj;
				LogUtil.info("AlipayTask", "result=" + result);
				String status = MobileSecurePayHelper.parseKeyValues(result, ";").getString("resultStatus");
				// Drops the first and last characters, so {9000} becomes 9000. A shorter value
				// throws, the catch swallows it, and no dialog appears.
				status = status.substring(1, status.length() - 1);
				// The first dialog needs both status 9000 and verifyResult returning 2; 9000 with
				// any other result falls to the last branch.
				if ("9000".equals(status) && new PayResultVerifier(result).verifyResult(payTask.rsaAlipayPublicKey) == 2) {
					CustomDialog.showMessageDialog(payTask.activity, "用户支付成功，一般在1-2分钟到账，如未到账，请联系游戏客服");
				} else if ("6001".equals(status)) {
					CustomDialog.showMessageDialog(payTask.activity, "用户取消充值" + "，如发现金额被扣，请联系客服，谢谢！");
				} else {
					CustomDialog.showMessageDialog(payTask.activity, "支付失败" + "，如发现金额被扣，请联系客服，谢谢！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
