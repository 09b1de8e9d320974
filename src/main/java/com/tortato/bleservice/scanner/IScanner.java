package com.tortato.bleservice.scanner;

/**
 * BLE扫描接口，提供BLE扫描相关功能
 */
public interface IScanner {
    /**
     * 设置扫描配置
     * @param scanConfig 扫描配置
     */
    void setScanConfig(ScanConfig scanConfig);

    /**
     * 开始扫描
     * @param callback 扫描回调
     */
    void startScan(ScanCallback callback);

    /**
     * 停止扫描
     */
    void stopScan();

    /**
     * 关闭扫描资源
     */
    void close();
}
