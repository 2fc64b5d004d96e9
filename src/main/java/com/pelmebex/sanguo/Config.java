/*
 * Holds one shared settings object that init builds from the assets file. Until init runs,
 * instance() returns a default object with empty fields.
 */
package com.pelmebex.sanguo;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 游戏设置：读 assets/config.properties，同名系统属性 sanguo.<键> 可覆盖（例如指向本机的服务器）
 */
public final class Config {
    private static Config instance = new Config();

    public boolean IS_DEBUG;
    public String QD_Property1;
    public int Login_Type;
    public String Login_Domain;
    public String Help_File_Url;

    public static Config instance() {
        return instance;
    }

    static void init(Context context) {
        Properties settings = new Properties();
        try {
            InputStream in = context.getAssets().open("config.properties");
            settings.load(new java.io.InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Config config = new Config();
        // A missing key or failed load reads as empty, which makes parseBoolean false. An empty or
        // non-numeric Login_Type makes parseInt throw out of init.
        config.IS_DEBUG = Boolean.parseBoolean(value(settings, "IS_DEBUG"));
        config.QD_Property1 = value(settings, "QD_Property1");
        config.Login_Type = Integer.parseInt(value(settings, "Login_Type"));
        config.Login_Domain = value(settings, "Login_Domain");
        config.Help_File_Url = value(settings, "Help_File_Url");
        instance = config;
    }

    private static String value(Properties settings, String key) {
        // The system property wins over the file value, and the file value wins over the empty
        // default.
        return System.getProperty("sanguo." + key, settings.getProperty(key, ""));
    }
}
