/*
 * Posts a single notification through one fixed notification channel, with a caller-supplied id,
 * icons, text and tap intent.
 */
package com.example.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

/**
 * NotificationChannel requires Android 8.0 or later.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "com.zalmevik.solbetix.connectlife";
    private static final String CHANNEL_NAME = "ConnectLife";

    // 发布通知
    public static void publishNotification(@NonNull Context context, int id, @NonNull Bitmap largeIcon, int cons, String title, String msg, @NonNull PendingIntent pendingIntent) {
        // 获取 NotificationManager 服务
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 创建通知渠道
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        // Creating a channel whose id already exists does not add a second one, so calling this on
        // every publish is harmless. The notification manager then posts under the given id, and a
        // notification posted later with the same id replaces the earlier one.
        notificationManager.createNotificationChannel(channel);

        // 构造通知
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(cons)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(msg)
                .setContentIntent(pendingIntent) // 添加点击事件的意图
                .setAutoCancel(true) // 设置点击后自动取消通知
                .build();

        // 显示通知
        notificationManager.notify(id, notification);
    }

}
