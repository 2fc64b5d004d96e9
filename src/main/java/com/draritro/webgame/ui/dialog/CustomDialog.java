/*
 * Shows a one-button message dialog whose style, layout and views are looked up by resource name
 * in the calling activity's package. The dialog is kept in a shared static field so
 * DialogOkListener can dismiss and clear it, and each call replaces that field with the newest
 * dialog.
 */
package com.draritro.webgame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CustomDialog {	
	/**
	 * Set by showTitledMessageDialog and reset to null by DialogOkListener after dismissal.
	 */
	static Dialog dialog;

	public static void showMessageDialog(Activity activity, String message) {
		try {
			// Passes an empty title, so the title view shows no text.
			showTitledMessageDialog(activity, "", message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showTitledMessageDialog(Activity activity, String title,
			String message) {
		try {
			// getIdentifier returns 0 when a name is absent; the resulting lookup failure or null
			// view is caught below, and then no dialog appears.
			dialog = new Dialog(
					activity,
					activity.getResources().getIdentifier("kkk_MyDialog", "style",
							activity.getPackageName()));
			dialog.setContentView(activity.getResources().getIdentifier(
					"kkk_dialog", "layout", activity.getPackageName()));

			TextView titleView = (TextView) dialog
					.findViewById(activity
							.getResources()
							.getIdentifier("kkk_dialog_title", "id",
									activity.getPackageName()));
			TextView messageView = (TextView) dialog.findViewById(activity
					.getResources().getIdentifier("kkk_dialog_message", "id",
							activity.getPackageName()));
			ImageView okView = (ImageView) dialog
					.findViewById(activity
							.getResources()
							.getIdentifier("kkk_dialog_ok", "id",
									activity.getPackageName()));
			ImageView cancelView = (ImageView) dialog.findViewById(activity
					.getResources().getIdentifier("kkk_dialog_cancle", "id",
							activity.getPackageName()));

			titleView.setText(title);
			messageView.setText(message);
			okView.setOnClickListener(new DialogOkListener());
			// Hiding the cancel image leaves the OK image as the only button in the layout.
			cancelView.setVisibility(View.GONE);

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
