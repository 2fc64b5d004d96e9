/*
 * Reads the package name from an archive file without installing it; an archive it cannot parse
 * gives an empty string.
 */
package com.draritro.webgame.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 读取安装包的包名
 */
public final class ApkPackageReader {

	/** 安装包的包名，无法读取时返回 "" */
	public static String readPackageName(Context context, String apkPath) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		return info == null ? "" : info.packageName;
	}
}
