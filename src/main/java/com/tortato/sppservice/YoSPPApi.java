/*
 * Facade over the classic Bluetooth (SPP) managers. One process-wide instance holds the scan,
 * connect and A2DP managers, checks that Bluetooth is on before it scans or connects, and turns
 * name and MAC filters into an SppScanConfig that it writes into the scan controller.
 * scanAndConnect wraps the caller's connect callback in an SppScanConnectCallback, so the first
 * device reported is connected automatically. Listener interfaces are wrapped in adapters and
 * tracked in two maps for later removal. release tears everything down and clears the singleton,
 * so the next getInstance builds a new one.
 */
package com.tortato.sppservice;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.tortato.sppservice.connect.SppConnectCallback;
import com.tortato.sppservice.connect.SppConnectConfig;
import com.tortato.sppservice.scanner.SppScanCallback;
import com.tortato.sppservice.scanner.SppScanConfig;
import com.tortato.sppservice.scanner.SppScanConfigBuilder;
import com.tortato.yobtservice.BluetoothStateChecker;
import com.tortato.yobtservice.BooleanLogUtil;
import com.tortato.yobtservice.ConnectedDeviceInfo;
import com.tortato.yobtservice.A2dpManager;
import com.tortato.yobtservice.HeadsetConnectionListener;
import com.tortato.yobtservice.SppConnectManager;
import com.tortato.yobtservice.SppScanManager;
import com.tortato.yobtservice.StringLogUtil;
import com.tortato.yobtservice.YoBTLogger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 经典蓝牙（SPP）处理API
 * 提供SPP设备扫描和连接功能
 */
public class YoSPPApi {

    // 实例管理
    public static volatile YoSPPApi instance;
    /**
     * Application context only, so the long-lived instance does not hold the caller's Activity.
     * ClassicBtDisconnectAdapter reads it for the YOTAApi upgrade check.
     */
    public final Context appContext;

    // 核心组件
    public final SppScanManager scanManager;
    /**
     * Its config field is overwritten by scanAndConnect and connectDevice, so the last config set
     * applies to every later connect made through this manager.
     */
    public final SppConnectManager connectManager;
    /**
     * Answers all connection-status queries here. Its profile proxy is opened in the constructor
     * and closed in release.
     */
    public final A2dpManager a2dpManager;

    // 监听器映射
    public final ConcurrentHashMap<ClassicBTConnectedListener, ClassicBtConnectAdapter> connectListeners;
    /**
     * Both maps link the caller's listener to the adapter actually registered with connectManager.
     * Removal must look the adapter up here, because the adapters do not override equals and a
     * newly built one would not match.
     */
    public final ConcurrentHashMap<ClassicBTDisconnectedListener, ClassicBtDisconnectAdapter> disconnectListeners;

    /**
     * A2DP连接状态回调接口
     */
    public interface A2dpConnectStatusCallback {
        /**
         * A2DP连接状态回调
         * @param connected true表示已连接，false表示未连接
         */
        void onResult(boolean connected);
    }

    /**
     * 经典蓝牙断开连接监听器
     */
    public interface ClassicBTDisconnectedListener {
        /**
         * Receives the MAC of the device that disconnected. It is not called while YOTAApi reports
         * an upgrade.
         */
        void headsetIsDisconnected(String macAddress);
    }

    /**
     * 经典蓝牙连接监听器
     */
    public interface ClassicBTConnectedListener {
        /**
         * Receives the MAC of the device that connectManager reports as connected.
         */
        void headsetIsConnected(String macAddress);
    }

    /**
     * 构造函数
     * @param context 应用上下文
     */
    public YoSPPApi(Context context) {
        // getApplicationContext is applied here as well, so calling the public constructor
        // directly with an Activity still stores only the application context.
        this.appContext = context.getApplicationContext();

        // 初始化核心组件
        this.scanManager = SppScanManager.getInstance(context);
        this.connectManager = SppConnectManager.getInstance(context);
        this.a2dpManager = A2dpManager.getInstance(context);

        // 主动尝试初始化A2DP配置代理
        a2dpManager.initProfile();

        // 初始化监听器容器
        this.connectListeners = new ConcurrentHashMap<>();
        this.disconnectListeners = new ConcurrentHashMap<>();

        YoBTLogger.debug("YoSPPApi", "YoSPPApi已初始化");
    }

