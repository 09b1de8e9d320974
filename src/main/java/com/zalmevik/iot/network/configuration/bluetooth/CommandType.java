/*
 * Names the command most recently written over Bluetooth, as kept in HiIOTBlueToothCenter.cmdType;
 * UNKNOWN is the starting value.
 */
package com.zalmevik.iot.network.configuration.bluetooth;

public enum CommandType {
    UNKNOWN,
    GET_WIFI_ID,
    GET_DEVICE_ID,
    SEARCH_WIFI,
    CONFIGURE_NET,
    FAST_CONFIGURE_NET,
    GET_NET_STATE,
    SET_CC_DN,
    GET_DEV_TYPE,
    GET_DEV_PRODUCT_TYPE,
    GET_DEV_DATA,
    EXCHANGE_KEY,
}
