/*
 * Builds android.os.Message objects taken from the global recycled pool, with what set and
 * optionally obj or arg1, ready to post to a Handler.
 */
package com.pelmebex.sanguo.message;

import android.os.Message;

/**
 * 主线程消息
 */
public final class MessageFactory {

    public static Message creatMessage(int what) {
        // obtain may return a recycled instance. Once a message has been sent, the Looper recycles
        // it and it must not be reused.
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

    public static Message creatMessage(int what, Object obj) {
        Message msg = creatMessage(what);
        msg.obj = obj;
        return msg;
    }

    public static Message creatMessageInt(int what, int arg1) {
        Message msg = creatMessage(what);
        msg.arg1 = arg1;
        return msg;
    }
}
