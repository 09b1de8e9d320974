/*
 * Writes a debug log line made of a prefix followed by a string.
 */
package com.tortato.yobtservice;

// 辅助方法：拼接前缀与内容后输出调试日志
public abstract class StringLogUtil {
    public static void logString(String prefix, String content, String tag) {
        YoBTLogger.debug(tag, prefix + content);
    }
}
