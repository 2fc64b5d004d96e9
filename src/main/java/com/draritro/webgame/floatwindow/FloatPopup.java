/*
 * Builds the popup that opens beside the floating icon. It is a row of image buttons made from the
 * response's app list, framed by header and footer pieces whose order depends on which half of the
 * screen the icon is in. Button size is computed once per row from the first item's bitmap and
 * kept in the static popupWidth and popupHeight. Each button gets a ButtonTouchListener for its
 * pressed image and a ButtonClickListener for its action. The window itself is not focusable, so
 * the float window keeps focus. Its content view does take key focus, so DismissKeyListener can
 * close the window through the popupWindow field when back is pressed.
 */
package com.draritro.webgame.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.data.model.ButtonInfo;
import com.draritro.webgame.image.SdImageLoader;
import com.draritro.webgame.image.cache.ImageCacheManager;
import com.draritro.webgame.floatwindow2.FloatWindowManager;

import java.io.File;
import java.util.List;

public final class FloatPopup {
	private static final String LOG_TAG="FloatPopupWindow";

	// 弹出窗口中按钮的宽和高
	public static int popupWidth = 100;
	/**
	 * Both sizes are static and shared by all instances. createButtonRow overwrites them only when
	 * the first item's bitmap loads; otherwise the last values stay, starting at 100 by 80.
	 */
	public static int popupHeight = 80;

	// Popup窗口
	PopupWindow popupWindow = null;

