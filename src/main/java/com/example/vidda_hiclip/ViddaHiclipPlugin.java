/*
 * Bridges a Flutter method channel named "vidda_hiclip" to native Bluetooth earphone handling and
 * a few Android system queries. onAttachedToEngine creates the channel and registers this object,
 * and each call from Dart then arrives in onMethodCall, which switches on the method name and
 * answers through Result. Many replies use 0 for accepted and 1 for rejected or failed. Device
 * work goes through the single bleHandler field, which stays null until initSDKIfNeeded with the
 * headphones type fills it through initEarInstance, and which releaseSDK sets back to null. Device
 * commands therefore only reach the handler after initSDKIfNeeded has run.
 */
package com.example.vidda_hiclip;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.example.vidda_hiclip.ear.BleEarManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.Map;

/**
 * ViddaHiclipPlugin 类实现 Flutter 插件接口，负责处理方法调用、插件生命周期管理和 SDK 的初始化及释放。
 */
public class ViddaHiclipPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {
    /**
     * 日志输出的TAG
     */
    private String TAG = "蓝牙耳机项目原生日志";

    /**
     * 用于处理 MethodChannel 的通道。
     */
    private MethodChannel channel;

    /**
     * 用于获取软件应用的上下文。
     */
    private Context applicationContext;

    /**
     * 用于获取软件的活动。
     */
    private Activity activity;
    /**
     * 蓝牙管理的实例
     */
    private AbBleManager bleHandler = null;

