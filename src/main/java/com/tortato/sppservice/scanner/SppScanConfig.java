/*
 * Holds mutable settings for classic Bluetooth discovery: a timeout, a classic-only flag and
 * optional MAC and name filters. Each setter returns the same object, so calls can be chained
 * after createDefault() or on the config held by the builder.
 */
package com.tortato.sppservice.scanner;

import java.util.UUID;

public class SppScanConfig {

    // SPP 服务UUID (经典蓝牙)
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // 扫描超时时间 (默认 12 秒)
    private static final long DEFAULT_TIMEOUT = 12000;
    /**
     * Starts at the 12000 ms default, and setScanTimeout never stores a value of zero or less.
     */
    private long scanTimeout = DEFAULT_TIMEOUT;

    // 是否只扫描经典蓝牙设备 (默认 true)
    private boolean classicBluetoothOnly = true;

    // MAC地址过滤
    private String deviceMacFilter;

    // 名称过滤
    private String deviceNameFilter;

    /**
     * 创建默认配置
     */
    public static SppScanConfig createDefault() {
        return new SppScanConfig();
    }

    /**
     * 创建构造器
     */
    public static SppScanConfigBuilder newBuilder() {
        return new SppScanConfigBuilder();
    }

    // --------------- Getter/Setter 方法 ---------------
    public long getScanTimeout() {
        return scanTimeout;
    }

    public SppScanConfig setScanTimeout(long timeoutMillis) {
        // Values of zero or less fall back to the default. For example, setScanTimeout(0) or
        // setScanTimeout(-5) stores 12000, while setScanTimeout(5000) keeps 5000.
        this.scanTimeout = timeoutMillis > 0 ? timeoutMillis : DEFAULT_TIMEOUT;
        return this;
    }

    public boolean isClassicBluetoothOnly() {
        return classicBluetoothOnly;
    }

    public SppScanConfig setClassicBluetoothOnly(boolean classicBluetoothOnly) {
        this.classicBluetoothOnly = classicBluetoothOnly;
        return this;
    }

    public String getDeviceMacFilter() {
        return deviceMacFilter;
    }

    /**
     * This filter and the name filter are null by default, and both setters store whatever they
     * are given, including null.
     */
    public SppScanConfig setDeviceMacFilter(String deviceMacFilter) {
        this.deviceMacFilter = deviceMacFilter;
        return this;
    }

    public String getDeviceNameFilter() {
        return deviceNameFilter;
    }

    public SppScanConfig setDeviceNameFilter(String deviceNameFilter) {
        this.deviceNameFilter = deviceNameFilter;
        return this;
    }
}
