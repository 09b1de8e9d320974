/*
 * Lazily creates one process-wide instance; construction passes the application context to
 * A2dpManager.getInstance and logs initialization.
 */
package com.tortato.yobtservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * OTA SPP连接检查器
 */
public final class OtaSppConnectionChecker {
    public static OtaSppConnectionChecker instance;

    public OtaSppConnectionChecker(Context context) {
        new Handler(Looper.getMainLooper());
        context.getApplicationContext();
        A2dpManager.getInstance(context);
        YoBTLogger.debug("OtaSppConnectionChecker", "OtaSppConnectionChecker已初始化");
    }

    public synchronized static void init(Context context) {
        if (instance == null) {
            // The application context is passed so the singleton does not hold the caller's own
            // context.
            instance = new OtaSppConnectionChecker(context.getApplicationContext());
        }
    }
}
