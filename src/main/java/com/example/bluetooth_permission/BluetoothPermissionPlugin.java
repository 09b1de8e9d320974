/*
 * Flutter plugin that checks and requests the Bluetooth-related runtime permissions and reads the
 * Bluetooth adapter state for the bluetooth_permission channel. Some calls reply directly. The
 * outcomes of dialogs, permission requests and settings pages are sent back later as invocations
 * of the cl_bluetoothStatus method, carrying a string such as grant, powerOff, denied or
 * deniedAndNeverAsk. _getListGranted builds the permission list from the API level. On API 31 and
 * up the settings page reports through a callback; below that, hasGotoSetting marks the trip so
 * checkBluetoothStatusFromSetting can report when Dart calls it. An activity must be attached
 * first, since the permission calls and the enable dialog use it.
 */
package com.example.bluetooth_permission;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BluetoothPermissionPlugin
 */
public class BluetoothPermissionPlugin
        implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

  private static final String TAG = "BluetoothPermissionPlug";
  /**
   * Request code for the enable-Bluetooth dialog; the activity result listener matches only this
   * code.
   */
  private static final int OPEN_BLUETOOTH_REQUEST_CODE = 1000;
  /**
   * Given to the settings page on API 30 and below. The result listener does not check this code,
   * so the return from settings is detected through checkBluetoothStatusFromSetting.
   */
  private static final int OPEN_SETTINGS_REQUEST_CODE = 1001;
  private MethodChannel channel;
  private Activity activity;
  private String channelName = "cl_bluetoothStatus";
  private String grantString = "grant";
  private String powerOffString = "powerOff";
  /**
   * Set only on the API 30-and-below settings path and cleared after one report, so repeated
   * checks after a single trip report nothing more.
   */
  private boolean hasGotoSetting = false;


  @Override
  public void onDetachedFromActivityForConfigChanges() {
    Log.d(TAG, "onDetachedFromActivityForConfigChanges: ");
  }

  @Override
  public void onReattachedToActivityForConfigChanges(
          @NonNull ActivityPluginBinding binding) {
    Log.d(TAG, "onReattachedToActivityForConfigChanges: ");
    // Reuses the first-attach path, which stores the new activity and registers a result listener
    // on the new binding.
    onAttachedToActivity(binding);
  }

  @Override
  public void onDetachedFromActivity() {
    Log.d(TAG, "onDetachedFromActivity: ");
  }

  @Override
  public void onAttachedToEngine(
          @NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    channel =
            new MethodChannel(
                    flutterPluginBinding.getBinaryMessenger(), "bluetooth_permission");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    Log.e(TAG, "onMethodCall: method=" + call.method + ",arg=" + call.arguments);
    if (call.method.equals("checkBluetoothOn")) {
      // 判断蓝牙是否开开
      result.success(checkBluetoothOpen());
    } else if (call.method.equals("checkBluetoothPermission")) {
      // 发起权限检测
      checkBluetoothPermission(result, (String) call.arguments);
    } else if (call.method.equals("openSetting")) {
      // 引导跳转
      openSetting((String) (call.arguments));
      // The call is answered at once; the outcome of the dialog or settings page arrives later
      // through channelName.
      result.success(null);
    } else if (call.method.equals("checkBluetoothStatusFromSetting")) {
      // The outcome is pushed through channelName; the call itself is answered with null.
      checkBluetoothStatusFromSetting();
      result.success(null);
    }
  }

  @Override
  public void onDetachedFromEngine(
          @NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    // 权限弹窗必须
    activity = binding.getActivity();
    // 跳转系统蓝牙设置页，回传检测蓝牙是否开启
    binding.addActivityResultListener((requestCode, resultCode, data) -> {
      //返回true 事件不再传递，false 其他activity也可以收到
      Log.e(TAG, "addActivityResultListener: requestCode=" + requestCode);
      if (requestCode == OPEN_BLUETOOTH_REQUEST_CODE) {
        if (resultCode == Activity.RESULT_OK) {
          // RESULT_OK means Bluetooth was turned on and is reported as grant; a result code of 0
          // (RESULT_CANCELED) is reported as powerOff, and any other code sends nothing.
          channel.invokeMethod(channelName, grantString);
        } else if (resultCode == 0) {
          channel.invokeMethod(channelName, powerOffString);
        }
      }
      return false;
    });
  }

  private List<String> _getListGranted() {
    List<String> blueToothList = new ArrayList<>();
    // SDK_INT above 30 means API 31 or later, where the Bluetooth permission group is added; both
    // location permissions are requested on every level.
    if (Build.VERSION.SDK_INT > 30) {
      blueToothList.addAll(Arrays.asList(Permission.Group.BLUETOOTH));
      blueToothList.add(Permission.ACCESS_FINE_LOCATION);
      blueToothList.add(Permission.ACCESS_COARSE_LOCATION);
    } else {
      //Android 12以下的
      blueToothList.add(Permission.ACCESS_FINE_LOCATION);
      blueToothList.add(Permission.ACCESS_COARSE_LOCATION);
    }
    return blueToothList;
  }


  // 直接检查
  private void permissionXX(boolean openSetting) {
    Log.e(TAG, "permissionXX start openSetting=" + openSetting);
    XXPermissions.with(activity)
            .permission(_getListGranted())
            .request(new OnPermissionCallback() {

              @Override
              public void onGranted(List<String> permissions, boolean all) {
                Log.e(TAG, "permissionXX onGranted all=" + all);
                // A partial grant sends nothing from this callback.
                if (all) {
                  channel.invokeMethod(channelName, grantString);
                }
              }

              @Override
              public void onDenied(List<String> permissions, boolean never) {
                Log.e(TAG, "onDenied: permissions=" + permissions + ",never=" + never);
                // never marks a permanent denial. The settings page opens only when openSetting is
                // true, and checkBluetoothPermission passes false, so on that path Dart receives
                // only deniedAndNeverAsk.
                if (never) {
                  channel.invokeMethod(channelName, "deniedAndNeverAsk");
                  if (openSetting) {
                    gotoSetting();
                  }
                } else {
                  channel.invokeMethod(channelName, "denied");
                }
              }
            });
  }

  // 检查蓝牙权限
  private void checkBluetoothPermission(MethodChannel.Result result, String type) {
    // With type "1", a granted check answers with the adapter state, and a failed check answers
    // null and starts a permission request whose outcome arrives through channelName. Any other
    // type answers grant or denied straight away.
    boolean result01 = XXPermissions.isGranted(activity, _getListGranted());
    Log.e(TAG, "checkBluetoothPermission start granted=" + result01);
    // Example: with permissions granted and the adapter switched off, type "1" answers powerOff,
    // while type "2" answers grant without looking at the adapter.
    if (result01) {
      if (type.equals("1")) {
        // 1.权限和蓝牙状态都开启时，先判断蓝牙的开关
        result.success(checkBluetoothOpen());
      } else {
        result.success(grantString);
      }
    } else {
      if (type.equals("1")) {
        permissionXX(false);
        result.success(null);
      } else {
        result.success("denied");
      }
    }
  }

  // 检测蓝牙是否开启
  private String checkBluetoothOpen() {
    // There are three outcomes: notHaveBluetooth when the device has no adapter, powerOff when the
    // adapter is disabled, and grant when it is enabled. The initial value is overwritten on every
    // path.
    String result = "";
    // 获取蓝牙适配器
    BluetoothAdapter blueToothAdapter = BluetoothAdapter.getDefaultAdapter();
    // 没有蓝牙模块
    if (blueToothAdapter == null) {
      result = "notHaveBluetooth";
      // 判断是否开启
    } else if (!blueToothAdapter.isEnabled()) {
      result = powerOffString;
    } else {
      result = grantString;
    }
    return result;
  }


  private void openSetting(String type) {
    Log.e(TAG, "openSetting: type=" + type + ",list=" + _getListGranted());
    // Any type other than powerOff, including the denied states, leads to the permission settings
    // page.
    if (type.equals(powerOffString)) {//==关闭蓝牙
      // 系统dialog提醒
      Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      activity.startActivityForResult(intent, OPEN_BLUETOOTH_REQUEST_CODE);
    } else {
      gotoSetting();
    }
  }

  private void gotoSetting() {
    Log.e(TAG, "gotoSetting start bleList=" + _getListGranted());
    // On API 31 and up the page reports through a callback when it closes; below that, the flag
    // lets a later checkBluetoothStatusFromSetting send the result.
    if (Build.VERSION.SDK_INT > 30) {
      XXPermissions.startPermissionActivity(activity, _getListGranted(),
              new OnPermissionPageCallback() {
                @Override
                public void onGranted() {
                  Log.e(TAG, "gotoSetting onGranted");
                  channel.invokeMethod(channelName, grantString);
                }

                @Override
                public void onDenied() {
                  Log.e(TAG, "gotoSetting deniedAndNeverAsk");
                  channel.invokeMethod(channelName, "deniedAndNeverAsk");
                }
              });
    } else {
      hasGotoSetting = true;// 跳转进入系统页面的标记
      XXPermissions.startPermissionActivity(activity, _getListGranted(), OPEN_SETTINGS_REQUEST_CODE);
    }
  }

  // 从系统设置页返回后检查权限
  private void checkBluetoothStatusFromSetting() {
    Log.e(TAG, "checkBluetoothStatusFromSetting: flag=" + hasGotoSetting);
    // Without a pending settings trip nothing is sent, and Dart gets only the null reply from
    // onMethodCall.
    if (hasGotoSetting) {
      boolean granted = XXPermissions.isGranted(activity, _getListGranted());
      Log.e(TAG, "checkBluetoothStatusFromSetting: granted=" + granted);
      if (granted) {
        channel.invokeMethod(channelName, grantString);
      } else {
        channel.invokeMethod(channelName, "deniedAndNeverAsk");
      }
      // Cleared after reporting, so each trip to settings is reported once.
      hasGotoSetting = false;
    }
  }

}
