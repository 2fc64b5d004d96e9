/*
 * Keeps every link navigation inside the same WebView and logs each visited-history update.
 */
package com.draritro.webgame.ui.progress;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draritro.webgame.util.LogUtil;

final class ProgressWebViewClient extends WebViewClient {
	private ProgressWebView owner;

	
	@Override
	public final void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		LogUtil.info("ProgressWebView", "doUpdateVisitedHistory url="
				+ url);
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads the URL in this view and always returns true, even when loadUrl throws, so the
		// system never hands the link to another app.
		try {
			LogUtil.info("ProgressWebView",
					"shouldOverrideUrlLoading url="
							+ url);
			view.loadUrl(url);
		} catch (final Exception catchEx) {
			catchEx.printStackTrace();
		}
		return true;
	}
}
