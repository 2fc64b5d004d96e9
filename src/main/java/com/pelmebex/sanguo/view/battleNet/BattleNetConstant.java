/*
 * Maps cross-server tournament stage numbers to display names and formats countdowns. getStateName
 * feeds the next stage number into getCurrentStateName, and getDateStr works on two timestamps in
 * the same unit, seconds as the 3600 threshold shows.
 */
package com.pelmebex.sanguo.view.battleNet;

/**
 * 跨服争霸赛常量
 */
public final class BattleNetConstant {
    private static final String[] STATE_NAMES = {"报名", "海选赛", "64强赛", "32强赛", "16强赛", "8强赛", "4强赛",
            "半决赛", "决赛", "海选赛", "64强赛", "32强赛", "16强赛", "决赛", "决赛"};

    /** 阶段名称 */
    public static String getCurrentStateName(int state) {
        // Any state outside 0 to length-1, such as -1 or 15, falls back to the generic tournament
        // title instead of throwing.
        return state >= 0 && state < STATE_NAMES.length ? STATE_NAMES[state] : "跨服争霸赛";
    }

    /** 胜出后进入的阶段 */
    public static String getStateName(byte state) {
        // The stage after the given one: state 3 looks up index 4. The byte widens to int before
        // the addition, so 127 gives 128 and takes the fallback.
        return getCurrentStateName(state + 1);
    }

    /** 倒计时文字 mm:ss（一小时以上为 hh:mm:ss） */
    public static String getDateStr(long now, long end) {
        // A deadline already passed gives 0, so the text never turns negative.
        long left = Math.max(0, end - now);
        // Example: 3725 left gives 01:02:05, while 125 left gives 02:05.
        if (left >= 3600) {
            return String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
        }
        return String.format("%02d:%02d", left / 60, left % 60);
    }
}
