package com.tortato.yobtservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * OTA支持管理器
 * <p>
 * 持有OtaBatteryChecker实例，并在创建时初始化OtaSppConnectionChecker。
 *
 * @see OtaBatteryChecker
 * @see OtaSppConnectionChecker
 */
public final class OtaSupportManager {
    // 电池检查器实例
    public final OtaBatteryChecker batteryChecker;
    // 单例实例
    public static OtaSupportManager instance;

    /**
     * 构造函数
     *
     * @param context Android上下文对象
     */
    public OtaSupportManager(Context context) {
        new Handler(Looper.getMainLooper());
        context.getApplicationContext();

        // The manager shares the OtaBatteryChecker singleton rather than creating its own. The
        // init call after it creates the SPP checker only once.
        batteryChecker = OtaBatteryChecker.getInstance();
        // 初始化SPP连接检查器单例
        OtaSppConnectionChecker.init(context);
    }
}
