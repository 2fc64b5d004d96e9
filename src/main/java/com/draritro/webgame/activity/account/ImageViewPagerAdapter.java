/*
 * Serves ImageViewActivity's prebuilt imageViews as ViewPager pages. instantiateItem adds the view
 * at a position to the pager and returns that same view as the key, and isViewFromObject matches
 * by identity. destroyItem removes the view at that position, so the list must keep its order
 * while the pager is showing.
 */
package com.draritro.webgame.activity.account;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ImageViewPagerAdapter extends PagerAdapter{

	private ImageViewActivity activity;

	private ImageViewPagerAdapter(ImageViewActivity activity) {
		this.activity = activity;
	}

	ImageViewPagerAdapter(ImageViewActivity activity, byte unused) {
		this(activity);
	}

    @Override
    public int getCount() {
        return activity.imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps pages
        // that already exist in place.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)activity.imageViews.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = (View) activity.imageViews.get(position);
        ((ViewPager)container).addView(view);
        return view;
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
    @Override
    public Parcelable saveState() {
        // No adapter state is saved, and restoreState is empty to match, so pages always come from
        // imageViews.
        return null;
    }
    @Override
    public void startUpdate(View container) {
    }
    @Override
    public void finishUpdate(View container) {
    }
}
