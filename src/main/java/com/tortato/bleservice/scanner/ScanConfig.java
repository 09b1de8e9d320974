package com.tortato.bleservice.scanner;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;

/**
 * BLE扫描配置类，用于设置扫描参数
 */
public class ScanConfig {
    // BLE扫描模式定义
    /**
     * 低功耗扫描模式，耗电最少但发现设备速度较慢
     */
    public static final int SCAN_MODE_LOW_POWER = 0;
    
    /**
     * 平衡扫描模式，功耗和发现速度的折中
     */
    public static final int SCAN_MODE_BALANCED = 1;
    
    /**
     * 低延迟扫描模式，快速发现设备但耗电较多
     */
    public static final int SCAN_MODE_LOW_LATENCY = 2;
    
    // 私有常量
    private static final long DEFAULT_TIMEOUT = 15000; // 默认扫描时长15秒
    /**
     * Value that useOurFeatureCodeFilter(true) copies into featureCodeFilter; no other code here
     * reads it.
     */
    private static final String OUR_FEATURE_CODE = "86103800900000100000fffe"; // 固定特征码
    
    // 扫描配置参数
    private List<ParcelUuid> serviceUuids; // 扫描服务UUIDs
    /**
     * Stays null until a setter assigns it; both setFeatureCodeFilter and
     * useOurFeatureCodeFilter(false) can put null back.
     */
    private String featureCodeFilter; // 特征码过滤
    private String deviceNameFilter; // 设备名过滤
    /**
     * In milliseconds; setScanTimeout never stores zero or a negative value here.
     */
    private long scanTimeout = DEFAULT_TIMEOUT; // 扫描超时
    /**
     * setScanMode stores any int without a check, so values outside 0 to 2 pass through unchanged.
     */
    private int scanMode = SCAN_MODE_LOW_LATENCY; // 扫描模式
    
    /**
     * 创建默认扫描配置
     * @return 默认的扫描配置
     */
    public static ScanConfig createDefault() {
        // Gives a null UUID list, no name or feature-code filter, a 15000 ms timeout and
        // low-latency mode.
        return new ScanConfig();
    }
    
    /**
     * 创建扫描配置构建器
     * @return 扫描配置构建器
     */
    public static BleScanConfigBuilder newBuilder() {
        return new BleScanConfigBuilder();
    }
    
    /**
     * 添加服务UUID到扫描过滤列表
     * @param serviceUuid 要添加的UUID
     * @return 当前配置对象（链式调用）
     */
    public ScanConfig addServiceUuid(ParcelUuid serviceUuid) {
        // The list is created on the first call even when the argument is null, so getServiceUuids
        // is non-null from then on.
        if (serviceUuids == null) {
            serviceUuids = new ArrayList<ParcelUuid>();
        }
        // Null and already present UUIDs are skipped; the list keeps insertion order.
        if (serviceUuid != null && !serviceUuids.contains(serviceUuid)) {
            serviceUuids.add(serviceUuid);
        }
        return this;
    }
    
    /**
     * 获取设备名过滤条件
     * @return 设备名过滤条件
     */
    public String getDeviceNameFilter() {
        return deviceNameFilter;
    }
    
    /**
     * 获取特征码过滤条件
     * @return 特征码过滤条件
     */
    public String getFeatureCodeFilter() {
        return featureCodeFilter;
    }
    
    /**
     * 获取扫描模式
     * @return 扫描模式
     */
    public int getScanMode() {
        return scanMode;
    }
    
    /**
     * 获取扫描超时时间
     * @return 扫描超时时间(ms)
     */
    public long getScanTimeout() {
        return scanTimeout;
    }
    
    /**
     * 获取服务UUID列表
     * @return 服务UUID列表
     */
    public List<ParcelUuid> getServiceUuids() {
        // Returns the stored list itself, so a caller's changes alter this config; null before any
        // addServiceUuid call.
        return serviceUuids;
    }
    
    /**
     * 设置设备名过滤条件
     * @param deviceNameFilter 设备名过滤条件
     * @return 当前配置对象（链式调用）
     */
    public ScanConfig setDeviceNameFilter(String deviceNameFilter) {
        this.deviceNameFilter = deviceNameFilter;
        return this;
    }
    
    /**
     * 设置特征码过滤条件
     * @param featureCodeFilter 特征码过滤条件
     * @return 当前配置对象（链式调用）
     */
    public ScanConfig setFeatureCodeFilter(String featureCodeFilter) {
        this.featureCodeFilter = featureCodeFilter;
        return this;
    }
    
    /**
     * 设置扫描模式
     * @param scanMode 扫描模式
     * @return 当前配置对象（链式调用）
     */
    public ScanConfig setScanMode(int scanMode) {
        this.scanMode = scanMode;
        return this;
    }
    
    /**
     * 设置扫描超时
     * @param timeout 超时时间(ms)
     * @return 当前配置对象（链式调用）
     */
    public ScanConfig setScanTimeout(long timeout) {
        // Example: setScanTimeout(0) or setScanTimeout(-1) stores 15000, not the value given.
        if (timeout <= 0) {
            timeout = DEFAULT_TIMEOUT;
        }
        this.scanTimeout = timeout;
        return this;
    }
    
    /**
     * 设置是否使用固定的特征码过滤
     * @param useFixedFeatureCode 是否使用固定特征码
     * @return 当前配置对象（链式调用）
     */
    public ScanConfig useOurFeatureCodeFilter(boolean useFixedFeatureCode) {
        // Passing false clears any filter, including one set earlier through setFeatureCodeFilter.
        if (useFixedFeatureCode) {
            this.featureCodeFilter = OUR_FEATURE_CODE;
        } else {
            this.featureCodeFilter = null;
        }
        return this;
    }
}
