/*
 * Holds immutable classic Bluetooth connection settings (a timeout, auto-pair and retry flags, and
 * a retry count) plus the standard SPP service UUID. Outside this package, instances come from
 * newBuilder().build(), because the constructor is package-private.
 */
package com.tortato.sppservice.connect;

import java.util.UUID;

/**
 * 经典蓝牙连接配置
 */
public class SppConnectConfig {
    // SPP通用UUID
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // 连接超时时间（毫秒）
    private final long timeoutMillis;

    // 是否自动配对
    private final boolean autoPair;

    // 是否重试
    private final boolean retryConnect;

    // 重试次数
    private final int retryCount;

    // 默认超时时间15秒
    private static final long DEFAULT_TIMEOUT = 15000;

    /**
     * Every field receives a fixed value here: a 15000 ms timeout, auto-pair and retry enabled,
     * and three retries.
     */
    SppConnectConfig(SppConnectConfigBuilder builder) {
        this.timeoutMillis = DEFAULT_TIMEOUT;
        this.autoPair = true;
        this.retryConnect = true;
        this.retryCount = 3;
    }

    /**
     * 创建配置构建器
     */
    public static SppConnectConfigBuilder newBuilder() {
        return new SppConnectConfigBuilder();
    }

    // Getter方法
    public boolean isAutoPair() {
        return autoPair;
    }

    public boolean isRetryConnect() {
        return retryConnect;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }
}
