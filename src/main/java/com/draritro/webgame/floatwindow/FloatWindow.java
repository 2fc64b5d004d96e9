package com.draritro.webgame.floatwindow;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.draritro.webgame.floatwindow2.FloatWindowManager;
import com.draritro.webgame.util.LogUtil;

import java.lang.reflect.Field;

/**
 * Draggable icon placed through WindowManager. setWindowParams must be called before any move,
 * since position updates write into those params.
 */
public final class FloatWindow extends LinearLayout
{
	private static final String LOG_TAG = "FloatWindow";

	// FloatWindow的大小
	public static int iconWidth, iconHeight;
	/**
	 * Cached after the first successful read. 0 means not yet read, so a failed lookup is retried
	 * on the next call.
	 */
	private static int statusBarHeight;

	// 悬浮图标
	private LinearLayout iconView;

	private int screenWidth;

	// 用于记录手指在屏幕上的位置
	private float rawX, rawY;
	private float downRawX, downRawY;
	private float touchOffsetX, touchOffsetY;
	
	//界面的Activity和数据接口
	private Activity activity;
	private String fromId;
	private String gameId;

	// 用于更新悬浮窗在屏幕上的位置
	private WindowManager windowManager;

	// FloatWindow的布局参数，FloatWindow只能使用WindowManager
	// 进行更新
	private WindowManager.LayoutParams windowLayoutParams;

	public FloatWindow(Activity activity,String fromId,String gameId)
	{
		super(activity);
		try{
			this.activity=activity;
			//数据接口
			this.fromId=fromId;
			this.gameId=gameId;
			windowManager = FloatWindowManager.getWindowManager(activity);
			// 根据屏幕密度计算图标的大小
			float density = activity.getResources().getDisplayMetrics().density;
			// 50 dp rounded to pixels, so density 3.0 gives 150 px. Static, so the last window
			// built sets it for all.
			iconWidth = iconHeight = (int) (density * 50.0F + 0.5F);
			// 显示大按钮
			iconView = new LinearLayout(activity);
			iconView.setLayoutParams(new LinearLayout.LayoutParams(iconWidth,iconHeight));
			iconView.setBackgroundResource(activity.getResources().getIdentifier("kkk_suspend_n", "drawable", activity.getPackageName()));
			addView(iconView);
		}catch(Exception ex){
			 ex.printStackTrace();
		}
	}

	private void showPopup()
	{
		try{
		     // 取得FloatWindow的在屏幕上的位置
			int[] location=new int[2];
			this.getLocationOnScreen(location);
			int x=location[0];
			int y=location[1];
			LogUtil.info(LOG_TAG,"x="+x);
			LogUtil.info(LOG_TAG,"y="+y);
			// 调用FloatWindowManager在指定位置上弹出popwindow列表
			FloatWindowManager.switchPopupWindow(activity,location,iconView,fromId,gameId);
		}catch(Exception ex){
			 ex.printStackTrace();
		}
	}

	/**
	 * This method pulls in on movement, and can be used to update the bounding
	 * view location. The intent is only for the bounding view to be pulled to
	 * the left or the right edges of the screen to simulate the edge snap
	 * 
	 * @param width
	 *            the width of the screen
	 */
	private void snapToEdge(final int width) {
		try{
			// Only a horizontal drag snaps. If rawX ends where it started, the position is left as
			// is.
			if (downRawX > rawX) {
				if (rawX <= width / 2) {
					//Snap to left
					rawX = 0;
				} else {
					rawX = width;
				}
				updatePosition();
			} else if (downRawX < rawX) {
				if (rawX <= width / 2) {
					rawX = 0;
				} else {
					rawX = width;
				}
				updatePosition();
			}
		}catch(Exception ex){
			 ex.printStackTrace();
		}
	}

	/**
	 * Updates the position of the FloatWindow and updates the changes to the
	 * windowManager
	 */
	private void updatePosition() {
		try{
			// Subtracting the offset inside the icon keeps the touched point under the finger.
			// With the finger at raw x 300, touched 20 px in, x becomes 280. The window's y starts
			// below the status bar, so its height comes off the raw y as well.
			windowLayoutParams.x = (int) (rawX - touchOffsetX);
			windowLayoutParams.y = (int) (rawY - touchOffsetY - getStatusBarHeight());
			windowManager.updateViewLayout(this, windowLayoutParams);
		}catch(Exception ex){
			 ex.printStackTrace();
		}
	}

	private int getStatusBarHeight()
	{
		try{
			if (statusBarHeight == 0)
			{
				try
				{
					Class<?> c = Class.forName("com.android.internal.R$dimen");
					Object o = c.newInstance();
					Field field = c.getField("status_bar_height");
					int x = (Integer) field.get(o);
					statusBarHeight = this.getResources().getDimensionPixelSize(
							x);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}catch(Exception ex){
			 ex.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * 移动到
	 * 
	 * @param x
	 * @param y
	 */
	public final void moveTo(int x, int y)
	{
		try{
			windowLayoutParams.x = x;
			// Places the window one pixel above the requested y.
			windowLayoutParams.y = y - 1;
			windowManager.updateViewLayout(this, windowLayoutParams);
		}catch(Exception ex){
			 ex.printStackTrace();
		}
	}
	
	/**
	 * 设置布局参数
	 * 
	 * @param paramswindowLayoutParams
	 */
	public final void setWindowParams(WindowManager.LayoutParams paramswindowLayoutParams)
	{
		try{
			this.windowLayoutParams =paramswindowLayoutParams;
		}catch(Exception ex){
			 ex.printStackTrace();
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				touchOffsetX = event.getX();
				touchOffsetY = event.getY();
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				rawX = event.getRawX();
				rawY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				rawX = event.getRawX();
				rawY = event.getRawY();
				iconView.setBackgroundResource(activity.getResources().getIdentifier("kkk_suspend_n", "drawable", activity.getPackageName()));
				// Any change from the down position counts as a drag, which closes the popup and
				// makes the window follow the finger.
				if(rawX != downRawX || rawY != downRawY){
					FloatWindowManager.dismissPopupWindow();
					updatePosition();
				}
				break;
			case MotionEvent.ACTION_UP:
				screenWidth = windowManager.getDefaultDisplay().getWidth();
				snapToEdge(screenWidth);
				// A tap is a release at exactly the down coordinates. Any movement at all means no
				// popup.
				if (downRawX == rawX && downRawY == rawY)
				{
					showPopup();
				}
				break;
		}
		// Always consumes the event, so the whole gesture is delivered here.
		return true;
	}

}
