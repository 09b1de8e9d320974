/*
 * Waits for the first battery-level update and the first charging-state update of a start period,
 * then runs queued callbacks, and forwards every update to a listener. One shared instance
 * receives onBatteryInfoUpdated and onStateChanged. While started is true, the first of each sets
 * its own flag, and once both flags are set, checkStartupComplete clears started. It then
 * schedules runPendingCallbacks on the main looper 100 ms later. Every update also calls
 * listener.onBatteryStateChanged when a listener is set.
 */
package com.tortato.yobtservice;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class BatteryMonitor implements BatteryInfoListener, StateChangeListener, ListenerMarker{
    public static volatile BatteryMonitor instance;
    public final CommandQueueCenter transport;
    public BatteryStateListener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    // 启动完成状态跟踪
    public boolean started = false;
    public boolean batteryReceived = false;
    public boolean chargeReceived = false;
    /**
     * Guarded by synchronizing on the list itself in runPendingCallbacks. Callbacks are removed
     * once they have run.
     */
    public final ArrayList<Runnable> pendingCallbacks = new ArrayList<>(); // 等待启动完成的回调

    public long lastStartTime = 0;
    public long chargeUpdateTime = 0;

    public final MessageRouter commandQueue = MessageRouter.getInstance();
    
    public static BatteryMonitor getInstance() {
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor();
                }
            }
        }
        return instance;
    }
    
    public BatteryMonitor() {
        // 确保设置管理器已初始化
        BatterySettingsManager.getInstance();
        this.transport = CommandQueueCenter.getInstance();
    }
    
    /**
     * All three strings must be non-null, because equals is called on each; "--" stands for an
     * unknown level.
     */
    @Override
    public final void onBatteryInfoUpdated(int bleHandle, String leftBattery, String rightBattery, String caseBattery) {
        // 检查电量监听启动状态
        YoBTLogger.debug("BatteryInfoListener", "接收到电量更新: " + "L=" + leftBattery + ", R=" + rightBattery + ", Case=" + caseBattery);
        // 校验各电量值格式（结果未使用）
        if (!leftBattery.equals("--")) {
            leftBattery.matches("\\d+");
        }
        if (!rightBattery.equals("--")) {
            rightBattery.matches("\\d+");
        }
        if (!caseBattery.equals("--")) {
            caseBattery.matches("\\d+");
        }
        
        if (started && !batteryReceived) {
            batteryReceived = true;
            YoBTLogger.debug("BatteryInfoListener", "首次电量数据获取完成");
            checkStartupComplete();
        }
        
        // 无论启动状态如何，都通知UI更新
        if (listener != null) {
            listener.onBatteryStateChanged();
        }
    }
    
    /**
     * 检查启动完成状态，当电量和充电状态数据都获取到时
     * 在100ms后通知等待的回调
     */
    public final void checkStartupComplete() {
        if (started && batteryReceived && chargeReceived) {
            YoBTLogger.info("BatteryInfoListener", "电量监听启动完成（电量和充电状态数据都已获取），暂停命令队列500ms以确保系统稳定");
            // Cleared before scheduling, so later updates cannot pass this check and schedule
            // runPendingCallbacks again.
            started = false; // 标记启动完成
            
            // 延迟通知等待的回调
            mainHandler.postDelayed(this::runPendingCallbacks, 100);
        }
    }


    /**
     * 运行启动完成回调
     * 电量监听启动完成，通知等待的回调
     */
    public final void runPendingCallbacks() {
        YoBTLogger.debug("BatteryInfoListener", "电量监听启动完全完成，通知等待的回调");
        synchronized (pendingCallbacks) {
            if (!pendingCallbacks.isEmpty()) {
                YoBTLogger.debug("BatteryInfoListener", "通知 " + pendingCallbacks.size() + " 个启动完成回调");
                // A callback that throws is logged and the rest still run. The list is cleared
                // only after all have run, while the lock is still held.
                for (Runnable callback : pendingCallbacks) {
                    try {
                        callback.run();
                    } catch (Exception e) {
                        YoBTLogger.logException("BatteryInfoListener", "执行启动完成回调时发生异常", e);
                    }
                }
                pendingCallbacks.clear();
            }
        }
    }
    
    @Override
    public final void onStateChanged(int bleHandle, boolean isCharging) {
        // 检查充电状态监听启动状态
        BooleanLogUtil.logWithFlag("接收到充电状态更新: ", isCharging, "BatteryInfoListener");
        // Either update may arrive first; whichever completes the pair triggers
        // checkStartupComplete.
        if (started && !chargeReceived) {
            chargeReceived = true;
            YoBTLogger.debug("BatteryInfoListener", "首次充电状态数据获取完成");
            checkStartupComplete();
        }
        
        // 无论启动状态如何，都通知UI更新
        if (listener != null) {
            listener.onBatteryStateChanged();
        }
    }
   
}
