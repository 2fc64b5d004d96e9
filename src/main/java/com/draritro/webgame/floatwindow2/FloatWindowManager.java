/*
 * Manages one system-level floating icon window and a popup that toggles beside it, using static
 * state shared by every caller. createLogoWindow adds the icon only once and schedules
 * FloatWindowPositioner to move it after 500 ms. It also prefetches the button images listed in
 * the locally stored login info. switchPopupWindow opens or closes the popup, building it on first
 * use and ignoring clicks closer than 800 ms apart. removeLogoWindow detaches the icon and forgets
 * the popup. The WindowManager is fetched once, from the first Context passed in, and cached.
 */
package com.draritro.webgame.floatwindow2;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.data.model.ButtonInfo;
import com.draritro.webgame.data.model.ApiResponse;
import com.draritro.webgame.floatwindow.FloatPopup;
import com.draritro.webgame.floatwindow.FloatWindow;
import com.draritro.webgame.image.task.ImageDownloader;
import com.draritro.webgame.net.LocalDataManager;
import com.draritro.webgame.util.LogUtil;

import java.io.File;
import java.util.List;

public final class FloatWindowManager
{
	private static final String TAG = "FloatWindowManager";
	
	/**
	 * Set lazily by getWindowManager from the first Context it receives; Contexts passed later are
	 * ignored.
	 */
	private static WindowManager windowManager;
	/**
	 * Package-private so FloatWindowPositioner can read it; null means no icon is attached.
	 */
	static FloatWindow logoView;
	/**
	 * Built once and never reset, so an icon recreated after removeLogoWindow reuses this same
	 * object and whatever x and y it holds.
	 */
	public static LayoutParams layoutParams;	
	/**
	 * Guards only the dismiss inside switchPopupWindow.
	 */
	private static Object lock = new Object();
	/**
	 * Null until the first switch and again after dismissPopupWindow; a dismiss from
	 * switchPopupWindow keeps the reference, so the next switch reshows the same popup.
	 */
	private static PopupWindow popupWindow = null;
	/**
	 * Set at class load, so a switch within 800 ms of the class loading is rejected as too
	 * frequent.
	 */
	private static long lastSwitchTime = System.currentTimeMillis();
	
