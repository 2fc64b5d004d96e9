/*
 * Shows a user agreement screen. Its layout and views are looked up by resource name at runtime,
 * and the body text is read from the bundled asset kkk_agreement.txt. The back button gets an
 * AgreeBackListener bound to this activity, and the root layout is hidden in onPause and shown
 * again in onResume.
 */
package com.draritro.webgame.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritro.webgame.util.LogUtil;
import com.draritro.webgame.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 用户协议页面
 *
 */
public class AgreeActivity extends Activity {

	private static final String TAG = "AgreeActivity";
	private ImageView backButton;
	private TextView contentView;
	private LinearLayout parentLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// Ids are resolved by name, so a missing layout yields id 0. setContentView then fails
			// into the catch and the views stay unset.
			setContentView(getResources().getIdentifier("kkk_agree", "layout", getPackageName()));
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onCreate(savedInstanceState);
		
	}

	private void initViews() {
		try {
			// A missing id makes findViewById return null, so the first use below throws into the
			// catch and the agreement text is never loaded.
			parentLayout = (LinearLayout) findViewById(getResources().getIdentifier("kkk_parent", "id", getPackageName()));
			contentView = (TextView) findViewById(getResources().getIdentifier("kkk_agree_content", "id", getPackageName()));
			backButton = (ImageView) findViewById(getResources().getIdentifier("kkk_agree_back", "id", getPackageName()));
			backButton.setOnClickListener(new AgreeBackListener(this));
			
			//初始化内容
			String str = readAsset("kkk_agreement.txt");
			LogUtil.info(TAG, "str=" + str);
			if (str != null && !"".equals(str)) {
				contentView.setText(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the whole asset decoded by StreamUtil, or the empty string when opening or reading
	 * fails, which the caller treats as no content.
	 */
	private String readAsset(String fileName) {
		String content = "";
		try {
			InputStream is = this.getApplicationContext().getResources().getAssets().open(fileName);
			new StreamUtil();
			byte[] bs = StreamUtil.readBytes(is);
			content = StreamUtil.bytesToString(bs);
		} catch (IOException e) {
			LogUtil.info(TAG, e.getMessage() + e.getCause());
		}
		return content;
	}
	
	@Override
	protected void onPause() {
		try {
			LogUtil.info(TAG, "onPause");
			parentLayout.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			LogUtil.info(TAG, "onResume");
			parentLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
