/*
 * Shows a titled in-app web page for the URL and title passed as the "webURL" and "webName"
 * extras, with JavaScript enabled. onCreate reads the extras first, then builds the view and
 * starts loading, so the URL and title are set before use. The back key walks the page's own
 * history and only closes the activity, with RESULT_CANCELED, once there is nothing left to go
 * back to.
 */
package com.draritro.webgame.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.webgame.ui.progress.ProgressWebView;
import com.draritro.webgame.util.LogUtil;

public class FloatWebActivity extends Activity {
	private static final String TAG = "FloatWebActivity";
	ProgressWebView webView;
	private ImageView backButton;
	private ImageView gameBackButton;
	private TextView titleView;
	private String webName;
	private String webUrl;

	private void readIntent() {
		try {
			Intent intent = getIntent();
			if (intent != null) {
				webUrl = intent.getStringExtra("webURL");
				webName = intent.getStringExtra("webName");
				LogUtil.info(TAG, "webName = " + webName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupViews() {
		try {
			titleView = (TextView) findViewById(getResources().getIdentifier("kkk_title", "id", getPackageName()));
			titleView.setText(webName);

			backButton = (ImageView) findViewById(getResources().getIdentifier("kkk_back", "id", getPackageName()));
			backButton.setOnClickListener(new FloatWebCancelListener(this));

			gameBackButton = (ImageView) findViewById(getResources().getIdentifier("kkk_back_game", "id", getPackageName()));
			gameBackButton.setOnClickListener(new FloatWebConfirmListener(this));

			webView = (ProgressWebView) findViewById(getResources().getIdentifier("kkk_webview", "id", getPackageName()));
			webView.requestFocus(View.FOCUS_DOWN);
			webView.setVerticalScrollBarEnabled(true);
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setSaveFormData(true);
			webView.getSettings().setSavePassword(false);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(webUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through the WebView's history first, e.g. after following two links the first
		// two presses step back within the page and the third destroys the WebView and closes the
		// activity.
		try {
			if ((webView != null) && (webView.canGoBack())) {
				webView.goBack();
				LogUtil.info(TAG, "onBackPressed url=" + webView.getUrl());
			} else {
				webView.destroy();
				setResult(RESULT_CANCELED);
				FloatWebActivity.this.finish();
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Intent intent = getIntent();
			if (intent != null) {
				webUrl = intent.getStringExtra("webURL");
				webName = intent.getStringExtra("webName");
				LogUtil.info(TAG, "webName = " + webName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView,
			// which is why it comes first in this block.
			requestWindowFeature(1);
			setContentView(getResources().getIdentifier("kkk_float_web", "layout", getPackageName()));

			titleView = (TextView) findViewById(getResources().getIdentifier("kkk_title", "id", getPackageName()));
			titleView.setText(webName);

			backButton = (ImageView) findViewById(getResources().getIdentifier("kkk_back", "id", getPackageName()));
			backButton.setOnClickListener(new FloatWebCancelListener(this));

			gameBackButton = (ImageView) findViewById(getResources().getIdentifier("kkk_back_game", "id", getPackageName()));
			gameBackButton.setOnClickListener(new FloatWebConfirmListener(this));

			// kkk_webview must be a ProgressWebView in the layout, or this cast throws and the
			// settings and load below are skipped.
			webView = (ProgressWebView) findViewById(getResources().getIdentifier("kkk_webview", "id", getPackageName()));
			webView.requestFocus(View.FOCUS_DOWN);
			webView.setVerticalScrollBarEnabled(true);
			// Zoom is off, form data is saved but passwords are not, text defaults to UTF-8 when a
			// page declares no encoding, and JavaScript runs; all are set before loadUrl so the
			// first page already gets them.
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setSaveFormData(true);
			webView.getSettings().setSavePassword(false);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(webUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