    /**
     * 获取单例实例
     * @param context 应用上下文
     * @return 单例实例
     */
    public static YoSPPApi getInstance(Context context) {
        // Double-checked locking: the volatile field publishes the fully built instance, and the
        // second null check inside the lock stops two threads that both saw null from each
        // creating one.
        if (instance == null) {
            synchronized (YoSPPApi.class) {
                if (instance == null) {
                    instance = new YoSPPApi(context.getApplicationContext());
                }
            }
        }
        // After the first call, the context argument is ignored until release clears the instance.
        return instance;
    }

    /**
     * 添加经典蓝牙连接监听器
     * @param listener 连接监听器
     */
    public void addClassicBTConnectedListener(ClassicBTConnectedListener listener) {
        if (listener == null) {
            YoBTLogger.warn("YoSPPApi", "尝试添加一个空的ClassicBTConnectedListener。");
            return;
        }

        YoBTLogger.debug("YoSPPApi", "addClassicBTConnectedListener: " + listener);
        // A new adapter is built on each call, but putIfAbsent keeps only the first. Adding the
        // same listener twice therefore registers it with connectManager once.
        ClassicBtConnectAdapter adapter = new ClassicBtConnectAdapter(listener);

        // 如果该监听器不存在，则添加
        if (connectListeners.putIfAbsent(listener, adapter) == null) {
            // Registering only when the map entry is new keeps the map and connectManager in step
            // with each other.
            connectManager.addListener(adapter);
            YoBTLogger.debug("YoSPPApi", "ClassicBTConnectedListener 已添加。");
        }
    }

    /**
     * 添加经典蓝牙断开连接监听器
     * @param listener 断开连接监听器
     */
    public void addClassicBTDisconnectedListener(ClassicBTDisconnectedListener listener) {
        if (listener == null) {
            YoBTLogger.warn("YoSPPApi", "尝试添加一个空的ClassicBTDisconnectedListener。");
            return;
        }

        YoBTLogger.debug("YoSPPApi", "addClassicBTDisconnectedListener: " + listener);
        // The adapter gets this instance so its upgrade check can use appContext.
        ClassicBtDisconnectAdapter adapter = new ClassicBtDisconnectAdapter(this, listener);

        // 如果该监听器不存在，则添加
        if (disconnectListeners.putIfAbsent(listener, adapter) == null) {
            connectManager.addListener(adapter);
            YoBTLogger.debug("YoSPPApi", "ClassicBTDisconnectedListener 已添加。");
        }
    }

    /**
     * 添加经典蓝牙连接状态监听器（直接使用HeadsetConnectionListener）
     * @param listener 连接状态监听器
     */
    public void addClassicBTConnectionStateListener(HeadsetConnectionListener listener) {
        // This listener is passed straight through, with no adapter or map entry. Removing it
        // needs the same object, given to removeClassicBTConnectionStateListener.
        connectManager.addListener(listener);
        YoBTLogger.debug("YoSPPApi", "addClassicBTConnectionStateListener: " + listener);
    }

    /**
     * 启动SPP设备扫描
     * 扫描经典蓝牙设备，按设备名称过滤，支持自动连接
     *
     * @param deviceNameFilter 设备名称过滤条件，为null或空字符串时不过滤
     * @param scanTimeout 扫描超时时间(毫秒)
     * @param connectConfig 连接配置参数，为null时沿用当前配置
     * @param connectCallback 连接结果回调，当指定deviceNameFilter时，找到匹配设备后会自动执行此回调
     */
    public void scanAndConnect(String deviceNameFilter,
                              long scanTimeout,
                              SppConnectConfig connectConfig,
                              SppConnectCallback connectCallback) {
        // 调用详细方法并传入classicBluetoothOnly=true
        scanAndConnect(deviceNameFilter, null, scanTimeout, true, connectConfig, connectCallback);
    }

