/*
 * Bridges Dart calls to a native network-configuration SDK and to the phone's Wi-Fi scanner.
 * onMethodCall routes each method-channel name to a private handler. Most handlers call HiSdk,
 * HiIOTBlueToothCenter or WifiScanner and answer the pending Result from a callback, so replies
 * can arrive later and on another thread. Bluetooth scan results travel instead as JSON strings
 * through eventSink, which exists only between onListen and onCancel. Handlers pass the Activity
 * kept by the ActivityAware callbacks, so they expect one to be attached.
 */
package com.zalmevik.hisense_iot_network_configuration_sdk;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zalmevik.iot.network.configuration.HiIOTBlueToothCenter;
import com.zalmevik.iot.network.configuration.HiSdk;
import com.zalmevik.iot.network.configuration.bluetooth.GetDevData;
import com.zalmevik.iot.network.configuration.bluetooth.GetDevProductType;
import com.zalmevik.iot.network.configuration.bluetooth.GetDevType;
import com.zalmevik.iot.network.configuration.bluetooth.GetDeviceID;
import com.zalmevik.iot.network.configuration.bluetooth.GetWiFiID;
import com.zalmevik.iot.network.configuration.bluetooth.Scan;
import com.zalmevik.iot.network.configuration.wifi.WifiScanner;
import com.zalmevik.iot.network.configuration.wifi.WifiScanner.WifiInfo;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.EventChannel.EventSink;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class HisenseIotNetworkConfigurationSdkPlugin implements FlutterPlugin, MethodCallHandler , EventChannel.StreamHandler , ActivityAware{
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;
  /**
   * Set by onListen and cleared by onCancel. It is null whenever Dart has no active listener on
   * the event channel.
   */
  private EventSink eventSink;
  /**
   * Held from onAttachedToActivity or onReattachedToActivityForConfigChanges until a detach
   * callback, and null in between, including during a configuration change. Every SDK and
   * WifiScanner call receives whatever value it holds at that moment.
   */
  private Activity activity;


  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
      // The EventChannel is not kept in a field; registering this as its stream handler is enough
      // for onListen and onCancel to receive the sink. Both channel names must match the ones
      // opened on the Dart side.
      new EventChannel(flutterPluginBinding.getBinaryMessenger(), "hisense_iot_network_configuration_sdk_event").setStreamHandler(this);
      channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "hisense_iot_network_configuration_sdk_method");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
      // Each branch must answer result exactly once, either here or later in a handler's callback.
      // Unknown names get notImplemented.
      switch (call.method){
          case "connect":
              // The arguments are cast straight to a map, so Dart must pass a map for connect and
              // configuration. Any other argument type throws ClassCastException here.
              connect((Map<String, Object>) call.arguments,result);
              break;
          case "isConnect":
              isConnect(result);
              break;
          case "search":
              search(result);
              break;
          case "configuration":
              configuration((Map<String, Object>) call.arguments,result);
              break;
          // Scan and stop reply null at once. Scan delivers devices later through eventSink.
          case "scan":
              scan();
              result.success(null);
              break;
          case "stop":
              stop();
              result.success(null);
              break;
          case "disConnect":
              disConnect(result);
              break;
          case "isWifiEnabled":
              isWifiEnabled(result);
              break;
          case "scanFromPhone":
              scanFromPhone(result);
              break;
          case "searchFromPhone":
              searchFromPhone(result);
              break;
          case "currentWifiFromPhone":
              currentWifiFromPhone(result);
              break;
          default:
              result.notImplemented();
              break;
      }
  }

    /**
     * Starts a Bluetooth scan whose callback answers through the event channel, not through a
     * method reply. For errorCode 0 with two devices, the event is a string
     * {"type":"scan","data":[{...},{...}]}, with each device map turned into a JSONObject. A
     * nonzero errorCode becomes an eventSink error with code "scan error", the errorCode as text
     * for the message, and the SDK message as details.
     */
    private void scan() {

        HiSdk.getInstance().scanBluetoothDevice(activity,new Scan.OnBlueToothCenterScanListener() {
            @Override
            public void onResponse(ArrayList<Map<String, Object>> devicesWithRssi, String message, int errorCode) {
              try {
                  if(errorCode==0){
                      JSONArray jsonArray = new JSONArray();
                      for (Map<String, Object> map : devicesWithRssi) {
                          JSONObject mapObject = new JSONObject(map);
                          jsonArray.put(mapObject);
                      }
                      // An anonymous HashMap subclass whose instance initializer fills both keys
                      // at construction. JSONObject then serialises it into the string sent on the
                      // sink.
                      HashMap<String, Object> event = new HashMap<String, Object>() {{
                          put("type", "scan");
                          put("data", jsonArray);
                      }};
                      String json = new JSONObject(event).toString();
                      eventSink.success(json);
                  }else {
                      // The error path is posted to the UI thread and checks eventSink there,
                      // because onCancel may have cleared it before the runnable runs.
                      activity.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              if (eventSink != null) {
                                  eventSink.error("scan error",String.valueOf(errorCode),message);
                              }
                          }
                      });
                  }
              }catch (Exception e){
                  // Any exception while building or sending the event is logged and dropped, so
                  // Dart receives nothing for that scan callback.
                  Log.e("","配网插件回执异常",e);
              }


            }
        });
    }

    private void stop() {
        // The stop branch replies null itself, so nothing here reports whether stopping succeeded.
        HiIOTBlueToothCenter.getInstance().stop();
    }

    /**
     * Reads name, cc, dn and the key and eKey entries, passes the last two on as totalDeviceType
     * and bundle, and starts a BLE connection. Missing string keys are passed as null, but a
     * missing cc throws NullPointerException from requireNonNull before the SDK is called. The
     * callback replies with a map such as {info: text, error: 0}.
     */
    private void connect(Map<String, Object> arguments, @NonNull Result result) {
        String name = (String) arguments.get("name");
        // Flutter's standard codec delivers Dart ints that fit in 32 bits as Integer and larger
        // ones as Long, so a cc beyond int range fails this cast.
        Integer cc = (Integer) arguments.get("cc");
        String dn = (String) arguments.get("dn");
        String totalDeviceType = (String) arguments.get("key");
        String bundle = (String) arguments.get("eKey");
        HiSdk.getInstance().bleConnect(activity, name, Objects.requireNonNull(cc), dn, totalDeviceType, bundle, new HiSdk.HiSdkConfigStageListener() {
            @Override
            public void onResult(String info, int errorCode) {
                // A Result accepts one reply. The catch logs any exception from success, such as
                // one from a second call of this listener, instead of letting it escape into the
                // SDK's callback.
                try {
                    HashMap<String, Object> map = new HashMap<String, Object>() {{
                        put("info", info);
                        put("error", errorCode);
                    }};
                    result.success(map);
                } catch (Exception e) {
                    Log.e("","ble connect result call get exception, connect",e);
                }
            }
        });
    }

    private void isConnect(@NonNull Result result) {
        // Replies at once with the Bluetooth center's current connection state.
        result.success(HiIOTBlueToothCenter.getInstance().isConnect());
    }

    private void search(@NonNull Result result) {
        // Starts a BLE search and replies later with the same info/error map shape that connect
        // uses.
        HiSdk.getInstance().bleSearch(activity, new HiSdk.HiSdkConfigStageListener() {
            @Override
            public void onResult(String result1, int errorCode) {
                try {
                    HashMap<String, Object> map = new HashMap<String, Object>() {{
                        put("info", result1);
                        put("error", errorCode);
                    }};
                    result.success(map);
                } catch (Exception e) {
                    Log.e("","result call get exception, search wifi",e);
                }
            }
        });
    }

    /**
     * Without Wi-Fi permission, this only asks for it and replies with an error. Dart must call
     * again once permission is granted.
     */
    private void searchFromPhone(@NonNull Result result) {
        try {
            if (!WifiScanner.checkPermissions(activity)) {
                WifiScanner.requestPermissions(activity);
                result.error("no permission", null, null);
                return;
            }
            // Runs synchronously: each WifiInfo is converted with toMap and sent in the same call,
            // and an empty scan gives an empty reply list.
            List<WifiInfo> wifiList = WifiScanner.scanWifi(activity);
            List<Map<String, Object>> list = new ArrayList<>();

            for (WifiInfo wifi : wifiList) {
                list.add(wifi.toMap());
            }
            result.success(list);
        } catch (Exception e) {
            // Any exception replies with an error carrying the exception's message, so this path
            // always answers Dart.
            Log.e("", "result call get exception, search wifi from phone", e);
            result.error("search wifi error", e.getMessage(), null);
        }
    }

    /**
     * Like searchFromPhone, this only requests permission and replies "no permission" when
     * permission is missing, so Dart must call again once it is granted. Otherwise the reply waits
     * for reScanWifi's listener. A success sends the list of toMap maps. A failure sends "system
     * limitation", and the listener's own message is only logged.
     */
    private void scanFromPhone(@NonNull Result result) {
        try {
            if (!WifiScanner.checkPermissions(activity)) {
                WifiScanner.requestPermissions(activity);
                result.error("no permission", null, null);
                return;
            }

            // 注册监听器来接收扫描结果
            WifiScanner.reScanWifi(activity , new WifiScanner.WifiScanListener() {
                @Override
                public void onScanSuccess(List<WifiInfo> wifiList) {
                    try {
                        Log.d("WifiScanner", "最新 Wi-Fi 数量: " + wifiList.size());
                        List<Map<String, Object>> list = new ArrayList<>();

                        for (WifiInfo wifi : wifiList) {
                            list.add(wifi.toMap());
                        }
                        result.success(list);
                    } catch (Exception e) {
                        Log.e("", "result call get exception, scan from phone, scan success", e);
                    }
                }

                @Override
                public void onScanFailed(String errorMessage) {
                    try {
                        Log.e("WifiScanner", "Wi-Fi 扫描失败：" + errorMessage);
                        result.error("system limitation", null, null);
                    } catch (Exception e) {
                        Log.e("", "result call get exception, scan from phone, scan failed", e);
                    }
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while starting the rescan; failures reported later
            // arrive through onScanFailed.
            Log.e("", "result call get exception, scan from phone", e);
            result.error("scan wifi error", e.getMessage(), null);
        }
    }

    /**
     * Replies with the connected network's toMap, or with the "no wifi connected" error when
     * WifiScanner returns null. Exceptions become "current wifi error" with their message.
     */
    private void currentWifiFromPhone(@NonNull Result result) {
        try {
            WifiInfo currentWifi = WifiScanner.getConnectedWifi(activity);
            if (currentWifi == null) {
                result.error("no wifi connected", null, null);
            } else {
                result.success(currentWifi.toMap());
            }
        } catch (Exception e) {
            Log.e("", "result call get exception, current wifi from phone", e);
            result.error("current wifi error", e.getMessage(), null);
        }
    }

    /**
     * Passes the bssid, ssid and password entries to the SDK's network configuration, with absent
     * keys passed as null. The callback replies with the info/error map that connect also uses.
     */
    private void configuration(Map<String, Object> arguments, @NonNull Result result) {
        String bssid = (String) arguments.get("bssid");
        String ssid = (String) arguments.get("ssid");
        String password = (String) arguments.get("password");
        HiSdk.getInstance().bleConfigureNetwork(activity, bssid, ssid, password, new HiSdk.HiSdkConfigStageListener() {
            @Override
            public void onResult(String result1, int errorCode) {
                HashMap<String, Object> map = new HashMap<String, Object>() {{
                    put("info", result1);
                    put("error", errorCode);
                }};
                result.success(map);
            }
        });
    }

    /**
     * Asks the Bluetooth center for the Wi-Fi id and replies with a map of log (the originalData),
     * error and message. These keys differ from the info/error keys used by connect and search.
     */
    private void getWifiID(@NonNull Result result) {
        HiIOTBlueToothCenter.getInstance().getWiFiId(activity, new GetWiFiID.OnBlueToothCenterGetWiFiIdListener() {
            @Override
            public void onResponse(String message, String originalData, int errorCode) {
               try {
                   HashMap<String, Object> map = new HashMap<String, Object>() {{
                       put("log", originalData);
                       put("error", errorCode);
                       put("message", message);
                   }};
                   result.success(map);
               } catch (Exception e) {
                   Log.e("","result call get exception, get wifi id",e);
               }
            }
        });
    }

    private void getDeviceID(@NonNull Result result) {

        // Requests the device id and replies with the same log/error/message map shape as
        // getWifiID.
        HiIOTBlueToothCenter.getInstance().getDeviceId(activity, new GetDeviceID.OnBlueToothCenterGetDeviceIdListener() {
           @Override
           public void onResponse(String message, String originalData, int errorCode) {
               try {
                   HashMap<String, Object> map = new HashMap<String, Object>() {{
                       put("log", originalData);
                       put("error", errorCode);
                       put("message", message);
                   }};
                   result.success(map);
               } catch (Exception e) {
                   Log.e("","result call get exception, get device id",e);
               }
           }
       });

    }

    private void getDevType(@NonNull Result result) {
        // Requests the device type and replies with the log/error/message map shape.
        HiIOTBlueToothCenter.getInstance().getDevType(activity, new GetDevType.OnBlueToothCenterGetDevTypeListener() {
            @Override
            public void onResponse(String message, String originalData, int errorCode) {
                try {
                    HashMap<String, Object> map = new HashMap<String, Object>() {{
                        put("log", originalData);
                        put("error", errorCode);
                        put("message", message);
                    }};
                    result.success(map);
                } catch (Exception e) {
                    Log.e("","result call get exception, get dev type",e);
                }
            }
        });
    }

    private void getDevProductType(@NonNull Result result) {

        // Requests the product type and replies with the log/error/message map shape.
        HiIOTBlueToothCenter.getInstance().getDevProductType(activity, new GetDevProductType.OnBlueToothCenterGetDevProductTypeListener() {
            @Override
            public void onResponse(String message, String originalData, int errorCode) {
                try {
                    HashMap<String, Object> map = new HashMap<String, Object>() {{
                        put("log", originalData);
                        put("error", errorCode);
                        put("message", message);
                    }};
                    result.success(map);
                } catch (Exception e) {
                    Log.e("","result call get exception, get dev product type",e);
                }
            }
        });

    }

    private void getDevData(@NonNull Result result) {
        // Requests device data and replies with the log/error/message map shape. Exceptions from
        // success are logged, as in the sibling handlers.
        HiIOTBlueToothCenter.getInstance().getDevData(activity, new GetDevData.OnBlueToothCenterGetDevDataListener() {
            @Override
            public void onResponse(String message, String originalData, int errorCode) {
                try {
                    HashMap<String, Object> map = new HashMap<String, Object>() {{
                        put("log", originalData);
                        put("error", errorCode);
                        put("message", message);
                    }};
                    result.success(map);
                } catch (Exception e) {
                    Log.e("","result call get exception, get dev data",e);
                }

            }
        });
    }

    private void disConnect(@NonNull Result result) {
        // Replies true as soon as disConnect returns, whether or not a connection existed.
        HiIOTBlueToothCenter.getInstance().disConnect();
        result.success(true);
    }

    private void isWifiEnabled(@NonNull Result result) {
        try {
            // Replies with WifiScanner's enabled flag; an exception becomes the "wifi enabled
            // error" code with its message.
            result.success(WifiScanner.isWifiEnabled(activity));
        } catch (Exception e) {
            Log.e("", "result call get exception, current wifi from phone", e);
            result.error("wifi enabled error", e.getMessage(), null);
        }
    }


    @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Only the method channel's handler is removed; the event channel keeps this as its stream
    // handler.
    channel.setMethodCallHandler(null);
  }

    @Override
    public void onListen(Object arguments, EventSink events) {
        // From here on, scan events reach Dart through this sink.
        this.eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }


  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Stores the host Activity that the SDK and WifiScanner calls receive.
        activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
        // Cleared during a configuration change until onReattachedToActivityForConfigChanges
        // supplies the new Activity; calls made in between pass null.
        activity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivity() {
        // Cleared when the plugin leaves its Activity for good, so later handler calls pass null.
        activity = null;
  }
}
