/*
 * Produces SppConnectConfig objects through build(), which hands itself to the package-private
 * constructor.
 */
package com.tortato.sppservice.connect;

/**
 * 经典蓝牙连接配置构建器
 */
public final class SppConnectConfigBuilder {

    /**
     * 构建配置
     */
    public SppConnectConfig build() {
        return new SppConnectConfig(this);
    }
}
