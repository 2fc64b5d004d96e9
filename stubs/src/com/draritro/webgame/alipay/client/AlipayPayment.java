package com.draritro.webgame.alipay.client;

import android.app.Activity;
import android.os.Handler;

/**
 * STAND-IN for the client of the Alipay secure-pay plug-in service, which cannot be had here.
 * It answers unpaid: the handler gets Alipay's result format with resultStatus 6001 (the user
 * cancelled), as the real service reports a payment that was not made.
 */
public class AlipayPayment {

    public String pay(String orderInfo, Handler callback, int what, Activity activity) {
        callback.sendMessage(callback.obtainMessage(what, "resultStatus={6001};memo={用户中途取消};result={}"));
        return "";
    }
}
