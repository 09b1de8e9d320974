package com.tortato.yotasdk;

import android.util.Log;

/**
 * YOTA SDK 日志管理工具类
 *
 * <p>提供统一的日志输出接口，支持多级别日志控制和SDK标识
 * <p>支持将日志输出到文件，通过 FileWriter 接口实现文件写入功能
 * <p>所有日志Tag自动添加 "YOTA_" 前缀，便于在日志过滤中识别SDK日志
 */
public class YOTALogger {

    /** SDK日志Tag前缀 */
    private static final String TAG_PREFIX = "YOTA_";
    
    /** 当前日志级别，只有大于等于此级别的日志才会输出 */
    private static Level currentLevel = Level.DEBUG;
    
    /** 是否启用日志输出 */
    private static boolean isEnabled = true;

    /** 文件写入器实例，用于将日志写入文件 */
    private static FileWriter fileWriter = null;

    /**
     * 日志级别枚举
     * <p>定义日志的严重程度，用于控制输出哪些日志
     */
    public enum Level {
        /**
         * VERBOSE through ASSERT use the same numbers as the android.util.Log priority constants.
         * NONE has no Log counterpart and serves only as a threshold, since no method logs at
         * ASSERT or NONE.
         */
        VERBOSE(2),
        DEBUG(3),
        INFO(4),
        WARN(5),
        ERROR(6),
        ASSERT(7),
        NONE(99);

        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }

    /**
     * 设置日志输出级别
     * @param level 日志级别，只有大于等于此级别的日志才会输出
     */
    public static void setLogLevel(Level level) {
        // The level must not be null, because isLoggable calls getPriority() on it for every log
        // call.
        currentLevel = level;
    }

    /**
     * 获取当前日志级别
     * @return 当前日志级别
     */
    public static Level getLogLevel() {
        return currentLevel;
    }

    /**
     * 设置是否启用日志输出
     * @param enabled true 启用，false 禁用
     */
    public static void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * 是否启用日志输出
     * @return true 已启用，false 未启用
     */
    public static boolean isEnabled() {
        return isEnabled;
    }

    /**
     * 设置文件写入器，用于将日志写入文件
     * <p>设置后，所有通过 v/d/i/w/e 方法输出的日志都会同步写入文件
     * <p>如果不需要文件日志，可以调用 removeFileWriter 移除
     *
     * @param writer 文件写入器实例
     */
    public static void setFileWriter(FileWriter writer) {
        // Passing null has the same effect as removeFileWriter().
        fileWriter = writer;
    }

    /**
     * 移除文件写入器
     * <p>移除后，日志将不再写入文件，只输出到控制台
     */
    public static void removeFileWriter() {
        fileWriter = null;
    }

    /**
     * 获取当前设置的文件写入器
     * @return 文件写入器实例，如果未设置则返回null
     */
    public static FileWriter getFileWriter() {
        return fileWriter;
    }

    /**
     * 判断是否应该输出指定级别的日志
     * @param level 要判断的日志级别
     * @return true 应该输出，false 不应该输出
     */
    private static boolean isLoggable(Level level) {
        // The enabled flag overrides the level check. For example, with currentLevel DEBUG(3),
        // VERBOSE(2) is dropped and INFO(4) passes. NONE(99) lies above every level, so setting it
        // suppresses all output.
        return isEnabled && level.getPriority() >= currentLevel.getPriority();
    }

    /**
     * 构建带SDK前缀的Tag
     * @param tag 原始Tag
     * @return 带"YOTA_"前缀的Tag
     */
    private static String buildTag(String tag) {
        return TAG_PREFIX + tag;
    }

    /**
     * 将日志内容写入文件（如果文件写入器已设置）
     * <p>如果文件写入失败，会通过 Android Log 输出警告信息
     *
     * @param level 日志级别
     * @param tag 原始Tag（不带YOTA_前缀）
     * @param message 日志消息内容
     */
    private static void writeToFile(Level level, String tag, String message) {
        // The field is read once, so the null check and the call below use the same writer. This
        // holds even if setFileWriter or removeFileWriter runs in between.
        FileWriter writer = fileWriter;
        if (writer != null) {
            // Writer failures are caught here so they never reach the code that was logging. The
            // console line has already been written by this point.
            try {
                writer.writeToFile(level, tag, message);
            } catch (Exception e) {
                // This goes straight to android.util.Log instead of w(). That way a failing writer
                // is not called again for its own error report.
                android.util.Log.w(buildTag("Logger"), "文件写入失败: " + e.getMessage());
            }
        }
    }

