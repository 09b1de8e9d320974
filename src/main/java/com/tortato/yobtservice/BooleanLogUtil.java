/*
 * Writes a debug log line made of a prefix followed by a boolean.
 */
package com.tortato.yobtservice;

// 辅助方法：拼接前缀与布尔值后输出调试日志
public abstract class BooleanLogUtil {
    public static void logWithFlag(String prefix, boolean flag, String tag) {
        YoBTLogger.debug(tag, prefix + flag);
    }
}
