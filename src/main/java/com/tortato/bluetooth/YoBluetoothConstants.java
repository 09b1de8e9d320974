/*
 * Groups string keys, integer codes and one command byte as constants in two nested classes, one
 * for scanning and one for connecting.
 */
package com.tortato.bluetooth;

public class YoBluetoothConstants {

    /**
     * Scan is a non-static inner class, but its fields are compile-time constants, so callers read
     * them as YoBluetoothConstants.Scan.NAME without any instance.
     */
    public class Scan {
        public static final String CHOOSE_WIFI_RESULT_KEY = "CHOOSE_WIFI_RESULT_KEY";
        public static final String BES_SCAN_RESULT = "BES_SCAN_RESULT";//  蓝牙扫描结果

        public static final String BES_SCAN = "BES_SCAN";

        public static final String BES_SCAN_IS_MULTIPLE_DEVICES = "BES_SCAN_IS_MULTIPLE_DEVICES";

        /**
         * The three scan-type codes are consecutive values in a range apart from the request codes
         * below, so the two groups cannot collide.
         */
        public static final int SCAN_SPP = 0x03E0;
        public static final int SCAN_BLE = 0x03E1;
        public static final int SCAN_USB = 0x03E2;

        public static final int REQUEST_CODE_SCAN = 0x02E0;
        public static final int REQUEST_CODE_CAPTURE_CAMEIA = 0x02E1;
        public static final int REQUEST_CODE_CHOOSE_PHOTO = 0x02E2;
    }


    public class Connect {
        public static final byte CMD_CONFIRM = 0x01;
    }
}
