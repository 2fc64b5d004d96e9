/*
 * Static helpers over shared state: the server clock kept in the game model, the screen metrics
 * cached in ClientConfig, plus plain string and calendar arithmetic.
 */
package com.pelmebex.sanguo.common;

import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;

import java.util.regex.Pattern;

/**
 * 公共方法
 */
public final class Common {

    /** 当前服务器时间（秒） */
    public static long Now() {
        return GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
    }

    /** 整串是否符合正则 */
    public static boolean chkStr(String value, String regex) {
        return value != null && Pattern.matches(regex, value);
    }

    /** 游戏年份：开服为 186 年，一季为一天，一年四季；time 为开服以来的秒数 */
    public static int getGameYear(long time) {
        // One game year is 4 × 86400 = 345,600 seconds, so time 0 gives 186 and time 1,036,800
        // gives 189; the division is done in long before the cast.
        return 186 + (int) (time / (4 * 86400L));
    }

    /** 屏幕类型：1 为小屏（宽不足 800 像素），2 为其他 */
    public static int getTypes() {
        // Uses the longer side, so orientation does not matter: 480x640 gives 1, while 480x800
        // gives 2 because 800 is not below 800.
        return Math.max(ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight()) < 800 ? 1 : 2;
    }
}
