/*
 * Posts and removes progress notifications whose layout, views and default image are looked up by
 * resource name at runtime. showProgressNotification builds a custom RemoteViews with a progress
 * bar, a message and a 100 by 100 pixel image. It marks the notification as not clearable and
 * posts it under the caller's id. Posting again with the same id replaces the earlier one, so
 * repeated calls update the shown progress. cancelNotification removes it by that id, and both
 * methods log failures instead of throwing.
 */
package com.draritro.webgame.net.http;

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

/**
 * 对通知栏相关举措展开工具积累
 *
 * 提供通知栏所需的相关基础操作，包括显示、取消;
 */

public final class NotificationHelper {
    private static final String TAG = "NotificationHelper";

    /**
     * 发送一个通知到通知栏
     * @param progress 进度条数值
     * @return 通知的ID
     */
    public static int showProgressNotification(Context context,
                                               int notificationId,
                                               int messgeResourceId,
                                               CharSequence tickerText,
                                               CharSequence messge,
                                               int p1,
                                               int p2,
                                               int progress,
                                               String path) {
        // Every failure is logged and swallowed, and the id passed in is returned either way.
        try {
            final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = new Notification();

            // Resource ids come from getIdentifier by name within this package, and a missing name
            // yields 0. The progress bar maximum is 100, so progress acts as a percentage: 45
            // fills 45 of 100.
            LogUtil.info(TAG, "notification remoteView initialization start ...");
            //构建远程视图RemoteViews
            RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                    context.getResources().getIdentifier("kkk_layout_notification", "layout", context.getPackageName()));
            //设置显示的进度
            remoteView.setProgressBar(context.getResources().getIdentifier("progressBar", "id", context.getPackageName()), 100, progress, false);
            remoteView.setTextViewText(context.getResources().getIdentifier("notification_messge", "id", context.getPackageName()), messge);

            // Looks for a cached image under the app's img folder, keyed by path with the .cach
            // suffix. When that lookup returns null, the bundled kkk_default drawable is used
            // instead.
            Bitmap bitmap = SdImageLoader.loadBitmapFromSd(PathConfig.storagePath+context.getPackageName()+ File.separator + "img/", path,".cach");
            if(bitmap==null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        context.getResources().getIdentifier("kkk_default", "drawable", context.getPackageName()));
            }
            // 计算缩放比例
            float scaleWidth = ((float)100) / bitmap.getWidth();
            // Each axis is scaled to 100 pixels on its own, ignoring aspect ratio. A 200 by 50
            // bitmap gets factors 0.5 and 2.0 and becomes 100 by 100.
            float scaleHeigth = ((float)100) / bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeigth);
            // 得到新的图片
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            remoteView.setImageViewBitmap(context.getResources().getIdentifier("notification_image", "id", context.getPackageName()),bitmap);

            notification.contentView = remoteView;
            LogUtil.info(TAG, "notification remoteView initialization stop ...");

            // The status bar icon is the platform download icon, separate from the image placed in
            // the custom view.
            notification.icon = android.R.drawable.stat_sys_download;
            notification.tickerText = tickerText;
            notification.defaults = notification.defaults;
            //点击"清除通知"后，此通知不清除
            notification.flags |= Notification.FLAG_NO_CLEAR;

            //点击的事件处理
            Intent intent = new Intent();
            // The content intent wraps an empty Intent with request code 0 and no flags.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            notification.contentIntent = pendingIntent;

            //通过 NotificationManager 的 notify() 方法发送通知
            mNotificationManager.notify(notificationId,notification);
            LogUtil.info(TAG, "send a notification to the title bar ...");
        } catch (Exception e) {
            // new Throwable().getStackTrace()[0] is this method's own frame, so the log line names
            // where the failure happened.
            LogUtil.logError(new Throwable().getStackTrace()[0].toString()+" Exception ", e);
        }
        return notificationId;
    }

    /**
     * 清除(取消)通知
     * @param notificationID	通知的ID
     */
    public static void cancelNotification(Context context, int notificationID) {
        try {
            //根据context获取对应的通知管理者(NotificationManager类)
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //根据通知的ID删除通知
            notificationManager.cancel(notificationID);
            // Cancelling an id that has no notification showing changes nothing.
            LogUtil.info(TAG,"清除通知id="+notificationID);
        } catch (Exception e) {
            LogUtil.logError(new Throwable().getStackTrace()[0].toString()+" Exception ", e);
        }
    }

}
