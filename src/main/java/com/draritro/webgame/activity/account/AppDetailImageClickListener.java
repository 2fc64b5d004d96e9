/*
 * On click, opens ImageViewActivity and passes this listener's index as image_index and the
 * activity's imageUrls as the list extra, which ImageViewActivity reads back.
 */
package com.draritro.webgame.activity.account;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class AppDetailImageClickListener implements View.OnClickListener {

	private AppDetailActivity activity;
	private int index;
	
	AppDetailImageClickListener(AppDetailActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), ImageViewActivity.class);
		intent.putExtra("image_index", index);
		// imageUrls must be an ArrayList at run time; otherwise the raw cast throws
		// ClassCastException.
		intent.putStringArrayListExtra("list", (ArrayList) activity.imageUrls);	
		activity.startActivity(intent);
	}

}
