/*
 * Runs the home-page status query. When the device is ready, it either serves a result cached less
 * than one second ago or enqueues a GlobalStatusCommand whose completions return through a
 * HomePageStatusForwarder into dispatchResult. dispatchResult skips intermediate notices and
 * caches non-empty successful maps; every other outcome gives the callback an empty map. The cache
 * fields are static, so all instances share one cached result.
 */
package com.tortato.yobtservice;

import android.os.Handler;
import android.os.Looper;

import com.tortato.bleservice.YoBLEApi;
import com.tortato.bleservice.YoCommandApi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 首页状态查询处理器
 */
public final class HomePageStatusQuery {

    public volatile static LinkedHashMap cachedStatus;
    // volatile保证多线程可见性，无锁开销
    public volatile static long cacheTimestamp;
    // 主线程Handler
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 触发首页状态查询
     * @param callback 状态回调处理器
     */
    public final void query(YoCommandApi.HomePageStatusCallback callback) {
        if (!YoBLEApi.getInstance().isDeviceReady()) {
            YoBTLogger.warn("HomePageStatus", "设备未就绪，无法执行聚合命令。");
            if (callback != null) {
                callback.onHomePageStatusResult(3, new LinkedHashMap());
            }
            return;
        }
        // If the device is ready but the callback is null, nothing is queried or enqueued.
        if (callback != null) {
            long currentTime = System.currentTimeMillis();
            // 1秒内的缓存结果直接在主线程返回
            if (cachedStatus != null && currentTime - cacheTimestamp < 1000) {
                // The callback gets a copy, so changes it makes leave the cache alone. Example: a
                // result cached at 5000 ms serves a query at 5999 ms; a query at 6000 ms starts a
                // new command.
                Map _proxy = new LinkedHashMap(cachedStatus);
                mainHandler.post(() -> {
                    callback.onHomePageStatusResult(0, _proxy);
                });
                return;
            }
            try {
                GlobalStatusCommand command = new GlobalStatusCommand();
                HomePageStatusForwarder forwarder = new HomePageStatusForwarder(this, callback);
                // The forwarder is registered under the command's id before enqueuing, so a
                // completion for that command has a listener to reach.
                BaseCommand.callbackManager.registerCallback(forwarder, command.commandId);
                CommandQueueCenter.getInstance().enqueue(command);
            } catch (Exception e) {
                YoBTLogger.logException("HomePageStatus", "启动聚合命令时发生异常", e);
                callback.onHomePageStatusResult(3, new LinkedHashMap());
            }
        }
    }

    /**
     * 分发聚合结果到回调
     */
    public static void dispatchResult(YoCommandApi.HomePageStatusCallback callback, int status, Object data, String message) {
        try {
            // Partial-aggregation notices are dropped without calling the callback.
            if (message != null && message.contains("数据块聚合中")) {
                YoBTLogger.debug("HomePageStatus", "忽略中间状态通知: " + message);
                return;
            }
            if (status == 0) {
                if (data instanceof Map) {
                    Map<String, String> statusData = (Map<String, String>) data;
                    if (!statusData.isEmpty()) {
                        cachedStatus = new LinkedHashMap(statusData);
                        cacheTimestamp = System.currentTimeMillis();
                        callback.onHomePageStatusResult(status, statusData);
                    } else {
                        YoBTLogger.warn("HomePageStatus", "聚合命令成功但返回空数据，视为失败");
                        callback.onHomePageStatusResult(3, new LinkedHashMap());
                    }
                } else {
                    YoBTLogger.warn("HomePageStatus", "聚合命令成功但数据格式不正确，视为失败");
                    callback.onHomePageStatusResult(3, new LinkedHashMap());
                }
            } else {
                YoBTLogger.warn("HomePageStatus", "底层聚合命令执行失败或超时，状态码: " + status);
                // A non-zero status is passed through unchanged with an empty map.
                callback.onHomePageStatusResult(status, new LinkedHashMap());
            }
        } catch (Exception e) {
            YoBTLogger.logException("HomePageStatus", "处理聚合回调时发生异常", e);
            // An exception thrown by the callback itself is also caught here, so the callback is
            // then called a second time with status 3.
            callback.onHomePageStatusResult(3, new LinkedHashMap());
        }
    }
}