    /**
     * 将日志内容和异常堆栈写入文件（如果文件写入器已设置）
     * <p>如果文件写入失败，会通过 Android Log 输出警告信息
     *
     * @param level 日志级别
     * @param tag 原始Tag（不带YOTA_前缀）
     * @param message 日志消息内容
     * @param tr 异常对象，可以为null
     */
    private static void writeToFile(Level level, String tag, String message, Throwable tr) {
        // Same single read of the field as the three-argument overload.
        FileWriter writer = fileWriter;
        if (writer != null) {
            try {
                writer.writeToFile(level, tag, message, tr);
            } catch (Exception e) {
                android.util.Log.w(buildTag("Logger"), "文件写入失败: " + e.getMessage());
            }
        }
    }

    /**
     * 输出 VERBOSE 级别日志
     * <p>用于输出最详细的调试信息，通常仅在开发调试时使用
     * @param tag 日志标识，建议使用类名或功能模块名
     * @param message 日志内容
     */
    public static void v(String tag, String message) {
        if (isLoggable(Level.VERBOSE)) {
            Log.v(buildTag(tag), message);
            // Console output comes first and the file output second. The file receives the tag
            // without the YOTA_ prefix.
            writeToFile(Level.VERBOSE, tag, message);
        }
    }

    /**
     * 输出 VERBOSE 级别日志（带异常堆栈）
     * <p>用于输出最详细的调试信息，并包含异常堆栈跟踪
     * @param tag 日志标识，建议使用类名或功能模块名
     * @param message 日志内容
     * @param tr 异常对象，可以为null
     */
    public static void v(String tag, String message, Throwable tr) {
        if (isLoggable(Level.VERBOSE)) {
            Log.v(buildTag(tag), message, tr);
            writeToFile(Level.VERBOSE, tag, message, tr);
        }
    }

    /**
     * 输出 DEBUG 级别日志
     * <p>用于输出调试信息，帮助开发者定位问题
     * @param tag 日志标识，建议使用类名或功能模块名
     * @param message 日志内容
     */
    public static void d(String tag, String message) {
        if (isLoggable(Level.DEBUG)) {
            Log.d(buildTag(tag), message);
            writeToFile(Level.DEBUG, tag, message);
        }
    }

    /**
     * 输出 DEBUG 级别日志（带异常堆栈）
     * <p>用于输出调试信息，并包含异常堆栈跟踪
     * @param tag 日志标识，建议使用类名或功能模块名
     * @param message 日志内容
     * @param tr 异常对象，可以为null
     */
    public static void d(String tag, String message, Throwable tr) {
        if (isLoggable(Level.DEBUG)) {
            Log.d(buildTag(tag), message, tr);
            writeToFile(Level.DEBUG, tag, message, tr);
        }
    }

    /**
     * 输出 INFO 级别日志
     * <p>用于输出重要的业务信息，如功能启动、状态变更等
     * @param tag 日志标识，建议使用类名或功能模块名
     * @param message 日志内容
     */
    public static void i(String tag, String message) {
        if (isLoggable(Level.INFO)) {
            Log.i(buildTag(tag), message);
            writeToFile(Level.INFO, tag, message);
        }
    }

    /**
     * 输出 INFO 级别日志（带异常堆栈）
     * <p>用于输出重要的业务信息，并包含异常堆栈跟踪
     * @param tag 日志标识，建议使用类名或功能模块名
     * @param message 日志内容
     * @param tr 异常对象，可以为null
     */
    public static void i(String tag, String message, Throwable tr) {
        if (isLoggable(Level.INFO)) {
            Log.i(buildTag(tag), message, tr);
            writeToFile(Level.INFO, tag, message, tr);
        }
    }

    /**
     * 输出 WARN 级别日志
     * <p>用于输出警告信息，表示可能的问题但不影响正常运行
     * @param tag 日志标识，建议使用类名或功能模块名
     * @param message 日志内容
     */
    public static void w(String tag, String message) {
        if (isLoggable(Level.WARN)) {
            Log.w(buildTag(tag), message);
            writeToFile(Level.WARN, tag, message);
        }
    }

    /**
     * 输出 WARN 级别日志（带异常堆栈）
     * <p>用于输出警告信息，并包含异常堆栈跟踪
     * @param tag 日志标识，建议使用类名或功能模块名
     * @param message 日志内容
     * @param tr 异常对象，可以为null
     */
    public static void w(String tag, String message, Throwable tr) {
        if (isLoggable(Level.WARN)) {
            Log.w(buildTag(tag), message, tr);
            writeToFile(Level.WARN, tag, message, tr);
        }
    }

