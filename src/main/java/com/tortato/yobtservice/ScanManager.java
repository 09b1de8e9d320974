/*
 * Singleton that owns the BLE scanner and the shared state of a scan: the config, the registered
 * callbacks, the parsed devices and the set of addresses already reported. context must be set
 * before use. initScanner then builds a ModernBleScanner and hands it the shared ScanConfig.
 * startScan initializes the scanner if needed, checks permission, clears the state of the last
 * scan, stops any running scan, updates the config and starts scanning with the single
 * ScanEventDispatcher. That dispatcher writes back into scanning, discoveredDevices and
 * foundAddresses as results arrive.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.tortato.bleservice.scanner.ScanCallback;
import com.tortato.bleservice.scanner.ScanConfig;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScanManager {
    // 单例模式实现
    public static volatile ScanManager instance;
    
    public static ScanManager getInstance() {
        if (instance == null) {
            synchronized (ScanManager.class) {
                if (instance == null) {
                    instance = new ScanManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * With a null context, hasBluetoothPermission returns false and initScanner does nothing.
     */
    public Context context;
    public ModernBleScanner scanner;
    /**
     * Set by ScanEventDispatcher on scan start and finish, and cleared by startScan when it stops
     * a running scan.
     */
    public boolean scanning = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    // 扫描配置
    public ScanConfig scanConfig = ScanConfig.createDefault();
    
    // 回调列表
    public final CopyOnWriteArrayList<ScanCallback> callbacks = new CopyOnWriteArrayList<>();
    
    // 发现的设备列表
    public final ConcurrentHashMap<String, ParsedAdvertisingData> discoveredDevices = new ConcurrentHashMap<>();
    
    // 扫描器类型，1 表示增强型扫描器
    public final int scanMode = 1;
    
    // 扫描器是否已初始化
    public boolean initialized = false;

    // 是否按自定义设备名称过滤
    public boolean customNamesFilterEnabled = false;
    
    public ScanManager() {
    }

    // 检查蓝牙权限的辅助方法
    public final boolean hasBluetoothPermission() {
        if (context == null) return false;
        
        boolean hasPermission;
        // On API 31 and later the check is for BLUETOOTH_SCAN; on older versions it is for the
        // legacy BLUETOOTH permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPermission = ActivityCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED;
        } else {
            hasPermission = ActivityCompat.checkSelfPermission(context, "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED;
        }
        
        if (!hasPermission) {
            YoBTLogger.error("ScanManager", "缺少必要的蓝牙权限");
        }
        
        return hasPermission;
    }

    /**
     * Addresses already reported to callbacks during the current scan, used by ScanEventDispatcher
     * to suppress repeats.
     */
    public final HashSet<String> foundAddresses = new HashSet<>();
    // 内部扫描回调实现
    public final ScanEventDispatcher scanCallback = new ScanEventDispatcher(this);

    public final void initScanner() {
        // Does nothing if a scanner already exists. A missing permission only logs a warning here,
        // and startScan checks permission again.
        if (scanner == null && context != null) {
            // 检查蓝牙适配器是否可用
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null || bluetoothManager.getAdapter() == null) {
                YoBTLogger.error("ScanManager", "蓝牙不可用");
                return;
            }
            
            // 检查蓝牙权限
            if (!hasBluetoothPermission()) {
                YoBTLogger.warn("ScanManager", "缺少蓝牙权限，扫描器可能无法正常工作");
            }
            
            // 尝试创建扫描器
            try {
                // scanMode is fixed at 1, so this branch runs; the retry in the catch block builds
                // the same scanner type.
                if (scanMode == 1) {
                    scanner = new ModernBleScanner(context);

                    YoBTLogger.debug("ScanManager", "创建增强型蓝牙扫描器");
                } else {
                    scanner = new ModernBleScanner(context);

                    YoBTLogger.debug("ScanManager", "创建标准蓝牙扫描器");
                }
                
                // 确保扫描器和配置不为null
                if (scanner != null && scanConfig != null) {
                    // The scanner gets the same ScanConfig object, so later changes to scanConfig
                    // are seen by it.
                    scanner.scanConfig = scanConfig;
                }
            } catch (Exception e) {
                YoBTLogger.error("ScanManager", "创建扫描器失败: " + e.getMessage());
                
                // 如果增强型扫描器创建失败，尝试创建标准扫描器
                if (scanMode == 1) {
                    try {
                        scanner = new ModernBleScanner(context);
                        YoBTLogger.debug("ScanManager", "增强型扫描器创建失败，回退到标准扫描器");
                        
                        // 确保扫描器和配置不为null
                        if (scanner != null && scanConfig != null) {
                            scanner.scanConfig = scanConfig;
                        }
                    } catch (Exception ex) {
                        YoBTLogger.error("ScanManager", "创建标准扫描器也失败: " + ex.getMessage());
                    }
                }
            }
        }
    }
    
    /**
     * 基础扫描功能
     */
    public final boolean startScan(long timeout) {
        // 确保扫描器已初始化
        if (scanner == null) {
            initScanner();
            if (scanner == null) {
                YoBTLogger.error("ScanManager", "创建扫描器失败");
                return false;
            }
        }
        
        if (!hasBluetoothPermission()) {
            YoBTLogger.error("ScanManager", "缺少蓝牙权限，无法开始扫描");
            return false;
        }
        
        // Cleared before a running scan is stopped, so de-duplication starts fresh with every
        // call.
        discoveredDevices.clear();
        foundAddresses.clear();
        
        // 如果已经在扫描，先停止
        if (scanning) {
            YoBTLogger.info("ScanManager", "已经在扫描中，先停止");
            YoBTLogger.info("ScanManager", "停止扫描");
            if (scanner != null) {
                scanner.stopScan();
                scanning = false;
            }
            
            // 清除所有消息和回调
            mainHandler.removeCallbacksAndMessages(null);
        }
        
        // 更新扫描配置
        scanConfig.setScanTimeout(timeout);
        // The timeout and the feature-code filter are written into the shared config on each
        // start, overriding earlier values.
        scanConfig.useOurFeatureCodeFilter(true);
        
        // 应用配置
        if (scanner != null && scanConfig != null) {
            scanner.scanConfig = scanConfig;
        }
        
        // 开始扫描
        YoBTLogger.info("ScanManager", "开始扫描");
        scanner.startScan(scanCallback);

        // true means the request reached the scanner; scanning becomes true only when the
        // dispatcher's onScanStart runs.
        return true;
    }

}
