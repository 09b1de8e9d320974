/*
 * Holds the log tag, the MTU sizes and the GATT service and characteristic UUIDs that the commands
 * write to and read from.
 */
package com.zalmevik.iot.network.configuration.bluetooth;

public class Constants {
    static final String tag = "HiIOT SDK";

    static final int MTU_DEFAULT = 200; //ブルートゥースチャンネルサイズのデフォルト値
    static final int MTU_WITH_SSID_CONFIG = 247; //SSID設定時のサイズ

    static final String uuid_service = "0000109b-0000-1000-8000-00805f9b34fb";
    static final String uuid_characteristic = "00000002-0000-1000-8000-00805f9b34fb";
}
