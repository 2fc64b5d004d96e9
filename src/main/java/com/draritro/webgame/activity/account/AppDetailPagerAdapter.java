/*
 * Serves AppDetailActivity's prebuilt galleryViews as ViewPager pages. instantiateItem adds the
 * view at a position to the pager and returns that same view as the page key. isViewFromObject
 * matches page and key by identity, and destroyItem removes the view at that position again.
 */
package com.draritro.webgame.activity.account;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class AppDetailPagerAdapter extends PagerAdapter{

	private AppDetailActivity activity;

	private AppDetailPagerAdapter(AppDetailActivity activity) {
		this.activity = activity;
	}

	AppDetailPagerAdapter(AppDetailActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) activity.galleryViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return activity.galleryViews.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// The inherited default returns POSITION_UNCHANGED, so notifyDataSetChanged does not
		// recreate pages that already exist.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = (View) activity.galleryViews.get(position);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No adapter state is saved, and restoreState is left empty to match, so pages always come
		// from galleryViews.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
