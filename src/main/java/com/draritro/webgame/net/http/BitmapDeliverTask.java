/*
 * Holds a bitmap together with the BitmapPostTask that posted it, as a Runnable queued on
 * DownloadManager.mainHandler.
 */
package com.draritro.webgame.net.http;

import android.graphics.Bitmap;

final class BitmapDeliverTask implements Runnable {
	private BitmapPostTask parent;
	private Bitmap bitmap;

	BitmapDeliverTask(BitmapPostTask parent, Bitmap bitmap) {
		this.parent = parent;
		this.bitmap = bitmap;
	}

	public final void run() {
	}
}