	// 生成Popup窗口中的一行按钮
	private LinearLayout createButtonRow(final Activity activity,
			final ApiResponse response, final String fromId, final String gameId) {
		ImageView imageView;
		ViewGroup.LayoutParams buttonLp = null;
		LinearLayout row = null;
		try {
			row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			// A null anywhere along response, account info, app info or list throws. The catch
			// below handles it, and the row comes back with no buttons.
			List list = response.getAccountInfo().getAppInfo().getAppList();
			for (int i = 0; i < list.size(); i++) {
				imageView = (ImageView) LayoutInflater.from(activity).inflate(
						activity.getResources().getIdentifier(
								"kkk_window_button", "layout",
								activity.getPackageName()), null);
				String url = ((ButtonInfo) list.get(i)).getImageUrl();
				String url2=((ButtonInfo) list.get(i)).getSecondImageUrl();
				// This must stay the same path that ButtonTouchListener reads, or pressed images
				// will come from a different folder.
				String filePath = PathConfig.storagePath + activity.getPackageName() + File.separator + "img/";
				// The SD card cache is tried first, then ImageCacheManager. If both miss, bitmap
				// stays null and the button shows no image.
				Bitmap bitmap = SdImageLoader.loadBitmapFromSd(filePath, url, ".cach");
				if (bitmap == null) {
					ImageCacheManager.getInstance(activity);
					bitmap = ImageCacheManager.getBitmap(((ButtonInfo) list.get(i)).getImageUrl());
				}
					
				// The plain tag holds the first URL. The two keyed tags are what
				// ButtonTouchListener reads back on each touch.
				imageView.setTag(url);
				imageView.setTag(activity.getResources().getIdentifier("kkk_tag_img", "id", activity.getPackageName()),url);		//按下（url）、抬起时图片附加信息保存
				imageView.setTag(activity.getResources().getIdentifier("kkk_tag_img_2", "id", activity.getPackageName()),url2);		//按下（url）、抬起时图片附加信息保存
				imageView.setImageBitmap(bitmap);
				// Only the first item sets the size, and the same buttonLp is then reused for
				// every later button. All buttons therefore take the first image's scaled size.
				if (i == 0) {
					DisplayMetrics metric = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay()
							.getMetrics(metric);
					int windowW = metric.widthPixels;
					DisplayMetrics metric1 = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay()
							.getMetrics(metric1);
					int windowH = metric1.heightPixels;
					boolean isPortrait = false;
					int landscapeState = activity.getResources()
							.getConfiguration().orientation;
					// Orientation comes from the configuration when it is landscape or portrait.
					// Any other value falls back to comparing the display's height with its width.
					if (landscapeState == Configuration.ORIENTATION_LANDSCAPE) {
						isPortrait = false;
					} else if (landscapeState == Configuration.ORIENTATION_PORTRAIT) {
						isPortrait = true;
					} else {
						// 检测物理方向，为保证获得正窗口的宽度和高度
						DisplayMetrics met = new DisplayMetrics();
						WindowManager wm = (WindowManager) activity
								.getSystemService(Context.WINDOW_SERVICE);
						wm.getDefaultDisplay().getMetrics(met);
						int width = met.widthPixels; // 窗口的宽度
						int height = met.heightPixels; // 窗口高度

						if (height > width) {
							isPortrait = true;
						}
					}
					if (bitmap == null) {
						// An image not yet cached keeps the current button size.
					} else if (isPortrait) {
						// Bitmaps are scaled from a 720×1280 portrait layout. For example, a
						// 1080-wide screen and a 115 px image give (115+5)×1.5 = 180, and a
						// 1920-high screen with a 100 px image gives 150.
						popupWidth = (int) ((bitmap.getWidth() + 5) * (windowW / 720.0));
						popupHeight = (int) (bitmap.getHeight() * (windowH / 1280.0));
					} else {
						// 横向宽度和高度与竖屏相反
						popupWidth = (int) ((bitmap.getWidth() + 5) * (windowW / 1280.0));
						// The landscape reference is 1280×720. For example, a 1920-wide screen and
						// a 115 px image give (115+5)×1.5 = 180.
						popupHeight = (int) (bitmap.getHeight() * (windowH / 720.0));
					}
					buttonLp = new ViewGroup.LayoutParams(popupWidth, popupHeight);
				}
				imageView.setBackgroundResource(activity.getResources()
						.getIdentifier("kkk_window_center", "drawable",
								activity.getPackageName()));
				final ButtonInfo app = (ButtonInfo) list.get(i);
				View.OnTouchListener l = new ButtonTouchListener(this,activity);
				View.OnClickListener l2 = new ButtonClickListener(this,app,activity,fromId,gameId);
				imageView.setOnTouchListener(l);
				imageView.setOnClickListener(l2);
				// Only items whose getStatus() is "0" are added. The rest get images and listeners but are
				// never shown.
				if(app.getStatus().equals("0")){
					row.addView(imageView, buttonLp);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return row;
	}

	/**
	 * If the package lookup fails, applicationInfo stays null and is still passed to
	 * getApplicationLabel.
	 */
	static String getAppName(Context context) {
		PackageManager pm = context.getApplicationContext().getPackageManager();
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = pm.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		String appName = (String) pm.getApplicationLabel(applicationInfo);
		return appName;
	}

	/**
	 * Creates the Popup window holding the button row. The side pieces are
	 * arranged depending on which half of the screen the location lies in.
	 * 
	 * @param activity
	 *            the activity the Popup window belongs to
	 * @param location
	 *            the on-screen position of the float window
	 * @param response
	 *            the data the buttons are built from
	 * @param fromId
	 * @param gameId
	 * @return the created Popup window
	 */
	public final PopupWindow createPopup(final Activity activity,
			int[] location, final ApiResponse response, final String fromId, final String gameId) {
		try {
			// The button row is built before the frame. If building it fails, an empty row is
			// still inserted.
			LinearLayout linearColumn = createButtonRow(activity, response, fromId, gameId);
			View contentView = LayoutInflater.from(activity)
					.inflate(
							activity.getResources().getIdentifier(
									"kkk_window", "layout",
									activity.getPackageName()), null);
			final LinearLayout popupLayout = (LinearLayout) contentView
					.findViewById(activity.getResources().getIdentifier(
							"kkk_popup_window", "id", activity.getPackageName()));
			WindowManager wm = FloatWindowManager.getWindowManager(activity);
			int screenW = wm.getDefaultDisplay().getWidth();
			// The header piece is 10 px wide and the footer piece 3 px. Both fill the container's
			// height.
			ViewGroup.LayoutParams clearLp = new ViewGroup.LayoutParams(10, ViewGroup.LayoutParams.MATCH_PARENT);
			ViewGroup.LayoutParams clearLp2 = new ViewGroup.LayoutParams(3, ViewGroup.LayoutParams.MATCH_PARENT);
			final ImageView imageView1 = new ImageView(activity);
			final ImageView imageView2 = new ImageView(activity);
			// location[0] is the icon's x on screen. For example, with screenW 1080, an x of 1000
			// is more than 540, so the header goes to the right, next to the icon. An x of 100
			// puts it on the left.
			if (location[0] - screenW / 2 > 0) {
				// 缺口在右边
				imageView1
						.setBackgroundResource(activity
								.getResources()
								.getIdentifier("kkk_window_footer_r", "drawable", activity.getPackageName()));
				imageView2.setBackgroundResource(activity.getResources()
						.getIdentifier("kkk_window_header_r", "drawable", activity.getPackageName()));
				popupLayout.addView(imageView1, clearLp2);
				popupLayout.addView(linearColumn);
				popupLayout.addView(imageView2, clearLp);
			}else{
				//缺口在左边
				imageView1.setBackgroundResource(activity.getResources().getIdentifier(
						"kkk_window_header_l", "drawable", activity.getPackageName()));
				imageView2.setBackgroundResource(activity.getResources().getIdentifier(
						"kkk_window_footer_l", "drawable", activity.getPackageName()));
				popupLayout.addView(imageView1, clearLp);
				popupLayout.addView(linearColumn);
				popupLayout.addView(imageView2, clearLp2);
			}
			// WRAP_CONTENT sizes the window to the row plus its two frame pieces.
			popupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			/*
			 * PopupWindow将会在获取焦点时拦截窗口的事件，如果你想使FloatingWindow仍然拥有焦点， 你应该使用
			 * setFocusable(false)， setTouchable(false)， setOutsideTouchable(false).
			 */
			// 保证点击popupwindow的时候窗口还是拥有焦点
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(false);
			// 由于popowindow中没有了获取焦点的组件，所以此处需要获取焦点，主要用于监听返回事件
			contentView.setFocusable(true);
			contentView.setFocusableInTouchMode(true);
			// The listener reaches popupWindow through this instance, and that field is assigned
			// just above, so the order must hold.
			contentView.setOnKeyListener(new DismissKeyListener(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// If an exception occurs before the new window is assigned, this returns whatever
		// popupWindow already held, which may be null.
		return popupWindow;
	}
}
