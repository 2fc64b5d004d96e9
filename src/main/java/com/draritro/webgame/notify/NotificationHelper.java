/*
 * Posts and cancels progress notifications built from a custom RemoteViews layout that holds a
 * progress bar, message text and a 100x100 image. The image is read from this package's img folder
 * under PathConfig.storagePath, with a bundled drawable as fallback. Tapping the notification
 * opens TestActivity. Both methods catch every exception and log it through LogUtil, so a failed
 * post still returns the id it was given.
 */
package com.draritro.webgame.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.RemoteViews;

import com.draritro.webgame.data.PathConfig;
import com.draritro.webgame.image.SdImageLoader;
import com.draritro.webgame.util.LogUtil;

import java.io.File;

public final class NotificationHelper {
	private static final String TAG = "NotificationHelper";
	
	/**
	 * 显示通知条信息.
	 * 
	 * @param context -- 上下文实例
	 * @param notifyId -- 自定义的这条通知条的唯一id
	 * @param tickerText -- 通知条载入的时候显示的内容
	 * @param contentText -- 通知条在收起状态下面的文字内容
	 * @param progress -- 进度条的进度
	 * @param imageName -- 通知图片的缓存文件名
	 * @return 通知id
	 */
	@SuppressWarnings("deprecation")
	public static int showNotification(Context context,
			int notifyId, 
			int iconId,
			CharSequence tickerText, 
			CharSequence contentText,
			int when, int setTime, int progress, String imageName) {
		try {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			LogUtil.info(TAG, "notification remoteView initialization start ...");
			// 通知条可以展开状态的布局
			Notification notification = new Notification();
			RemoteViews remoteView = new RemoteViews(context.getPackageName(),
					context.getResources().getIdentifier("kkk_layout_notification", "layout", context.getPackageName()));

			// The bar's maximum is fixed at 100 and it is not indeterminate, so progress is read
			// against 100.
			remoteView.setProgressBar(context.getResources().getIdentifier("progressBar", "id", context.getPackageName()), 100, progress, false);
			remoteView.setTextViewText(
					context.getResources().getIdentifier("notification_messge", "id", context.getPackageName()),
					contentText);

			// 设置图片image
			Bitmap bmp = SdImageLoader.loadBitmapFromSd(PathConfig.storagePath
					+ context.getPackageName() + File.separator + "img/", imageName,".cach");
			// Falls back to the bundled drawable. If that cannot be decoded either, bmp stays
			// null, the scaling below throws, and the catch logs it.
			if(bmp == null)
			{
				bmp = BitmapFactory.decodeResource(context.getResources(), 
						context.getResources().getIdentifier("kkk_default", "drawable", context.getPackageName()));
			}
			//设置图标
			Matrix matrix = new Matrix();
			// Scales each axis on its own to 100 pixels, so a 200x50 image gets factors 0.5 and 2
			// and comes out 100x100 with its proportions changed.
			matrix.postScale((float)100/bmp.getWidth(),(float)100/bmp.getHeight());
			Bitmap bmpIcon = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix,true);
			remoteView.setImageViewBitmap(context.getResources().getIdentifier("notification_image", "id", context.getPackageName()), bmpIcon);
			
			notification.contentView = remoteView;
			
			LogUtil.info(TAG, "notification remoteView initialization stop ...");
			// 设置通知条属性，图标、信息
			notification.icon = android.R.drawable.stat_sys_download;
			notification.tickerText = tickerText;

			// 通知条的默认属性
			notification.defaults = notification.defaults;

			// 通知条为没有清除
			notification.flags |= Notification.FLAG_NO_CLEAR;

			Intent notificationIntent = new Intent();
			notificationIntent
					.setClassName(context, "com.draritro.webgame.activity.TestActivity");
			// SINGLE_TOP reuses the activity when it is already on top, instead of stacking
			// another copy.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Request code 0 and no flags: every call builds an equal intent, so the system hands
			// back the existing PendingIntent.
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					0, notificationIntent, 0);
			notification.contentIntent = contentIntent;

			// Posting again with the same notifyId replaces the earlier notification, which is how
			// repeated calls update the progress shown.
			notificationManager.notify(notifyId, notification);
			LogUtil.info(TAG, "send a notification to the title bar ...");
		} catch (Exception e) {
			// Puts the current method's stack frame in the log text to show where the error
			// happened.
			LogUtil.logError(new Throwable().getStackTrace()[0].toString()
					+ " Exception ", e);
		}
		
		// Returned even when posting failed, so the value does not signal success.
		return notifyId;
	}

	/**
	 * 取消通知id的通知条信息.
	 */
	public static void cancelNotification(Context context, int notifyId) {
		try {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancelling an id that has no notification showing does nothing.
			notificationManager.cancel(notifyId);
			LogUtil.info(TAG, "清除通知id="+notifyId);
		} catch (Exception e) {
			LogUtil.logError(new Throwable().getStackTrace()[0].toString()
					+ " Exception ", e);
		}
	}
}
