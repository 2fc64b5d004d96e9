/*
 * Reports whether the device is in portrait. It trusts the configuration's orientation when that
 * is landscape or portrait, and otherwise compares the default display's pixel width and height.
 */
package com.draritro.webgame.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕方向判断工具类
 * 
 */
public final class OrientationUtil {

	public static boolean isPortrait(Context context) {
		boolean portrait = false;
		Configuration configuration = context.getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏模式
			portrait = false;
		} else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏模式
			portrait = true;
		} else {
			// 方向未定时比较屏幕宽高
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			// Equal sides count as landscape; e.g. an 800 by 800 display returns false.
			if (screenHeight > screenWidth) {
				portrait = true;
			} else {
				portrait = false;
			}
		}
		return portrait;
	}

}
