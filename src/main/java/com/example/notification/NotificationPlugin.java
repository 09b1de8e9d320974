/*
 * A Flutter plugin that posts local notifications on request and reports taps on them back to
 * Dart. publishNotification puts marker extras and a message id on the app's launch intent. When
 * the activity attaches or receives a new intent, handleIntent checks for those extras and calls
 * "onResume" on the channel with the id. The channel is also shared with
 * FirebaseInAppMessagingManager while this plugin owns it.
 */
package com.example.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.DeviceUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NotificationPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * The MethodChannel used for the communication between Flutter and native Android
     */
    private MethodChannel channel;

    private Context context;


    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.connectlife.notifications");
        channel.setMethodCallHandler(this);
        this.context = flutterPluginBinding.getApplicationContext();
        // Only the first engine to attach installs its channel. On detach the channel is cleared
        // only if it is still this plugin's, so one engine detaching leaves another's channel in
        // place.
        if (FirebaseInAppMessagingManager.INSTANCE.getChannel() == null) {
            FirebaseInAppMessagingManager.INSTANCE.setChannel(channel);
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        try {
            if (call.method.equals("publish_notification")) {
                List<String> arguments = call.arguments();
                // The arguments are expected in the order title, message, message id.
                publishNotification(arguments.get(0), arguments.get(1), arguments.get(2));
                result.success(null);
            } else if (call.method.equals("unique_identifier")) {
                result.success(getUniqueIdentifier());
            } else {
                result.notImplemented();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        if (FirebaseInAppMessagingManager.INSTANCE.getChannel() == channel) {
            FirebaseInAppMessagingManager.INSTANCE.setChannel(null);
        }
    }

    private void publishNotification(String title, String msg, String id) {
        try {
            // Truncating the time to int gives each notification its own id, so a new notification
            // does not replace the last one.
            int uniqueNumericId = (int) System.currentTimeMillis();
            // The launch intent is null when the package has no launcher activity. The resulting
            // NullPointerException is caught and logged below.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.putExtra("notification", "ConnectLife_Notification");
            intent.putExtra("id", id);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Log.d("通知", "id: " + id);
            // The request code comes from the message id. A PendingIntent whose intent matches an
            // existing one (extras are not compared) is reused with its old extras unless
            // FLAG_UPDATE_CURRENT is set, so distinct ids need distinct request codes to carry
            // their own "id" extra.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,id.hashCode(), intent, PendingIntent.FLAG_MUTABLE);
            // Both icons are looked up by name at runtime, and getIdentifier returns 0 when a name
            // is not found.
            int largeIconResId = context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName());
            int smallIconResId = context.getResources().getIdentifier("icon_notification_small", "drawable", context.getPackageName());
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), largeIconResId);
            NotificationHelper.publishNotification(context, uniqueNumericId, largeIcon, smallIconResId, title, msg, pendingIntent);
        } catch (Exception e) {
            Log.d("通知", "publishNotification: ", e);
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        channel.setMethodCallHandler(this);
        binding.addOnNewIntentListener(intent -> {
            handleIntent(intent);
            return true;
        });
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Handles a cold start from a notification tap. Later taps arrive through the new-intent
        // listener, because CLEAR_TOP and SINGLE_TOP deliver them to the running activity.
        handleIntent(binding.getActivity().getIntent());
        binding.addOnNewIntentListener(intent -> {
            handleIntent(intent);
            return true;
        });
    }

    @Override
    public void onDetachedFromActivity() {

    }

    private void handleIntent(Intent intent) {
        // Only intents carrying the marker extra set by publishNotification are forwarded, and a
        // null or empty id is ignored.
        if (intent != null && Objects.equals(intent.getStringExtra("notification"), "ConnectLife_Notification")) {
            String id = intent.getStringExtra("id");
            if (id != null && !id.isEmpty()) {
                Log.d("通知", "id2: "+id);
                channel.invokeMethod("onResume", Map.of("msgId", id));
            }
        }
    }

    private String getUniqueIdentifier() {
        try {
            // Returns an empty string if the lookup throws.
            return DeviceUtils.getUniqueDeviceId();
        } catch (Exception e) {
            return "";
        }
    }
}
