/*
 * Builder type that ScanConfig.newBuilder returns; constructing one creates a new ScanConfig with
 * its default settings.
 */
package com.tortato.bleservice.scanner;

/**
 * BLE扫描配置构建类
 */
public final class BleScanConfigBuilder {
    
    /**
     * 构建配置实例
     */
    public BleScanConfigBuilder() {
        new ScanConfig();
    }
}
