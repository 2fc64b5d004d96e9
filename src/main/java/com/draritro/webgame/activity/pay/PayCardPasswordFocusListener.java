/*
 * Gives focus feedback for the recharge card password input. It logs each change and switches
 * cardPwdLayout between the kkk_input_big_on and kkk_input_big_off drawables.
 */
package com.draritro.webgame.activity.pay;

import android.view.View;

import com.draritro.webgame.util.LogUtil;

/**
 * Same as PayCardNameFocusListener, but for the card password box layout.
 */
final class PayCardPasswordFocusListener implements View.OnFocusChangeListener {

    private PayCardActivity activity;

    PayCardPasswordFocusListener(PayCardActivity activity) {
        this.activity = activity;
    }

    /**
     * activity.cardPwdLayout must be bound before this fires. With focus it shows the on drawable,
     * without focus the off drawable.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LogUtil.info("PayCardActivity", "setOnFocusChangeListener");
        LogUtil.info("PayCardActivity", "hasFocus=" + hasFocus);
        // 获取焦点
        if (hasFocus) {
            // The drawable is looked up by name on every focus change, so renaming either drawable
            // leaves the layout with no background instead of causing a build error.
            activity.cardPwdLayout.setBackgroundResource(activity.getResources()
                    .getIdentifier("kkk_input_big_on", "drawable",
                            activity.getPackageName()));
        }
        // 失去焦点
        else {
            activity.cardPwdLayout.setBackgroundResource(activity.getResources()
                    .getIdentifier("kkk_input_big_off", "drawable",
                            activity.getPackageName()));
        }
    }
}
