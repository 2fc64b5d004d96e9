/*
 * Shows a swipeable gallery of images with one indicator dot per page. onCreate first reads the
 * start index and the list of image paths from the launching intent. It then inflates
 * kkk_image_view and builds one ImageView per path. Each image comes from the SD card cache when
 * it is there; otherwise ImageDownloader gets the view and a default drawable.
 * ImageViewPagerAdapter and ImageViewPageChangeListener read the package-visible imageViews and
 * indicators fields, so both are filled before the adapter and listener are attached.
 */
package com.draritro.webgame.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.image.SdImageLoader;
import com.draritro.webgame.image.task.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewActivity extends Activity {
	
	/**
	 * The page shown first; it stays 0 when the intent has no image_index extra.
	 */
	private int startIndex = 0;
	private View rootView;
	
	private ViewGroup indicatorContainer;
	private List imagePaths;
	/**
	 * The pages, one ImageView per entry of imagePaths in the same order; ImageViewPagerAdapter
	 * reads them by position.
	 */
	ArrayList imageViews;
	/**
	 * The indicator dots, parallel to imageViews; ImageViewPageChangeListener swaps their
	 * drawables.
	 */
	ImageView[] indicators;
	private ViewPager viewPager;
	private ImageView indicatorView;
	private String imageDirPath;
	
	private void readIntentExtras() {
		try {
			Intent intent = getIntent();
			if (intent != null) {
				startIndex = intent.getIntExtra("image_index", 0);
				// imagePaths stays null when the intent has no list extra; the page build below
				// then throws and only the bare layout is shown.
				imagePaths = intent.getStringArrayListExtra("list");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void inflateAndInitViews() {
		try {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			rootView = layoutInflater.inflate(getResources().getIdentifier(
					"kkk_image_view", "layout",
					getPackageName()), null);
			setContentView(rootView);			
			// The inner try keeps the inflated layout on screen when building the pages fails, for
			// example when imagePaths is null.
			try {
				imageViews = new ArrayList();
				for (int i = 0; i < imagePaths.size(); i++) {
					ImageView mImageView = new ImageView(getApplicationContext());
					mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					// Looks for the cached file under PathConfig.storagePath, then the package
					// name, then img/, with the .cach suffix; the tag is set only on images found
					// there.
					Bitmap bitmap = SdImageLoader.loadBitmapFromSd(PathConfig.storagePath + getPackageName() + File.separator + "img/", (String) imagePaths.get(i), ".cach");
					if (bitmap != null) {
						mImageView.setTag(imagePaths.get(i));
						mImageView.setImageBitmap(bitmap);
					} else {
						// On a cache miss, the view goes to ImageDownloader together with the
						// kkk_default_big drawable id.
						new ImageDownloader(
								this,
								mImageView,getResources().getIdentifier(
										"kkk_default_big", "drawable",
										getPackageName())).download(new String[]{(String) imagePaths.get(i)});
					}
					imageViews.add(mImageView);
				}
				// One dot per page, so the array length equals the number of pages built above.
				indicators = new ImageView[imageViews.size()];
				indicatorContainer = (ViewGroup) rootView.findViewById(getResources().getIdentifier(
						"kkk_view_group", "id",
						getPackageName()));

				viewPager = (ViewPager) rootView.findViewById(getResources().getIdentifier(
								"kkk_guide_pages", "id",
								getPackageName()));
				for (int i = 0; i < imageViews.size(); i++) {
					indicatorView = new ImageView(this);
					// Each dot is 10 by 10 pixels with 20 pixels of padding on the left and right;
					// only dot 0 starts with the focused drawable.
					indicatorView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
					indicatorView.setPadding(20, 0, 20, 0);
					indicators[i] = indicatorView;
					if (i == 0) {
						indicators[i].setBackgroundResource(getResources().getIdentifier(
								"kkk_page_indicator_focused", "drawable",
								getPackageName()));
					} else {
						indicators[i].setBackgroundResource(getResources().getIdentifier(
								"kkk_page_indicator", "drawable",
								getPackageName()));
					}
					indicatorContainer.addView(indicators[i]);
				}
				// The adapter and listener are attached only after imageViews and indicators are
				// complete, because both read these fields; setCurrentItem then moves to
				// startIndex.
				viewPager.setAdapter(new ImageViewPagerAdapter(this, (byte) 0));
				viewPager.setOnPageChangeListener(new ImageViewPageChangeListener(this, (byte) 0));
				viewPager.setCurrentItem(startIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Repeats the page and dot build without inflating, so rootView and imagePaths must already be
	 * set before it is called.
	 */
	private void initViews() {
		try {			
			imageViews = new ArrayList();
			for (int i = 0; i < imagePaths.size(); i++) {
				ImageView mImageView = new ImageView(getApplicationContext());
				mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				Bitmap bitmap = SdImageLoader.loadBitmapFromSd(PathConfig.storagePath + getPackageName() + File.separator + "img/", (String) imagePaths.get(i), ".cach");
				if (bitmap != null) {
					mImageView.setTag(imagePaths.get(i));
					mImageView.setImageBitmap(bitmap);
				} else {
					new ImageDownloader(
							this,
							mImageView,getResources().getIdentifier(
									"kkk_default_big", "drawable",
									getPackageName())).download(new String[]{(String) imagePaths.get(i)});
				}
				imageViews.add(mImageView);
			}
			indicators = new ImageView[imageViews.size()];
			indicatorContainer = (ViewGroup) rootView.findViewById(getResources().getIdentifier(
					"kkk_view_group", "id",
					getPackageName()));

			viewPager = (ViewPager) rootView.findViewById(getResources().getIdentifier(
							"kkk_guide_pages", "id",
							getPackageName()));
			for (int i = 0; i < imageViews.size(); i++) {
				indicatorView = new ImageView(this);
				indicatorView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
				indicatorView.setPadding(20, 0, 20, 0);
				indicators[i] = indicatorView;
				if (i == 0) {
					indicators[i].setBackgroundResource(getResources().getIdentifier(
							"kkk_page_indicator_focused", "drawable",
							getPackageName()));
				} else {
					indicators[i].setBackgroundResource(getResources().getIdentifier(
							"kkk_page_indicator", "drawable",
							getPackageName()));
				}
				indicatorContainer.addView(indicators[i]);
			}
			viewPager.setAdapter(new ImageViewPagerAdapter(this, (byte) 0));
			viewPager.setOnPageChangeListener(new ImageViewPageChangeListener(this, (byte) 0));
			viewPager.setCurrentItem(startIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
		// The extras are read first because the view build uses imagePaths and startIndex.
		inflateAndInitViews();
	}
}
