/*
 * Sends tagged messages to Android logcat and to an append-only file, but only after
 * setFileLogging(true) has found a log directory through init. Until then every level method
 * returns without output. Each file write goes through writeLine, which first calls rotateLogFile
 * so the target path follows the current hour and a per-file line count. Each newly created file
 * starts with a session header. Messages that contain any string in filterKeywords are dropped by
 * every level method.
 */
package com.tortato.yobtservice;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * YoBT日志工具类
 * 提供统一的日志记录接口，支持按小时分割日志文件
 * 支持开关控制和关键字过滤
 */
public abstract class YoBTLogger {
    public static boolean logEnabled = false; // 默认关闭日志
    public static final LogFileWriter lock = new LogFileWriter();
    /**
     * Matching is by substring, so one short keyword can suppress many messages.
     */
    public static final ArrayList<String> filterKeywords = new ArrayList<>(); // 关键字过滤列表
    private static final String GGEC = "GGEC-";

    public static void setFileLogging(boolean enabled) {
        // appContext must already be set; otherwise enabling is refused and logEnabled is left
        // unchanged.
        if (enabled && appContext == null) {
            Log.e(GGEC, "YoBTSDKLog尚未初始化，无法开启文件日志。请先调用YoBTInit.getInstance().init()");
            return;
        }
        // Set before init because init ends with rotateLogFile, which does nothing while logging
        // is disabled. Passing false only clears the flag and keeps the directory and path.
        logEnabled = enabled;
        if (enabled && !init(appContext)) {
            // On init failure the flag is turned off again, so the level methods stay silent.
            logEnabled = false;
            Log.e(GGEC, "日志系统初始化失败，文件日志功能已禁用");
            return;
        }
        if (enabled) {
            info("YoBTSDKLog", "日志系统初始化完成，日志文件：" + logFilePath);
            info("YoBTSDKLog", "YOTALogger文件写入功能已启用");
        }
    }

    /**
     * 创建日志目录并准备当前日志文件，目录创建失败时返回false
     */
    private static boolean init(Context context) {
        try {
            File externalFilesDir = context.getExternalFilesDir(null);
            File externalParent;
            // A YoBTSDK_LOG folder is looked for next to the external files directory first, then
            // next to the internal files directory, and finally inside the internal files
            // directory.
            if (externalFilesDir != null && (externalParent = externalFilesDir.getParentFile()) != null
                    && externalParent.exists()) {
                File dir = new File(externalParent, "YoBTSDK_LOG");
                // A mkdirs failure in any branch returns false and leaves logDir unchanged.
                if (!dir.exists() && !dir.mkdirs()) {
                    Log.e(GGEC, "无法创建日志目录: " + dir.getAbsolutePath());
                    return false;
                }
                logDir = dir.getAbsolutePath();
            } else {
                File filesDir = context.getFilesDir();
                File filesParent;
                if (filesDir != null && (filesParent = filesDir.getParentFile()) != null
                        && filesParent.exists()) {
                    File dir = new File(filesParent, "YoBTSDK_LOG");
                    if (!dir.exists() && !dir.mkdirs()) {
                        Log.e(GGEC, "无法创建日志目录: " + dir.getAbsolutePath());
                        return false;
                    }
                    logDir = dir.getAbsolutePath();
                } else {
                    // 备用目录：files 目录下
                    File dir = new File(context.getFilesDir(), "YoBTSDK_LOG");
                    if (!dir.exists() && !dir.mkdirs()) {
                        Log.e(GGEC, "无法创建日志目录: " + dir.getAbsolutePath());
                        return false;
                    }
                    logDir = dir.getAbsolutePath();
                    Log.w(GGEC, "无法在应用包名目录下创建日志文件夹，使用备用目录：" + logDir);
                }
            }
        } catch (Exception e) {
            Log.e(GGEC, "创建日志目录失败", e);
            return false;
        }
        // Picks the hourly file name and, if that file is new, creates it and writes the header.
        rotateLogFile();
        return true;
    }

    // ========== 便捷方法 ==========

    /**
     * 记录调试日志
     */
    public static void debug(String tag, String message) {
        // The filter is checked before the enabled flag; a message must pass both to reach logcat
        // or the file.
        if (isFiltered(message) || !logEnabled) return;
        Log.d(GGEC + tag, message);
        writeLine("D/" + tag + ": " + message);
    }

    /**
     * 记录信息日志
     */
    public static void info(String tag, String message) {
        if (isFiltered(message) || !logEnabled) return;
        Log.i(GGEC + tag, message);
        writeLine("I/" + tag + ": " + message);
    }

    /**
     * 记录警告日志
     */
    public static void warn(String tag, String message) {
        if (isFiltered(message) || !logEnabled) return;
        Log.w(GGEC + tag, message);
        writeLine("W/" + tag + ": " + message);
    }

    /**
     * 记录错误日志
     */
    public static void error(String tag, String message) {
        if (isFiltered(message) || !logEnabled) return;
        Log.e(GGEC + tag, message);
        writeLine("E/" + tag + ": " + message);
    }

