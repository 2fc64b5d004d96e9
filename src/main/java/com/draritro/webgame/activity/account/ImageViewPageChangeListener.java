/*
 * Keeps ImageViewActivity's indicator dots in step with its ViewPager. On each page selection, the
 * dot at the selected position gets the focused drawable and all others get the plain one. Scroll
 * callbacks do nothing.
 */
package com.draritro.webgame.activity.account;

import android.support.v4.view.ViewPager;

final class ImageViewPageChangeListener implements ViewPager.OnPageChangeListener {
	private ImageViewActivity activity;

	private ImageViewPageChangeListener(ImageViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this is the only constructor that can be reached from outside
	 * the class.
	 */
	ImageViewPageChangeListener(ImageViewActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public void onPageScrollStateChanged(int position) {			
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < activity.indicators.length; i++) {				
			// With indicators [a, b, c] and position 2, c is set to focused and a and b to plain;
			// position must be a valid index into indicators.
			activity.indicators[position].setBackgroundResource(activity.getResources().getIdentifier(
					"kkk_page_indicator_focused", "drawable",
					activity.getPackageName()));

			if (position != i) {
				activity.indicators[i].setBackgroundResource(activity.getResources().getIdentifier(
						"kkk_page_indicator", "drawable",
						activity.getPackageName()));
			}
		}
	}

}
