/*
 * Shifts the first octet of a colon-separated MAC address up or down by one, wrapping within a
 * byte. Input that is not six two-digit hex groups is logged and returned unchanged.
 */
package com.tortato.yobtservice;

public abstract class MacAddressUtils {
    public static String incrementMac(String str) {
        if (str != null && str.matches("^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$")) {
            String[] strArrSplit = str.split(":");
            try {
                // Adds one modulo 256, so FF:11:22:33:44:55 becomes 00:11:22:33:44:55. Only the
                // first octet is rewritten in uppercase; the others keep their original case.
                strArrSplit[0] = String.format("%02X", new Integer((Integer.parseInt(strArrSplit[0], 16) + 1) % 256));
                return String.join(":", strArrSplit);
            } catch (NumberFormatException e) {
                YoBTLogger.logException("BleMacAddressUtils", "解析MAC地址字节失败", e);
                return str;
            }
        }
        YoBTLogger.warn("BleMacAddressUtils", "无效的MAC地址格式: " + str);
        return str;
    }

    public static String decrementMac(String str) {
        if (str != null && str.matches("^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$")) {
            String[] strArrSplit = str.split(":");
            try {
                // Adding 255 modulo 256 subtracts one without going negative, so 00 becomes FF and
                // 1A becomes 19.
                strArrSplit[0] = String.format("%02X", new Integer((Integer.parseInt(strArrSplit[0], 16) + 255) % 256));
                return String.join(":", strArrSplit);
            } catch (NumberFormatException e) {
                YoBTLogger.logException("BleMacAddressUtils", "解析MAC地址字节失败", e);
                return str;
            }
        }
        YoBTLogger.warn("BleMacAddressUtils", "无效的MAC地址格式: " + str);
        return str;
    }
}
