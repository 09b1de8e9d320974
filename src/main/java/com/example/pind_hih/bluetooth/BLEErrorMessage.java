/*
 * Declares Bluetooth LE error codes from 10000 to 10005, plus string message constants, with
 * nothing that links a code to its message.
 */
package com.example.pind_hih.bluetooth;

public class BLEErrorMessage {
    public static final int MODULE_CONNECT_CLOUD_FAIL = 10002;
    public static final int MODULE_GET_MESSAGE_FAIL = 10003;
    public static final int NET_NOT_WORK = 10004;
    public static final int PASSWORD_ERROR = 10005;
    /**
     * The codes are declared out of numeric order, so a new code must avoid every value from 10000
     * to 10005.
     */
    public static final int UUID_NOT_FOUND = 10001;
    public static final int UUID_NULL = 10000;
    /**
     * ERRMSG_CONNECT_FAIL and ERRMSG_DATA_SEND have no matching numeric code among the six above.
     */
    public static final String ERRMSG_CONNECT_FAIL = "";
    public static final String ERRMSG_UUID_NULL = "";
    public static final String ERRMSG_UUID_NOT_FOUND = "";
    public static final String ERRMSG_MODULE_CONNECT_CLOUD_FAIL = "";
    public static final String ERRMSG_GET_MESSAGE_FAIL = "";
    public static final String ERRMSG_NET_NOT_WORK = "";
    public static final String ERRMSG_PASSWORD_ERROR = "";
    public static final String ERRMSG_DATA_SEND = "";
}
