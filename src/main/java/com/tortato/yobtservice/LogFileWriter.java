/*
 * Adapts the YOTALogger file-writer interface to YoBTLogger's line writer. Each entry is formatted
 * as level letter, tag and message, and the stack trace is appended when a Throwable is given.
 */
package com.tortato.yobtservice;

import com.tortato.yotasdk.YOTALogger;

// 实现文件写入类
public final class LogFileWriter implements YOTALogger.FileWriter {
    
    @Override
    public final void writeToFile(YOTALogger.Level level, String tag, String message) {
        // Nothing is written while YoBTLogger.logEnabled is false, which is checked on every call.
        if (!YoBTLogger.logEnabled) {
            // 如果未启用日志，直接返回，不执行任何操作
            return;
        }
        String levelChar; // 根据日志级别确定前缀
        switch (level) {
            case VERBOSE: levelChar = "V"; break;
            case INFO: levelChar = "I"; break;
            case WARN: levelChar = "W"; break;
            case ERROR: levelChar = "E"; break;
            // DEBUG and any level not listed map to D. Example: INFO with tag Scan and message
            // started writes "I/Scan: started".
            case DEBUG:
            default: levelChar = "D"; break;
        }

        // 写入日志，格式：级别/标签: 消息
        YoBTLogger.writeLine(levelChar + "/" + tag + ": " + message);
    }

    @Override
    public final void writeToFile(YOTALogger.Level level, String tag, String message, Throwable throwable) {
        if (!YoBTLogger.logEnabled) {
            // 如果未启用日志，直接返回，不执行任何操作
            return;
        }
        String levelChar; // 根据日志级别确定前缀
        switch (level) {
            case VERBOSE: levelChar = "V"; break;
            case INFO: levelChar = "I"; break;
            case WARN: levelChar = "W"; break;
            case ERROR: levelChar = "E"; break;
            case DEBUG:
            default: levelChar = "D"; break;
        }

        // 写入日志，格式：级别/标签: 消息
        YoBTLogger.writeLine(levelChar + "/" + tag + ": " + message);

        // 写入异常信息
        YoBTLogger.writeLine("异常: " + throwable.toString());
        // Each frame becomes its own indented line after the exception's toString line.
        for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
            YoBTLogger.writeLine("    at " + stackTraceElement.toString());
        }
    }
}
