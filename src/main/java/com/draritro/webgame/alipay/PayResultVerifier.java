/*
 * Checks a stored payment result string and reports device logs. verifyResult splits the result on
 * ";" into key=value pairs, unwraps the result field, splits that on "&", and checks the RSA
 * signature over the text before sign_type with RsaVerifier. reportPayLog collects details from
 * DeviceInfo and sends them through HttpManager to ApiUrls.logUrl.
 */
package com.draritro.webgame.alipay;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.draritro.webgame.data.ApiUrls;
import com.draritro.webgame.net.HttpManager;
import com.draritro.webgame.util.DeviceInfo;

import org.json.JSONObject;

public class PayResultVerifier {

	private static int RESULT_INVALID = 1;
	private static int RESULT_VALID = 2;
	private static int lastResult;
	/**
	 * Set only by the one-argument constructor. When it is null, parsing yields an empty object,
	 * getString throws, and verifyResult returns 0.
	 */
	private String payResult;

	public PayResultVerifier() {
	}

	public PayResultVerifier(String resultPay) {
		payResult = resultPay;
	}
	
	/**
	 * 上报基础日志
	 */
	public static boolean reportPayLog(String ac,String gid, String uid, String chl, Context context) {
		try {
			String deviceHash = DeviceInfo.getDeviceHash(context);
			String deviceType = DeviceInfo.getDeviceModel();
			String provider = DeviceInfo.getSimOperatorType(context);
			String telecom = DeviceInfo.getNetworkType(context);
			String osVersion = DeviceInfo.getSystemVersion();
			String simStatus = DeviceInfo.getSimStatus(context);		
			//分辨率
			String resolution = "-1";
			// When ac is "8" the resolution stays "-1" and context need not be an Activity;
			// otherwise the cast below requires one.
			if (!"8".equals(ac)) {
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
				resolution = dm.widthPixels + "*" + dm.heightPixels;
			}		
			return HttpManager.sendLog(gid, uid, chl, deviceHash, deviceType, provider, telecom, osVersion, simStatus, resolution, ac, 
					ApiUrls.logUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return false;
	}

	/**
	 * 验证充值是否成功
	 * 
	 * @return 2 验签通过或非RSA签名，1 RSA验签失败，0 解析异常
	 */
	public final int verifyResult(String rsaPublicKey) {
		int ret = RESULT_INVALID;
		try {
			JSONObject objContent = MobileSecurePayHelper.parseKeyValues(
					payResult, ";");
			String result = objContent.getString("result");
			// Drops the first and last characters, so "{abc}" becomes "abc". A value shorter than
			// two characters throws, and the method returns 0.
			result = result.substring(1, result.length() - 1);
			objContent = MobileSecurePayHelper.parseKeyValues(result, "&");
			String signType = objContent.getString("sign_type");
			String sign = objContent.getString("sign");
			// Quotes are removed only from these two values and not from content, so the signature
			// is checked over the text exactly as received.
			signType = signType.replace("\"", "");
			sign = sign.replace("\"", "");

			// The signed content is everything before "&sign_type=", so
			// "a=1&b=2&sign_type=RSA&sign=x" gives "a=1&b=2". If that marker is absent, indexOf
			// gives -1, substring throws, and the method returns 0.
			String content = result.substring(0, result.indexOf("&sign_type="));
			if (signType.equalsIgnoreCase("RSA")) {
				boolean retVerify = RsaVerifier.verify(content, sign, rsaPublicKey);
				if (retVerify) {
					ret = RESULT_VALID;
				} else {
					ret = RESULT_INVALID;
				}
			} else {
				ret = RESULT_VALID;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = 0;
		}
		return ret;
	}
}
