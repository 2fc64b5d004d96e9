package com.draritro.webgame.activity.pay;

import android.view.View;

import com.draritro.webgame.util.LogUtil;

/**
 * Switches the background of the amount box's container between a highlighted and a plain drawable
 * as the box gains or loses focus. Both drawables are looked up by name.
 */
final class PayCenterFocusListener implements View.OnFocusChangeListener {

    private PayCenterActivity activity;

    PayCenterFocusListener(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LogUtil.info("PayCenterActivity", "setOnFocusChangeListener");
        LogUtil.info("PayCenterActivity", "hasFocus=" + hasFocus);

        // A name that is not found gives id 0, which setBackgroundResource treats as clearing the
        // background.
        if (hasFocus) {
            activity.feeLayout.setBackgroundResource(activity.getResources()
                    .getIdentifier("kkk_input_big_on", "drawable",
                            activity.getPackageName()));
        } else {
            activity.feeLayout.setBackgroundResource(activity.getResources()
                    .getIdentifier("kkk_input_big_off", "drawable",
                            activity.getPackageName()));
        }
    }
}
