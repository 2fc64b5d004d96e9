package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * STAND-IN for the UnionPay payment SDK's entry, which cannot be had here: it starts the pay
 * activity given, for a result, with the trade number.
 */
public class UPPayAssistEx {

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                    String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity).putExtra("paydata", tn).putExtra("ex_mode", mode), 10);
        return 0;
    }
}
