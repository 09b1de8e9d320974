package com.tortato.yobtservice;

/**
 * Both events carry only the device MAC address as a string.
 */
public interface HeadsetConnectionListener {
    /**
     * 头戴设备连接成功
     * @param macAddress 设备地址
     */
    void headsetIsConnected(String macAddress);

    /**
     * 有设备断了连接
     * @param macAddress 设备地址
     */
    void headsetIsDisconnected(String macAddress);
}