    /**
     * 记录异常日志（包含堆栈跟踪）
     */
    public static void logException(String tag, String message, Exception e) {
        if (isFiltered(message) || !logEnabled) return;
        Log.e(GGEC + tag, message, e);

        // 写入文件：包含异常信息和完整的堆栈跟踪
        writeLine("E/" + tag + ": " + message);
        writeLine("异常: " + e.toString());
        // Each stack frame becomes its own writeLine call, and rotation is checked before each
        // one, so a long trace can be split across two files.
        for (StackTraceElement element : e.getStackTrace()) {
            writeLine("    at " + element.toString());
        }
    }

    // ========== 内部方法 ==========

    /**
     * 写入会话头信息
     */
    public static void writeSessionHeader() {
        // Writes directly instead of through writeLine, which avoids calling rotateLogFile again.
        // All five header lines share one timestamp and count toward linesWritten.
        try (FileOutputStream fos = new FileOutputStream(logFilePath, true);
             PrintWriter out = new PrintWriter(fos)) {
            String timestamp = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
            String[] lines = {
                "====== " + "YoBTSDK" + " 日志会话开始 ======",
                "包名: " + packageName,
                "版本：V1.0.0.32.0410",
                "时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()),
                "===================================="
            };
            for (String line : lines) {
                out.println(timestamp + " " + line);
                linesWritten++;
            }
            out.flush();
        } catch (IOException e) {
            Log.e(GGEC, "写入日志头失败", e);
        }
    }

    /**
     * 同步写入行到文件（用于业务日志）
     */
    public static synchronized void writeLine(String line) {
        // Static synchronized, so the class lock makes rotation and appends from different threads
        // take turns.
        if (!logEnabled) return;
        
        // 检查是否需要创建新文件
        rotateLogFile();
        // logFilePath stays null until a rotation has run with logging enabled and logDir set.
        if (logFilePath == null) return;

        // The file is reopened in append mode for every line, so no stream stays open between
        // calls.
        try (FileOutputStream fos = new FileOutputStream(logFilePath, true);
             PrintWriter out = new PrintWriter(fos)) {
            String timestamp = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
            out.println(timestamp + " " + line);
            out.flush();
            linesWritten++;
        } catch (IOException e) {
            Log.e(GGEC, "写入日志文件失败", e);
        }
    }

    /**
     * 检查日志是否应被过滤
     */
    public static boolean isFiltered(String message) {
        // A null message is never filtered.
        if (message == null) return false;

        for (String keyword : filterKeywords) {
            if (message.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
    
    // ===================== 日志系统（按小时分割） =====================
    public static Context appContext;             // 应用上下文
    public static String logFilePath;              // 当前日志文件绝对路径
    public static String packageName;
    public static String logDir;                  // 日志目录路径
    public static String fileSuffix;               // 当前文件后缀
    /**
     * Counts lines in the current file, header lines included, and is compared against 10000 in
     * rotateLogFile.
     */
    public static int linesWritten = 0;           // 当前小时写入行数

    /**
     * 检查是否需要轮转日志文件
     */
    public static void rotateLogFile() {
        // Does nothing until init has set logDir.
        if (!logEnabled || logDir == null) return;

        Date now = new Date();
        String today = new SimpleDateFormat("yyyy-MM-dd_HH", Locale.getDefault()).format(now);

        // The first 13 characters of fileSuffix are the yyyy-MM-dd_HH stamp. When there is no
        // suffix this gives "", so the first call always counts as a new hour.
        String currentDate = fileSuffix != null && fileSuffix.length() >= 13 ? fileSuffix.substring(0, 13) : "";
        boolean crossHour = !today.equals(currentDate);
        boolean lineLimitReached = linesWritten >= 10000;

        // Example: a new hour sets the suffix to the bare stamp. At 10000 lines it gains "_10",
        // then "_20" and so on up to "_50". Once capped at 50 the name stays the same, so writing
        // continues in that file.
        if (crossHour) {
            fileSuffix = today;
        } else if (!lineLimitReached) {
            return;
        } else if (fileSuffix.length() == 13) {
            fileSuffix = fileSuffix + "_10";
        } else {
            try {
                int idx = fileSuffix.lastIndexOf('_');
                int num = Integer.parseInt(fileSuffix.substring(idx + 1));
                fileSuffix = fileSuffix.substring(0, idx + 1) + Math.min(num + 10, 50);
            } catch (NumberFormatException e) {
                fileSuffix = today;
            }
        }

        logFilePath = logDir + File.separator + packageName + "_" + fileSuffix + ".log";

        File newFile = new File(logFilePath);
        // Only a file created here gets a session header. Resetting the counter first makes the
        // header lines the first ones counted.
        if (!newFile.exists()) {
            if (logFilePath != null) {
                File file = new File(logFilePath);
                try {
                    if (file.createNewFile()) {
                        linesWritten = 0;  // 重置行数，用于新文件
                        writeSessionHeader();
                    }
                } catch (IOException e) {
                    Log.e(GGEC, "创建日志文件失败: " + logFilePath, e);
                }
            }
        } else {
            // The target file already exists, for example after a restart within the same hour or
            // once the suffix is capped at _50. Its count restarts at 0 with no header, so lines
            // already in it are not counted.
            linesWritten = 0;  // 重置行数
        }
    }
}
