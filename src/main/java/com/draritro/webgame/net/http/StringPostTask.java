/*
 * Does for text what BitmapPostTask does for bitmaps: it posts a StringDeliverTask only when a
 * string callback, the text and mainHandler all exist.
 */
package com.draritro.webgame.net.http;

final class StringPostTask implements Runnable {
	final DownloadManager owner;

	StringPostTask(
			DownloadManager worker) {
		owner = worker;
	}

	public final void run() {
		String text = owner.getText();		
		if (owner.stringCallback != null && text != null) {
			if (DownloadManager.mainHandler != null)
				DownloadManager.mainHandler.post(new StringDeliverTask(this, text));
		}
	}
}
