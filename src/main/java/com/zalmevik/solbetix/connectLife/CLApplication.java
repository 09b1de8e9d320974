/*
 * Application subclass for the Flutter app that, at startup, registers a default notification
 * channel whose id is the package name.
 */
package com.zalmevik.solbetix.connectlife;

import io.flutter.app.FlutterApplication;

public class CLApplication extends FlutterApplication {

    private static String TAG = "CLApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        createNotificationChannel();
    }

    private void createNotificationChannel() {
        String package_name = getApplicationContext().getPackageName();
        // 创建通知渠道
        CharSequence name = "ConnectLife";
        String description = "This is the default channel for notifications";
        int importance = android.app.NotificationManager.IMPORTANCE_DEFAULT;

        // Creating a channel that already has this id updates its name and description instead of
        // adding a second one, so running this on every launch is harmless.
        android.app.NotificationChannel channel = new android.app.NotificationChannel(package_name, name, importance);
        channel.setDescription(description);

        // 注册通知渠道
        android.app.NotificationManager notificationManager =
                getSystemService(android.app.NotificationManager.class);
        notificationManager.createNotificationChannel(channel);

    }
}
