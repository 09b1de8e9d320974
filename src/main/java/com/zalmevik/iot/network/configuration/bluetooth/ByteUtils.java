/*
 * Static conversions between byte arrays and uppercase hex, Base64, and arrays of unsigned values.
 * Each method returns an empty result for null or empty input.
 */
package com.zalmevik.iot.network.configuration.bluetooth;

import android.util.Base64;

public class ByteUtils {

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return "";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // With a byte argument, %X prints the unsigned value, so -1 becomes "FF".
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.isEmpty()) return new byte[0];
        int len = hex.length();
        // Two digits make one byte, so an odd length such as "ABC" cannot be split evenly and is
        // rejected.
        if (len % 2 != 0) throw new IllegalArgumentException("Hex string length must be even");
        
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // The high digit is shifted left by four and the low digit added: "AF" gives 10<<4 +
            // 15 = 175, which is stored as (byte) -81.
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                                 + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    public static String bytesToBase64(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return "";
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] base64ToBytes(String base64) {
        if (base64 == null || base64.isEmpty()) return new byte[0];
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    public static String bytesToHexSpaced(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X ", b));
        }
        // trim removes the space after the last byte, so {10, -1} gives "0A FF".
        return sb.toString().trim();
    }

    public static int[] bytesToIntArray(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return new int[0];
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Masking yields the unsigned value, so -1 becomes 255.
            ints[i] = bytes[i] & 0xFF;
        }
        return ints;
    }

    public static byte[] intArrayToBytes(int[] ints) {
        if (ints == null || ints.length == 0) return new byte[0];
        byte[] bytes = new byte[ints.length];
        for (int i = 0; i < ints.length; i++) {
            // Keeps only the low eight bits: 300 (0x12C) becomes 44 (0x2C), and 256 becomes 0.
            bytes[i] = (byte) (ints[i] & 0xFF);
        }
        return bytes;
    }
}
