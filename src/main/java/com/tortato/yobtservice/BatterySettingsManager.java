/*
 * Keeps the last known left, right and case battery levels, the case charging flag and the in-case
 * status, and notifies the registered listeners. These values come from unsolicited device reports
 * whose first six characters are 99EC80, 99EC95 or 99EC96. Every report also restarts a 10 second
 * timer on the main thread; if no further report arrives in time the BLE link is disconnected, so
 * the reports also act as a heartbeat. reset clears the caches and cancels that timer. One lazily
 * created instance is shared, and BatteryCommandListener writes the same public fields when query
 * commands complete.
 */
package com.tortato.yobtservice;

import android.os.Handler;
import android.os.Looper;

import com.tortato.bleservice.YoBLEApi;

/**
 * 电池电量设置管理器
 * 实现单例模式，管理耳机各部件电池电量
 */
public final class BatterySettingsManager extends BaseManager {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    public static BatterySettingsManager instance;

    public BatteryLevelListener batteryListener;
    public volatile boolean heartbeatRunning = false;
    // 电池电量缓存
    public String leftLevel = "--";
    /**
     * "--" marks an unknown level. Parsed values outside 1..100 are also stored as "--", so a
     * reported 0 reads as unknown.
     */
    public String rightLevel = "--";
    public String caseLevel = "--";
    
    // 充电仓充电状态
    public int chargingStatus = 0;
    
    // 充电仓充电状态监听器
    public CaseChargingListener chargingListener;
    
    // 耳机在仓状态
    public int earInCaseStatus = 0;
    
    // 耳机在仓状态监听器
    public EarInCaseListener2 earInCaseListener;

    /**
     * Bound to the main looper, so the timeout task runs on the main thread whichever thread
     * delivers the reports.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single Runnable instance so that removeCallbacks cancels exactly the pending
     * timeout that postDelayed scheduled.
     */
    public final Runnable heartbeatTimeoutTask = this::onHeartbeatTimeout;

    /**
     * 获取单例实例
     */
    public static synchronized BatterySettingsManager getInstance() {
        if (instance == null) {
            instance = new BatterySettingsManager();
        }
        return instance;
    }
    

    public final void onHeartbeatTimeout() {
        YoBTLogger.error("BatterySettingsManager", "心跳失败");
        // Runs when 10000 ms pass with no unsolicited report. It only logs and asks YoBLEApi to
        // disconnect; it does not clear the cached values itself.
        YoBLEApi.getInstance().disconnect();
    }


    @Override
    public final void reset() {
        // 重置电量缓存
        leftLevel = "--";
        rightLevel = "--";
        caseLevel = "--";
        // 重置充电状态
        chargingStatus = 0;
        // 重置在仓状态
        earInCaseStatus = 0;
        // 停止心跳超时检测
        YoBTLogger.debug("BatterySettingsManager", "stopHeartbeat");
        // Without this removal, a timeout that was already scheduled could still fire after reset
        // and disconnect the link.
        handler.removeCallbacks(heartbeatTimeoutTask);
    }
    
    @Override
    public final boolean matchesDevice(String response) {
        // Needs at least six characters because the prefix is compared as a whole.
        if (response == null || response.length() < 6) return false;
        String prefix = response.substring(0, 6);
        return "99EC80".equals(prefix) ||
               "99EC95".equals(prefix) ||
               "99EC96".equals(prefix);
    }

    @Override
    public final String getTag() {
        return "BatterySettingsManager";
    }

