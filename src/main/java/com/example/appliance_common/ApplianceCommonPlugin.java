/*
 * Flutter plugin that answers calls on the appliance_common method channel with small native
 * actions: it reports the Android release, opens the camera permission page, hands over a stored
 * login token once, and opens system settings. The channel is created in onAttachedToEngine and
 * its handler is removed in onDetachedFromEngine. The activity field is set by the activity-aware
 * callbacks and is read only by openCamera, so that call needs an attached activity.
 */
package com.example.appliance_common;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * ApplianceCommonPlugin
 */
public class ApplianceCommonPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;
  /**
   * Null until onAttachedToActivity runs; reattaching after a config change replaces it.
   */
  private Activity activity;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "appliance_common");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    // Method names must match exactly; any other name gets notImplemented, which the Dart side
    // sees as a missing plugin method.
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + Build.VERSION.RELEASE);
    } else if (call.method.equals("openCamera")) {
      XXPermissions.startPermissionActivity(activity, Permission.CAMERA);
    } else if (call.method.equals("getOldToken")) {
      // A missing key gives the empty string. Because the entry is removed right after the reply,
      // every later call also gets the empty string.
      String token = SPUtils.getInstance("sp_wine_cooler").getString("key_login_info", "");
      result.success(token);
      SPUtils.getInstance("sp_wine_cooler").remove("key_login_info");
    } else if (call.method.equals("openSysTemSetting")) {
      Intent intent = new Intent(Settings.ACTION_SETTINGS);
      // This path starts the settings screen through ActivityUtils and does not use the activity
      // field.
      ActivityUtils.startActivity(intent);
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }


  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    // Stored for openCamera, which needs an activity to launch the permission page.
    activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    Log.d(TAG, "onDetachedFromActivityForConfigChanges: ");
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    Log.d(TAG, "onReattachedToActivityForConfigChanges: ");
    // A config change recreates the activity, so the new one replaces the old reference.
    activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivity() {
    Log.d(TAG, "onDetachedFromActivity: ");
  }
}
