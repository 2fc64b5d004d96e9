package com.tenpay.android.service;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import java.util.Map;

/**
 * STAND-IN for the Tenpay payment SDK's service helper, which cannot be had here. The service
 * counts as installed; a payment answers unpaid: the handler gets a JSON result whose statusCode
 * is not "0" (the user cancelled). Installing does nothing.
 */
public class TenpayServiceHelper {

    public TenpayServiceHelper(Context context) {
    }

    public boolean isTenpayServiceInstalled() {
        return true;
    }

    public boolean isTenpayServiceInstalled(int versionCode) {
        return true;
    }

    public boolean pay(Map<String, String> params, Handler handler, int requestCode) {
        handler.sendMessage(handler.obtainMessage(requestCode,
                "{\"statusCode\":\"66200003\",\"info\":\"用户取消支付\",\"result\":\"\"}"));
        return true;
    }

    public void installTenpayService(DialogInterface.OnCancelListener listener, String dirPath) {
    }
}
