/*
 * Routes taps on the payment-method screen to one of three flows. Alipay, Tenpay and the bank-card
 * options each build a payment task from the order fields held by PayCategoryActivity and start it
 * at once. The three prepaid-card options open PayCardActivity with request code 0 and pass the
 * same order extras plus a card_type of "SZX", "UNICOM" or "TELECOM". PayCardClickListener checks
 * those exact strings to choose its number and password length rules. Back returns result 0 and
 * back-to-game returns result 1, matching the codes used on the card screen.
 */
package com.draritro.webgame.activity.pay;

import android.content.Intent;
import android.view.View;

import com.draritro.webgame.activity.account.ContactsActivity;
import com.draritro.webgame.pay.AlipayTask;
import com.draritro.webgame.pay.TenpayPayTask;
import com.draritro.webgame.pay.YinLianPayTask;

final class PayCategoryClickListener implements View.OnClickListener {

    /**
     * The screen whose buttons and order fields this listener reads on each click.
     */
    private PayCategoryActivity activity;

    PayCategoryClickListener(PayCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // 返回中心
            if (view.equals(activity.backButton)) {
                // Result 0 leaves the center screen open; result 1 below makes it finish too.
                activity.setResult(0, null);
                activity.finish();
            }
            // 返回游戏
            else if (view.equals(activity.backGameButton)) {
                activity.setResult(1, null);
                activity.finish();
            }
            // 支付宝支付
            else if (view.equals(activity.alipayText)) {
                // The task takes the uid and fee directly from this screen's fields, so they must
                // already hold the values passed in by the center screen.
                AlipayTask task = new AlipayTask(activity, activity.fromId,
                        activity.gameId, activity.uid, activity.fee,
                        activity.areaId, activity.areaName, activity.roleId,
                        activity.callbackInfo, activity.notifyUrl,
                        activity.timestamp, activity.sign);
                // An empty Integer array is passed because the constructor already carries all the
                // data.
                task.execute(new Integer[0]);
            }
            // 财付通支付
            else if (view.equals(activity.tenpayText)) {
                TenpayPayTask task = new TenpayPayTask(activity,
                        activity.fromId, activity.gameId, activity.uid,
                        activity.fee, activity.areaId, activity.areaName,
                        activity.roleId, activity.callbackInfo,
                        activity.notifyUrl, activity.timestamp, activity.sign);
                task.execute(new Integer[0]);
            }
            // 借记卡支付
            else if (view.equals(activity.savingsCardText)) {
                YinLianPayTask task = new YinLianPayTask(activity,
                        activity.fromId, activity.gameId, activity.uid,
                        activity.fee, activity.areaId, activity.areaName,
                        activity.roleId, activity.callbackInfo,
                        activity.notifyUrl, activity.timestamp, activity.sign);
                task.execute(new Integer[0]);
            }
            // 信用卡支付，与借记卡使用同一个任务
            else if (view.equals(activity.creditCardText)) {
                // The credit-card option builds the same YinLianPayTask with the same arguments as
                // the debit-card option, so both go through one flow.
                YinLianPayTask task = new YinLianPayTask(activity,
                        activity.fromId, activity.gameId, activity.uid,
                        activity.fee, activity.areaId, activity.areaName,
                        activity.roleId, activity.callbackInfo,
                        activity.notifyUrl, activity.timestamp, activity.sign);
                task.execute(new Integer[0]);
            }
            // 移动充值卡支付
            else if (view.equals(activity.mobileCardText)) {
                // The extras built here use the same key names the center screen sends, so the
                // card screen gets the full order.
                Intent intent = new Intent(activity.getApplicationContext(),
                        PayCardActivity.class);
                intent.putExtra("from_id", activity.fromId);
                intent.putExtra("game_id", activity.gameId);
                intent.putExtra("uid", activity.uid);
                intent.putExtra("fee", activity.fee);
                intent.putExtra("area_id", activity.areaId);
                intent.putExtra("area_name", activity.areaName);
                intent.putExtra("role_id", activity.roleId);
                intent.putExtra("callback_info", activity.callbackInfo);
                intent.putExtra("notify_url", activity.notifyUrl);
                intent.putExtra("timestamp", activity.timestamp);
                intent.putExtra("sign", activity.sign);
                // "SZX" selects the mobile-card rules on the card screen: a 17-digit number and an
                // 18-digit password.
                intent.putExtra("card_type", "SZX");
                intent.putExtra("pay_type", activity.payType);
                // Request code 0 marks a payment sub-screen; a result of 1 returned from it is
                // meant to close the chain back to the game.
                activity.startActivityForResult(intent, 0);
            }
            // 联通充值卡支付
            else if (view.equals(activity.unicomCardText)) {
                Intent intent = new Intent(activity.getApplicationContext(),
                        PayCardActivity.class);
                intent.putExtra("from_id", activity.fromId);
                intent.putExtra("game_id", activity.gameId);
                intent.putExtra("uid", activity.uid);
                intent.putExtra("fee", activity.fee);
                intent.putExtra("area_id", activity.areaId);
                intent.putExtra("area_name", activity.areaName);
                intent.putExtra("role_id", activity.roleId);
                intent.putExtra("callback_info", activity.callbackInfo);
                intent.putExtra("notify_url", activity.notifyUrl);
                intent.putExtra("timestamp", activity.timestamp);
                intent.putExtra("sign", activity.sign);
                // "UNICOM" selects the rule that the number and password need at least 6
                // characters.
                intent.putExtra("card_type", "UNICOM");
                intent.putExtra("pay_type", activity.payType);
                activity.startActivityForResult(intent, 0);
            }
            // 电信充值卡支付
            else if (view.equals(activity.telecomCardText)) {
                Intent intent = new Intent(activity.getApplicationContext(),
                        PayCardActivity.class);
                intent.putExtra("from_id", activity.fromId);
                intent.putExtra("game_id", activity.gameId);
                intent.putExtra("uid", activity.uid);
                intent.putExtra("fee", activity.fee);
                intent.putExtra("area_id", activity.areaId);
                intent.putExtra("area_name", activity.areaName);
                intent.putExtra("role_id", activity.roleId);
                intent.putExtra("callback_info", activity.callbackInfo);
                intent.putExtra("notify_url", activity.notifyUrl);
                intent.putExtra("timestamp", activity.timestamp);
                intent.putExtra("sign", activity.sign);
                // "TELECOM" uses the same minimum of 6 characters as UNICOM, with its own toast
                // messages.
                intent.putExtra("card_type", "TELECOM");
                intent.putExtra("pay_type", activity.payType);
                activity.startActivityForResult(intent, 0);
            }
            // 打开联系方式页面
            else if (view.equals(activity.contactText)) {
                Intent intent = new Intent(activity.getApplicationContext(),
                        ContactsActivity.class);
                // Request code 1 is used for the contacts page, separate from the payment
                // sub-screens.
                activity.startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            // Exceptions from building or starting a task are only printed, so the tap appears to
            // do nothing.
            e.printStackTrace();
        }
    }

}
