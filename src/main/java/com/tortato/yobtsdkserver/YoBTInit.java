/*
 * Process-wide entry point that prepares the Bluetooth SDK and helps a host Activity obtain
 * permissions and an enabled adapter. init(app) stores the Application, sets up the logger context
 * and keywords, obtains the BLE, command and SPP module instances and applies market 0. getBleApi
 * and getCommandApi refuse to work until init has run, and release reverses it and drops the
 * singleton. Permission and enable requests are asynchronous, so the Activity must forward
 * onRequestPermissionsResult and onActivityResult to handlePermissionResult and
 * handleActivityResult. Those methods match request codes 1001 and 2001 and report through the
 * registered callbacks.
 */
package com.tortato.yobtsdkserver;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.tortato.bleservice.YoBLEApi;
import com.tortato.bleservice.YoCommandApi;
import com.tortato.sppservice.YoSPPApi;
import com.tortato.yobtservice.DeviceConstants;
import com.tortato.yobtservice.HexUtils;
import com.tortato.yobtservice.PermissionChecker;
import com.tortato.yobtservice.ScanDataParser;
import com.tortato.yobtservice.YoBTLogger;
import com.tortato.yotasdk.YOTALogger;

import java.util.List;
import java.util.Map;

/**
 * YoBT SDK 初始化管理类
 * 单例模式，确保全局唯一实例
 */
public class YoBTInit {
    /**
     * Request code for the enable-Bluetooth dialog. checkBluetoothEnabled sends it and
     * handleActivityResult recognises results by it, so both must use the same value.
     */
    public static final int REQUEST_ENABLE_BT = 2001;


    /**
     * Created lazily by getInstance and set back to null by release, after which getInstance
     * builds a fresh object.
     */
    public static YoBTInit instance;
    /**
     * Set only at the end of init and cleared by release. While it is false, getBleApi and
     * getCommandApi throw IllegalStateException.
     */
    public boolean initialized = false;

    /**
     * Kept so that release can hand the same Application to YoSPPApi.getInstance before this field
     * is cleared.
     */
    public Application application;
    public BluetoothEnableCallback bluetoothEnableCallback;
    public PermissionResultCallback permissionResultCallback;

    /**
     * 蓝牙启用结果回调
     */
    public interface BluetoothEnableCallback {
        void onBluetoothEnableResult(boolean enabled);
    }

    /**
     * 获取 YoBTInit 单例实例
     *
     * 使用双重校验锁定（Double-Checked Locking）创建实例。
     * 第一次检查避免不必要的同步开销，第二次检查确保只有一个线程创建实例。
     *
     * @return YoBTInit 单例实例
     */
    public static YoBTInit getInstance() {
        if (instance == null) {
            synchronized (YoBTInit.class) {
                if (instance == null) {
                    instance = new YoBTInit();
                }
            }
        }
        return instance;
    }

    /**
     * 设置蓝牙启用结果回调
     * @param callback 回调接口
     */
    public void setBluetoothEnableCallback(BluetoothEnableCallback callback) {
        this.bluetoothEnableCallback = callback;
    }

    /**
     * 检查并请求蓝牙相关权限
     * @param activity 当前Activity（用于请求权限）
     * @return 权限是否已全部授予
     */
    public boolean checkAndRequestPermissions(Activity activity) {
        // 获取尚未授予的权限
        List<String> missingPermissions = PermissionChecker.getMissingPermissions(activity);

        // A non-empty list triggers a system request under code 1001, the value
        // handlePermissionResult checks. A false result here means the answer is still pending,
        // not that it was refused.
        if (!missingPermissions.isEmpty()) {
            // 请求权限
            ActivityCompat.requestPermissions(activity, missingPermissions.toArray(new String[0]), 1001);
            return false; // 权限未全部授予
        }

        return true; // 所有权限已授予
    }
    /**
     * 检查是否已具备蓝牙权限
     */
    public boolean hasBluetoothPermissions(Context context) {
        // Only inspects the current grants and shows no dialog, unlike checkAndRequestPermissions.
        List<String> missingPermissions = PermissionChecker.getMissingPermissions(context);
        return missingPermissions.isEmpty();
    }

