/*
 * Android log wrapper; setting the public static enable flag to false silences all three levels at
 * once.
 */
package com.pelmebex.lib.utils;

/**
 * 游戏日志，enable 为 false 时不输出
 */
public final class Log {
    public static boolean enable = true;

    public static void i(String tag, String msg) {
        if (enable) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enable) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enable) {
            android.util.Log.e(tag, msg);
        }
    }
}
