/*
 * Gathers device details (hash, model, SIM operator, network type, OS version, SIM status and,
 * unless ac is "8", screen size) and sends them, with the game, user and channel ids, to
 * ApiUrls.logUrl. Returns the result of HttpManager.sendLog, or false when any step throws, such
 * as a non-Activity context when ac is not "8".
 */
package com.draritro.webgame.stats;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.util.DeviceInfo;

public final class LogReporter {

	/**
	 * 上报基础日志
	 */
	public static boolean reportBasicLog(String ac,String gid, String uid, String chl, Context context) {
		try {
			String deviceHash = DeviceInfo.getDeviceHash(context);
			String deviceType = DeviceInfo.getDeviceModel();
			String provider = DeviceInfo.getSimOperatorType(context);
			String telecom = DeviceInfo.getNetworkType(context);
			String osVersion = DeviceInfo.getSystemVersion();
			String simStatus = DeviceInfo.getSimStatus(context);		
			//分辨率
			String resolution = "-1";
			if (!"8".equals(ac)) {
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
				// For example, a 720x1280 display gives "720*1280".
				resolution = dm.widthPixels + "*" + dm.heightPixels;
			}		
			return HttpManager.sendLog(gid, uid, chl, deviceHash, deviceType, provider, telecom, osVersion, simStatus, resolution, ac, 
					ApiUrls.logUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return false;
	}
}
