/*
 * Caches an Activity's display metrics for static size queries. Before init, an empty
 * DisplayMetrics is used, so every size and density reads 0.
 */
package com.pelmebex.sanguo.config;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕参数
 */
public final class ClientConfig {
    private static DisplayMetrics metrics = new DisplayMetrics();

    public static void init(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        return metrics.heightPixels;
    }

    public static int getDensityDpi() {
        return metrics.densityDpi;
    }

    public static boolean isHighDefinitionMode() {
        // DENSITY_XHIGH is 320, so 320 dpi and above counts as high definition.
        return metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }

    public static boolean isOver1280X800() {
        // Either orientation qualifies: 1280x800 and 800x1280 both pass, while 720x1280 fails on
        // the short side.
        return Math.max(metrics.widthPixels, metrics.heightPixels) >= 1280
                && Math.min(metrics.widthPixels, metrics.heightPixels) >= 800;
    }

    public static int dip2px(float dp) {
        // Adds 0.5 to round to the nearest pixel: at density 1.5, 11dp is 16.5 and becomes 17.
        return (int) (dp * metrics.density + 0.5f);
    }
}