    /**
     * 启动SPP设备扫描
     * 扫描经典蓝牙设备，按设备名称或MAC地址过滤，支持自动连接
     *
     * @param deviceNameFilter 设备名称过滤条件，为null或空字符串时不过滤
     * @param deviceMacFilter 设备MAC地址过滤条件，为null或空字符串时不过滤
     * @param scanTimeout 扫描超时时间(毫秒)
     * @param classicBluetoothOnly 是否仅显示经典蓝牙设备
     * @param connectConfig 连接配置参数，为null时沿用当前配置
     * @param connectCallback 连接结果回调，当指定了过滤条件时，找到匹配设备后会自动执行此回调
     */
    public void scanAndConnect(String deviceNameFilter,
                              String deviceMacFilter,
                              long scanTimeout,
                              boolean classicBluetoothOnly,
                              SppConnectConfig connectConfig,
                              SppConnectCallback connectCallback) {

        // 检查蓝牙状态
        if (!isBluetoothEnabled()) {
            YoBTLogger.error("YoSPPApi", "无法扫描连接，蓝牙未启用");
            // With Bluetooth off, the failure carries a null device because none is known yet.
            // Without a callback, only the log records it.
            if (connectCallback != null) {
                connectCallback.onConnectFailed(null, "蓝牙未启用");
            }
            return;
        }

        // 设置连接配置
        if (connectConfig != null) {
            // A null connectConfig keeps whatever config connectManager already holds.
            // connectDevice(device, config, callback) differs: it resets to defaults on null.
            connectManager.config = connectConfig;
        }

        // 创建一个组合的扫描回调
        SppScanCallback combinedCallback = new SppScanConnectCallback(this, connectCallback);

        // 使用统一的扫描方法传入设备名过滤和MAC过滤
        YoBTLogger.debug("YoSPPApi", "扫描并连接设备，设备名称过滤: " + deviceNameFilter +
                         ", 设备mac地址过滤: " + deviceMacFilter + ", 扫描超时时间: " + scanTimeout +
                         ", 仅显示经典设备: " + classicBluetoothOnly);
        // The combined callback connects whichever device the scan reports first. The name and MAC
        // filters only narrow which devices the scan controller reports, and a timeout of 0 or
        // less keeps the config's default.
        scanSppDevices(deviceNameFilter, deviceMacFilter, scanTimeout, classicBluetoothOnly, combinedCallback);
    }

    /**
     * 直接连接指定的SPP经典蓝牙设备
     *
     * @param device 蓝牙设备
     * @param connectConfig 连接配置参数，为null时使用默认配置
     * @param callback 连接状态回调
     */
    public void connectDevice(BluetoothDevice device,
                             SppConnectConfig connectConfig,
                             SppConnectCallback callback) {
        // 检查蓝牙状态
        if (!isBluetoothEnabled()) {
            YoBTLogger.error("YoSPPApi", "无法连接，蓝牙未启用");
            // The failure reports the device the caller asked for, unlike scanAndConnect, which
            // reports null.
            if (callback != null) {
                callback.onConnectFailed(device, "蓝牙未启用");
            }
            return;
        }

        // 设置连接配置
        if (connectConfig != null) {
            connectManager.config = connectConfig;
        } else {
            // Null resets to a freshly built default config, so settings left by an earlier
            // scanAndConnect do not carry over to this connect.
            connectManager.config = SppConnectConfig.newBuilder().build();
        }

        // 尝试连接设备
        YoBTLogger.debug("YoSPPApi", "connectDevice: 连接设备");
        connectManager.connect(device, callback);
    }



