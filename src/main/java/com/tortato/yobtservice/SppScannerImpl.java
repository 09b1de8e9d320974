/*
 * Runs classic Bluetooth discovery for SPP devices with a timeout. startScan registers a
 * BluetoothScanReceiver, which receives this scanner, for discovery, bond and A2DP connection
 * broadcasts, then starts discovery. It also schedules a task on a single-thread executor that
 * reports onScanTimeout and calls stopScan. stopScan cancels discovery, the timeout and the
 * receiver. scanning, receiver, config, timeoutFuture and callback are shared between these paths
 * and guarded by this object's monitor. isSupportedDevice and matchesFilter are the device tests,
 * based on device type, class, name and address.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tortato.sppservice.scanner.SppScanCallback;
import com.tortato.sppservice.scanner.SppScanConfig;

import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * SPP 蓝牙设备扫描器实现类
 * 
 * 主要功能：
 * 1. 扫描附近的 SPP 设备
 * 2. 管理扫描状态和计时器
 * 3. 处理扫描结果回调
 * 4. 维护扫描设备列表
 */
public final class SppScannerImpl {
    private static final String TAG = "SppScannerImpl";
    
    // 扫描核心对象
    public final Context context;                    // 上下文
    public final BluetoothAdapter adapter;           // 蓝牙适配器
    public final Handler mainHandler;                // 主线程Handler
    /**
     * Cleared at the start of every scan.
     */
    public final HashSet<String> foundDevices;       // 扫描到的设备地址集合，避免重复
    public final ScheduledExecutorService scheduler; // 调度服务，用于超时控制
    
    // 扫描配置
    public SppScanConfig config;                     // 当前扫描配置
    
    // 扫描状态管理
    public boolean scanning = false;                 // 是否正在扫描
    public BluetoothScanReceiver receiver;           // 蓝牙设备发现接收器
    public ScheduledFuture<?> timeoutFuture;         // 超时任务，用于取消
    public SppScanCallback callback;                 // 当前扫描结果回调


    /**
     * 检查设备是否是支持的设备类型
     * 1. 过滤BLE设备（类型为2）
     * 2. 过滤无效类型的设备（主要设备类为0）
     * 3. 其他情况默认为支持的设备
     * 
     * @param device 待检查的蓝牙设备
     * @return 如果是不支持的设备，返回false；否则返回true
     */
    public static boolean isSupportedDevice(BluetoothDevice device) {
        // 特别针对非经典蓝牙设备
        if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
            // Only LE-only devices are rejected. Classic, dual-mode and unknown types continue to
            // the class check.
            YoBTLogger.debug(TAG, "过滤掉BLE设备: " + device.getName() + " - " + device.getAddress());
            return false;
        }

        // 通过设备类判断
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        // A device with no class information is accepted.
        if (bluetoothClass != null) {
            int majorDeviceClass = bluetoothClass.getMajorDeviceClass();
            if (majorDeviceClass == BluetoothClass.Device.Major.MISC) {
                YoBTLogger.debug(TAG, "过滤掉无效类型设备: " + device.getName() + " - " + device.getAddress());
                return false;
            }
        }