    /**
     * 输出 WARN 级别日志（仅异常堆栈）
     * <p>用于输出异常堆栈跟踪，不包含额外的消息内容
     * @param tag 日志标识，建议使用类名或功能模块名
     * @param tr 异常对象，可以为null
     */
    public static void w(String tag, Throwable tr) {
        if (isLoggable(Level.WARN)) {
            Log.w(buildTag(tag), tr);
            // The writer interface has no throwable-only method, so an empty message stands in for
            // the text.
            writeToFile(Level.WARN, tag, "", tr);
        }
    }

    /**
     * 输出 ERROR 级别日志
     * <p>用于输出错误信息，表示发生了需要关注的问题
     * @param tag 日志标识，建议使用类名或功能模块名
     * @param message 日志内容
     */
    public static void e(String tag, String message) {
        if (isLoggable(Level.ERROR)) {
            Log.e(buildTag(tag), message);
            writeToFile(Level.ERROR, tag, message);
        }
    }

    /**
     * 输出 ERROR 级别日志（带异常堆栈）
     * <p>用于输出错误信息，并包含异常堆栈跟踪
     * @param tag 日志标识，建议使用类名或功能模块名
     * @param message 日志内容
     * @param tr 异常对象，可以为null
     */
    public static void e(String tag, String message, Throwable tr) {
        if (isLoggable(Level.ERROR)) {
            Log.e(buildTag(tag), message, tr);
            writeToFile(Level.ERROR, tag, message, tr);
        }
    }

    /**
     * 输出方法进入日志
     * <p>便捷方法，用于记录方法的进入，自动添加统一的格式
     * @param tag 日志标识，建议使用类名或功能模块名
     * @param methodName 方法名
     */
    public static void enter(String tag, String methodName) {
        // Goes through d(), so these markers count as DEBUG and are dropped whenever the level is
        // set above DEBUG.
        d(tag, ">>> 进入方法: " + methodName);
    }

    /**
     * 输出方法退出日志
     * <p>便捷方法，用于记录方法的退出，自动添加统一的格式
     * @param tag 日志标识，建议使用类名或功能模块名
     * @param methodName 方法名
     */
    public static void exit(String tag, String methodName) {
        d(tag, "<<< 退出方法: " + methodName);
    }

    /**
     * 输出方法退出日志（带返回值）
     * <p>便捷方法，用于记录方法的退出和返回值，自动添加统一的格式
     * @param tag 日志标识，建议使用类名或功能模块名
     * @param methodName 方法名
     * @param result 方法的返回值
     */
    public static void exit(String tag, String methodName, Object result) {
        // The result is string-concatenated, so a null return value is logged as "null".
        d(tag, "<<< 退出方法: " + methodName + ", 返回值: " + result);
    }

    /**
     * 文件写入接口
     * <p>实现此接口可以将日志内容写入文件或其他存储介质
     * <p>使用示例：
     * <pre>
     * YOTALogger.setFileWriter(new YOTALogger.FileWriter() {
     *     &#64;Override
     *     public void writeToFile(YOTALogger.Level level, String tag, String message) {
     *         // 将日志写入文件
     *         fileOutputStream.write((level + ": [" + tag + "] " + message + "\n").getBytes());
     *     }
     *
     *     &#64;Override
     *     public void writeToFile(YOTALogger.Level level, String tag, String message, Throwable tr) {
     *         // 将日志和异常堆栈写入文件
     *         fileOutputStream.write((level + ": [" + tag + "] " + message + "\n").getBytes());
     *         tr.printStackTrace(new PrintWriter(fileOutputStream));
     *     }
     * });
     * </pre>
     */
    public interface FileWriter {

        /**
         * 将日志内容写入文件
         *
         * @param level 日志级别
         * @param tag 原始Tag（不带YOTA_前缀）
         * @param message 日志消息内容
         */
        void writeToFile(Level level, String tag, String message);

        /**
         * 将日志内容和异常堆栈写入文件
         *
         * @param level 日志级别
         * @param tag 原始Tag（不带YOTA_前缀）
         * @param message 日志消息内容
         * @param tr 异常对象，可以为null
         */
        void writeToFile(Level level, String tag, String message, Throwable tr);
    }
}