	/**
	 * If FloatPopup throws, the field keeps its earlier value and that value is returned; on the
	 * only calling path it is null.
	 */
	private static PopupWindow createPopupWindow(Activity activity, int[] location, ApiResponse response, String fromId, String appId)
	{
		try
		{
			popupWindow = new FloatPopup().createPopup(activity, location, response, fromId, appId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return popupWindow;
	}
	
	public static void dismissPopupWindow()
	{
		try
		{
			if (popupWindow != null)
			{
				popupWindow.dismiss();
				// Clearing the reference makes the next switchPopupWindow build a fresh popup
				// instead of reshowing this one.
				popupWindow = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
		
	public static void createLogoWindow(Activity activity, String fromId, String appId)
	{
		try
		{
			LogUtil.info(TAG, "createLogoWindow");
			WindowManager windowManager = FloatWindowManager.getWindowManager(activity);
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			// Repeated calls skip adding the icon and only reposition it and prefetch images.
			if (logoView == null)
			{				
				logoView = new FloatWindow(activity, fromId, appId);
				if (layoutParams == null)
				{
					layoutParams = new LayoutParams();
					layoutParams.type = LayoutParams.TYPE_PHONE;
					layoutParams.format = PixelFormat.RGBA_8888;
					layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
					layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
					layoutParams.width = FloatWindow.iconWidth;
					layoutParams.height = FloatWindow.iconHeight;
					// Starts at the right screen edge, vertically centred; on a 720x1280 display
					// this gives x=720 and y=640.
					layoutParams.x = screenWidth;
					layoutParams.y = screenHeight/2;				
				}
				logoView.setWindowParams(layoutParams);
				windowManager.addView(logoView, layoutParams);
			}
			
			FloatWindowPositioner fwp = new FloatWindowPositioner(activity);
			Handler handler = new Handler();
			// new Handler() binds to the calling thread's Looper, so this method needs a thread
			// that has one; without it the constructor throws and the prefetch below is skipped.
			handler.postDelayed(fwp, 500);
			
			//不等到popup窗口显示，就把图片下载到本地来
			ApiResponse response = LocalDataManager.loadLocalLoginInfo(activity);
			// A null response or a null link in this chain throws, and the catch below ends the
			// prefetch.
			List<ButtonInfo> list = response.getAccountInfo().getAppInfo().getAppList();
			if (list != null)
			{
				for (int i=0; i<list.size(); i++)
				{
					String imageUrl1 = list.get(i).getImageUrl();
					String imageUrl2 = list.get(i).getSecondImageUrl();
					
					// Cache path is storagePath, then package name, then "img", then the URL's
					// last segment with its leading slash, then ".cach"; for ".../a/b.png" the
					// path ends in "img/b.png.cach". A URL with no '/' makes substring(-1) throw,
					// which ends the loop.
					String path1 = PathConfig.storagePath + activity.getPackageName() + File.separator + "img" + imageUrl1.substring(imageUrl1 .lastIndexOf("/")) + ".cach";
					File file1 = new File(path1);
					if (!(file1.exists() && file1.isFile()))
					{	
						//不存在，下载图片						
						LogUtil.info(TAG, "图片不存在本地，下载" + ":" + "path1=" + path1);
						new ImageDownloader(activity, null, 0).download(new String[] { imageUrl1 });
					} 
					else
					{
						LogUtil.info(TAG, "图片已存在本地" + ":" + "path1=" + path1);
					}
					
					// Same cache naming for the second image of each button.
					String path2 = PathConfig.storagePath + activity.getPackageName() + File.separator + "img" + imageUrl2.substring(imageUrl2 .lastIndexOf("/")) + ".cach";
					File file2 = new File(path2);
					if (!(file2.exists() && file2.isFile()))
					{	
						//不存在，下载图片
						LogUtil.info(TAG, "图片不存在本地，下载" + ":" + "path1=" + path1);
						new ImageDownloader(activity, null, 0).download(new String[] { imageUrl2 });
					} 
					else
					{
						LogUtil.info(TAG, "图片已存在本地" + ":" + "path1=" + path1);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void switchPopupWindow(Activity activity, int[] location, LinearLayout liner, String fromId, String appId)
	{
		try 
		{
			long nowTime = System.currentTimeMillis();
			// Debounce: if the last accepted click was at 10000, a click at 10700 is ignored, and
			// one at 10801 is accepted and becomes the new reference time.
			if(nowTime - lastSwitchTime > 800)
			{
				lastSwitchTime = nowTime;
				
				LogUtil.info(TAG, "switchPopupWindow");
				// Can be null when loading fails; showPopupWindow's right-side branch then throws
				// inside its own catch.
				ApiResponse response = FloatWindowManager.getAppState(activity);
				if (popupWindow != null)
				{						
					// Showing means close and set the "kkk_suspend_n" background; hidden means set
					// "kkk_suspend_p" and reshow the existing popup at the new location.
					if (popupWindow.isShowing())
					{
						liner.setBackgroundResource(activity.getResources().getIdentifier("kkk_suspend_n", "drawable", activity.getPackageName()));
						synchronized (lock)
						{
							// Re-checked under the lock because dismissPopupWindow can null the
							// field.
							if (popupWindow != null)
							{
								popupWindow.dismiss();
							}
						}
					}
					else
					{
						liner.setBackgroundResource(activity.getResources().getIdentifier("kkk_suspend_p", "drawable", activity.getPackageName()));
						FloatWindowManager.showPopupWindow(activity, location, response);
					}
				}
				else
				{
					//创建一个PopupWindow，并初始化其内容
					liner.setBackgroundResource(activity.getResources().getIdentifier("kkk_suspend_p", "drawable", activity.getPackageName()));
					// The popup must be assigned before showPopupWindow, which reads the field.
					popupWindow = createPopupWindow(activity, location, response, fromId, appId);
					FloatWindowManager.showPopupWindow(activity, location, response);
				}
			}
			else
			{
				LogUtil.info(TAG, "点击太频繁，改点击无效");
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void removeLogoWindow(Context context)
	{
		try
		{
			if (logoView != null)
			{	
				WindowManager windowManager = FloatWindowManager.getWindowManager(context);
				windowManager.removeView(logoView);
				logoView = null;
				// Forgetting the popup together with the icon means the next switch rebuilds it.
				dismissPopupWindow();
			}	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static void showPopupWindow(Context context, int[] location, ApiResponse response)
	{
		try
		{
			int x = location[0];
		    int y = location[1];
		    LogUtil.warn(TAG, "float图片的X坐标：" + x);
		    LogUtil.warn(TAG, "float图片的Y坐标：" + y);
		    
		    WindowManager windowManager = FloatWindowManager.getWindowManager(context);
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			
			View view = popupWindow.getContentView();
			int px, py;
			// Centres the popup vertically on the icon, measured with iconWidth; location[1]=400,
			// popupHeight=80 and iconWidth=50 give py=385.
			py = location[1] - (FloatPopup.popupHeight - FloatWindow.iconWidth)/2;
			// A negative value means the icon is in the left half, so the popup opens to the right
			// of it.
			if(x - screenWidth/2 < 0)
			{
				px = FloatWindow.iconWidth;
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, px, py);
			}
			else
			{
				List<ButtonInfo> list = response.getAccountInfo().getAppInfo().getAppList();
				// f counts the buttons whose status is "0"; the popup is placed f popup-widths
				// plus 20 px left of the icon, so with x=680, f=3 and popupWidth=60, px=480.
				int f = 0;
				for(int i=0; i<list.size(); i++)
				{
					// A null status throws here and the popup is not shown.
					if(list.get(i).getStatus().equals("0"))
					{
						f++;
					}
				}
				
				px = location[0] - (f)*FloatPopup.popupWidth - 20;
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, px, py);
			}
			
			LogUtil.warn(TAG, "PopupWindow 的X坐标：" + px);
		    LogUtil.warn(TAG, "PopupWindow 的Y坐标：" + py);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static WindowManager getWindowManager(Context context)
	{
		try
		{
			if (windowManager == null)
			{
				windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return windowManager;
	}

	/**
	 * Returns null when loading throws, so callers must allow for null.
	 */
	private static ApiResponse getAppState(Context context)
	{
		ApiResponse response = null;		
		try
		{
			response = LocalDataManager.loadLocalLoginInfo(context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return response;
	}
}
