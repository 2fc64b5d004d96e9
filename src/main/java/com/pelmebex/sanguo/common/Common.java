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

    /** 屏幕类型：1 为小屏（宽不足 800 像素），2 为其他 */
    public static int getTypes() {
        return Math.max(ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight()) < 800 ? 1 : 2;
    }
}
