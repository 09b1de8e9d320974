/*
 * Holds the constants for the GATT link: the MTU requested after service discovery, the UUIDs of
 * the service and its write and notify characteristics, and the notification descriptor.
 */
package com.tortato.yobtservice;

import java.util.UUID;

public abstract class GattUuids {
    // 默认的MTU大小
    public static final int DEFAULT_MTU = 512;
    
    // YoBT服务和特征值的UUID
    public static final UUID SERVICE_UUID = UUID.fromString("65786365-6c70-6f69-6e74-2e636f820100");
    public static final UUID WRITE_UUID = UUID.fromString("65786365-6c70-6f69-6e74-2e636f820104");
    // 通知特征值UUID
    public static final UUID NOTIFY_UUID = UUID.fromString("65786365-6c70-6f69-6e74-2e636f820105");

    // Descriptor的UUID
    /**
     * 通知描述符UUID常量
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