    /**
     * 检查并引导用户启用蓝牙
     * 如果蓝牙未启用，会弹出系统对话框引导用户启用
     * @param activity 当前Activity（用于启动权限请求）
     * @return 蓝牙是否已启用
     */
    public boolean checkBluetoothEnabled(Activity activity) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            return false; // 设备不支持蓝牙
        }

        if (!bluetoothAdapter.isEnabled()) {
            // 蓝牙未启用，引导用户启用
            try {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The user's choice arrives later through handleActivityResult, which passes it to
                // the BluetoothEnableCallback.
                activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } catch (SecurityException e) {
                // 检查具体缺少哪些权限
                List<String> missingPermissions = PermissionChecker.getMissingPermissions(activity);
                // When starting the dialog is refused for lack of permissions, the method falls
                // back to requesting them. If nothing is missing, the exception is dropped.
                if (!missingPermissions.isEmpty()) {
                    // 引导到权限请求
                    checkAndRequestPermissions(activity);
                }
            } catch (Exception e) {
                // 启动蓝牙启用请求失败
            }
            // Returned whether or not a dialog was shown, so a caller must wait for the callback
            // to learn the final adapter state.
            return false;
        } else {
            return true;
        }
    }

    /**
     * 处理Activity结果
     * 需要在Activity的onActivityResult中调用此方法
     * @param requestCode 请求代码
     * @param resultCode 结果代码
     * @param data Intent数据
     * @return 如果处理了该请求返回true，否则返回false
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BT) {
            // Only RESULT_OK counts as enabled, so a cancelled dialog or any other code reports
            // false. The callback is optional, but the request is still marked as handled.
            boolean enabled = (resultCode == Activity.RESULT_OK);

            if (bluetoothEnableCallback != null) {
                bluetoothEnableCallback.onBluetoothEnableResult(enabled);
            }

            return true;
        }
        return false;
    }

    /**
     * 权限请求结果回调
     */
    public interface PermissionResultCallback {
        void onPermissionResult(boolean allGranted);
    }

    /**
     * 设置权限请求结果回调
     * @param callback 回调接口
     */
    public void setPermissionResultCallback(PermissionResultCallback callback) {
        this.permissionResultCallback = callback;
    }

    /**
     * 处理权限请求结果
     * 需要在Activity的onRequestPermissionsResult中调用此方法
     * @param requestCode 请求代码
     * @param permissions 权限数组
     * @param grantResults 授权结果数组
     * @return 如果处理了该请求返回true，否则返回false
     */
    public boolean handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Must match the code passed to requestPermissions in checkAndRequestPermissions.
        final int PERMISSION_REQUEST_CODE = 1001;

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // 检查所有权限是否都被授予，参数无效时视为未授予
            boolean allGranted = false;
            // Null arrays, empty arrays or arrays of different lengths count as not granted.
            if (permissions != null && grantResults != null && grantResults.length > 0
                    && permissions.length == grantResults.length) {
                allGranted = true;
                // A single denial is enough. For grantResults {GRANTED, DENIED}, the loop stops at
                // index 1 and reports false.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
            }

            // 触发权限结果回调
            if (permissionResultCallback != null) {
                permissionResultCallback.onPermissionResult(allGranted);
            }

            // Returns true for code 1001 even when no callback is registered, so the caller treats
            // the request as consumed.
            return true;
        }
        return false;
    }

    
    /**
     * 初始化SDK
     * @param app Application实例
     */
    public void init(Application app) {
        // A repeated call returns at once and keeps the first Application, even if a different one
        // is passed.
        if (initialized) {
            return;
        }

        this.application = app;

        // The logger's package name and context are set only when no context exists yet, so an
        // earlier context is kept.
        if (YoBTLogger.appContext == null) {
            YoBTLogger.packageName = app.getPackageName();
            YoBTLogger.appContext = app.getApplicationContext();
        }

        // Clearing first stops a second init after release from duplicating entries. The list ends
        // up holding exactly these eight keywords.
        YoBTLogger.filterKeywords.clear();
        YoBTLogger.filterKeywords.add("特征值");
        YoBTLogger.filterKeywords.add("服务");
        YoBTLogger.filterKeywords.add("正在发送命令");
        YoBTLogger.filterKeywords.add("响应");
        YoBTLogger.filterKeywords.add("期望");
        YoBTLogger.filterKeywords.add("uuid");
        YoBTLogger.filterKeywords.add("UUID");
        YoBTLogger.filterKeywords.add("蓝牙");

        YOTALogger.setFileWriter(YoBTLogger.lock);

        YoBTLogger.info("YoBTInit", "YoBT SDK 初始化开始");
        
        // 初始化BLE模块
        YoBLEApi.getInstance().init(app);
        
        // 初始化命令模块
        YoCommandApi.getInstance();
        
        // 初始化经典蓝牙模块
        YoSPPApi.getInstance(app);

        // 默认初始化Market 0
        initMarket(0, false);


        // Set last, so if any module setup above throws, the flag stays false and init can be
        // attempted again.
        initialized = true;
        YoBTLogger.info("YoBTInit", "YoBT SDK 初始化完成");
    }

    /**
     * 初始化Market不同的机型来解析广告包
     *
     * @param marketType Market类型
     * @param isAll 是否初始化所有机型的功能代码 true-全部, false-只初始化指定Market
     */
    public void initMarket(int marketType, boolean isAll) {
        // 设置当前机型的设备码与型号名
        switch (marketType) {
            // Markets 0 to 2 set both DeviceConstants fields together, so the device code and
            // model name stay paired.
            case 0:
                DeviceConstants.deviceCode = "86103800900000100000fffe";
                DeviceConstants.modelName = "WD-VEC5Q";
                break;
            case 1:
                DeviceConstants.deviceCode = "1c7b8471e31707bcad54f4c6";
                DeviceConstants.modelName = "RB-A1S";
                break;
            case 2:
                DeviceConstants.deviceCode = "865099000040000009200000";
                DeviceConstants.modelName = "HC60S";
                break;
            default:
                // 超出范围时不修改
                break;
        }

        // 然后继续处理功能代码初始化
        Map<Integer, String> codeMap = ScanDataParser.featureCodeNames;

        // 检查type是否在有效范围内
        if (marketType >= 0 && marketType <= 2) {
            // 每次都清除已有数据
            codeMap.clear();
            // Both maps are emptied together, so every mask entry matches a feature code from this
            // call. An out-of-range marketType skips this whole block and leaves both maps as they
            // were.
            ScanDataParser.featureCodeMasks.clear();

            // isAll为true时初始化全部机型，否则根据具体Market初始化
            if (isAll) {
                // 初始化全部机型
                codeMap.put(0, "86103800900000100000fffe");
                // With isAll, the maps hold all three codes, while DeviceConstants still reflects
                // only marketType.
                codeMap.put(1, "1c7b8471e31707bcad54f4c6");
                codeMap.put(2, "865099000040000009200000");
            } else {
                // 根据具体Market初始化对应的机型
                switch (marketType) {
                    case 0:
                        codeMap.put(0, "86103800900000100000fffe");
                        break;
                    case 1:
                        codeMap.put(1, "1c7b8471e31707bcad54f4c6");
                        break;
                    case 2:
                        codeMap.put(2, "865099000040000009200000");
                        break;
                }
            }

            // 为每个初始化的features构建对应的mask
            for (String features : codeMap.values()) {
                // 提取前18位Hex字符作为mask
                String maskHex = features.substring(0, 18);
                // 将16进制字符串转换为byte[]
                byte[] mask = HexUtils.hexToBytes(maskHex);
                // Masks are keyed by the full feature string. For 86103800900000100000fffe, the
                // mask comes from its first 18 characters, 861038009000001000.
                ScanDataParser.featureCodeMasks.put(features, mask);
            }
        }
    }
    
    /**
     * 检查是否已初始化
     */
    public boolean isInitialized() {
        return initialized;
    }
    
    /**
     * 释放所有资源
     */
    public void release() {
        // Does nothing before init or after an earlier release.
        if (!initialized) {
            return;
        }

        YoBTLogger.info("YoBTInit", "YoBT SDK 开始释放资源");
        
        // 释放所有模块
        YoBLEApi.getInstance().release();
        YoCommandApi.getInstance().release();
        // Uses the stored Application, so this call must run before the field is set to null
        // below.
        YoSPPApi.getInstance(application).release();
        
        // 重置状态
        initialized = false;
        // Dropping the singleton makes the next getInstance return a new, uninitialised object.
        // Code still holding this object sees initialized as false.
        instance = null;
        application = null;

        YoBTLogger.info("YoBTInit", "YoBT SDK 资源释放完成");
    }
    
    /**
     * 获取BLE API实例
     */
    public YoBLEApi getBleApi() {
        // Throws until init has completed, and again after release.
        if (!initialized) {
            throw new IllegalStateException("YoBT SDK未初始化，请先调用init()方法");
        }
        return YoBLEApi.getInstance();
    }
    
    /**
     * 获取命令API实例
     */
    public YoCommandApi getCommandApi() {
        // Uses the same guard as getBleApi, so command access is refused while the SDK is not
        // initialised.
        if (!initialized) {
            throw new IllegalStateException("YoBT SDK未初始化，请先调用init()方法");
        }
        return YoCommandApi.getInstance();
    }
}
