// Stand-in for the com.talvazo OTA SDK (not served): the hex dump its SPP connector logs with.
package com.talvazo.bessdk.utils;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    /** Upper-case hex, two digits a byte; "" for null. */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }
}
