/*
 * Small file-system helpers: an existence check, stripping the extension from a name, and building
 * cache or private-files folder paths from an Android Context.
 */
package com.aldenex.remote.multicomm.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class SdkFileUtils {

    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (f.exists()) {
                return true;
            } else {
                SdkLogUtils.i("file does not exist ： " + strFile);
                return false;
            }

        } catch (Exception e) {

            // Any exception, such as the NullPointerException that File's constructor throws for a
            // null path, is reported as false without logging.
            return false;
        }
    }


    public static String getFileNameNoEx(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            int dot = filename.lastIndexOf('.');
            // Cuts from the last dot onward: "a.b.txt" gives "a.b", ".hidden" gives "", and a name
            // with no dot is returned unchanged.
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        } else {
            return "";
        }
        return filename;
    }

    /**
     * description:
     * 获取缓存路径，外部缓存目录不可用时使用外部存储根目录
     *
     * @param folderName
     * @param context
     * @return
     */
    public static String getCachePath(Context context, String folderName) {
        if(context == null){
            return null;
        }
        // The fallback path is built first but returned only when getExternalCacheDir returns
        // null, as it does when shared storage is unavailable.
        String storagePath = Environment.getExternalStorageDirectory().getPath() + "/" + folderName;
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            return externalCacheDir.getPath() + "/" + folderName;
        }
        return storagePath;
    }


    /**
     * description 返回一个文件路径
     * @param context
     * @param folderName
     * @return
     */
    public static String getFileFolderPath(Context context, String folderName){
        if(context == null){
            return "";
        }

        // A null context yields "" here, whereas getCachePath returns null, so callers must handle
        // both results.
        return context.getFilesDir().getPath() + "/" + folderName;
    }
}
