/*
 * Holds one process-wide SharedPreferences file named "sanguo". init must run with a Context
 * before getInstance, which returns null until then.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 游戏的本地设置（保存的账号和密码）
 */
public final class PreferenceManager {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("sanguo", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getInstance() {
        return preferences;
    }
}
