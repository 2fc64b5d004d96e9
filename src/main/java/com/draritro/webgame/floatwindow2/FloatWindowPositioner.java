package com.draritro.webgame.floatwindow2;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

final class FloatWindowPositioner implements Runnable
{
	private Activity activity;

	FloatWindowPositioner(Activity activity)
	{
		this.activity = activity;
	}	

	@Override
	public final void run()
	{
		Window window = activity.getWindow();
		LayoutParams wap = window.getAttributes();
		int characteristicX = wap.flags;
		if (FloatWindowManager.logoView != null)
		{
			FloatWindowManager.logoView.moveTo(FloatWindowManager.layoutParams.x, FloatWindowManager.layoutParams.y);
		}
	}
}
