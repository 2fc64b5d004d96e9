/*
 * Wraps text in an HTML font tag coloured by a quality level.
 */
package com.pelmebex.sanguo.view.cruise;

/**
 * 巡游：品质颜色
 */
public final class CruiseUtils {
    private static final String[] COLORS = {"#FFFFFF", "#33CC33", "#3399FF", "#CC33CC", "#FF9900", "#FF3333"};

    /** 按品质（0 白 … 5 红）着色的 HTML 文字 */
    public static String getColorName(int color, String text) {
        // Out-of-range levels are clamped: 9 uses the last colour and -1 the first. The text is
        // inserted unchanged between the tags.
        return "<font color=\"" + COLORS[Math.max(0, Math.min(COLORS.length - 1, color))] + "\">" + text + "</font>";
    }
}