    /**
     * 使用当前连接配置直接连接指定的经典蓝牙设备
     *
     * @param device 蓝牙设备
     * @param callback 连接状态回调
     */
    public void connectDevice(BluetoothDevice device,
                             SppConnectCallback callback) {
        // 检查蓝牙状态
        if (!isBluetoothEnabled()) {
            YoBTLogger.error("YoSPPApi", "无法连接，蓝牙未启用");
            if (callback != null) {
                callback.onConnectFailed(device, "蓝牙未启用");
            }
            return;
        }


        // 尝试连接设备
        YoBTLogger.debug("YoSPPApi", "connectDevice: 连接设备");
        // Uses whatever config connectManager holds from the last call that set one, which may be
        // a scanAndConnect config.
        connectManager.connect(device, callback);
    }

    /**
     * 停止当前的SPP设备扫描
     */
    public void stopScan() {
        YoBTLogger.debug("YoSPPApi", "stopScan: 停止扫描");
        YoBTLogger.debug("SppScanManager", "停止SPP扫描");
        // Stops the controller directly. SppScanConnectCallback calls this on its first hit, and
        // release calls it even when no scan is running.
        scanManager.scanController.stopScan();
    }

    /**
     * 检查SPP连接状态
     *
     * @return 连接状态信息对象，包含连接状态和设备地址
     */
    public ConnectedDeviceInfo checkSppConnectionStatus() {
        // Status comes from the A2DP manager's view, not from connectManager's recorded device.
        ConnectedDeviceInfo deviceInfo = a2dpManager.getConnectedDeviceInfo();
        YoBTLogger.debug("YoSPPApi", "checkSppConnectionStatus: " + deviceInfo);
        return deviceInfo;
    }

    /**
     * 移除经典蓝牙连接监听器
     * @param listener 要移除的监听器
     */
    public void removeClassicBTConnectedListener(ClassicBTConnectedListener listener) {
        if (listener == null) {
            YoBTLogger.warn("YoSPPApi", "尝试移除一个空的ClassicBTConnectedListener。");
            return;
        }

        YoBTLogger.debug("YoSPPApi", "removeClassicBTConnectedListener: " + listener);
        // remove returns the adapter stored on add. Null means the listener was never added or was
        // already removed, and then connectManager is not touched.
        HeadsetConnectionListener adapter = connectListeners.remove(listener);
        if (adapter != null) {
            connectManager.removeListener(adapter);
            YoBTLogger.debug("YoSPPApi", "ClassicBTConnectedListener 已移除。");
        }
    }

    /**
     * 移除经典蓝牙断开连接监听器
     * @param listener 要移除的监听器
     */
    public void removeClassicBTDisconnectedListener(ClassicBTDisconnectedListener listener) {
        if (listener == null) {
            YoBTLogger.warn("YoSPPApi", "尝试移除一个空的ClassicBTDisconnectedListener。");
            return;
        }

        YoBTLogger.debug("YoSPPApi", "removeClassicBTDisconnectedListener: " + listener);
        HeadsetConnectionListener adapter = disconnectListeners.remove(listener);
        if (adapter != null) {
            connectManager.removeListener(adapter);
            YoBTLogger.debug("YoSPPApi", "ClassicBTDisconnectedListener 已移除。");
        }
    }

    /**
     * 移除经典蓝牙连接状态监听器
     * @param listener 要移除的监听器
     */
    public void removeClassicBTConnectionStateListener(HeadsetConnectionListener listener) {
        connectManager.removeListener(listener);
        YoBTLogger.debug("YoSPPApi", "removeClassicBTConnectionStateListener: " + listener);
    }

    /**
     * 获取当前连接的设备MAC地址
     * @return 已连接设备的MAC地址，如果未连接则返回null
     */
    public String getConnectedDeviceMac() {
        String macAddress = null;
        ConnectedDeviceInfo deviceInfo = a2dpManager.getConnectedDeviceInfo();
        // The address is returned only when connected is set, so a disconnected info yields null
        // even if it still carries an address.
        if (deviceInfo.connected) {
            macAddress = deviceInfo.address;
        }
        StringLogUtil.logString("getConnectedDeviceMac: ", macAddress, "YoSPPApi");
        return macAddress;
    }

