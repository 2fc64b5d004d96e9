/*
 * Shared storage locations and key names. storagePath is the external storage root with a trailing
 * separator, so callers append a package directory and a file name directly.
 */
package com.draritro.webgame.data;

import android.os.Environment;

import java.io.File;

public final class PathConfig {
    public static String storagePath = Environment.getExternalStorageDirectory() + File.separator;
    public static String loginDataFileName = "kkk_login_data.properties";
    public static String userInfoFileName = "kkk_user_info.properties";
    public static String cftDir = "cft";
    public static String activationKey = "activation";
    public static String installPackageNameKey = "install_package_name";
}
