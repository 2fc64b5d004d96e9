/*
 * Swaps a popup button's picture while it is held. On press it shows the second image, and on
 * release or cancel it shows the first. The two image URLs are read from view tags that
 * FloatPopup.createButtonRow stores under the ids kkk_tag_img and kkk_tag_img_2. Both bitmaps are
 * looked up again on every touch event, first on the SD card and then in ImageCacheManager.
 */
package com.draritro.webgame.floatwindow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.image.SdImageLoader;
import com.draritro.webgame.image.cache.ImageCacheManager;
import com.draritro.webgame.util.LogUtil;

import java.io.File;

final class ButtonTouchListener implements View.OnTouchListener {
	private FloatPopup owner;
	private Activity activity;

	ButtonTouchListener(FloatPopup owner,Activity act) {
		this.activity=act;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		try{
			Bitmap bitmap;
			Bitmap bitmap2;
			// The tag ids are resolved by resource name at runtime. They must match the names
			// createButtonRow uses when it sets the tags.
			String url=(String)v.getTag(activity.getResources().getIdentifier("kkk_tag_img", "id", activity.getPackageName()));//图片附加消息获取
			String url2=(String)v.getTag(activity.getResources().getIdentifier("kkk_tag_img_2", "id", activity.getPackageName()));//图片附加消息获取
			LogUtil.info("FloatPopupWindow","url="+url);
			LogUtil.info("FloatPopupWindow","url2="+url2);
			// The folder and the ".cach" suffix are the same ones createButtonRow uses, so both
			// read the same cached files.
			String filePath=PathConfig.storagePath + activity.getPackageName() + File.separator + "img/";
			bitmap=SdImageLoader.loadBitmapFromSd(filePath, url, ".cach");
			bitmap2=SdImageLoader.loadBitmapFromSd(filePath, url2, ".cach");
			if(bitmap==null){
				ImageCacheManager.getInstance(activity);
				bitmap = ImageCacheManager.getBitmap(url);
			}
			if(bitmap2==null){
				ImageCacheManager.getInstance(activity);
				bitmap2 = ImageCacheManager.getBitmap(url2);
			}
			// ACTION_MOVE changes nothing, so the pressed image stays until the finger lifts or
			// the gesture is cancelled.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				((ImageView) v).setImageBitmap(bitmap2);
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				((ImageView) v).setImageBitmap(bitmap);
				break;
			case MotionEvent.ACTION_CANCEL:
				((ImageView) v).setImageBitmap(bitmap);
				break;
			default:
				break;
			}
		}catch(Exception ex){
			 // Any failure here, such as the view not being an ImageView, is only printed, and the
			 // image stays as it was.
			 ex.printStackTrace();
		}
		// Returning false leaves the event unconsumed, so the button's OnClickListener still
		// receives the tap.
		return false;
	}
}
