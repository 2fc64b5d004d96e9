/*
 * This returns bitmaps for URLs from a FileImageCache, downloading with HttpImageLoader on a miss
 * and saving each successful download back to that cache. The cache is a static field set only
 * through getInstance(context), so getInstance must run before the static getBitmap. Until then,
 * getBitmap reaches a null cache, prints the exception and returns null.
 */
package com.draritro.webgame.image.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.draritro.webgame.image.FileImageCache;
import com.draritro.webgame.image.HttpImageLoader;
import com.draritro.webgame.util.LogUtil;

/**
 * 图片缓存管理类，缓存中没有时下载并保存
 */
public class ImageCacheManager {
	private static final String TAG = "ImageViewCacheManager";
	private static FileImageCache diskCache;
	private static ImageCacheManager instance;

	private ImageCacheManager() {

	}

	/**
	 * Returns null for a null or empty url, a failed download or any exception. A download that
	 * returns null is not cached, so the next call tries again.
	 */
	public static Bitmap getBitmap(String url) {
		try {
			if (url == null || url.equals("")) {
				return null;
			}

			Bitmap bitmap = diskCache.getCachedBitmap(url);
			LogUtil.info(TAG, "result = " + bitmap);
			if (null == bitmap) {
				LogUtil.info(TAG, "开始下载图片...");
				bitmap = HttpImageLoader.downloadBitmap(url);
				LogUtil.info(TAG, "结束下载图片..." + bitmap);
				if (null != bitmap) {
					diskCache.saveBitmap(bitmap, url);
					LogUtil.info(TAG, "将图片保存到sdcard...");
					return bitmap;
				} else {
					return bitmap;
				}
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static ImageCacheManager getInstance(Context context) {
		try {
			if (diskCache == null) {
				initCache(context);
			}
			// The instance holds no state of its own; the static cache is created just above.
			if (instance == null) {
				synchronized (ImageCacheManager.class) {
					instance = new ImageCacheManager();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	/**
	 * This is a cache lookup only, with no download. It returns null on a miss or an error.
	 */
	private static Bitmap getCachedBitmap(String url) {
		try {
			if (url == null || url.equals("")) {
				return null;
			}

			Bitmap bitmap = diskCache.getCachedBitmap(url);
			if (null != bitmap) {
				return bitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void initCache(Context context) {
		try {
			if (diskCache == null) {
				diskCache = new FileImageCache(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
