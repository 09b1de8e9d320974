/*
 * Wraps one SppScannerImpl in a lazily created singleton and tears it down on release. release
 * stops scanning, clears the found devices, and drops both pending main-thread posts and the scan
 * callback. It then clears the singleton, so the next getInstance builds a new scanner.
 */
package com.tortato.yobtservice;

import android.content.Context;

import com.tortato.sppservice.scanner.SppScanConfig;

/**
 * SPP扫描管理器类
 * 提供单例模式的蓝牙扫描功能封装
 */
public final class SppScanManager {
    // 扫描控制器实例
    public final SppScannerImpl scanController;

    // 单例实例
    public static volatile SppScanManager instance;

    public SppScanManager(final Context context) {
        this.scanController = new SppScannerImpl(context);
        SppScanConfig.createDefault();
        YoBTLogger.debug("SppScanManager", "SPP扫描管理器已初始化");
    }

    public final void release() {
        YoBTLogger.debug("SppScanManager", "释放资源");
        // The scan is stopped first, so no new results are produced while the device list, pending
        // posts and callback are cleared.
        this.scanController.stopScan();
        this.scanController.foundDevices.clear();
        this.scanController.mainHandler.removeCallbacksAndMessages(null);
        this.scanController.callback = null;
        synchronized (SppScanManager.class) {
            // 通过同步块确保单例的线程安全
            instance = null; // 释放单例持有的引用
        }
    }

    // 获取实例
    public static SppScanManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SppScanManager.class) {
                // 通过同步块确保单例的线程安全
                if (instance == null) {
                    // 注意：为了避免潜在的内存泄漏，这里将 context 通过 getApplicationContext() 转换为 ApplicationContext
                    instance = new SppScanManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
