/*
 * Shows the web page for the player's current VIP level as a popup, and closes it through the game
 * stage when the close image is tapped. The page address comes from the configured help-file URL.
 */
package com.pelmebex.sanguo.view.playerInfo.VipCustomerService;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;

public class VipCustomerServiceView extends GameViewBase<IVipCustomerServiceView> implements IVipCustomerServiceView {
	private TextView topicTv = null;
	private TextView topicBackTv = null;
	private WebView infoWeb = null;
	private ImageView closeBtn = null;
	String debugUrl = "http://dev.example:8000/static/vip/9.html";
	/**
	 * This value is read from Config at construction; everything before its first "help" becomes
	 * the prefix of the VIP page address.
	 */
	String baseUrl = Config.instance().Help_File_Url;

	public VipCustomerServiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	public void initViews() {
		// The level is read once, so a VIP change while the popup is open loads no other page.
		int vip = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
		// If "help" is absent, i is -1 and substring throws StringIndexOutOfBoundsException. A
		// base ending /static/help/index.html at VIP level 3 gives /static/vip/3.html.
		int i = baseUrl.indexOf("help");
		String webUrl = baseUrl.substring(0, i) + "vip/" + vip + ".html";

		if (Log.enable) {
			Log.i("vipcustomerservice", "webUrl=" + webUrl);
		}

		topicTv = (TextView) findViewById(R.id.vipCustomerService_topic);
		topicBackTv = (TextView) findViewById(R.id.vipCustomerService_topicBack);

		infoWeb = (WebView) findViewById(R.id.vipCustomerService_webview);
		infoWeb.getSettings().setJavaScriptEnabled(true);
		infoWeb.getSettings().setDefaultTextEncodingName("utf-8");
		infoWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// LOAD_NO_CACHE makes the WebView fetch the page rather than reuse a stored copy.
		infoWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		infoWeb.loadUrl(webUrl);

		closeBtn = (ImageView) findViewById(R.id.vipCustomerService_close);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A close tap passes null and false to the stage's setPopupWindow.
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
	}
}
