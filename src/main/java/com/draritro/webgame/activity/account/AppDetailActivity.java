/*
 * Shows details for one app passed in through Intent extras: text fields, a rating, a description
 * cut short when long, an icon and a swipeable screenshot gallery with page dots. onCreate reads
 * every extra into fields first, then inflates the layout and fills the views from those fields,
 * so the reads must come before the view setup. Images come from an on-disk cache when present and
 * are otherwise fetched in the background into the view over a placeholder. Clicks and page
 * changes go to separate listener and adapter objects built with this activity.
 */
package com.draritro.webgame.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.image.SdImageLoader;
import com.draritro.webgame.image.task.ImageDownloader;
import com.draritro.webgame.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDetailActivity extends Activity {
	private static final String TAG = "AppDetailActivity";
	/**
	 * Package-private fields such as this one, goUrl, fromId, imageUrls, contentView, galleryViews
	 * and indicators can be reached by the same-package listener and pager classes that are handed
	 * this activity; all are filled once in onCreate.
	 */
	String appId;
	String appName;
	String iconUrl;
	private String version;
	private String intro;
	private String platform;
	String content;
	private String type;
	private String size;
	String goUrl;
	private String star;
	/**
	 * Screenshot URLs from the "list" extra; null when that extra is absent, in which case the
	 * loop in setupGallery throws and its catch leaves the pager without an adapter.
	 */
	List imageUrls;
	String fromId;
	private ViewGroup rootView;
	private ImageView backButton;
	private ImageView gameBackButton;
	private TextView nameView;
	private TextView typeView;
	private TextView versionView;
	private TextView platformView;
	private TextView introView;
	TextView contentView;
	private TextView sizeView;
	private RatingBar ratingBar;
	TextView contentExpandView;
	ImageView downloadButton;
	private ImageView iconView;
	/**
	 * One ImageView per entry of imageUrls, in the same order, so index i here matches screenshot
	 * i and indicator dot i.
	 */
	ArrayList galleryViews;
	private ViewGroup indicatorGroup;
	ImageView[] indicators;
	private static int sampleCount = 0;
	private ViewPager guidePager;
	private static int pageSize = 1;
	private ImageView indicatorView;

	private void readIntent() {
		try {
			Intent intent = getIntent();
			if (intent != null) {
				appId = intent.getStringExtra("id");
				appName = intent.getStringExtra("name");
				iconUrl = intent.getStringExtra("icon");
				version = intent.getStringExtra("version");
				intro = intent.getStringExtra("intro");
				platform = intent.getStringExtra("platform");
				content = intent.getStringExtra("content");
				type = intent.getStringExtra("type");
				size = intent.getStringExtra("size");
				goUrl = intent.getStringExtra("gourl");
				imageUrls = intent.getStringArrayListExtra("list");
				star = intent.getStringExtra("star");
				fromId = intent.getStringExtra("from_id");

				LogUtil.info(TAG, "id=" + appId);
				LogUtil.info(TAG, "name=" + appName);
				LogUtil.info(TAG, "icon=" + iconUrl);
				LogUtil.info(TAG, "version=" + version);
				LogUtil.info(TAG, "intro=" + intro);
				LogUtil.info(TAG, "platform=" + platform);
				LogUtil.info(TAG, "content=" + content);
				LogUtil.info(TAG, "type=" + type);
				LogUtil.info(TAG, "size=" + size);
				LogUtil.info(TAG, "gourl=" + goUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void installApk(String path) {
		try {
			LogUtil.info(TAG, "安装...");
			LogUtil.info(TAG, "安装路径 = " + path);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri
					.parse("file://" + path),
					"application/vnd.android.package-archive");

			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindViews() {
		try {
			rootView = (ViewGroup) LayoutInflater.from(this).inflate(
					getResources().getIdentifier("kkk_fragment_better_apps_detail",
							"layout", getPackageName()), null);
			setContentView(rootView);

			backButton = (ImageView) findViewById(getResources()
					.getIdentifier("kkk_back", "id", getPackageName()));
			gameBackButton = (ImageView) findViewById(getResources()
					.getIdentifier("kkk_back_game", "id", getPackageName()));
			iconView = (ImageView) findViewById(getResources()
					.getIdentifier("kkk_img", "id", getPackageName()));
			nameView = (TextView) findViewById(getResources()
					.getIdentifier("kkk_name", "id", getPackageName()));
			typeView = (TextView) findViewById(getResources()
					.getIdentifier("kkk_type", "id", getPackageName()));
			sizeView = (TextView) findViewById(getResources()
					.getIdentifier("kkk_size", "id", getPackageName()));
			ratingBar = (RatingBar) findViewById(getResources()
					.getIdentifier("kkk_star", "id", getPackageName()));
			versionView = (TextView) findViewById(getResources()
					.getIdentifier("kkk_version", "id", getPackageName()));
			platformView = (TextView) findViewById(getResources()
					.getIdentifier("kkk_platform", "id", getPackageName()));
			introView = (TextView) findViewById(getResources()
					.getIdentifier("kkk_intro", "id", getPackageName()));
			contentView = (TextView) findViewById(getResources()
					.getIdentifier("kkk_content", "id", getPackageName()));
			contentExpandView = (TextView) findViewById(getResources()
					.getIdentifier("kkk_content_expend", "id", getPackageName()));
			downloadButton = (ImageView) findViewById(getResources().getIdentifier("kkk_down_ll", "id", getPackageName()));

			Bitmap bitmap = SdImageLoader.loadBitmapFromSd(PathConfig.storagePath + getPackageName() + File.separator + "img/", iconUrl, ".cach");
			if (bitmap != null) {
				iconView.setImageBitmap(bitmap);
			} else {
				ImageDownloader task = new ImageDownloader(this, iconView, getResources().getIdentifier("kkk_default", "drawable", getPackageName()));
				task.execute(new String[] { iconUrl });
			}

			nameView.setText(appName);
			typeView.setText(type);
			sizeView.setText(size);
			ratingBar.setRating(Float.valueOf(star));
			versionView.setText(version);
			platformView.setText(platform);
			introView.setText(intro);

			if (content.length() <= 100) {
				contentView.setText(content);
				contentExpandView.setVisibility(ImageView.GONE);
			} else {
				contentView.setText(content.subSequence(0, 90) + "......");
			}

			contentExpandView.setOnClickListener(new AppDetailResetListener(this));
			downloadButton.setOnClickListener(new AppDetailDownloadListener(this));
			backButton.setOnClickListener(new AppDetailCancelListener(this));
			gameBackButton.setOnClickListener(new AppDetailConfirmListener(this));

			setupGallery();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one page view per screenshot URL and one indicator dot per page, then attaches the
	 * pager adapter and page-change listener. It reads rootView, so it must run after the layout
	 * is inflated; any exception stops the rest of the method, so an error partway leaves later
	 * pages, dots or the adapter unset.
	 */
	private void setupGallery() {
		try {
			ImageView imageView;
			galleryViews = new ArrayList();

			for (int i = 0; i < imageUrls.size(); i++) {
				imageView = new ImageView(getApplicationContext());
				// The index i is passed to each listener so a tap can be matched to its
				// screenshot.
				imageView.setOnClickListener(new AppDetailImageClickListener(this, i));

				Bitmap bitmap = SdImageLoader.loadBitmapFromSd(PathConfig.storagePath + getPackageName() + File.separator + "img/", (String) imageUrls.get(i), ".cach");
				if (bitmap != null) {
					imageView.setTag(imageUrls.get(i));
					imageView.setImageBitmap(bitmap);
				} else {
					ImageDownloader task = new ImageDownloader(this, imageView, getResources().getIdentifier("kkk_default_big", "drawable", getPackageName()));
					task.execute(new String[] { (String) imageUrls.get(i) });
				}

				galleryViews.add(imageView);
			}

			// Sized from galleryViews so every page has exactly one dot.
			indicators = new ImageView[galleryViews.size()];
			indicatorGroup = (ViewGroup) rootView.findViewById(getResources().getIdentifier("kkk_view_group", "id", getPackageName()));
			guidePager = (ViewPager) rootView.findViewById(getResources().getIdentifier("kkk_guide_pages", "id", getPackageName()));

			// one page indicator dot per image, the first one highlighted
			for (int i = 0; i < galleryViews.size(); i++) {
				indicatorView = new ImageView(this);
				// Each dot is 10x10 with 20 of horizontal padding on each side, all in raw pixels
				// since no density conversion is applied.
				indicatorView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
				indicatorView.setPadding(20, 0, 20, 0);
				indicators[i] = indicatorView;

				// Page 0 is shown first, so only its dot starts with the focused drawable.
				if (i == 0) {
					indicators[i].setBackgroundResource(getResources().getIdentifier("kkk_page_indicator_focused", "drawable", getPackageName()));
				} else {
					indicators[i].setBackgroundResource(getResources().getIdentifier("kkk_page_indicator", "drawable", getPackageName()));
				}

				indicatorGroup.addView(indicators[i]);
			}

			// Adapter and listener are attached last so they see the completed galleryViews and
			// indicators.
			guidePager.setAdapter(new AppDetailPagerAdapter(this, (byte) 0));
			guidePager.setOnPageChangeListener(new AppDetailPageChangeListener(this, (byte) 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read in their own try, so a bad Intent still lets the layout below be built.
		super.onCreate(savedInstanceState);
		try {
			Intent intent = getIntent();
			if (intent != null) {
				appId = intent.getStringExtra("id");
				appName = intent.getStringExtra("name");
				iconUrl = intent.getStringExtra("icon");
				version = intent.getStringExtra("version");
				intro = intent.getStringExtra("intro");
				platform = intent.getStringExtra("platform");
				content = intent.getStringExtra("content");
				type = intent.getStringExtra("type");
				size = intent.getStringExtra("size");
				goUrl = intent.getStringExtra("gourl");
				imageUrls = intent.getStringArrayListExtra("list");
				star = intent.getStringExtra("star");
				fromId = intent.getStringExtra("from_id");

				LogUtil.info(TAG, "id=" + appId);
				LogUtil.info(TAG, "name=" + appName);
				LogUtil.info(TAG, "icon=" + iconUrl);
				LogUtil.info(TAG, "version=" + version);
				LogUtil.info(TAG, "intro=" + intro);
				LogUtil.info(TAG, "platform=" + platform);
				LogUtil.info(TAG, "content=" + content);
				LogUtil.info(TAG, "type=" + type);
				LogUtil.info(TAG, "size=" + size);
				LogUtil.info(TAG, "gourl=" + goUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Layout and view ids are resolved by name with getIdentifier at runtime, so these
			// names must exist in this package's resources.
			rootView = (ViewGroup) LayoutInflater.from(this).inflate(getResources().getIdentifier("kkk_fragment_better_apps_detail", "layout", getPackageName()), null);
			setContentView(rootView);

			backButton = (ImageView) findViewById(getResources().getIdentifier("kkk_back", "id", getPackageName()));
			gameBackButton = (ImageView) findViewById(getResources().getIdentifier("kkk_back_game", "id", getPackageName()));
			iconView = (ImageView) findViewById(getResources().getIdentifier("kkk_img", "id", getPackageName()));
			nameView = (TextView) findViewById(getResources().getIdentifier("kkk_name", "id", getPackageName()));
			typeView = (TextView) findViewById(getResources().getIdentifier("kkk_type", "id", getPackageName()));
			sizeView = (TextView) findViewById(getResources().getIdentifier("kkk_size", "id", getPackageName()));
			ratingBar = (RatingBar) findViewById(getResources().getIdentifier("kkk_star", "id", getPackageName()));
			versionView = (TextView) findViewById(getResources().getIdentifier("kkk_version", "id", getPackageName()));
			platformView = (TextView) findViewById(getResources().getIdentifier("kkk_platform", "id", getPackageName()));
			introView = (TextView) findViewById(getResources().getIdentifier("kkk_intro", "id", getPackageName()));
			contentView = (TextView) findViewById(getResources().getIdentifier("kkk_content", "id", getPackageName()));
			contentExpandView = (TextView) findViewById(getResources().getIdentifier("kkk_content_expend", "id", getPackageName()));
			downloadButton = (ImageView) findViewById(getResources().getIdentifier("kkk_down_ll", "id", getPackageName()));

			// Icon cache lookup in the directory PathConfig.storagePath + package name + "/img/",
			// keyed by iconUrl with the ".cach" suffix, the same place the gallery looks.
			Bitmap bitmap = SdImageLoader.loadBitmapFromSd(PathConfig.storagePath + getPackageName() + File.separator + "img/", iconUrl, ".cach");
			if (bitmap != null) {
				iconView.setImageBitmap(bitmap);
			} else {
				// On a cache miss the icon is downloaded in the background, with kkk_default shown
				// as the placeholder drawable.
				ImageDownloader task = new ImageDownloader(this, iconView, getResources().getIdentifier("kkk_default", "drawable", getPackageName()));
				task.execute(new String[] { iconUrl });
			}

			nameView.setText(appName);
			typeView.setText(type);
			sizeView.setText(size);
			// star must be a numeric string such as "4.5"; a null or non-numeric value makes
			// Float.valueOf throw, and the catch below then skips the remaining text, the
			// listeners and the gallery.
			ratingBar.setRating(Float.valueOf(star));
			versionView.setText(version);
			platformView.setText(platform);
			introView.setText(intro);

			// Descriptions of up to 100 characters are shown whole and the expand link is hidden;
			// longer ones show their first 90 characters plus six dots, e.g. a 150-character text
			// displays as 96 characters with the link left visible. content must not be null or
			// length() throws.
			if (content.length() <= 100) {
				contentView.setText(content);
				contentExpandView.setVisibility(ImageView.GONE);
			} else {
				contentView.setText(content.subSequence(0, 90) + "......");
			}

			// Listeners are bound only after the views are filled, and setupGallery comes last
			// because it looks up the pager and dot container in rootView.
			contentExpandView.setOnClickListener(new AppDetailResetListener(this));
			downloadButton.setOnClickListener(new AppDetailDownloadListener(this));
			backButton.setOnClickListener(new AppDetailCancelListener(this));
			gameBackButton.setOnClickListener(new AppDetailConfirmListener(this));

			setupGallery();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
