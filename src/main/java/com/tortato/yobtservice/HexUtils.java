/*
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte, high
 * nibble first.
 */
package com.tortato.yobtservice;

public abstract class HexUtils {

    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * 二进制转十六进制字符串
     * @return 十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking drops sign extension, so byte -1 becomes 255 and maps to "FF" rather than
            // producing a negative index.
            int v = bytes[i] & 0xFF; // 转无符号整数
            hexChars[i * 2] = HEX_DIGITS[v >>> 4];
            hexChars[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * 十六进制转二进制
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() == 0) {
            return new byte[0];
        }
        // Whitespace is removed before the odd-length check, so "0A 1" becomes "0A1" and is then
        // padded.
        hex = hex.replaceAll("\\s", "");
        // 处理奇数长度：前补0
        if (hex.length() % 2 != 0) {
            // Example: "ABC" becomes "0ABC" and decodes to 0x0A, 0xBC.
            hex = "0" + hex;
        }
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            // Character.digit also accepts lowercase letters. Any other character aborts the whole
            // conversion and returns no partial result.
            if (high == -1 || low == -1) {
                throw new IllegalArgumentException("包含非法的十六进制字符: " + hex);
            }
            // 高4位左移 + 低4位
            result[i] = (byte) ((high << 4) | low);
        }
        return result;
    }
}
