/*
 * Holds the server-age calendar as static fields that update() rewrites and ActivityShowView
 * reads.
 */
package com.pelmebex.sanguo.view.mainTargetPanel.activityShow;

import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.GameModel;

/**
 * 活动日历：开服第几天、当前季节（一天一季：0 春 … 3 冬）、活动数
 */
public class ActivityUtil {
    public static int day;
    public static int season;
    public static int activityCount = 15;

    /** 按服务器时间和开服时间计算 day 和 season */
    public static void update() {
        long opened = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getOpenServerTime();
        // Both times are in seconds, as the 86400 divisor shows; the division truncates, so 5.9
        // days of uptime gives day 5.
        day = (int) ((Common.Now() - opened) / 86400);
        // Seasons cycle every day: day 5 is season 1 and day 8 is season 0.
        season = day % 4;
    }
}