    /**
     * 获取当前连接的蓝牙设备
     * @return 连接管理器记录的BluetoothDevice
     */
    public BluetoothDevice getConnectedDevice() {
        // Read from connectManager's own field, a different source from getConnectedDeviceMac,
        // which asks a2dpManager.
        BluetoothDevice device = connectManager.connectedDevice;
        YoBTLogger.debug("YoSPPApi", "getConnectedDevice: 获取已连接的设备 " + device);
        return device;
    }

    /**
     * 释放资源
     */
    public void release() {
        // 停止扫描
        stopScan();

        // 释放管理器资源
        scanManager.release();
        // The scan is stopped before the managers are released, so no scan callback runs against
        // released managers from this call.
        connectManager.release();

        // 清理A2DP配置代理
        a2dpManager.closeProfile();

        // 清理监听器
        disconnectListeners.clear();
        // Once cleared, later remove calls find no adapter and do nothing.
        connectListeners.clear();

        synchronized (YoSPPApi.class) {
            // The reset uses the same lock as getInstance, so the next getInstance builds a fresh
            // instance. Adapters still hold this released object.
            instance = null;
        }

        YoBTLogger.debug("YoSPPApi", "YoSPPApi资源已释放");
    }

    /**
     * 检查A2DP配置代理是否已初始化
     * @return 如果A2DP配置代理已初始化则返回true，否则返回false
     */
    public boolean isA2dpProfileInitialized() {
        // Reports only whether a proxy reference is currently held, not whether any device is
        // connected.
        return a2dpManager.a2dpProxy != null;
    }

    /**
     * 检查蓝牙是否启用
     * @return 如果蓝牙已启用则返回true，否则返回false
     */
    public boolean isBluetoothEnabled() {
        // BluetoothStateChecker is consulted on each call, and each scan and connect entry point
        // calls this first.
        boolean enabled = BluetoothStateChecker.isBluetoothEnabled();
        BooleanLogUtil.logWithFlag("isBluetoothEnabled: ", enabled, "YoSPPApi");
        return enabled;
    }

    /**
     * 检查指定的SPP设备是否已连接
     * 通过MAC地址检查设备的连接状态
     *
     * @param macAddress 要检查的设备MAC地址
     * @return 如果设备已连接则返回true，否则返回false
     */
    public boolean isSppDeviceConnected(String macAddress) {
        boolean isConnected = false;

        // 检查输入参数，支持null值
        if (macAddress != null && !macAddress.isEmpty()) {
            // A null or empty MAC returns false without querying a2dpManager or logging.
            isConnected = a2dpManager.isDeviceConnected(macAddress);
            YoBTLogger.debug("YoSPPApi", "isSppDeviceConnected: macAddress: " + macAddress + ", result: " + isConnected);
        }

        return isConnected;
    }

    /**
     * 检查指定的SPP设备是否已连接（异步版本）
     * 通过MAC地址检查设备的连接状态
     *
     * @param macAddress 要检查的设备MAC地址
     * @param callback 检查结果回调
     */
    public void isSppDeviceConnectedAsync(String macAddress, A2dpConnectStatusCallback callback) {
        // 检查输入参数，支持null值
        if (macAddress != null && !macAddress.isEmpty()) {
            a2dpManager.checkConnectionAsync(macAddress, callback);
        } else {
            // An empty or null MAC gets false synchronously on the calling thread. A real MAC gets
            // its answer through checkConnectionAsync.
            callback.onResult(false);
        }
    }

    /**
     * 扫描SPP设备
     * 支持设备名过滤、超时设置，使用默认的classicBluetoothOnly=true参数
     *
     * @param deviceNameFilter 设备名称过滤，null表示不过滤
     * @param scanTimeout 扫描超时时间(毫秒)
     * @param scanCallback 扫描回调，为null时不会开始扫描
     */
    public void scanSppDevices(String deviceNameFilter, long scanTimeout, SppScanCallback scanCallback) {
        // 调用详细方法并传入classicBluetoothOnly=true
        scanSppDevices(deviceNameFilter, null, scanTimeout, true, scanCallback);
    }

