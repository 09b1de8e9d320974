/*
 * Lists the BLE error kinds and turns each into the integer code given to listener callbacks: 0
 * for success and a negative number for each failure.
 */
package com.zalmevik.iot.network.configuration.bluetooth;

public class ErrorHandler {
    public enum BleErrorType {
        NO_ERROR,
        DISCONNECTED,
        SET_MTU_ERROR,
        DISCOVER_SERVICE_ERROR,
        DISCOVER_CHARACTERISTIC_ERROR,
        TIMEOUT,
        DID_NOT_FIND_TARGET_DEVICES,
        DID_NOT_SCAN_ANY_DEVICE,
        ANOTHER_COMMAND_INTRUSION,
        WRITE_ERROR
    }

    /**
     * Gives an empty string for every code.
     */
    public static String getErrorDescription(int code) {
        return "";
    }

    /**
     * DISCONNECTED and any kind without its own case map to -1; for example, TIMEOUT gives -5 and
     * WRITE_ERROR gives -9. A null argument throws when the switch runs.
     */
    public static int codeFromErrorType(BleErrorType error) {
        switch (error) {
            case NO_ERROR:
                return 0;
            case SET_MTU_ERROR:
                return -2;
            case DISCOVER_SERVICE_ERROR:
                return -3;
            case DISCOVER_CHARACTERISTIC_ERROR:
                return -4;
            case TIMEOUT:
                return -5;
            case DID_NOT_FIND_TARGET_DEVICES:
                return -6;
            case DID_NOT_SCAN_ANY_DEVICE:
                return -7;
            case ANOTHER_COMMAND_INTRUSION:
                return -8;
            case WRITE_ERROR:
                return -9;
            case DISCONNECTED:
            default:
                return -1;
        }
    }
}
