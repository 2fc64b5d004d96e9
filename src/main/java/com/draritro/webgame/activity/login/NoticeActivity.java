/*
 * Shows a notice whose layout depends on the "type" extra: "2" selects a layout with title,
 * content and an OK button, and any other value, null included, selects a maintenance layout with
 * content and a back button. onCreate reads the type, title, content, uid, timestamp and sign
 * extras and builds the chosen layout inline, doing the same steps as readIntentExtras and
 * initViews. Backing out of a type "2" notice passes "0" with the uid, timestamp and sign to
 * WebGameConnect.notifyCallback. Pause and resume hide and show the shared parent layout.
 */
package com.draritro.webgame.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draritro.webgame.external.WebGameConnect;
import com.draritro.webgame.util.LogUtil;

public class NoticeActivity extends Activity {
	/** log */
	private static final String logTag = "NoticeActivity";
	// 父控件
	private LinearLayout parentLayout;
	// 保留的控件
	private LinearLayout spareLayout;
	// 公告类型
	private String noticeType;
	// 公告标题
	private String noticeTitle;
	// 公告内容
	private String noticeContent;
	// 用户ID
	String userId;
	// 时间戳
	String timestamp;
	// 签名
	String signature;
	// 标题控件
	private TextView titleView;
	// 确认按钮
	private ImageView okButton;
	// 内容控件
	private TextView contentView;
	// 后退按钮
	private ImageView backButton;
	// 维护公告内容控件
	private TextView maintainContentView;
	
	// 阅读意图里的额外信息
	private void readIntentExtras() {
		try {
			Intent intent = getIntent();
			if (null != intent) {
				// A missing extra leaves its field null, which the checks below treat like an
				// empty string.
				noticeType = intent.getStringExtra("type");
				noticeTitle = intent.getStringExtra("title");
				noticeContent = intent.getStringExtra("content");
				userId = intent.getStringExtra("uid");
				timestamp = intent.getStringExtra("timestamp");
				signature = intent.getStringExtra("sign");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 初始化视图
	private void initViews() {
		try {
			// Putting the literal first means a null type falls through to the maintenance layout
			// instead of throwing.
			if ("2".equals(noticeType)) {
				setContentView(getResources().getIdentifier("kkk_notice_action", 
						"layout", getPackageName()));
				
				parentLayout = (LinearLayout) findViewById(getResources()
						.getIdentifier("kkk_parent_1", "id", getPackageName()));
				titleView = (TextView) findViewById(getResources()
						.getIdentifier("kkk_notice_action_title", "id", getPackageName()));
				contentView = (TextView) findViewById(getResources()
						.getIdentifier("kkk_notice_action_content", "id", getPackageName()));
				okButton = (ImageView) findViewById(getResources()
						.getIdentifier("kkk_notice_action_ok", "id", getPackageName()));
				
				// 显示标题
				if (null != noticeTitle && !"".equals(noticeTitle)) {
					titleView.setText(noticeTitle);
				}
				// 显示内容
				if (null != noticeContent && !"".equals(noticeContent)) {
					contentView.setText(noticeContent);
				}
				
				// The OK and back listeners receive this activity so they can act on it.
				okButton.setOnClickListener(new NoticeOkListener(this));
			} else {
				setContentView(getResources().getIdentifier("kkk_notice_maintain", 
						"layout", getPackageName()));
				parentLayout = (LinearLayout) findViewById(getResources()
						.getIdentifier("kkk_parent_1", "id", getPackageName()));
				maintainContentView = (TextView) findViewById(getResources()
						.getIdentifier("kkk_notice_maintain_content", "id", getPackageName()));
				backButton = (ImageView) findViewById(getResources()
						.getIdentifier("kkk_notice_maintain_back", "id", getPackageName()));
				if (null != noticeContent && !"".equals(noticeContent)) {
					maintainContentView.setText(noticeContent);
				}
				
				backButton.setOnClickListener(new NoticeBackListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onBackPressed() {
		try {
			// super.onBackPressed runs first and by default finishes the activity; the callback
			// then fires only for type "2", so backing out of a maintenance notice notifies
			// nothing.
			super.onBackPressed();
			// 类型为2时回调通知
			if ("2".equals(noticeType)) {
				LogUtil.info(logTag, "");
				// The uid, timestamp and sign are forwarded exactly as read from the intent, and
				// may be null.
				WebGameConnect.getInstance().notifyCallback("0", userId, timestamp, signature);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// 阅读意图里的额外信息
			Intent intent = getIntent();
			if (null != intent) {
				noticeType = intent.getStringExtra("type");
				noticeTitle = intent.getStringExtra("title");
				noticeContent = intent.getStringExtra("content");
				userId = intent.getStringExtra("uid");
				timestamp = intent.getStringExtra("timestamp");
				signature = intent.getStringExtra("sign");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// 类型为2时显示活动公告，否则显示维护公告
			if ("2".equals(noticeType)) {
				setContentView(getResources().getIdentifier("kkk_notice_action", 
						"layout", getPackageName()));
				
				parentLayout = (LinearLayout) findViewById(getResources()
						.getIdentifier("kkk_parent_1", "id", getPackageName()));
				titleView = (TextView) findViewById(getResources()
						.getIdentifier("kkk_notice_action_title", "id", getPackageName()));
				contentView = (TextView) findViewById(getResources()
						.getIdentifier("kkk_notice_action_content", "id", getPackageName()));
				okButton = (ImageView) findViewById(getResources()
						.getIdentifier("kkk_notice_action_ok", "id", getPackageName()));
				
				// 显示标题
				if (null != noticeTitle && !"".equals(noticeTitle)) {
					titleView.setText(noticeTitle);
				}
				// 显示内容
				if (null != noticeContent && !"".equals(noticeContent)) {
					contentView.setText(noticeContent);
				}
				
				okButton.setOnClickListener(new NoticeOkListener(this));
			} else {
				setContentView(getResources().getIdentifier("kkk_notice_maintain", 
						"layout", getPackageName()));
				parentLayout = (LinearLayout) findViewById(getResources()
						.getIdentifier("kkk_parent_1", "id", getPackageName()));
				maintainContentView = (TextView) findViewById(getResources()
						.getIdentifier("kkk_notice_maintain_content", "id", getPackageName()));
				backButton = (ImageView) findViewById(getResources()
						.getIdentifier("kkk_notice_maintain_back", "id", getPackageName()));
				if (null != noticeContent && !"".equals(noticeContent)) {
					maintainContentView.setText(noticeContent);
				}
				
				backButton.setOnClickListener(new NoticeBackListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// super.onCreate is called here, after the content view and listeners are already set up.
		super.onCreate(savedInstanceState);
	}
	
	protected void onPause() {
		try {
			LogUtil.info(logTag, "onPause");
			// parentLayout stays null if layout setup threw or the id lookup found nothing, hence
			// the check here and in onResume.
			if (null != parentLayout) {
				parentLayout.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}
	
	protected void onResume() {
		try {
			// super.onResume runs inside the try, before the layout is made visible again.
			super.onResume();
			LogUtil.info(logTag, "onResume");
			if (null != parentLayout) {
				parentLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
