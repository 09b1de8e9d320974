/*
 * A singleton facade that wires together and drives shared Bluetooth singletons (BleManager2,
 * ScanManager, BleEventDispatcher, DeviceEventDispatcher) plus the SPP and OTA APIs. init must run
 * first: it stores the application context, attaches the event dispatcher, starts the scanner,
 * registers the system Bluetooth state receiver and adds its forwarders to the dispatcher. Scan,
 * connect and status calls then read and write those singletons' public fields directly, and
 * connect stamps a per-pwd record that isRecentlyConnected checks. Newly registered listeners get
 * the current ready and connected state replayed on the main thread. release undoes init, closes
 * every stored connection and nulls the BleManager2, ScanManager and own instances, so a later
 * getInstance needs init again.
 */
package com.tortato.bleservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.talvazo.bessdk.scan.BtHeleper;
import com.tortato.bleservice.core.BleEventDispatcher;
import com.tortato.bleservice.scanner.ScanConfig;
import com.tortato.sppservice.YoSPPApi;
import com.tortato.yobtservice.BleDataListener;
import com.tortato.yobtservice.BleManager2;
import com.tortato.yobtservice.BooleanLogUtil;
import com.tortato.yobtservice.DeviceEventDispatcher;
import com.tortato.yobtservice.GattConnectionManager;
import com.tortato.yobtservice.GattEventForwarder;
import com.tortato.yobtservice.MacAddressUtils;
import com.tortato.yobtservice.ModernBleScanner;
import com.tortato.yobtservice.OtaSupportManager;
import com.tortato.yobtservice.ParsedAdvertisingData;
import com.tortato.yobtservice.PermissionChecker;
import com.tortato.yobtservice.ScanManager;
import com.tortato.yobtservice.TimedKey;
import com.tortato.yobtservice.YoBTLogger;
import com.tortato.yotasdk.YOTAApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

/**
 * 蓝牙服务API
 */
