/*
 * Drives ProgressWebView's progress bar from the page-load progress that WebView reports, showing
 * the bar while loading and hiding it on completion.
 */
package com.draritro.webgame.ui.progress;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
	private ProgressWebView owner;


	public ProgressChromeClient(final ProgressWebView progressWebView) {
		this.owner=progressWebView;
	}

	@Override
	public final void onProgressChanged(final WebView view, final int i) {
		// At 100 the bar is hidden. A later load reporting, say, 10 makes it visible again before
		// its value is set.
		if (i == 100) {
			this.owner.progressBar.setVisibility(View.GONE);
		} else {
			if (this.owner.progressBar.getVisibility() == View.GONE)
				this.owner.progressBar.setVisibility(View.VISIBLE);
			this.owner.progressBar.setProgress(i);
		}
		super.onProgressChanged(view, i);
	}

}
