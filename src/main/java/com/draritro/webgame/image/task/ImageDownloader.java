/*
 * Loads one image off the UI thread through AsyncImageTask. doInBackground asks ImageCacheManager
 * for the bitmap of the first URL, and onPostExecute shows it or a default on the ImageView.
 */
package com.draritro.webgame.image.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.draritro.webgame.image.cache.ImageCacheManager;

/**
 * 异步加载图片（先查本地缓存，没有则下载并缓存），完成后显示到 ImageView（可为空），失败时显示默认图片
 */
public class ImageDownloader extends AsyncImageTask {
	private final Context context;
	private final ImageView imageView;
	private final int defaultResId;

	public ImageDownloader(Context context, ImageView imageView, int defaultResId) {
		this.context = context;
		this.imageView = imageView;
		this.defaultResId = defaultResId;
	}

	public void download(String... urls) {
		// The cast passes the String array as the varargs array itself, not as a single element.
		execute((Object[]) urls);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The manager is obtained with this context before the static getBitmap call, which takes
		// only the URL.
		ImageCacheManager.getInstance(context);
		// Only params[0] is used, so any further URLs passed to download are ignored.
		return ImageCacheManager.getBitmap((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (imageView == null) {
			return;
		}
		// A null result falls back to defaultResId. A value of 0 means no default, and the
		// ImageView is left unchanged.
		if (result != null) {
			imageView.setImageBitmap((Bitmap) result);
		} else if (defaultResId != 0) {
			imageView.setImageResource(defaultResId);
		}
	}
}
