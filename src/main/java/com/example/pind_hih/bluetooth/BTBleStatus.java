/*
 * Holds a signal-strength threshold of -70 and request status codes 1 to 4, all public, non-final
 * static fields.
 */
package com.example.pind_hih.bluetooth;

public class BTBleStatus {
    public static int BLE_RSSI_THRESHOLD_VALUE = -70;
    public static int STATUS_REQUEST_DEVICEID = 4;
    public static int STATUS_REQUEST_DEV_CONFIG = 2;
    public static int STATUS_REQUEST_WIFIID = 3;
    public static int STATUS_SEND_MESSAGE = 1;
}
