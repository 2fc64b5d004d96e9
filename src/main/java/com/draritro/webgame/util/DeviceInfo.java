/*
 * Gathers device facts for the rest of the app as strings or ints: model, SDK level, screen size,
 * SIM operator and state, device id, MAC address, network type and hashes of identifiers. Most
 * getters wrap the platform call in a try and fall back to a fixed code or an empty string on any
 * exception, so callers get a value rather than an error. The screen getters and
 * isNetworkAvailable do not catch. getDeviceHash and getModelHash concatenate the other getters'
 * outputs and pass the result to HashUtil.hash.
 */
package com.draritro.webgame.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 获取安卓机的信息
 * 
 */
public final class DeviceInfo {

	/**
	 * 获取手机型号
	 * 
	 */
	public static String getDeviceModel() {
		String model = "";
		try {
			model = Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 获取手机分辨率
	 * 
	 */
	public static String getScreenSize(Activity activity) {
		// Builds "width*height" from the default display's metrics; e.g. 1080 and 1920 pixels give
		// "1080*1920". A null activity throws to the caller, since nothing here catches.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * SIM卡类型 1为中国移动GSM，2为中国联通GSM，3为中国电信CDMA，4为无SIM卡或其他
	 * 
	 */
	public static String getSimOperatorType(Context context) {
		// Stays "4" when the operator code is empty, not in the list below, or when reading it
		// throws; "46000" and "46002" both map to "1".
		String simType = "4";
		try {
			TelephonyManager mTm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String simOperator = mTm.getSimOperator();
			if (simOperator.length() > 0) {
				if (simOperator.equals("46000") || simOperator.equals("46002")) {
					simType = "1";
				} else if (simOperator.equals("46001")) {
					simType = "2";
				} else if (simOperator.equals("46003")) {
					simType = "3";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return simType;
	}

	/**
	 * 系统版本
	 * 
	 */
	public static String getSystemVersion() {
		String release = "";
		try {
			// Build.VERSION.SDK holds the API level as a string, so this returns for example "19"
			// rather than a release name.
			release = Build.VERSION.SDK;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return release;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getScreenWidth(Activity activity) {
		int screenWidth = 0;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		return screenWidth;
	}

	public static int getScreenHeight(Activity activity) {
		int screenHeight = 0;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		return screenHeight;
	}

	/**
	 * 判断是否无SIM卡
	 */
	public static String getSimStatus(Context context) {
		// Only a SIM in the ready state gives "1"; any other state, or a failure reading it, gives
		// "2".
		String status = "2";
		try {
			TelephonyManager mTm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (mTm.SIM_STATE_READY == mTm.getSimState()) {
				status = "1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	// 获取手机IMEI号
	public static String getDeviceId(Context context) {
		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A SecurityException or any other failure leaves the empty string; a null from the
			// platform is returned as is.
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceId;
	}

	/**
	 * 获取当前设备唯一识别号：对mac地址+设备ID进行HASH处理
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceHash(Context context) {
		String device_id = "";
		try {
			// A null MAC address or device id is concatenated as the text "null", so the hash
			// input is always a non-null string.
			String hashString = getMacAddress(context) + getDeviceId(context);
			device_id = HashUtil.hash(hashString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return device_id;
	}

	/**
	 * 获取联网方式：移动网络返回1或2，WIFI返回3，4为无网络
	 */
	public static String getNetworkType(Context context) {
		String type = "4";
		try {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 无移动网络的设备（如仅WiFi的平板）没有移动网络信息
			NetworkInfo mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			State gstate = mobile == null ? null : mobile.getState();
			// A null WiFi network info throws here, and the catch leaves type at "4".
			State wstate = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
					.getState();
			// Mobile is checked first, so a device with both mobile and WiFi connected reports "1"
			// or "2", never "3".
			if (gstate == State.CONNECTED || gstate == State.CONNECTING) {
				int networkType = conn.getActiveNetworkInfo().getSubtype();
				// The listed subtype codes give "1" and every other subtype gives "2". A null
				// active network throws here and leaves "4".
				if (networkType == 5 || networkType == 6 || networkType == 12
						|| networkType == 8 || networkType == 3) {
					type = "1";
				} else {
					type = "2";
				}
			} else if (wstate == State.CONNECTED || wstate == State.CONNECTING) {
				type = "3";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return type;
	}

	/**
	 * 检测网络的连接性，包括移动网络和WiFi
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Same mobile-then-WiFi test as getNetworkType but without a catch, so any failure throws
		// to the caller.
		boolean resault = false;
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		State gstate = mobile == null ? null : mobile.getState();
		State wstate = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		if (gstate == State.CONNECTED || gstate == State.CONNECTING) {
			resault = true;
		} else if (wstate == State.CONNECTED || wstate == State.CONNECTING) {
			resault = true;
		}
		return resault;
	}

	/**
	 * 获取手机号码，大多数手机设置由于运营商不同需要手机号码就手动输入本机号码，不推荐获取本机号码
	 * 
	 * @param context
	 * @return
	 */
	private static String getPhoneNumber(Context context) {
		String phoneNum = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			phoneNum = tm.getLine1Number();
			if (phoneNum == null) {
				phoneNum = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return phoneNum;
	}

	/**
	 * 获取设备唯一识别号：对型号+mac地址+IMEI号（手机设备ID）进行HASH处理
	 * 
	 * @param context
	 * @return
	 */
	private static String getModelHash(Context context) {
		String modelHash = "";
		try {
			// Prefixing the model makes this hash differ from getDeviceHash for the same MAC
			// address and device id.
			String hashString = getDeviceModel() + getMacAddress(context)
					+ getDeviceId(context);
			modelHash = HashUtil.hash(hashString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modelHash;
	}

	/**
	 * 手机的mac物理地址
	 * 
	 * @param context
	 * @return
	 */
	private static String getMacAddress(Context context) {
		String macAddress = "";
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

}
