/*
 * Reads an image file from external storage, named by the URL's last path segment plus a
 * caller-given suffix, and returns null when decoding fails or throws.
 */
package com.draritro.webgame.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.draritro.webgame.util.LogUtil;

/**
 * 从SD卡中读取图片
 */
public final class SdImageLoader {

	private static final String TAG = "ImageGetFromSD";

	private static Bitmap decodeSdFile(String str) {
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeFile(str);
			LogUtil.info(TAG, "sd卡中的图片 bmp=" + bmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/** 获取SDCard图片 **/
	// sdPath：SD卡路径 uri：网络路径 fileKou：后缀
	public static Bitmap loadBitmapFromSd(String sdPath, String uri 
			,String fileKou) {
		Bitmap bmp = null;
		try {
			String imgName = uri
					.substring(uri.lastIndexOf("/") + 1)
					+ fileKou;
			bmp = decodeSdFile(sdPath + imgName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}
}
