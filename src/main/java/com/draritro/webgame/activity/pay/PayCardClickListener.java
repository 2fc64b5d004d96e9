/*
 * Handles taps on the prepaid-card payment screen by reading the activity's package-visible fields
 * and buttons. Back and cancel end the screen with result 0, and back-to-game ends it with result
 * 1. PayCenterActivity finishes itself when it receives result 1. The confirm button checks the
 * card number and password against the carrier in cardType, then hands every order field to a
 * CardPaymentTask. The contact button opens ContactsActivity.
 */
package com.draritro.webgame.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.draritro.webgame.activity.account.ContactsActivity;
import com.draritro.webgame.pay.CardPaymentTask;

/**
 * 充值卡页面按钮监听器
 */ 
final class PayCardClickListener implements View.OnClickListener {

	/**
	 * The owning screen. Its views and order fields are read directly on every click, so they must
	 * be set before the listener is attached.
	 */
	private PayCardActivity activity;
	
	PayCardClickListener(PayCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			// 返回中心
			if (view.equals(activity.backButton)) {
				// Result 0 tells the caller to stay on its own screen; only result 1 makes
				// PayCenterActivity close as well.
				activity.setResult(0, null);
				activity.finish();
			}
			// 返回游戏
			else if (view.equals(activity.backGameButton)) {
				activity.setResult(1, null);
				activity.finish();
			}
			// 确定
			else if (view.equals(activity.agreeButton)) {
				// 获取输入框数据
				String cardName = activity.cardNameInput.getText().toString();
				String cardPwd = activity.cardPwdInput.getText().toString();

				// Stops submission when the pay type is "payType4quota" and the shared static
				// DEFAULT_VALUE is still "0", meaning no card denomination has been picked.
				if ("payType4quota".equals(activity.payType)
						&& "0".equals(PayCardActivity.DEFAULT_VALUE)) {
					Toast.makeText(activity.getApplicationContext(),
							"请选择充值卡面额！", Toast.LENGTH_SHORT).show();
					return;
				}

				// 验证逻辑点
				if ("".equals(cardName)) {
					Toast.makeText(activity.getApplicationContext(),
							"充值卡号不能为空！", Toast.LENGTH_SHORT).show();
					return;
				} else if ("SZX".equals(activity.cardType)
						&& cardName.length() != 17) {
					Toast.makeText(activity.getApplicationContext(),
							"移动充值卡号为17位！", Toast.LENGTH_SHORT).show();
					return;
				} else if ("UNICOM".equals(activity.cardType)
						&& cardName.length() < 6) {
					Toast.makeText(activity.getApplicationContext(),
							"联通充值卡号为6位以上！", Toast.LENGTH_SHORT).show();
					return;
				} else if ("TELECOM".equals(activity.cardType)
						&& cardName.length() < 6) {
					Toast.makeText(activity.getApplicationContext(),
							"电信充值卡号为6位以上！", Toast.LENGTH_SHORT).show();
					return;
				} else if ("".equals(cardPwd)) {
					Toast.makeText(activity.getApplicationContext(),
							"充值密码不能为空！", Toast.LENGTH_SHORT).show();
					return;
				} else if ("SZX".equals(activity.cardType)
						&& cardPwd.length() != 18) {
					Toast.makeText(activity.getApplicationContext(),
							"移动充值密码为18位！", Toast.LENGTH_SHORT).show();
					return;
				} else if ("UNICOM".equals(activity.cardType)
						&& cardPwd.length() < 6) {
					Toast.makeText(activity.getApplicationContext(),
							"联通充值密码为6位以上！", Toast.LENGTH_SHORT).show();
					return;
				} else if ("TELECOM".equals(activity.cardType)
						&& cardPwd.length() < 6) {
					Toast.makeText(activity.getApplicationContext(),
							"电信充值密码为6位以上！", Toast.LENGTH_SHORT).show();
					return;
				}

				// 使用充值卡支付数据
				CardPaymentTask task = new CardPaymentTask(activity,
						activity.fromId, activity.gameId, activity.userId,
						activity.feeAmount, activity.areaId, activity.areaName,
						activity.roleId, activity.callbackInfo, cardName,
						cardPwd, activity.cardType, PayCardActivity.DEFAULT_VALUE,
						activity.notifyUrl, activity.timestamp, activity.sign,
						activity.payType);
				// Starts the task with no parameters; all order data was already given to the
				// constructor.
				task.execute(new Integer[0]);
			}
			// 返回充值中心
			else if (view.equals(activity.cancelButton)) {
				activity.setResult(0, null);
				activity.finish();
			}
			// 打开联系方式页面
			else if (view.equals(activity.connectButton)) {
				Intent intent = new Intent(activity.getApplicationContext(),
						ContactsActivity.class);
				activity.startActivityForResult(intent, 1);
			}
		} catch (Exception e) {
			// Any exception is only printed, so a failed click leaves the screen unchanged with no
			// message to the user.
			e.printStackTrace();
		}
	}
}
