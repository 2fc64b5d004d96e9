/*
 * Builds Android progress and alert dialogs. Progress dialogs are returned unshown for the caller
 * to show. Alert dialogs are built and shown at once, and their button clicks go to listeners that
 * only dismiss.
 */
package com.draritro.webgame.ui.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public final class DialogHelper {

	private static ProgressDialog createProgressDialog(Context context) {
		try {			
			ProgressDialog mMProgressDialog = new ProgressDialog(context);
            // Style 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner rather than a bar.
            mMProgressDialog.setProgressStyle(0);
            mMProgressDialog.setMessage("正在交互中，请稍等...");
            // Cancellable, so the back key can close it.
            mMProgressDialog.setCancelable(true);
            return mMProgressDialog;
		} catch (Throwable e) {
			throw e;
		}
	}
	
	private static ProgressDialog createProgressDialog(Context context, String caption) {
        try {           
            ProgressDialog mMProgressDialog = new ProgressDialog(context);
            mMProgressDialog.setProgressStyle(0);
            // Same as the other builder, except the caller supplies the message text.
            mMProgressDialog.setMessage(caption);
            mMProgressDialog.setCancelable(true);
            return mMProgressDialog;
        } catch (Throwable e) {
            throw e;
        }
    }

	/**
	 * Each text part is applied only when it is non-null and non-empty, so a missing label means
	 * that button is not added at all; the empty-string check comes first and is null-safe.
	 */
	private static void showAlertDialog(Context context, int iconId, String title, String message, String positiveButtLabel, String negativeButtLabel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!"".equals(title) && title != null)
			builder.setTitle(title);
		if (!"".equals(message) && message != null)
			builder.setMessage(message);
		if (!"".equals(positiveButtLabel) && positiveButtLabel != null)
			builder.setPositiveButton(positiveButtLabel, new DialogDismissListener());
		if (!"".equals(negativeButtLabel) && negativeButtLabel != null)
			builder.setNegativeButton(negativeButtLabel, new DialogCancelListener());

		// The dialog is shown right away and not returned, so callers cannot dismiss it except
		// through its buttons.
		builder.create().show();
	}

	private static void showAlertDialog(Context context, String title, String message) {
		// With empty labels the dialog has no buttons, only a title and a message.
		showAlertDialog(context, -1, title, message, "", "");
	}

	private static void showAlertDialog(Context context, String title, String message, String positiveButtLabel) {
		// A null negative label means only the positive button appears.
		showAlertDialog(context, -1, title, message, positiveButtLabel, null);
	}
}
