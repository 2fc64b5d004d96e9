/*
 * Reads the owner's bitmap on whichever thread runs this task, then posts a BitmapDeliverTask to
 * DownloadManager.mainHandler only when a bitmap callback, the bitmap and the handler all exist;
 * otherwise the bitmap is dropped without error.
 */
package com.draritro.webgame.net.http;

import android.graphics.Bitmap;

final class BitmapPostTask implements Runnable {
	final DownloadManager owner;

	BitmapPostTask(DownloadManager worker) {
		owner = worker;
	}

	public final void run() {
		Bitmap bitmap = owner.getBitmap();
		if (owner.bitmapCallback != null && bitmap != null) {
			if (DownloadManager.mainHandler != null)
				DownloadManager.mainHandler.post(new BitmapDeliverTask(this, bitmap));
		}
	}
}