public class YoBLEApi {
    /**
     * Set by getInstance and reset to null only by release; being public, other code can read or
     * overwrite it directly.
     */
    public static YoBLEApi instance;
    /**
     * Application context captured by init; until then it is null, so IsitCanOTA, reconnectWithMac
     * and release depend on init having run.
     */
    public Context context;
    /**
     * Bound to the main looper so the state replays posted by registerListener and
     * registerDeviceReadyCallback reach listeners on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 存储所有监听器
    public final ArrayList<BleListener> listeners = new ArrayList<>();

    // 设备就绪状态回调接口
    public interface DeviceReadyCallback {
        /**
         * @param isReady true-设备已就绪，false-设备未就绪
         */
        void onDeviceReady(boolean isReady);
    }

    // 事件监听器接口
    public interface BleListener {
        // 扫描事件
        default void onScanStarted() {}
        default void onScanFinished() {}
        default void onDeviceFound(BluetoothDevice device, int rssi, String scanRecord) {}

        // 连接事件
        default void onConnectionStateChanged(BluetoothDevice device, boolean connected, String pwd) {}

        default void onDeviceDisconnected(BluetoothDevice device, boolean connected, String pwd) {}

        // 设备就绪状态事件
        default void onDeviceReadyStateChanged(boolean isReady) {}

        // 错误事件
        default void onError(String error) {}

        // 系统蓝牙事件
        default void systemBluetoothOpen() {}
        default void systemBluetoothClose() {}

        // 耳机事件
        default void onEarChange(String message) {}
    }

    // 获取单例实例
    public static YoBLEApi getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (YoBLEApi.class) {
                if (instance == null) {
                    instance = new YoBLEApi();
                }
            }
        }
        return instance;
    }

    /**
     * 是否可以进行OTA
     * */
    public void IsitCanOTA(IsitCanOtaCallback isitCanOtaCallback) {
        // A null callback returns before logging or creating the OTA manager.
        if (isitCanOtaCallback == null) {
            return;
        }
        YoBTLogger.debug("YoBLEApi", "IsitCanOTA: 查询是否可以进行OTA升级");
        OtaSupportManager otaSupportManager;
        // The OTA manager is created lazily under its class lock from the stored application
        // context, so init must have run before this call.
        synchronized (OtaSupportManager.class) {
            if (OtaSupportManager.instance == null) {
                OtaSupportManager.instance = new OtaSupportManager(context.getApplicationContext());
            }
            otaSupportManager = OtaSupportManager.instance;
        }
        // 查询是否可以进行OTA升级
        otaSupportManager.batteryChecker.checkBatteryAsync(isitCanOtaCallback);
    }

    // 1. 基础检查
    public boolean checkBluetoothPermissions(Context activity) {
        // True only when PermissionChecker reports no missing permissions for the given context.
        boolean res = PermissionChecker.getMissingPermissions(activity).isEmpty();
        BooleanLogUtil.logWithFlag("checkBluetoothPermissions: ", res, "YoBLEApi");
        return res;
    }

    public boolean isBluetoothSupported() {
        // getDefaultAdapter returns null on hardware without Bluetooth.
        boolean res = BluetoothAdapter.getDefaultAdapter() != null;
        BooleanLogUtil.logWithFlag("isBluetoothSupported: ", res, "YoBLEApi");
        return res;
    }

    public boolean isBluetoothEnabled() {
        // The null check comes first so a device without an adapter reports false instead of
        // throwing.
        boolean res = BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled();
        BooleanLogUtil.logWithFlag("isBluetoothEnabled: ", res, "YoBLEApi");
        return res;
    }

    // 2. 初始化
    public void init(Context context) {
        // Keeping only the application context avoids holding on to an Activity passed in by the
        // caller.
        this.context = context.getApplicationContext();

        // 初始化BleManager2
        BleManager2 bleManager = BleManager2.getInstance();
        bleManager.context = context.getApplicationContext();
        bleManager.eventDispatcher = BleEventDispatcher.getInstance();
        YoBTLogger.info("BleEventDispatcher", "蓝牙事件分发器初始化完成");
        ScanManager managerScanner = ScanManager.getInstance();
        managerScanner.context = bleManager.context.getApplicationContext();
        managerScanner.initScanner();
        // The context was just set from getApplicationContext, so the receiver is registered in
        // the normal case; release unregisters it.
        if (bleManager.context != null) {
            // 监听系统蓝牙开关状态
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            bleManager.context.registerReceiver(bleManager.bluetoothStateReceiver, filter);
        }
        YoBTLogger.info("BleManager", "蓝牙服务初始化完成");
        // dispatchListener, built with this instance, joins the dispatcher so BLE events reach
        // this facade; release removes the same object.
        BleEventDispatcher.getInstance().addListener(dispatchListener);
        DeviceEventDispatcher deviceDispatcher = DeviceEventDispatcher.getInstance();
        // isDataServiceRunning reports true exactly while this gattCallback stays registered with
        // the dispatcher.
        BleEventDispatcher.getInstance().addListener(deviceDispatcher.gattCallback);

        // 初始化ScanManager
        ScanManager scanManager = ScanManager.getInstance();
        scanManager.context = context.getApplicationContext();
        scanManager.initScanner();

        YoBTLogger.debug("YoBLEApi", "init: 初始化蓝牙服务");


        // 增加经典蓝牙断开后的回调方法
        YoSPPApi.getInstance(context).addClassicBTDisconnectedListener(classicDisconnectListener);

        YOTAApi.getInstance(context).setStatusListenerForBle(new OtaStatusListener());
    }

    // 3. 扫描控制
    public boolean isScanning() {
        // Reads ScanManager's flag directly; stopScan and release set it to false.
        boolean res = ScanManager.getInstance().scanning;
        BooleanLogUtil.logWithFlag("isScanning: ", res, "YoBLEApi");
        return res;
    }

    public boolean startScan() {
        ScanManager scanManager = ScanManager.getInstance();
        // 未配置超时时默认10秒
        boolean res = scanManager.startScan(scanManager.scanConfig.getScanTimeout() > 0L ? scanManager.scanConfig.getScanTimeout() : 10000L);
        BooleanLogUtil.logWithFlag("startScan: ", res, "YoBLEApi");
        return res;
    }

    public boolean startScan(int timeoutMillis) {
        // The given value is passed through unchanged, with no fallback for 0 or negative values.
        boolean res = ScanManager.getInstance().startScan(timeoutMillis);
        BooleanLogUtil.logWithFlag("startScan: ", res, "YoBLEApi");
        return res;
    }

    public boolean startScanWithConfig(ScanConfig config) {
        ScanManager configManager = ScanManager.getInstance();
        // A null config keeps the current one and just starts a scan with it.
        if (config != null) {
            configManager.scanConfig = config;
            ModernBleScanner scanner = configManager.scanner;
            if (scanner != null) {
                // The scanner holds its own reference to the config, so both it and ScanManager
                // are updated for the new settings to reach the active scanner.
                scanner.scanConfig = config;
            }
        }
        ScanManager scanManager = ScanManager.getInstance();
        boolean res = scanManager.startScan(scanManager.scanConfig.getScanTimeout() > 0L ? scanManager.scanConfig.getScanTimeout() : 10000L);
        BooleanLogUtil.logWithFlag("startScanWithConfig: ", res, "YoBLEApi");
        return res;
    }

    public void stopScan() {
        YoBTLogger.debug("YoBLEApi", "stopScan: 停止扫描");
        ScanManager scanManager = ScanManager.getInstance();
        YoBTLogger.info("ScanManager", "停止扫描");
        ModernBleScanner scanner = scanManager.scanner;
        if (scanner != null) {
            scanner.stopScan();
            // The scanning flag is cleared only when a scanner exists to stop.
            scanManager.scanning = false;
        }
        // A null token removes every pending callback and message on the scan handler, not just
        // one.
        scanManager.mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Keyed by pwd, each entry holds the device address and connect time; isRecentlyConnected
     * reads it, disconnect drops the current key and release clears it.
     */
    public final HashMap<String, TimedKey> connectRecords = new HashMap<>();
    /**
     * pwd of the most recent connect call with a non-null device; disconnect uses it to drop that
     * record.
     */
    public String currentDeviceKey;
    // 4. 连接管理
    public boolean connect(BluetoothDevice mac, String pwd) {
        BleManager2 bleManager = BleManager2.getInstance();
        boolean res = false;
        // Requires Bluetooth available, a non-null device and a dispatcher attached by init;
        // otherwise nothing connects and res stays false.
        if (bleManager.isBluetoothAvailable() && mac != null && bleManager.eventDispatcher != null) {
            bleManager.targetAddresses.add(mac.getAddress());
            // Connections are keyed by the BluetoothDevice object; the cast is needed because the
            // map's values are untyped here.
            GattConnectionManager existing = (GattConnectionManager) bleManager.connections.get(mac);
            // Only a manager that still has a GATT handle is reused; a stale one is closed and
            // replaced with a fresh manager below.
            if (existing != null && existing.gatt != null) {
                // 已有可用连接，直接复用
                bleManager.currentConnection = existing;
                res = true;
            } else {
                if (existing != null) {
                    existing.closeGatt();
                    bleManager.connections.remove(mac);
                }
                GattConnectionManager connection = new GattConnectionManager(bleManager.context);
                bleManager.connections.put(mac, connection);
                bleManager.currentConnection = connection;
                // The forwarder is attached before connect so GATT events from this attempt are
                // routed back to bleManager.
                connection.callback = new GattEventForwarder(bleManager);
                YoBTLogger.info("BleManager", "正在连接设备: " + mac.getAddress());
                BluetoothDevice connectingDevice = connection.device;
                // 状态1表示同一设备正在连接中
                if (connection.connectionState == 1 && connectingDevice != null && connectingDevice.getAddress().equals(mac.getAddress())) {
                    YoBTLogger.debug("GattConnectionManager", "已经有设备连接中");
                } else {
                    res = connection.connect(mac);
                }
            }
        }

        if (mac == null) {
            return res;
        }
        // The record is written even when res is false, including when Bluetooth is unavailable,
        // but not for a null device.
        // The TimedKey stores mac's address keyed by pwd, so a later connect with the same pwd
        // replaces the earlier entry.
        connectRecords.put(pwd, new TimedKey(mac.getAddress(), System.currentTimeMillis()));
        currentDeviceKey = pwd;
        YoBTLogger.debug("YoBLEApi", "发起connect: " + mac);

        return res;
    }

    // 检查时间缓存
    public final boolean isRecentlyConnected(String pwd) {
        if (connectRecords.containsKey(pwd)) {
            long connectTime = Objects.requireNonNull(connectRecords.get(pwd)).timestamp;
            YoBTLogger.debug("YoBLEApi", "connectTime:" +(System.currentTimeMillis() - connectTime));
            // Example: connected at t, a check at t+3500 ms gives 3500 < 4000, which is true; at
            // t+4000 ms it is false.
            return System.currentTimeMillis() - connectTime < 4 * 1000;
        }
        return false;
    }

    public void reconnectWithMac(String pwd) {
        // pwd is treated as a MAC string and incremented to get the device address, while the
        // original pwd still keys the connect record; registerListener applies the reverse
        // decrement.
        String res = MacAddressUtils.incrementMac(pwd);
        // On Android, getRemoteDevice throws IllegalArgumentException for a malformed address, and
        // nothing here catches it.
        BluetoothDevice device = BtHeleper.getBluetoothAdapter(context).getRemoteDevice(res);
        if (device != null) {
            connect(device, pwd);
        }
    }

    public void disconnect() {
        // 断开连接
        YoBTLogger.debug("YoBLEApi", "disconnect: 断开当前连接");
        // Dropping the record first means isRecentlyConnected returns false for this pwd right
        // away.
        connectRecords.remove(currentDeviceKey);
        currentDeviceKey = "";

        BleManager2.getInstance().disconnect();
    }

    public BluetoothDevice getConnectedDevice() {
        // BleManager2 maintains currentDevice; this method only reads it.
        BluetoothDevice currentDevice = BleManager2.getInstance().currentDevice;
        // 打印日志
        YoBTLogger.debug("YoBLEApi", "getConnectedDevice: " + (currentDevice != null ? currentDevice : "null"));
        return currentDevice;
    }

    // 5. 数据操作
    public ParsedAdvertisingData getParsedAdvertisingData(BluetoothDevice device) {
        if (device == null) return null;
        ScanManager scanManager = ScanManager.getInstance();
        // Looked up by address in the current ScanManager's results, so it is null for devices
        // that instance has not seen; release replaces that instance.
        ParsedAdvertisingData data = scanManager.discoveredDevices.get(device.getAddress());
        YoBTLogger.debug("YoBLEApi", "getParsedAdvertisingData: " + (data != null ? data : "null"));
        return data;
    }

    public String getParsedAdvertisingDataAsString(BluetoothDevice device) {
        ParsedAdvertisingData data = getParsedAdvertisingData(device);
        YoBTLogger.debug("YoBLEApi", "getParsedAdvertisingDataAsString: " + (data != null ? data : "null"));
        // Null is passed through when no advertising data is stored.
        return data != null ? data.toString() : null;
    }

    /*---------------------------- BleEventDispatcher ----------------------------*/
    public final BleEventForwarder dispatchListener = new BleEventForwarder(this);
    public final ClassicDisconnectListener classicDisconnectListener = new ClassicDisconnectListener(this);



    // 6. 监听器管理
    public void registerListener(BleListener listener) {
        // 打印日志
        YoBTLogger.debug("YoBLEApi", "registerListener: 注册蓝牙事件监听器");
        // A listener that is already present is neither added again nor sent the state replay.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);

            // 立即发送当前状态事件
            boolean deviceReady = isDeviceReady();
            BluetoothDevice connectedDevice = BleManager2.getInstance().currentDevice;


            // 立即发送当前设备就绪状态
            if (deviceReady) {
                // Posted instead of called, so the callback runs on the main thread after
                // registerListener returns.
                mainHandler.post(() -> listener.onDeviceReadyStateChanged(true));
            }

            // 立即发送当前连接状态
            if (deviceReady && connectedDevice != null) {
                // The address is decremented before being handed over as pwd, the inverse of the
                // increment in reconnectWithMac.
                String macAddress = MacAddressUtils.decrementMac(connectedDevice.getAddress());
                mainHandler.post(() -> listener.onConnectionStateChanged(connectedDevice, true, macAddress));
            }
        }
    }

    public void unregisterListener(BleListener listener) {
        // 打印日志
        YoBTLogger.debug("YoBLEApi", "unregisterListener: 注销蓝牙事件监听器");
        if (listener != null) {
            // Removal matches by equals, so only the same object passed to registerListener is
            // removed.
            listeners.remove(listener);
        }
    }

    // 7. 设备就绪状态管理
    public void registerDeviceReadyCallback(DeviceReadyCallback callback) {
        // 打印日志
        YoBTLogger.debug("YoBLEApi", "registerDeviceReadyCallback: 注册设备就绪状态监听器");
        if (callback != null) {
            // 将回调包装为BleListener并注册
            BleListener listener = new DeviceReadyAdapter(callback);
            registerListener(listener);

            // 立即发送当前设备就绪状态
            if (isDeviceReady()) {
                // This post goes to the callback directly, separate from the replay that
                // registerListener posted to the adapter.
                mainHandler.post(() -> callback.onDeviceReady(true));
            }
        }
    }

    // 8. 状态查询
    public boolean isDeviceConnected() {
        // Here connected only means BleManager2 holds a currentDevice; isDeviceReady applies
        // stricter checks.
        boolean res = BleManager2.getInstance().currentDevice != null;
        BooleanLogUtil.logWithFlag("isDeviceConnected: ", res, "YoBLEApi");
        return res;
    }

    public boolean isBleManagerInitialized() {
        // BleManager2's context is set by init and nulled by release, so this follows the init and
        // release cycle.
        boolean res = BleManager2.getInstance().context != null;
        BooleanLogUtil.logWithFlag("isBleManagerInitialized: ", res, "YoBLEApi");
        return res;
    }

    public boolean isDeviceReady() {
        DeviceEventDispatcher dispatcher = DeviceEventDispatcher.getInstance();
        // All three must hold: the dispatcher's ready and connected flags plus a current device;
        // release clears both flags.
        boolean res = dispatcher.ready &&
                dispatcher.connected &&
                BleManager2.getInstance().currentDevice != null;
        BooleanLogUtil.logWithFlag("isDeviceReady: ", res, "YoBLEApi");
        return res;
    }

    public boolean isDataServiceRunning() {
        DeviceEventDispatcher dispatcher = DeviceEventDispatcher.getInstance();
        BleEventDispatcher eventDispatcher = BleEventDispatcher.getInstance();
        BleDataListener gattCallback = dispatcher.gattCallback;
        // 数据服务回调已注册到事件分发器即视为运行中
        boolean res = gattCallback != null && eventDispatcher.listeners.contains(gattCallback);
        BooleanLogUtil.logWithFlag("isDataServiceRunning: ", res, "YoBLEApi");
        return res;
    }

    // 9. 文件日志控制
    public void setFileLogEnabled(boolean enabled) {
        YoBTLogger.setFileLogging(enabled);
    }

    public boolean isFileLogEnabled() {
        return YoBTLogger.logEnabled;
    }

    // 11.SDK版本信息方法
    public String getSDKVersion() {
        YoBTLogger.debug("YoBLEApi", "getSDKVersion: V1.0.0.32.0410");
        return "V1.0.0.32.0410";
    }

    public int getSDKVersionCode() {
        YoBTLogger.debug("YoBLEApi", "getSDKVersionCode: 10032");
        return 10032;
    }

    public String getSDKBuildDate() {
        YoBTLogger.debug("YoBLEApi", "getSDKBuildDate: 2026-04-10");
        return "2026-04-10";
    }

    // 12. 扫描过滤功能控制
    public boolean setFilterNoNameDevices(boolean filterNoName) {
        BooleanLogUtil.logWithFlag("setFilterNoNameDevices: ", filterNoName, "YoBLEApi");
        try {
            ScanManager scanManager = ScanManager.getInstance();
            ScanConfig currentConfig = scanManager.scanConfig;

            if (currentConfig == null) {
                currentConfig = ScanConfig.createDefault();
            }

            // An empty name filter is the exact state isFilterNoNameDevicesEnabled checks for;
            // either branch overwrites any name filter set before.
            if (filterNoName) {
                // 启用无名设备过滤 - 设置设备名称过滤器为空字符串会过滤掉所有无名设备
                currentConfig.setDeviceNameFilter("");
            } else {
                // 禁用无名设备过滤
                currentConfig.setDeviceNameFilter(null);
            }

            // 应用配置
            if (currentConfig != null) {
                // A default config created above is stored here, so later calls find a non-null
                // config.
                scanManager.scanConfig = currentConfig;
                // 同步到扫描器
                ModernBleScanner scanner = scanManager.scanner;
                if (scanner != null) {
                    scanner.scanConfig = currentConfig;
                }
            }
            // True whenever no exception was thrown, whether or not the value changed.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isFilterNoNameDevicesEnabled() {
        try {
            ScanManager scanManager = ScanManager.getInstance();
            ScanConfig currentConfig = scanManager.scanConfig;
            
            // True only for a non-null, empty name filter; any non-empty filter string reports
            // false.
            boolean result = currentConfig != null && 
                           currentConfig.getDeviceNameFilter() != null && 
                           currentConfig.getDeviceNameFilter().isEmpty();
            
            YoBTLogger.debug("YoBLEApi", "isFilterNoNameDevicesEnabled: " + result);
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean setCustomDeviceNameFilter(boolean enabled) {
        try {
            ScanManager scanManager = ScanManager.getInstance();
            // Only ScanManager's flag changes; neither ScanConfig nor the scanner is touched here.
            scanManager.customNamesFilterEnabled = enabled;
            
            YoBTLogger.debug("YoBLEApi", "setCustomDeviceNameFilter: " + enabled);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isCustomDeviceNameFilterEnabled() {
        try {
            ScanManager scanManager = ScanManager.getInstance();
            boolean result = scanManager.customNamesFilterEnabled;
            
            YoBTLogger.debug("YoBLEApi", "isCustomDeviceNameFilterEnabled: " + result);
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean setFilterByFeatureCode(boolean ourdeviceFilter) {
        try {
            ScanManager scanManager = ScanManager.getInstance();
            ScanConfig currentConfig = scanManager.scanConfig;

            if (currentConfig == null) {
                currentConfig = ScanConfig.createDefault();
            }
                        
            // 设置厂商特征码过滤
            currentConfig.useOurFeatureCodeFilter(ourdeviceFilter);
            scanManager.scanConfig = currentConfig;
            ModernBleScanner scanner = scanManager.scanner;
            if (scanner != null) {
                // The scanner gets the same config object, matching startScanWithConfig.
                scanner.scanConfig = currentConfig;
            }
            
            YoBTLogger.debug("YoBLEApi", "setFilterByFeatureCode: " + ourdeviceFilter);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isFilteringByFeatureCode() {
        try {
            ScanManager scanManager = ScanManager.getInstance();
            ScanConfig currentConfig = scanManager.scanConfig;
            
            // Null and empty feature code filters both report false.
            boolean result = currentConfig != null && 
                           currentConfig.getFeatureCodeFilter() != null &&
                           !currentConfig.getFeatureCodeFilter().isEmpty();
            
            YoBTLogger.debug("YoBLEApi", "isFilteringByFeatureCode: " + result);
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    // 10. 其他
    public void release() {
        // 移除经典蓝牙断开监听
        YoSPPApi.getInstance(context).removeClassicBTDisconnectedListener(classicDisconnectListener);
        // 取消注册BLE事件监听器
        BleEventDispatcher listenerDispatcher = BleEventDispatcher.getInstance();
        if (dispatchListener != null) {
            listenerDispatcher.listeners.remove(dispatchListener);
        }
        // 重置设备就绪状态
        DeviceEventDispatcher deviceDispatcher = DeviceEventDispatcher.getInstance();
        // Clearing both flags makes isDeviceReady false from here on.
        deviceDispatcher.connected = false;
        deviceDispatcher.ready = false;
        // 取消注册DeviceDispatcher回调
        BleEventDispatcher callbackDispatcher = BleEventDispatcher.getInstance();
        BleDataListener gattCallback = deviceDispatcher.gattCallback;
        if (gattCallback != null) {
            callbackDispatcher.listeners.remove(gattCallback);
        }

        listeners.clear();
        connectRecords.clear();

        // 释放BleManager2
        BleManager2 bleManager = BleManager2.getInstance();
        // The current connection is disconnected first; then each stored manager is disconnected
        // and its GATT closed before the map is cleared.
        bleManager.disconnect();
        for (GattConnectionManager connection : (Collection<GattConnectionManager>) bleManager.connections.values()) {
            connection.disconnect();
            connection.closeGatt();
        }
        bleManager.connections.clear();
        GattConnectionManager currentConnection = bleManager.currentConnection;
        if (currentConnection != null) {
            // Detaching the callback stops late GATT events being forwarded into a manager that is
            // being discarded.
            currentConnection.callback = null;
            bleManager.currentConnection = null;
        }
        BleEventDispatcher eventDispatcher = bleManager.eventDispatcher;
        if (eventDispatcher != null) {
            eventDispatcher.listeners.clear();
            // Nulling the static instance makes the next getInstance build a fresh dispatcher, and
            // clearing the handler drops queued events.
            BleEventDispatcher.instance = null;
            eventDispatcher.handler.removeCallbacksAndMessages(null);
            YoBTLogger.info("BleEventDispatcher", "蓝牙事件分发器资源已释放");
            bleManager.eventDispatcher = null;
        }
        Context bleContext = bleManager.context;
        if (bleContext != null) {
            try {
                // Android throws IllegalArgumentException when the receiver is not registered, for
                // example if init never ran.
                bleContext.unregisterReceiver(bleManager.bluetoothStateReceiver);
            } catch (IllegalArgumentException e) {
                // 接收器未注册时忽略
            }
        }

        // 停止扫描和释放资源
        ScanManager scanManager = ScanManager.getInstance();
        YoBTLogger.info("ScanManager", "停止扫描");
        ModernBleScanner scanner = scanManager.scanner;
        if (scanner != null) {
            // The same stop sequence as stopScan runs before the scanner is closed and dropped.
            scanner.stopScan();
            scanManager.scanning = false;
        }
        scanManager.mainHandler.removeCallbacksAndMessages(null);
        ModernBleScanner closingScanner = scanManager.scanner;
        if (closingScanner != null) {
            closingScanner.close();
            scanManager.scanner = null;
        }
        scanManager.foundAddresses.clear();
        scanManager.mainHandler.removeCallbacksAndMessages(null);
        scanManager.context = null;
        // With the instance nulled, the next ScanManager.getInstance starts with a fresh scanner
        // and empty results.
        ScanManager.instance = null;

        bleManager.currentDevice = null;
        bleManager.context = null;
        bleManager.connectedAddresses.clear();
        bleManager.targetAddresses.clear();
        // Device, context and address sets are cleared before the instance is dropped, in case
        // other code still holds the old object.
        BleManager2.instance = null;
        YoBTLogger.info("BleManager", "蓝牙服务资源已释放");

        // 重置实例，释放所有引用
        instance = null;
        YoBTLogger.debug("YoBLEApi", "release: 释放蓝牙服务资源");
    }

    // 回调接口
    public interface IsitCanOtaCallback {
        /**
         * Receives the battery level reported by the OTA manager's battery checker.
         */
        void onResult(int batteryLevel);
    }
}
