/*
 * Reads and writes single string values in private SharedPreferences files named by the last
 * argument.
 */
package com.draritro.webgame.prefs;

import android.content.Context;

/**
 * SharedPreferences 读写，文件名由最后一个参数给出
 */
public final class PrefsHelper {

	/** 读取，不存在时返回 "" */
	public static String getString(Context context, String key, String prefsName) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void putString(Context context, String key, String value, String prefsName) {
		// commit writes synchronously and blocks the caller until the value is stored.
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
