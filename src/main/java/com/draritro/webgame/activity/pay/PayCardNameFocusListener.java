/*
 * Gives focus feedback for the card number input on the recharge card page. Each focus change is
 * logged under the PayCardActivity tag, and the surrounding cardNameLayout gets the large on or
 * off input drawable, looked up by name in the host package.
 */
package com.draritro.webgame.activity.pay;

import android.view.View;

import com.draritro.webgame.util.LogUtil;

/**
 * 充值卡页面焦点监听器
 */
final class PayCardNameFocusListener implements View.OnFocusChangeListener {

    /**
     * Reads activity.cardNameLayout on every focus change, so that view must be bound before the
     * card number box can gain focus.
     */
    private PayCardActivity activity;

    PayCardNameFocusListener(PayCardActivity activity) {
        this.activity = activity;
    }

    /**
     * Swaps the card number box background between the on and off drawables, so the focused field
     * stands out.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LogUtil.info("PayCardActivity", "setOnFocusChangeListener");
        LogUtil.info("PayCardActivity", "hasFocus=" + hasFocus);
        // 获取焦点
        if (hasFocus) {
            // getIdentifier returns 0 for a name absent from the package, and
            // setBackgroundResource(0) then removes the background rather than failing.
            activity.cardNameLayout.setBackgroundResource(activity.getResources()
                    .getIdentifier("kkk_input_big_on", "drawable",
                            activity.getPackageName()));
        }
        // 失去焦点
        else {
            activity.cardNameLayout.setBackgroundResource(activity.getResources()
                    .getIdentifier("kkk_input_big_off", "drawable",
                            activity.getPackageName()));
        }
    }
}