    /**
     * 插件被附加到Flutter引擎时调用。
     *
     * @param flutterPluginBinding FlutterPlugin绑定对象。
     */
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // The channel name must match the name the Dart side uses, or no calls arrive here.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "vidda_hiclip");
        channel.setMethodCallHandler(this);
        // The application context, not the Activity, is what onMethodCall passes to the handler
        // and system services, so those calls also work while no Activity is attached.
        applicationContext = flutterPluginBinding.getApplicationContext();
    }

    /**
     * 处理来自Flutter层的方法调用。
     *
     * @param call   方法调用对象。
     * @param result 需要返回数据的结果对象。
     */
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        debugPrint("flutter调用原生 { 方法名:" + call.method + " 参数信息:" + call.arguments + "}");
        // A branch that ends in return instead of break leaves the switch the same way, and each
        // branch replies through result at most once.
        switch (call.method) {
            //安卓系统版本
            case "getPlatformVersion":
                debugPrint("获取到的安卓信息：" + android.os.Build.VERSION.RELEASE);
                result.success(android.os.Build.VERSION.RELEASE);
                break;
            //将SDK资源释放
            case "releaseSDK":
                release();
                result.success(0);
                break;
            //监测蓝牙权限
            case "requestPermission":
                // Before initSDKIfNeeded there is no handler, so the permission check answers
                // false rather than 1.
                if (null == bleHandler) {
                    result.success(false);
                    return;
                }
                result.success(bleHandler.checkBluetoothPermissions(applicationContext));
                break;
            //指定产品分类初始化原生SDK
            case "initSDKIfNeeded":
                // The value is cast from the argument map, so a non-string sdkType throws a
                // ClassCastException here, and this branch has no catch.
                String sdkType = (String) call.argument("sdkType");
                //当前是耳机项目
                if (DEVICE_TYPE_HEADPHONES.equals(sdkType)) {
                    // If a handler already exists and is a BleEarManager, nothing is rebuilt. Any
                    // other handler type is released first, and release nulls the field so that
                    // the null check inside initEarInstance lets the new instance be created.
                    if (null == bleHandler) {
                        //为空就初始化
                        initEarInstance(channel);
                    } else {
                        if (bleHandler instanceof BleEarManager) {
                            //是同一个产品分类，不需要重复初始化
                            debugPrint("不需要重复初始化");
                        } else {
                            //不是同一个产品分类，需要先释放掉原生SDK再初始化
                            release();
                            initEarInstance(channel);
                        }
                    }
                    result.success(0);
                } else {
                    // Any sdkType other than DEVICE_TYPE_HEADPHONES, including null, is answered
                    // with 1 and leaves bleHandler unchanged.
                    debugPrint("无法识别categoryCode:" + sdkType);
                    result.success(1);
                }
                break;
            //扫描设备
            case "startScanPeripheral":
                if (null == bleHandler) {
                    result.success(1);
                    return;
                }
                // The whole argument map goes to the handler unchanged, so the scan options are
                // read there, not here.
                Map<String, Object> argumentsMap = (Map<String, Object>) call.arguments();
                bleHandler.startScan(applicationContext, argumentsMap);
                result.success(0);
                break;
            //停止扫描
            case "stopScanPeripheral":
                // Stopping is answered with 0 even when no handler exists, so callers can stop
                // without first checking the SDK state.
                if (null != bleHandler) {
                    bleHandler.stopScan(applicationContext);
                }
                result.success(0);
                break;
            //连接设备
            case "connectPeripheral":
                try {
                    if (null == bleHandler) {
                        result.success(1);
                        return;
                    }
                    Map<String, Object> arguments = (Map<String, Object>) call.arguments();
                    String mac = (String) arguments.get("mac");
                    Boolean autoConnect = false;
                    // autoConnect becomes true only for a real Boolean true. For example, a string
                    // "true" or a missing key leaves it false.
                    if (arguments.containsKey("autoConnect") && Boolean.TRUE.equals(arguments.get("autoConnect"))) {
                        autoConnect = true;
                    }
                    bleHandler.connect(applicationContext, mac, autoConnect);
                    result.success(0);
                } catch (Exception e) {
                    // Null arguments or a non-string mac throw before connect runs, and the catch
                    // turns that into a reply of 1.
                    Log.e(TAG, "解析flutter端参数出错" + e.getMessage());
                    result.success(1);
                }
                break;
            //断开耳机BLE连接
            case "disconnectAllPeripherals":
            // The two disconnect names share one branch, so both send the same single disconnect
            // call to the handler.
            case "disconnectPeripheral":
                if (bleHandler != null) {
                    bleHandler.disconnect(applicationContext);
                }
                result.success(0);
                break;
            //发送指令到设备
            case "sendCmd":
                try {
                    if (null == bleHandler) {
                        result.success(1);
                        return;
                    }
                    Map<String, Object> argumentsMap1 = (Map<String, Object>) call.arguments();
                    // sendCmdToDevice does nothing for a null map, yet this branch still replies
                    // 0.
                    sendCmdToDevice(argumentsMap1);
                    result.success(0);
                } catch (Exception e) {
                    Log.e(TAG, "解析flutter端参数出错" + e.getMessage());
                    result.success(1);
                }
                break;
            //主动获取设备状态
            case "getStatus":
                try {
                    if (null == bleHandler) {
                        result.success(1);
                        return;
                    }

                    Map<String, Object> arguments = (Map<String, Object>) call.arguments();
                    String cmd = (String) arguments.get("cmd");
                    Object valueObj = arguments.get("value");
                    // The cmd and value pairing matches sendCmd, but the reply is only 0 for
                    // "dispatched", so any status value has to come back by another path.
                    bleHandler.dispatchGetDeviceStatus(cmd, valueObj);
                    result.success(0);
                } catch (Exception e) {
                    Log.e(TAG, "解析flutter端参数出错" + e.getMessage());
                    result.success(1);
                }
                break;
            //系统耳机连接
            case "isBtConnected":
                try {
                    if (null == bleHandler) {
                        // Without a handler this answers 0, unlike the other device branches,
                        // which answer 1.
                        result.success(0);
                        return;
                    }
                    Map<String, Object> arguments = (Map<String, Object>) call.arguments();
                    // Result is handed to the handler and no reply is sent here on success, so the
                    // handler is responsible for completing it exactly once.
                    bleHandler.isConnectClassicBleAsync(applicationContext, arguments, result);
                } catch (Exception e) {
                    Log.e(TAG, "解析flutter端参数出错" + e.getMessage());
                    result.success(1);
                }
                break;
            //获取手机原生的厂商品牌
            case "getAndroidPhoneBrand":
                debugPrint("原生获取手机厂商品牌" + ":" + Build.BRAND);
                result.success(Build.BRAND);
                break;
            case "setSpeakerphoneOn":
                try {
                    Map<String, Object> arguments = (Map<String, Object>) call.arguments();
                    // Unboxing a missing or null "isOn" throws a NullPointerException, which the
                    // catch turns into a reply of 1. This branch does not need bleHandler.
                    boolean isOn = (boolean) arguments.get("isOn");

                    Log.d(TAG, "setSpeakerphoneOn: " + isOn);

                    AudioManager am = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
                    if (am != null) {
                        Log.d(TAG, "设置前-扬声器状态: " + am.isSpeakerphoneOn());
                        Log.d(TAG, "设置前-音频模式: " + am.getMode());

                        // 设置音频模式为通话模式
                        am.setMode(AudioManager.MODE_IN_COMMUNICATION);

                        // Routing changes come after the switch to communication mode. Turning the
                        // speaker on first stops Bluetooth SCO; turning it off starts SCO after
                        // the speaker is switched off.
                        if (isOn) {
                            // 切换到扬声器
                            am.stopBluetoothSco();
                            am.setBluetoothScoOn(false);
                            am.setSpeakerphoneOn(true);
                        } else {
                            // 切换到蓝牙SCO
                            am.setSpeakerphoneOn(false);
                            am.startBluetoothSco();
                            am.setBluetoothScoOn(true);
                        }

                        Log.d(TAG, "设置后-扬声器状态: " + am.isSpeakerphoneOn());
                        result.success(0);
                    } else {
                        result.success(1);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析flutter端参数出错" + e.getMessage());
                    result.success(1);
                }
                break;
            //开启OTA升级
            case "ota":
                if (null == bleHandler) {
                    result.success(1);
                    return;
                }
                Map<String, Object> argumentsOTAMap = (Map<String, Object>) call.arguments();
                // OTA options go to the handler as the raw map, and 0 only means the request was
                // passed on.
                bleHandler.ota(applicationContext, argumentsOTAMap);
                result.success(0);
                break;
            //获取定位开关
            case "getLocationState":
                try {
                    LocationManager locationManager = (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
                    // Location counts as on when either the GPS or the network provider is
                    // enabled.
                    boolean isLocationOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    debugPrint("获取到的位置开关：" + isLocationOn);
                    result.success(isLocationOn);
                } catch (Exception e) {
                    debugPrint("获取到的位置开关报错：" + e.getMessage());
                    // Any failure, including a null LocationManager, is reported as location on
                    // rather than as an error.
                    result.success(true);
                }
                break;
            //查询A2DP是否已初始化
            case "isA2dpProfileInitialized":
                // instanceof is false for a null handler, so before initialization this answers
                // false without a null check.
                if (bleHandler instanceof BleEarManager) {
                    boolean isA2dpInitialized = ((BleEarManager) bleHandler).isA2dpProfileInitialized();
                    result.success(isA2dpInitialized);
                } else {
                    result.success(false);
                }
                break;
            case "rebootDevice":
                debugPrint("重启设备");
                if (bleHandler != null) {
                    bleHandler.rebootDevice(applicationContext);
                }
                // Reboot is answered with 0 whether or not a handler existed to receive it.
                result.success(0);
                break;
            default:
                // An unknown method name gets notImplemented, which the Dart side sees as a
                // missing-plugin error instead of a 0 or 1 code.
                result.notImplemented();
        }
    }

    /**
     * SDK插件释放使用
     */
    private void release() {
        if (null != bleHandler) {
            // The handler releases its resources before the field is cleared, so a later
            // initSDKIfNeeded creates a new one.
            bleHandler.release(applicationContext);
            bleHandler = null;
        }
    }

    /**
     * 初始化耳机SDK
     */
    private void initEarInstance(MethodChannel channel) {
        if (null == bleHandler) {
            // The null guard means this never replaces an existing handler, so callers that switch
            // types must call release first.
            bleHandler = BleEarManager.getInstance();
            // The channel is passed in so the handler can use the same channel the plugin
            // registered.
            bleHandler.init(applicationContext, channel);
        }
    }

    /**
     * 发送指令到设备
     */
    private void sendCmdToDevice(Map<String, Object> argumentsMap) {
        if (null != argumentsMap && null != bleHandler) {

            String cmd = (String) argumentsMap.get("cmd");
            Object valueObj = argumentsMap.get("value");
            bleHandler.sendCmd(cmd, valueObj);
        }
    }

    /**
     * This is the only sdkType that initSDKIfNeeded accepts.
     */
    private static final String DEVICE_TYPE_HEADPHONES = "connector.device.type.headphones";


    /**
     * 插件从Flutter引擎分离时调用。
     *
     * @param binding FlutterPlugin 绑定对象。
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Only dispatch of incoming calls stops here; bleHandler keeps its current value.
        channel.setMethodCallHandler(null);
    }

    /**
     * 插件被附加到活动时调用。
     *
     * @param binding 活动插件绑定对象。
     */
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    /**
     * 插件从活动分离时调用。
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A configuration change only drops the Activity reference, and the handler's OTA state is
        // kept.
        activity = null;
    }

    /**
     * 插件重新附加到活动时调用。
     *
     * @param binding 活动插件绑定对象。
     */
    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    /**
     * 插件从活动分离时调用。
     */
    @Override
    public void onDetachedFromActivity() {
        if (null != bleHandler) {
            // destroyOTA runs only on a final detach, not on the configuration-change detach
            // above.
            bleHandler.destroyOTA(applicationContext);
        }
        activity = null;
    }

    /**
     * 输出调试日志。
     *
     * @param messages 要输出的日志消息。
     */
    private void debugPrint(Object... messages) {
        if (messages == null || messages.length == 0) {
            Log.d(TAG, "");
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (Object msg : messages) {
            // Each part is followed by a space and the result is trimmed. For example, ("a", 1)
            // logs "a 1", and a null element appears as "null".
            builder.append(msg).append(" ");
        }
        Log.d(TAG, builder.toString().trim());
    }
}