        return true; // 默认为支持的设备
    }

    public SppScannerImpl(Context context) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.foundDevices = new HashSet<>();
        this.scheduler = Executors.newSingleThreadScheduledExecutor();

        // 初始化蓝牙适配器
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // May still be null. startScan then logs and returns without scanning.
        this.adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();

        if (this.adapter == null) {
            YoBTLogger.error(TAG, "蓝牙适配器不可用");
        }
    }

    /**
     * 停止扫描并清理相关资源
     * 这个方法会取消任何挂起的扫描操作并释放资源
     */
    public final synchronized void stopScan() {
        // 停止蓝牙扫描
        if (adapter != null && adapter.isEnabled() && adapter.isDiscovering()) {
            // Discovery is cancelled only while the adapter is enabled and discovering, so calling
            // this when idle only clears state.
            adapter.cancelDiscovery();
        }

        // 清理配置对象
        this.config = null;

        // 取消超时任务
        if (timeoutFuture != null) {
            // When stopScan runs inside the timeout task, this cancels that task's own future.
            // stopScan is the task's last step, so nothing after it is skipped.
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }

        // 安全地取消注册接收器
        try {
            if (receiver != null) {
                // Android throws IllegalArgumentException for a receiver that is not registered.
                // In that case receiver keeps its reference.
                context.unregisterReceiver(receiver);
                receiver = null; // 清空引用以避免内存泄漏
            }
        } catch (IllegalArgumentException e) {
            YoBTLogger.warn(TAG, "接收器未注册: " + e.getMessage());
        }
        scanning = false;
    }

    /**
     * 检查设备是否匹配名称或MAC地址过滤条件
     */
    public final boolean matchesFilter(BluetoothDevice device) {
        // With no config, every device fails the filter, even though startScan falls back to a
        // default config for its timeout.
        if (this.config == null) {
            return false;
        }
        
        // 检查名称过滤
        String nameFilter = this.config.getDeviceNameFilter();
        if (!TextUtils.isEmpty(nameFilter)) {
            String deviceName = device.getName();
            // The name test is a case-sensitive substring match. If it fails, the address filter
            // still gets a chance.
            if (deviceName != null && deviceName.contains(nameFilter)) {
                return true;
            }
        }
        
        // 检查MAC地址过滤
        String macFilter = this.config.getDeviceMacFilter();
        if (!TextUtils.isEmpty(macFilter)) {
            String address = device.getAddress();
            // A match on either name or address is enough. For example, filter AB:CD matches
            // address 11:22:33:44:AB:CD. With both filters empty, nothing matches.
            if (address != null && address.contains(macFilter)) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * 开始扫描SPP蓝牙设备
     * 
     * 本方法使用配置参数启动SPP设备扫描，支持超时、过滤等功能
     * 扫描结果通过回调传递，支持设备发现、超时、扫描完成等事件
     * 
     * @param callback 扫描回调，用于接收扫描事件
     */
    public final synchronized void startScan(SppScanCallback callback) {
        // Both early returns only log. The callback is neither stored nor invoked.
        if (adapter == null) {
            YoBTLogger.error(TAG, "无法开始扫描，蓝牙适配器为空");
            return;
        }

        if (!adapter.isEnabled()) {
            YoBTLogger.error(TAG, "无法开始扫描，蓝牙未启用");
            return;
        }

        if (scanning || receiver != null) {
            YoBTLogger.debug(TAG, "已有扫描正在进行，停止先前的扫描");
            // stopScan clears config, so it is kept here and restored for the new scan.
            SppScanConfig previousConfig = this.config;
            stopScan();
            this.config = previousConfig;
        }

        // 保存回调
        this.callback = callback;

        // 设置广播过滤器
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);

        // 注册接收器
        receiver = new BluetoothScanReceiver(this);
        // The receiver is registered before startDiscovery, so the discovery-started broadcast is
        // not missed.
        context.registerReceiver(receiver, filter);

        // 清空之前发现的设备列表
        foundDevices.clear();

        // 开始扫描
        scanning = adapter.startDiscovery();
        
        // 设置超时
        final SppScanConfig finalConfig = this.config != null ? this.config : SppScanConfig.createDefault();
        // Read as milliseconds by the schedule call below.
        long timeout = finalConfig.getScanTimeout();
        
        // 取消之前的超时任务
        if (timeoutFuture != null) {
            // Cancels any future still left from an earlier call that did not go through stopScan.
            timeoutFuture.cancel(true);
        }
        
        // 安排新的超时任务
        final BluetoothScanReceiver scanReceiver = receiver;
        // The task runs on the scheduler's thread, so onScanTimeout is called on that thread, not
        // on mainHandler's.
        timeoutFuture = scheduler.schedule(() -> {
            synchronized (SppScannerImpl.this) {
                // The receiver captured at scheduling time is compared with the current one. A
                // timeout from an earlier scan that fires after a restart, or after stopScan
                // cleared receiver, does nothing.
                if (receiver != scanReceiver) {
                    return;
                }
                if (this.callback != null) {
                    YoBTLogger.error(TAG, "扫描超时");
                    this.callback.onScanTimeout();
                }
                stopScan();
            }
        }, timeout, TimeUnit.MILLISECONDS);
    }
}
