/*
 * Pairs a text result with the StringPostTask that produced it, as a Runnable posted to
 * DownloadManager.mainHandler.
 */
package com.draritro.webgame.net.http;

final class StringDeliverTask implements Runnable {
	private StringPostTask parent;
	private String text;

	StringDeliverTask(StringPostTask parent, String text) {
		this.parent = parent;
		this.text = text;
	}

	public final void run() {
	}
}
