/*
 * A WebView that overlays a thin horizontal progress bar on its top edge and keeps it pinned while
 * the page scrolls. The bar is a child view placed at absolute coordinates. ProgressChromeClient
 * updates its value and visibility, and onScrollChanged moves it to the current scroll offset.
 */
package com.draritro.webgame.ui.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public final class ProgressWebView extends WebView{
	private static final String TAG = "ProgressWebView";
	/**
	 * Package-private so that ProgressChromeClient can show, hide and update it.
	 */
	ProgressBar progressBar;
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// Full width, 6 pixels tall, placed at x 0, y 0 in content coordinates.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
		this.addView(progressBar);
		this.setWebViewClient(new ProgressWebViewClient());
		this.setWebChromeClient(new ProgressChromeClient(this));
	}
	
    private ProgressWebView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
		this.addView(progressBar);
        this.setWebViewClient(new ProgressWebViewClient());
		this.setWebChromeClient(new ProgressChromeClient(this));
    }
    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
    	// Children of a WebView move with the content, so the bar is moved to the scroll offset.
    	// Scrolling to (0, 400) places it at y 400, which is the visible top.
    	AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)progressBar.getLayoutParams();
    	lp.x = l;
    	lp.y = t;
    	progressBar.setLayoutParams(lp);
    	super.onScrollChanged(l, t, oldl, oldt);
    }

	
}
