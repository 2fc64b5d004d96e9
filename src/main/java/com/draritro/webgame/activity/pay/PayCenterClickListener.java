/*
 * Handles taps on the top-up center. The amount buttons write a preset number into the amount box.
 * The agree button parses that box into the activity's fee and opens PayCategoryActivity with the
 * order data. The fee is not checked against the buttons, so any number the user types is
 * accepted. The contact link opens ContactsActivity, and the back button finishes the screen
 * without setting a result.
 */
package com.draritro.webgame.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.draritro.webgame.activity.account.ContactsActivity;

final class PayCenterClickListener implements View.OnClickListener {

    /**
     * The center screen whose buttons, amount box and order fields are read and written here.
     */
    private PayCenterActivity activity;

    PayCenterClickListener(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // 返回
            if (view.equals(activity.backButton)) {
                // Finishes with no explicit result; the amount and choice made so far are dropped.
                activity.finish();
            }
            // 10元按钮
            else if (view.equals(activity.amount10Button)) {
                // Only the text is set; fee is updated later when the agree button parses the box.
                activity.feeInput.setText("10");
            }
            // 20元按钮
            else if (view.equals(activity.amount20Button)) {
                activity.feeInput.setText("20");
            }
            // 30元按钮
            else if (view.equals(activity.amount30Button)) {
                activity.feeInput.setText("30");
            }
            // 50元按钮
            else if (view.equals(activity.amount50Button)) {
                activity.feeInput.setText("50");
            }
            // 100元按钮
            else if (view.equals(activity.amount100Button)) {
                activity.feeInput.setText("100");
            }
            // 200元按钮
            else if (view.equals(activity.amount200Button)) {
                activity.feeInput.setText("200");
            }
            // 500元按钮
            else if (view.equals(activity.amount500Button)) {
                activity.feeInput.setText("500");
            }
            // 1000元按钮
            else if (view.equals(activity.amount1000Button)) {
                activity.feeInput.setText("1000");
            }
            // 2000元按钮
            else if (view.equals(activity.amount2000Button)) {
                activity.feeInput.setText("2000");
            }
            // 5000元按钮
            else if (view.equals(activity.amount5000Button)) {
                activity.feeInput.setText("5000");
            }
            // 阅读同意协议
            else if (view.equals(activity.agreeCheck)) {
                // getText().toString() does not return null here, so the check that matters is the
                // empty-string test.
                String feeInput = activity.feeInput.getText().toString();
                if (feeInput != null && !"".equals(feeInput)) {// 充值金额不能为空
                    // Integer.valueOf throws on non-digit text or values above the int range, for
                    // example "12.5" or "99999999999". The catch below swallows that, so the tap
                    // does nothing and no toast appears.
                    activity.fee = Integer.valueOf(feeInput);
                    Intent intent = new Intent(activity.getApplicationContext(),
                            PayCategoryActivity.class);
                    intent.putExtra("from_id", activity.fromId);
                    intent.putExtra("game_id", activity.gameId);
                    intent.putExtra("uid", activity.uid);
                    // Sent as an int extra, unlike the other order fields, which are strings.
                    intent.putExtra("fee", activity.fee);
                    intent.putExtra("area_id", activity.areaId);
                    intent.putExtra("area_name", activity.areaName);
                    intent.putExtra("role_id", activity.roleId);
                    intent.putExtra("callback_info", activity.callbackInfo);
                    intent.putExtra("notify_url", activity.notifyUrl);
                    intent.putExtra("timestamp", activity.timestamp);
                    intent.putExtra("sign", activity.sign);
                    intent.putExtra("from_activity", "fromPayCategoryActivity");
                    intent.putExtra("pay_type", activity.payType);
                    // Request code 0 lets onActivityResult close this screen when the method
                    // screen, or a card screen under it, returns 1.
                    activity.startActivityForResult(intent, 0);
                } else {
                    // Shown only for an empty box; malformed numbers fail silently in the parse
                    // above.
                    Toast.makeText(activity.getApplicationContext(),
                            "请您输入您要充值的金额", Toast.LENGTH_SHORT).show();
                }
            }
            // 打开联系方式页面
            else if (view.equals(activity.connectLink)) {
                Intent intent = new Intent(activity.getApplicationContext(),
                        ContactsActivity.class);
                // Request code 1 is used for the contacts page; a result of 1 returned from it
                // also closes the center.
                activity.startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