    @Override
    public final void handleUnsolicited(String response) {
        // 每次收到上报数据都重置心跳超时
        YoBTLogger.info("BatterySettingsManager", "resetHeartbeatTimeout");
        // Removing before posting keeps a single pending timeout, so each report pushes the
        // deadline 10 seconds out instead of stacking timers.
        handler.removeCallbacks(heartbeatTimeoutTask);
        handler.postDelayed(heartbeatTimeoutTask, 10000L);
        // While a command is in flight the report is dropped after the timer restarts, so the link
        // stays up but the data is not parsed.
        if (CommandQueueCenter.getInstance().busy) {
            YoBTLogger.info("BatterySettingsManager", "resetHeartbeatTimeout");
            handler.removeCallbacks(heartbeatTimeoutTask);
            handler.postDelayed(heartbeatTimeoutTask, 10000L);
            YoBTLogger.debug("BatterySettingsManager", "有命令正在执行，暂不处理主动上报数据: " + response);
            return;
        }
        
        StringLogUtil.logString("处理电池相关的主动上报数据: ", response, "BatterySettingsManager");
        if (response == null || response.length() < 6) {
            return;
        }
        String prefix = response.substring(0, 6);
        
        try {
            // A prefix other than the three cases skips every branch and leaves all state
            // untouched.
            switch (prefix) {
                case "99EC80": {
                    // Single-level form: characters 10..12 pick the side and characters 12..14
                    // hold its level in hex. For example, 99EC800002015A followed by two more
                    // characters gives ID 01 and level 0x5A = 90, so leftLevel becomes "90".
                    if (response.length() >= 16 && response.startsWith("99EC800002")) {
                        String batteryId = response.substring(10, 12);
                        String levelHex = response.substring(12, 14);
                        // A non-hex level throws NumberFormatException, which the catch below
                        // handles before any field is written.
                        int level = Integer.parseInt(levelHex, 16);
                        YoBTLogger.debug("BatterySettingsManager", "解析到主动上报单个电量: ID=" + batteryId + ", Level=" + level);
                        
                        String batteryLevle = "--";
                        if (level >= 1 && level <= 100) {
                            batteryLevle = String.valueOf(level);
                        }
                        if (batteryLevle.equals("--")) {
                            YoBTLogger.warn("BatterySettingsManager", "主动上报电量超出有效范围: " + level + "，设置为--");
                        }
                        switch (batteryId) {
                            case "01":
                                leftLevel = batteryLevle;
                                break;
                            case "02":
                                rightLevel = batteryLevle;
                                break;
                            case "03":
                                caseLevel = batteryLevle;
                                break;
                            default:
                                YoBTLogger.warn("BatterySettingsManager", "未知的 99EC80 单个电量上报ID: " + batteryId);
                                // An unknown ID returns without notifying, so listeners are not
                                // told about a change that did not happen.
                                return;
                        }
                        notifyBatteryLevels(0);
                    } else if (response.length() >= 24 && response.startsWith("99EC800003")) {
                        YoBTLogger.debug("BatterySettingsManager", "解析到主动上报组合电量");
                        if ("01".equals(response.substring(12, 14))) {
                            int left = Integer.parseInt(response.substring(14, 16), 16);
                            String leftLevle = "--";
                            if (left >= 1 && left <= 100) {
                                leftLevle = String.valueOf(left);
                            }
                            leftLevel = leftLevle;
                        }
                        if ("02".equals(response.substring(16, 18))) {
                            int right = Integer.parseInt(response.substring(18, 20), 16);
                            String rightLevle = "--";
                            if (right >= 1 && right <= 100) {
                                rightLevle = String.valueOf(right);
                            }
                            rightLevel = rightLevle;
                        }
                        if ("03".equals(response.substring(20, 22))) {
                            int cas = Integer.parseInt(response.substring(22, 24), 16);
                            String caseLevle = "--";
                            if (cas >= 1 && cas <= 100) {
                                caseLevle = String.valueOf(cas);
                            }
                            caseLevel = caseLevle;
                        }
                        notifyBatteryLevels(0);
                    } else {
                        YoBTLogger.warn("BatterySettingsManager", "未知的 99EC80 数据格式: " + response);
                    }
                    break;
                }
                case "99EC95": {
                    // A parse result of -1 is treated as unreadable and ignored. The local name
                    // shadows the field, which is why the next line writes this.chargingStatus.
                    int chargingStatus = CaseChargingStatusCommand.parseState(response);
                    if (chargingStatus != -1) {
                        YoBTLogger.debug("BatterySettingsManager", "解析到主动上报充电状态: " + (chargingStatus == 1 ? "充电中" : "未充电"));
                        this.chargingStatus = chargingStatus;
                        
                        // 通知充电状态监听器
                        if (chargingListener != null) {
                            boolean isCharging = (chargingStatus == 1);
                            chargingListener.onCaseChargingStatusUpdated(0, isCharging);
                        }
                    }
                    break;
                }
                case "99EC96": {
                    // The same -1 rule applies. Below, 1 means left, 2 means right, 3 means both,
                    // and any other status means neither.
                    int status = EarInCaseStatusCommand.parseCaseStatus(response);
                    if (status != -1) {
                        YoBTLogger.debug("BatterySettingsManager", "解析到主动上报耳机在位状态: " + status);
                        this.earInCaseStatus = status;
                        
                        // 通知在仓状态监听器
                        if (earInCaseListener != null) {
                            boolean isLeftInCase = (status == 1 || status == 3);
                            boolean isRightInCase = (status == 2 || status == 3);
                            earInCaseListener.onEarInCaseStatusUpdated(0, status, isLeftInCase, isRightInCase);
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Catches parse errors from any branch. Fields written before the failure keep their
            // new values; for example, left can be updated when a later right level fails to
            // parse.
            YoBTLogger.logException("BatterySettingsManager", "解析电池主动上报数据失败: " + response, e);
        }
    }

    /**
     * 通知电池电量更新
     */
    public final void notifyBatteryLevels(int result) {
        // With no listener, updates stay only in the public fields until something reads them.
        if (batteryListener != null) {
            batteryListener.onBatteryLevelsUpdated(result, leftLevel, rightLevel, caseLevel);
        }
    }

    public final void setBatteryListener(BatteryLevelListener batteryListener) {
        this.batteryListener = batteryListener;
    }

    public final void setChargingListener(CaseChargingListener chargingListener) {
        this.chargingListener = chargingListener;
    }

    public final void setEarInCaseListener(EarInCaseListener2 earInCaseListener) {
        this.earInCaseListener = earInCaseListener;
    }


}