    /**
     * 扫描SPP设备
     * 支持设备名过滤、mac地址过滤、超时设置，使用默认的classicBluetoothOnly=true参数
     *
     * @param deviceNameFilter 设备名称过滤，null表示不过滤
     * @param deviceMacFilter 设备mac地址过滤，null表示不过滤
     * @param scanTimeout 扫描超时时间(毫秒)
     * @param scanCallback 扫描回调，为null时不会开始扫描
     */
    public void scanSppDevices(String deviceNameFilter, String deviceMacFilter, long scanTimeout, SppScanCallback scanCallback) {
        // 调用详细方法并传入classicBluetoothOnly=true
        scanSppDevices(deviceNameFilter, deviceMacFilter, scanTimeout, true, scanCallback);
    }

    /**
     * 扫描SPP设备（完整参数版本）
     * 支持设备名过滤、mac地址过滤、超时设置等
     *
     * @param deviceNameFilter 设备名称过滤，null表示不过滤
     * @param deviceMacFilter 设备mac地址过滤，null表示不过滤
     * @param scanTimeout 扫描超时时间(毫秒)
     * @param classicBluetoothOnly 是否仅显示经典蓝牙设备
     * @param scanCallback 扫描回调，为null时不会开始扫描
     */
    public void scanSppDevices(String deviceNameFilter, String deviceMacFilter, long scanTimeout, boolean classicBluetoothOnly, SppScanCallback scanCallback) {

        // 检查蓝牙是否启用
        if (!isBluetoothEnabled()) {
            YoBTLogger.error("YoSPPApi", "无法扫描，蓝牙未启用");
            if (scanCallback != null) {
                // Bluetooth off is signalled as onScanFinish. For scanAndConnect,
                // SppScanConnectCallback turns that into onConnectFailed with "未找到匹配的设备".
                scanCallback.onScanFinish();
            }
            return;
        }

        YoBTLogger.debug("YoSPPApi", "scanSppDevices: " +
                         "deviceNameFilter: " + deviceNameFilter +
                         ", deviceMacFilter: " + deviceMacFilter +
                         ", timeoutMillis: " + scanTimeout +
                         ", classicBluetoothOnly: " + classicBluetoothOnly);

        // 使用SppScanConfig的Builder模式创建配置
        SppScanConfigBuilder configBuilder = SppScanConfig.newBuilder();
        // Empty strings count as no filter, so "" and null both leave the name filter unset; the
        // MAC filter below works the same way.
        if (deviceNameFilter != null && !deviceNameFilter.isEmpty()) {
            configBuilder.config.setDeviceNameFilter(deviceNameFilter);
        }
        if (deviceMacFilter != null && !deviceMacFilter.isEmpty()) {
            configBuilder.config.setDeviceMacFilter(deviceMacFilter);
        }
        // A timeout of 0 or less leaves the builder's default timeout in place.
        if (scanTimeout > 0) {
            configBuilder.config.setScanTimeout(scanTimeout);
        }
        // 设置经典蓝牙过滤
        configBuilder.config.setClassicBluetoothOnly(classicBluetoothOnly);

        SppScanConfig scanConfig = configBuilder.config;
        if (scanConfig != null) {
            // The config is stored on the controller before the callback check, so a call with a
            // null callback still replaces the filters used by the next scan.
            scanManager.scanController.config = scanConfig;
            YoBTLogger.debug("SppScanManager", "扫描配置已更新");
        }

        if (scanCallback == null) {
            // A null callback starts no scan and notifies no one.
            YoBTLogger.error("SppScanManager", "无法开始扫描，回调不能为空");
            return;
        }

        YoBTLogger.debug("SppScanManager", "开始SPP扫描...");
        scanManager.scanController.startScan(scanCallback);
    }
}
