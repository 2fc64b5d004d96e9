/*
 * Runnable posted by createLogoWindow that, if the icon still exists, moves it to the coordinates
 * held in the shared layoutParams.
 */
package com.draritro.webgame.floatwindow2;

import android.app.Activity;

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
		if (FloatWindowManager.logoView != null)
		{
			FloatWindowManager.logoView.moveTo(FloatWindowManager.layoutParams.x, FloatWindowManager.layoutParams.y);
		}
	}
}
