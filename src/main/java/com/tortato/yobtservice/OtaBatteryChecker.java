/*
 * Decides whether OTA may start: enqueues an OtaInfoAggregatorBlock wired to a BatteryInfoHolder,
 * blocks up to five seconds on a shared lock for its result, then grades the two battery levels
 * and the in-case flag into a code posted to the main thread. checkBatteryAsync runs this on a new
 * thread because checkBattery blocks while waiting.
 */
package com.tortato.yobtservice;

import android.os.Handler;
import android.os.Looper;

import com.tortato.bleservice.YoBLEApi;

/**
 * OTA电池检查器
 * <p>
 * 该类负责在OTA升级前对设备电池状态和充电盒内状态进行检查，
 * 确保在满足以下条件时才允许OTA升级：
 * 1. 左耳电量 > 30%
 * 2. 右耳电量 > 30%
 * 3. 耳机在充电盒内状态
 * <p>
 * 使用单例模式确保全局唯一实例，提供同步和异步两种检查方式。
 * </p>
 *
 * @see YoBTLogger
 */
public final class OtaBatteryChecker {
    // 实例
    public static OtaBatteryChecker instance;

    // 主线程Handler
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取OtaBatteryChecker单例实例
     *
     * @return OtaBatteryChecker单例实例
     */
    public static synchronized OtaBatteryChecker getInstance() {
        if (instance == null) {
            instance = new OtaBatteryChecker();
        }
        return instance;
    }

    /**
     * 异步检查电池状态
     * <p>
     * 该方法在后台线程中执行电池检查，避免阻塞调用线程。
     * 检查结果通过回调返回。
     * </p>
     *
     * @param callback 检查结果回调，为null时直接返回
     */
    public final void checkBatteryAsync(YoBLEApi.IsitCanOtaCallback callback) {
        // A null callback starts no thread and enqueues nothing.
        if (callback == null) {
            return;
        }
        // 在新线程中执行电池检查
        new Thread(() -> checkBattery(callback)).start();
    }

    /**
     * 同步执行电池检查
     * <p>
     * 该方法执行实际的电池检查逻辑，包括：
     * 1. 获取左右耳电量及耳机是否在充电盒内状态
     * 2. 判断是否满足OTA条件
     * 3. 通过回调返回结果
     * </p>
     *
     * @param callback 检查结果回调
     */
    public final void checkBattery(YoBLEApi.IsitCanOtaCallback callback) {
        try {
            YoBTLogger.debug("OtaBatteryChecker", "开始异步电量检查，使用独立电量获取API");

            // 使用简单的同步机制
            final Object lock = new Object();
            // One-element arrays let the holder write results the lambda-free code here reads
            // after waking.
            final boolean[] done = {false};
            final String[] batteryLevels = {"--", "--"};
            final boolean[] earInCaseFlags = {false};

            // 启动电量查询
            MessageRouter router = MessageRouter.getInstance();
            BatterySettingsManager callbackManager = router.callbackRegistry;
            OtaInfoAggregatorBlock otaInfoAggregatorBlock = new OtaInfoAggregatorBlock(new BatteryInfoHolder(lock, batteryLevels, earInCaseFlags, done));
            CommandQueueCenter.getInstance().enqueue(otaInfoAggregatorBlock);

            // 等待结果，最多等待5秒
            synchronized (lock) {
                // Checking done before waiting covers a result that arrived before this thread
                // took the lock, so a missed notify cannot cost the full five seconds.
                if (!done[0]) {
                    try {
                        YoBTLogger.debug("OtaBatteryChecker", "OTA条件获取完成，等待5秒...");
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        YoBTLogger.logException("OtaBatteryChecker", "等待OTA条件被中断", e);
                    }
                }
            }

            // 检查是否完成超时
            if (!done[0]) {
                // After a timeout the check still runs on whatever the arrays hold, defaulting to
                // "--", which grades as 1.
                YoBTLogger.error("OtaBatteryChecker", "OTA条件获取完成超时");
            }

            // 检查电量是否有效并满足条件
            String leftLevel = batteryLevels[0];
            String rightLevel = batteryLevels[1];

            int result;
            // 结果：0满足条件，1电量无效或不足，2耳机不在充电盒内
            if (leftLevel.equals("--") || rightLevel.equals("--") || "--".equals(leftLevel)) {
                result = 1;
            } else {
                try {
                    //左耳和右耳必须都要大于30%才能升级
                    int leftBatteryRate = Integer.parseInt(leftLevel);
                    if (leftBatteryRate <= 30 || "--".equals(rightLevel)) result = 1;
                    else {
                        try {
                            int rightBatteryRate = Integer.parseInt(rightLevel);
                            if (rightBatteryRate <= 30) result = 1;
                            else {
                                result = !earInCaseFlags[0] ? 2 : 0;
                            }
                        } catch (NumberFormatException e) {
                            YoBTLogger.warn("OtaBatteryChecker", "解析电量字符串失败: " + rightLevel);
                            result = 1;
                        }
                    }
                } catch (NumberFormatException e) {
                    YoBTLogger.warn("OtaBatteryChecker", "解析电量字符串失败: " + leftLevel);
                    result = 1;
                }
            }

            YoBTLogger.debug("OtaBatteryChecker",
                    "OTA异步检查完成: 左耳=" + leftLevel + "%, 右耳=" + rightLevel + "%,耳机是否在仓=" + earInCaseFlags[0] + "结果=" + result);

            // 满足条件时延时1秒回调，否则立即回调
            if (result == 0) {
                // 使用最终副本避免Lambda中的变量捕获问题
                final int finalResult = result;
                // Success is delivered after a one-second delay on the main looper; other results
                // are posted at once.
                mainHandler.postDelayed(() -> callback.onResult(finalResult), 1000);
            } else {
                // 使用最终副本避免Lambda中的变量捕获问题
                final int finalResult = result;
                mainHandler.post(() -> callback.onResult(finalResult));
            }

        } catch (Exception e) {
            YoBTLogger.error("OtaBatteryChecker", "获取异常: " + e.getMessage());
            // Any exception is reported as -1 on the main thread.
            mainHandler.post(() -> callback.onResult(-1));
        }
    }

}
