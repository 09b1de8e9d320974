/*
 * Exposes the earbud Bluetooth service to app code as one facade. Each public method logs, usually
 * checks whether the shared command queue is idle, and then either hands the work to a settings
 * manager or builds and sends battery and status commands itself. Results come back later through
 * the nested callback interfaces. A busy queue or a repeat that comes too soon is answered at
 * once, on the caller's thread, with result code 2 (RESERVED). Some getters only read values
 * cached in the router's battery registry. The router's listener slots are shared and overwritten
 * per call, and release tears down the queue, the router and the manager singletons.
 */
package com.tortato.bleservice;

import com.tortato.yobtservice.AboutDeviceStatusAggregator;
import com.tortato.yobtservice.BaseCommand;
import com.tortato.yobtservice.BatteryCaseCommand;
import com.tortato.yobtservice.BatteryCommandListener;
import com.tortato.yobtservice.BatteryInfoAggregatorBlock;
import com.tortato.yobtservice.BatteryMonitor;
import com.tortato.yobtservice.BatterySettingsManager;
import com.tortato.yobtservice.BatteryStateListener;
import com.tortato.yobtservice.BooleanLogUtil;
import com.tortato.yobtservice.CaseChargingStatusCommand;
import com.tortato.yobtservice.CommandCallbackManager;
import com.tortato.yobtservice.BaseManager;
import com.tortato.yobtservice.CommandQueueCenter;
import com.tortato.yobtservice.ControlSettingsManager;
import com.tortato.yobtservice.DeviceSettingsManager;
import com.tortato.yobtservice.EarInCaseStatusCommand;
import com.tortato.yobtservice.FunctionSettingsManager;
import com.tortato.yobtservice.HomePageStatusQuery;
import com.tortato.yobtservice.LeftBatteryCommand;
import com.tortato.yobtservice.MessageRouter;
import com.tortato.yobtservice.MusicSettingsManager;
import com.tortato.yobtservice.RightBatteryCommand;
import com.tortato.yobtservice.StringLogUtil;
import com.tortato.yobtservice.YoBTLogger;

import java.util.Map;

/**
 * 蓝牙服务对外调用管理类
 */
public class YoCommandApi {
    /**
     * Tag for this class's own log lines; many methods also log under "CommandManager",
     * "BatterySettingsManager" or "BatteryInfoListener" so their entries group with those
     * components.
     */
    private static final String TAG = "YoCommandApi";
    /**
     * Created lazily by getInstance and set back to null by release. The field and the constructor
     * are both public, so other code can also create or replace instances directly.
     */
    public static YoCommandApi instance;

    /* 命令执行结果代码定义 */
    public static final class CommandResultCode {
        /**
         * First argument of every callback below. In this class only RESERVED is produced
         * directly, by the busy and debounce refusals. The other codes arrive from the managers
         * that run the commands.
         */
        public static final int SUCCESS = 0;   // 成功
        public static final int TIMEOUT = 1;   // 超时
        public static final int RESERVED = 2; // 超频/忙
        public static final int FAILED = 3;    // 失败
    }

    /* EQ模式 */
    public static final int EQ_MUSIC_MODE = 0;   // 音乐模式
    public static final int EQ_MOVIE_MODE = 1;   // 电影模式
    public static final int EQ_NEWS_MODE = 2;    // 新闻模式
    public static final int EQ_ELDERLY_MODE = 3; // 长辈模式

    /* 耳机佩戴位置 */
    public static final int EARS_BOTH_OUT = 0;  // 两只耳朵都不在耳
    /**
     * The same 0–3 scale is read back as the cached in-case status by isLeftEarInCase and
     * isRightEarInCase. There 1 means only the left earbud, 2 only the right, and 3 both.
     */
    public static final int EAR_LEFT_IN = 1;    // 左耳佩戴
    public static final int EAR_RIGHT_IN = 2;   // 右耳佩戴
    public static final int EARS_BOTH_IN = 3;   // 两只耳朵都在耳

    /* 左右耳 */
    public static final int EAR_LEFT = 1;       // 左耳
    public static final int EAR_RIGHT = 2;      // 右耳

    /* 敲击功能值 - 双击/三击功能码 */
    public static final int TAP_TWICE = 1;      // 双击
    public static final int TAP_TRIPLE = 2;     // 三击

    // 统一指令管理器
    public final MessageRouter commandManager = MessageRouter.getInstance();

    // 命令队列中心
    public final CommandQueueCenter commandQueue = CommandQueueCenter.getInstance();

    // 上次耳机控制指令时间
    public long lastCommandTime = 0;

    /**
     * Only logs. The router and queue fields are filled from their getInstance calls as part of
     * construction, so each new object binds to whichever singletons exist at that moment.
     */
    public YoCommandApi() {
        YoBTLogger.info(TAG, "YoCommandApi 初始化");
    }

    /**
     * 获取 SDK 单例实例
     *
     * @return YoCommandApi 单例对象
     */
    public static synchronized YoCommandApi getInstance() {
        // Synchronized so two threads making the first call together cannot both see null and
        // build two objects. After release clears the field, the next call builds a fresh facade.
        if (instance == null) {
            instance = new YoCommandApi();
        }
        return instance;
    }


    /**
     * 找耳机-左耳响声
     *
     * @param start    是否开始响声
     * @param callback 命令结果回调
     */
    public void findAlertLeft(boolean start, CommandResultCallback callback) {
        // 防抖处理：距离上次耳机控制指令的时间小于400ms，则忽略本次操作
        long currentTime = System.currentTimeMillis();
        // lastCommandTime is shared with findAlertRight, setGameMode and the two tap methods, so a
        // recent call to any of them blocks this one. Example: last command at 10000 ms and now
        // 10300 ms gives 300 < 400, so the callback gets RESERVED with command id 0 and nothing is
        // sent. The field starts at 0, so the first call always passes this check.
        if (currentTime - lastCommandTime < 400) {
            YoBTLogger.debug(TAG, "findAlertLeft: 防抖处理，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
            return;
        }

        // 更新上次耳机控制指令时间
        lastCommandTime = currentTime;

        // The timestamp was already moved forward above. A call that is then refused here because
        // the queue is busy still opens a new 400 ms window for the other debounced methods.
        if (commandQueue.isIdle()) {
            BooleanLogUtil.logWithFlag("findAlertLeft: start=", start, "YoCommandApi");
            // Only the request is queued here; the real result reaches the callback later through
            // FunctionSettingsManager.
            FunctionSettingsManager.ringLeftEarbud(start, callback);
        } else {
            YoBTLogger.debug(TAG, "findAlertLeft: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 找耳机-右耳响声
     *
     * @param start    是否开始响声
     * @param callback 命令结果回调
     */
    public void findAlertRight(boolean start, CommandResultCallback callback) {
        // 防抖处理：距离上次耳机控制指令的时间小于400ms，则忽略本次操作
        long currentTime = System.currentTimeMillis();
        // Shares the debounce window with the left-ear call: ringing left at 10000 ms and right at
        // 10200 ms refuses the right-ear request with RESERVED.
        if (currentTime - lastCommandTime < 400) {
            YoBTLogger.debug(TAG, "findAlertLeft: 防抖处理，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
            return;
        }

        // 更新上次耳机控制指令时间
        lastCommandTime = currentTime;

        // As in findAlertLeft, the shared timestamp is updated before this idle check, so a busy
        // refusal still restarts the window.
        if (commandQueue.isIdle()) {
            BooleanLogUtil.logWithFlag("findAlertRight: start=", start, "YoCommandApi");
            FunctionSettingsManager.ringRightEarbud(start, callback);
        } else {
            YoBTLogger.debug(TAG, "findAlertRight: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 关闭找耳机提示音
     *
     * @param callback 命令结果回调
     */
    public void cancelFindAlert(CommandResultCallback callback) {
        // Stopping the alert has only the idle check, with no debounce, so it is not blocked by a
        // find-alert request made just before.
        if (commandQueue.isIdle()) {
            YoBTLogger.debug(TAG, "cancelFindAlert: ");
            FunctionSettingsManager.stopFindAlert(callback);
        } else {
            YoBTLogger.debug(TAG, "cancelFindAlert: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 设置掉落提醒
     *
     * @param state    是否启用掉落提醒
     * @param callback 命令结果回调
     */
    public void setFallAlert(boolean state, CommandResultCallback callback) {
        // Refusals are delivered synchronously through the same callback the manager would use
        // later. Callers therefore must handle the callback firing before this method returns.
        if (commandQueue.isIdle()) {
            BooleanLogUtil.logWithFlag("setFallAlert: enabled=", state, "YoCommandApi");
            YoBTLogger.info("CommandManager", "命令: 设置掉落提醒 " + (state ? "开启" : "关闭"));
            FunctionSettingsManager.setLostReminder(state, callback);
        } else {
            YoBTLogger.debug(TAG, "setFallAlert: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 设置游戏低延迟
     *
     * @param state    是否开启游戏低延迟
     * @param callback 命令结果回调
     */
    public void setGameMode(boolean state, CommandResultCallback callback) {
        // 防抖处理：距离上次耳机控制指令的时间小于2000ms，则忽略本次操作
        long currentTime = System.currentTimeMillis();
        // Uses a 2000 ms window against the same shared timestamp. Example: findAlertLeft at 5000
        // ms, then setGameMode at 6500 ms gives 1500 < 2000, so the call is refused. A successful
        // call here also moves the timestamp, so a tap or find-alert call in the next 400 ms is
        // refused as well.
        if (currentTime - lastCommandTime < 2000) {
            YoBTLogger.debug(TAG, "setGameMode: 防抖处理，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
            return;
        }

        // 更新上次耳机控制指令时间
        lastCommandTime = currentTime;

        if (commandQueue.isIdle()) {
            BooleanLogUtil.logWithFlag("setGameMode: enabled=", state, "YoCommandApi");
            YoBTLogger.info("CommandManager", "命令: 设置游戏模式 " + (state ? "开启" : "关闭"));
            FunctionSettingsManager.setGameMode(state, callback);
        } else {
            YoBTLogger.debug(TAG, "setGameMode: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 监听游戏低延迟状态->耳机主动上报
     *
     * @param callback 耳机状态回调
     */
    public void listenGameMode(final GameModeCallback callback) {
        YoBTLogger.debug(TAG, "listenGameMode: 开始监听游戏模式变化");
        // The device handler holds one game-mode callback. Each call replaces the previous one,
        // and passing null stores null there.
        commandManager.deviceHandler.gameModeCallback = callback;
    }

    /**
     * 开启耳检
     *
     * @param callback 命令结果回调
     */
    public void openEarCheck(CommandResultCallback callback) {
        // Same idle gate as the setters above; enabling and disabling ear check are separate
        // commands rather than one boolean setter.
        if (commandQueue.isIdle()) {
            YoBTLogger.debug(TAG, "openEarCheck: 开始开启耳检");
            YoBTLogger.info("CommandManager", "命令: 开启耳检");
            DeviceSettingsManager.enableEarCheck(callback);
        } else {
            YoBTLogger.debug(TAG, "openEarCheck: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 关闭耳检
     *
     * @param callback 命令结果回调
     */
    public void closeEarCheck(CommandResultCallback callback) {
        if (commandQueue.isIdle()) {
            YoBTLogger.debug(TAG, "closeEarCheck: 开始关闭耳检");
            YoBTLogger.info("CommandManager", "命令: 关闭耳检");
            DeviceSettingsManager.disableEarCheck(callback);
        } else {
            YoBTLogger.debug(TAG, "closeEarCheck: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 清除配对记录
     *
     * @param callback 命令结果回调
     */
    public void clearPairing(CommandResultCallback callback) {
        if (commandQueue.isIdle()) {
            YoBTLogger.debug(TAG, "clearPairing: 开始清除配对记录");
            YoBTLogger.info("CommandManager", "命令: 清除配对记录");
            // Sent through DeviceSettingsManager only when the queue is idle; a busy queue gets
            // the usual RESERVED reply and nothing is cleared.
            DeviceSettingsManager.clearPairing(callback);
        } else {
            YoBTLogger.debug(TAG, "clearPairing: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 重启设备
     */
    public void rebootDevice() {
        YoBTLogger.debug(TAG, "rebootDevice: 开始重启设备");
        // Reboot has no idle check and takes no caller callback. A new RebootResultCallback is
        // created for each call and passed to the manager in its place.
        RebootResultCallback rebootResultCallback = new RebootResultCallback();
        YoBTLogger.info("CommandManager", "重启设备");
        DeviceSettingsManager.rebootDevice(rebootResultCallback);
    }

    /**
     * 查询音质模式
     *
     * @param callback 命令结果回调
     */
    public void getA2dpCodeType(CommandResultCallback callback) {
        // No idle check and no debounce, so this query is always forwarded, even while other
        // commands are queued.
        YoBTLogger.debug(TAG, "getA2dpCodeType: 开始获取A2DP码类型");
        YoBTLogger.info("CommandManager", "命令: 获取A2DP码类型");
        DeviceSettingsManager.queryA2dpCodeType(callback);
    }

    /**
     * 设置音质模式
     *
     * @param isHighQuality false-高续航，true-高音质
     * @param callback      命令结果回调
     */
    public void setSoundQualityMode(boolean isHighQuality, CommandResultCallback callback) {
        if (commandQueue.isIdle()) {
            BooleanLogUtil.logWithFlag("setSoundQualityMode: isHighQuality=", isHighQuality, "YoCommandApi");
            YoBTLogger.info("CommandManager", "命令: 设置音质模式 " + (isHighQuality ? "高音质" : "高续航"));
            // Maps the boolean straight through to the manager; no current mode is read first, so
            // setting the same mode twice sends the command twice.
            MusicSettingsManager.setAudioQualityMode(isHighQuality, callback);
        } else {
            YoBTLogger.debug(TAG, "setSoundQualityMode: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 设置EQ
     *
     * @param mode     EQ模式：0-音乐模式，1-电影模式，2-新闻模式，3-长辈模式
     * @param callback 命令结果回调
     */
    public void setEQMode(int mode, CommandResultCallback callback) {
        if (commandQueue.isIdle()) {
            // The mode is not range-checked here, so values outside 0–3 reach MusicSettingsManager
            // unchanged.
            YoBTLogger.debug(TAG, "setEQMode: mode=" + mode);
            YoBTLogger.info("CommandManager", "命令: 设置EQ模式 " + mode);
            MusicSettingsManager.setEqMode(mode, callback);
        } else {
            YoBTLogger.debug(TAG, "setEQMode: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 监听EQ模式变化->耳机主动上报
     *
     * @param callback EQ模式回调（mode: 0-音乐，1-电影，2-新闻，3-长辈）
     */
    public void listenEQMode(final YoCommandApi.EQModeCallback callback) {
        YoBTLogger.debug(TAG, "listenEQMode: 开始监听EQ模式变化");
        // The settings handler keeps a single EQ callback; a later call replaces an earlier
        // listener.
        commandManager.settingsHandler.eqModeCallback = callback;
    }

    /**
     * 设置音量自适应
     *
     * @param state    是否开启音量自适应
     * @param callback 命令结果回调
     */
    public void setVolumeAdaptive(boolean state, CommandResultCallback callback) {
        if (commandQueue.isIdle()) {
            BooleanLogUtil.logWithFlag("setVolumeAdaptive: enabled=", state, "YoCommandApi");
            YoBTLogger.info("CommandManager", "命令: 设置音量自适应 " + (state ? "开启" : "关闭"));
            MusicSettingsManager.setAutoVolume(state, callback);
        } else {
            YoBTLogger.debug(TAG, "setVolumeAdaptive: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 设置音量提醒
     *
     * @param enabled  是否开启音量提醒
     * @param callback 命令结果回调
     */
    public void setVolumeRemind(boolean enabled, CommandResultCallback callback) {
        if (commandQueue.isIdle()) {
            BooleanLogUtil.logWithFlag("setVolumeRemind: enabled=", enabled, "YoCommandApi");
            // Follows the same idle gate as the other setters, but without the extra
            // "CommandManager" info log.
            MusicSettingsManager.setVolumeReminder(enabled, callback);
        } else {
            YoBTLogger.debug(TAG, "setVolumeRemind: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 设置佩戴检测
     *
     * @param enabled  是否开启佩戴检测
     * @param callback 命令结果回调
     */
    public void setWearDetection(boolean enabled, CommandResultCallback callback) {
        if (commandQueue.isIdle()) {
            BooleanLogUtil.logWithFlag("setWearDetection: enabled=", enabled, "YoCommandApi");
            YoBTLogger.info("CommandManager", "命令: 设置佩戴检测 " + (enabled ? "开启" : "关闭"));
            FunctionSettingsManager.setHeadsetWearDetection(enabled, callback);
        } else {
            YoBTLogger.debug(TAG, "setWearDetection: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 设置语音唤醒
     *
     * @param enabled  是否开启语音唤醒
     * @param callback 命令结果回调
     */
    public void setVoiceWakeup(boolean enabled, CommandResultCallback callback) {
        if (commandQueue.isIdle()) {
            BooleanLogUtil.logWithFlag("setVoiceWakeup: enabled=", enabled, "YoCommandApi");
            YoBTLogger.info("CommandManager", "命令: 设置语音唤醒 " + (enabled ? "开启" : "关闭"));
            FunctionSettingsManager.setVoiceWakeup(enabled, callback);
        } else {
            YoBTLogger.debug(TAG, "setVoiceWakeup: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 设置寻找耳机
     *
     * @param enabled  是否开启寻找耳机
     * @param callback 命令结果回调
     */
    public void setEarLocation(boolean enabled, CommandResultCallback callback) {
        if (commandQueue.isIdle()) {
            BooleanLogUtil.logWithFlag("setEarLocation: enabled=", enabled, "YoCommandApi");
            YoBTLogger.info("CommandManager", "命令: 设置寻找耳机 " + (enabled ? "开启" : "关闭"));
            // Forwards to FunctionSettingsManager.setEarPosition with the same enabled flag; only
            // the idle gate applies, with no debounce.
            FunctionSettingsManager.setEarPosition(enabled, callback);
        } else {
            YoBTLogger.debug(TAG, "setEarLocation: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 监听找耳机状态变化（耳机上报）
     *
     * @param callback 找耳机状态回调
     */
    public void listenFindAlertStatus(final YoCommandApi.FindAlertStatusCallback callback) {
        YoBTLogger.debug(TAG, "listenFindAlertStatus: 开始监听提示音状态变化");
        // Stored in one slot on the device handler and replaced by each call. getFindAlertState
        // takes the same callback type, but passes it to the manager instead of storing it here.
        commandManager.deviceHandler.findAlertStatusCallback = callback;
    }

    /**
     * 获取提示音状态 (主动获取)
     *
     * @param callback 提示音状态回调
     */
    public void getFindAlertState(final YoCommandApi.FindAlertStatusCallback callback) {
        YoBTLogger.debug(TAG, "getFindAlertState: 开始获取提示音状态");
        // Active query with no idle check; the state and option arrive through the callback passed
        // in.
        FunctionSettingsManager.queryFindAlertStatus(callback);
    }

    /**
     * 双击功能
     *
     * @param function 功能值
     * @param callback 命令结果回调
     */
    public void doubleClickFunction(int function, CommandResultCallback callback) {
        // The order here is the reverse of findAlertLeft: idle is checked first and debounce
        // second. A busy refusal therefore does not touch lastCommandTime, while a debounce
        // refusal inside an idle queue does not either, because it returns before the update.
        if (commandQueue.isIdle()) {
            // 防抖处理：距离上次耳机控制指令的时间小于400ms，则忽略本次操作
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastCommandTime < 400) {
                YoBTLogger.debug(TAG, "doubleClickFunction: 防抖处理，忽略该操作");
                callback.onCommandResult(CommandResultCode.RESERVED, 0);
                return;
            }

            // 更新上次耳机控制指令时间
            lastCommandTime = currentTime;
            YoBTLogger.debug(TAG, "doubleClickFunction: function=" + function);
            YoBTLogger.info("CommandManager", "命令: 设置触控控制 点击:0 功能:" + function);
            // The first argument selects the gesture: 0 here for double tap, and 1 in
            // tripleClickFunction. The function value is passed on without validation.
            ControlSettingsManager.setControl(0, function, callback);
        } else {
            YoBTLogger.debug(TAG, "doubleClickFunction: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 三击功能
     *
     * @param function 功能值
     * @param callback 命令结果回调
     */
    public void tripleClickFunction(int function, CommandResultCallback callback) {
        if (commandQueue.isIdle()) {
            // 防抖处理：距离上次耳机控制指令的时间小于400ms，则忽略本次操作
            long currentTime = System.currentTimeMillis();
            // Shares the timestamp with the double-tap call. Setting double tap at 8000 ms and
            // triple tap at 8300 ms refuses the triple-tap change.
            if (currentTime - lastCommandTime < 400) {
                YoBTLogger.debug(TAG, "doubleClickFunction: 防抖处理，忽略该操作");
                callback.onCommandResult(CommandResultCode.RESERVED, 0);
                return;
            }

            // 更新上次耳机控制指令时间
            lastCommandTime = currentTime;
            YoBTLogger.debug(TAG, "tripleClickFunction: function=" + function);
            YoBTLogger.info("CommandManager", "命令: 设置触控控制 点击:1 功能:" + function);
            ControlSettingsManager.setControl(1, function, callback);
        } else {
            YoBTLogger.debug(TAG, "tripleClickFunction: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 还原默认敲击设置
     *
     * @param callback 命令结果回调
     */
    public void resetControlSettings(CommandResultCallback callback) {
        if (commandQueue.isIdle()) {
            YoBTLogger.debug(TAG, "resetControlSettings: ");
            YoBTLogger.info("CommandManager", "命令: 恢复默认控制设置");
            // Restores default tap settings with one manager call; only the idle gate applies.
            ControlSettingsManager.restoreDefaultControl(callback);
        } else {
            YoBTLogger.debug(TAG, "resetControlSettings: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 获取电池信息
     *
     * @param callback 电量信息回调
     */
    public void getBatteryInfo(final YoCommandApi.BatteryInfoCallback callback) {
        // A null callback returns immediately, with no command sent and no log entry.
        if (callback == null) {
            return;
        }

        // The router has one battery-listener slot. This lambda replaces whatever was registered
        // there before, so any earlier listener on this router stops receiving battery results.
        if (commandQueue.isIdle()) {
            // 注册电量监听器，将结果转发给外部回调
            commandManager.batteryListener = (status, leftLevel, rightLevel, caseLevel) -> {
                // 将回调转发给外部调用者
                callback.onBatteryInfoUpdated(status, leftLevel, rightLevel, caseLevel);
            };

            YoBTLogger.debug(TAG, "getBatteryInfo: ");
            YoBTLogger.info("CommandManager", "命令: 获取所有电池电量");
            // The shared registry is handed to each BatteryCommandListener, which is where the
            // cached levels read by getLeftBatteryLevel and the other getters are kept.
            BatterySettingsManager batteryManager = commandManager.callbackRegistry;
            YoBTLogger.info("BatterySettingsManager", "获取所有电池电量");

            // 依次发送左耳、右耳、充电盒电量查询命令
            YoBTLogger.info("BatterySettingsManager", "获取左耳电量");
            // Each query gets its own listener, registered under that command's id before the
            // command is sent, so a quick reply can already find it. The three commands are sent
            // back to back without waiting for one another.
            BaseCommand leftCommand = new LeftBatteryCommand();
            BatteryCommandListener leftListener = new BatteryCommandListener(batteryManager);
            // BaseCommand.callbackManager is a static field, so these registrations go into the
            // same map used by every command.
            CommandCallbackManager callbacks = BaseCommand.callbackManager;
            callbacks.registerCallback(leftListener, leftCommand.commandId);
            BaseManager.sendCommand(leftCommand);

            YoBTLogger.info("BatterySettingsManager", "获取右耳电量");
            BaseCommand rightCommand = new RightBatteryCommand();
            callbacks.registerCallback(new BatteryCommandListener(batteryManager), rightCommand.commandId);
            BaseManager.sendCommand(rightCommand);

            YoBTLogger.info("BatterySettingsManager", "获取充电盒电量");
            BaseCommand caseCommand = new BatteryCaseCommand();
            callbacks.registerCallback(new BatteryCommandListener(batteryManager), caseCommand.commandId);
            BaseManager.sendCommand(caseCommand);
        } else {
            YoBTLogger.debug(TAG, "getBatteryInfo: 操作过于频繁，忽略该操作");
            // The busy reply fills all three levels with "--" instead of calling into the
            // registry.
            callback.onBatteryInfoUpdated(CommandResultCode.RESERVED, "--", "--", "--");
        }
    }

    /**
     * 获取充电盒充电状态
     *
     * @param callback 充电状态回调
     */
    public void getCaseChargingStatus(CaseChargingStatusCallback callback) {
        if (callback == null) {
            return;
        }

        // Same pattern as getBatteryInfo. The charging listener slot on the router is replaced,
        // and one command is sent with its own listener registered first.
        if (commandQueue.isIdle()) {
            // 注册充电状态监听器，将结果转发给外部回调
            commandManager.boolStatusListener = (status, isCharging) -> {
                // 将回调转发给外部调用者
                callback.onCaseChargingStatusUpdated(status, isCharging);
            };

            YoBTLogger.debug(TAG, "getCaseChargingStatus: ");
            YoBTLogger.info("CommandManager", "命令: 获取充电盒充电状态");
            BatterySettingsManager batteryManager = commandManager.callbackRegistry;
            YoBTLogger.info("BatterySettingsManager", "获取充电盒充电状态");
            BaseCommand chargingCommand = new CaseChargingStatusCommand();
            BatteryCommandListener chargingListener = new BatteryCommandListener(batteryManager);
            BaseCommand.callbackManager.registerCallback(chargingListener, chargingCommand.commandId);
            BaseManager.sendCommand(chargingCommand);
        } else {
            YoBTLogger.debug(TAG, "getCaseChargingStatus: 操作过于频繁，忽略该操作");
            // The busy reply reports not charging; callers should check the result code before
            // trusting the flag.
            callback.onCaseChargingStatusUpdated(CommandResultCode.RESERVED, false);
        }
    }

    /**
     * 获取耳机在充电盒内状态
     *
     * @param callback 耳机在充电盒内状态回调
     */
    public void getEarInCaseStatus(EarInCaseStatusCallback callback) {
        if (callback == null) {
            return;
        }

        // Replaces the router's single in-case listener. One status command is then sent with a
        // fresh BatteryCommandListener registered under its id.
        if (commandQueue.isIdle()) {
            // 注册在盒状态监听器，将结果转发给外部回调
            commandManager.earInCaseListener = (resultCode, earInCaseStatus, leftEarInCase, rightEarInCase) -> {
                // 将回调转发给外部调用者
                callback.onEarInCaseStatusUpdated(resultCode, earInCaseStatus, leftEarInCase, rightEarInCase);
            };

            YoBTLogger.debug(TAG, "getEarInCaseStatus: ");
            YoBTLogger.info("CommandManager", "命令: 获取耳机在充电盒内状态");
            BatterySettingsManager batteryManager = commandManager.callbackRegistry;
            YoBTLogger.info("BatterySettingsManager", "获取耳机在充电盒内状态");
            BaseCommand earInCaseCommand = new EarInCaseStatusCommand();
            BatteryCommandListener earInCaseListener = new BatteryCommandListener(batteryManager);
            BaseCommand.callbackManager.registerCallback(earInCaseListener, earInCaseCommand.commandId);
            BaseManager.sendCommand(earInCaseCommand);
        } else {
            YoBTLogger.debug(TAG, "getEarInCaseStatus: 操作过于频繁，忽略该操作");
            // The busy reply reports status 0 with both flags false, which looks the same as "both
            // out" unless the result code is checked.
            callback.onEarInCaseStatusUpdated(CommandResultCode.RESERVED, 0, false, false);
        }
    }

    /**
     * 获取左耳在充电盒内状态
     * 基于缓存的数据，不发送新指令
     *
     * @return 左耳在充电盒内状态：true-在充电盒内，false-不在充电盒内
     */
    public boolean isLeftEarInCase() {
        // Reads the last value stored in the registry; nothing is sent, so it is only as fresh as
        // the last in-case report. Example: status 3 gives true here and in isRightEarInCase.
        // Status 2 gives false here, and 0 or any value outside 1 and 3 also gives false.
        int earInCaseStatus = commandManager.callbackRegistry.earInCaseStatus;
        // 只有左耳在充电盒内或双耳都在充电盒内
        boolean result = earInCaseStatus == EAR_LEFT_IN || earInCaseStatus == EARS_BOTH_IN;
        BooleanLogUtil.logWithFlag("isLeftEarInCase: ", result, "YoCommandApi");
        return result;
    }

    /**
     * 获取右耳在充电盒内状态
     * 基于缓存的数据，不发送新指令
     *
     * @return 右耳在充电盒内状态：true-在充电盒内，false-不在充电盒内
     */
    public boolean isRightEarInCase() {
        // Mirror of isLeftEarInCase: status 2 or 3 gives true, while 1 gives false here although
        // the left earbud is in the case.
        int earInCaseStatus = commandManager.callbackRegistry.earInCaseStatus;
        // 只有右耳在充电盒内或双耳都在充电盒内
        boolean result = earInCaseStatus == EAR_RIGHT_IN || earInCaseStatus == EARS_BOTH_IN;
        BooleanLogUtil.logWithFlag("isRightEarInCase: ", result, "YoCommandApi");
        return result;
    }

    /**
     * 获取耳机在充电盒内状态原始值（缓存）
     *
     * @return 耳机在充电盒内状态原始值：0-双耳不在盒内, 1-左耳在盒内, 2-右耳在盒内, 3-双耳在盒内
     */
    public int getEarInCaseStatus() {
        // Returns the cached raw value without any range check; use this when both sides are
        // needed in one read.
        int earInCaseStatus = commandManager.callbackRegistry.earInCaseStatus;
        YoBTLogger.debug(TAG, "getEarInCaseStatus: " + earInCaseStatus);
        return earInCaseStatus;
    }

    /**
     * 获取充电盒充电状态
     * 基于缓存的数据，不发送新指令
     *
     * @return 充电盒是否正在充电：true-充电中，false-未充电
     */
    public boolean isCaseCharging() {
        // Only exactly 1 counts as charging; 0 and any other stored value give false.
        boolean result = commandManager.callbackRegistry.chargingStatus == 1;
        BooleanLogUtil.logWithFlag("isCaseCharging: ", result, "YoCommandApi");
        return result;
    }

    /**
     * 获取左耳电池电量
     * 基于缓存的数据，不发送新指令
     *
     * @return 左耳电池电量字符串
     */
    public String getLeftBatteryLevel() {
        // The string is returned exactly as the registry holds it, with no parsing or default
        // applied here.
        String leftLevel = commandManager.callbackRegistry.leftLevel;
        StringLogUtil.logString("getLeftBatteryLevel: ", leftLevel, "YoCommandApi");
        return leftLevel;
    }

    /**
     * 获取右耳电池电量
     * 基于缓存的数据，不发送新指令
     *
     * @return 右耳电池电量字符串
     */
    public String getRightBatteryLevel() {
        // Cached read like getLeftBatteryLevel; call getBatteryInfo or getFullBatteryInfo to
        // refresh it.
        String rightLevel = commandManager.callbackRegistry.rightLevel;
        StringLogUtil.logString("getRightBatteryLevel: ", rightLevel, "YoCommandApi");
        return rightLevel;
    }

    /**
     * 获取充电盒电池电量
     * 基于缓存的数据，不发送新指令
     *
     * @return 充电盒电池电量字符串
     */
    public String getCaseBatteryLevel() {
        // Cached read; same freshness rule as the two earbud getters.
        String caseLevel = commandManager.callbackRegistry.caseLevel;
        StringLogUtil.logString("getCaseBatteryLevel: ", caseLevel, "YoCommandApi");
        return caseLevel;
    }

    /**
     * 获取固件版本号
     *
     * @param callback 固件版本回调
     */
    public void getFirmwareVersion(final YoCommandApi.FirmwareVersionCallback callback) {
        YoBTLogger.debug(TAG, "getFirmwareVersion: 开始获取固件版本号");
        YoBTLogger.info("CommandManager", "命令: 获取固件版本");
        // No idle check here. The call is routed to the battery handler's debounced query, so any
        // throttling of repeated requests happens there.
        commandManager.batteryHandler.queryFirmwareVersionDebounced(callback);
    }

    /**
     * 获取充电盒固件版本号
     *
     * @param callback 充电盒固件版本回调
     */
    public void getCaseVersion(final YoCommandApi.FirmwareVersionCallback callback) {
        // The busy reply passes null as the version string, so callbacks must handle null.
        if (commandQueue.isIdle()) {
            YoBTLogger.debug(TAG, "getCaseVersion: 开始获取充电盒固件版本号");
            YoBTLogger.info("CommandManager", "命令: 获取充电盒固件版本");
            DeviceSettingsManager.queryChargingBoxFirmwareVersion(callback);
        } else {
            YoBTLogger.debug(TAG, "getCaseVersion: 操作过于频繁，忽略该操作");
            callback.onFirmwareVersionResult(CommandResultCode.RESERVED, null);
        }
    }

    /**
     * 获取git提交哈希
     *
     * @param callback 固件版本回调
     */
    public void getGitCommit(final YoCommandApi.FirmwareVersionCallback callback) {
        YoBTLogger.debug(TAG, "getGitCommit");
        YoBTLogger.info("CommandManager", "命令: 获取git版本");
        // Asks DeviceSettingsManager.queryFirmwareVersion and reports through a
        // FirmwareVersionCallback. No idle check applies.
        DeviceSettingsManager.queryFirmwareVersion(callback);
    }

    /**
     * 获取设备型号名称
     *
     * @param callback 设备型号名称回调
     */
    public void getDeviceModelName(YoCommandApi.DeviceModelNameCallback callback) {
        if (commandQueue.isIdle()) {
            YoBTLogger.debug(TAG, "getDeviceModelName: 开始获取蓝牙设备型号名称");
            YoBTLogger.info("CommandManager", "命令: 获取设备型号名称");
            DeviceSettingsManager.queryDeviceModelName(callback);
        } else {
            YoBTLogger.debug(TAG, "getDeviceModelName: 操作过于频繁，忽略该操作");
            // On a busy queue the model name comes back null together with RESERVED.
            callback.onDeviceModelNameResult(CommandResultCode.RESERVED, null);
        }
    }

    /**
     * 修改耳机名称
     *
     * @param name     耳机名称字符串
     * @param callback 命令结果回调
     */
    public void setDeviceName(String name, CommandResultCallback callback) {
        // The name is neither checked nor trimmed here; it is logged in full and passed unchanged
        // to renameHeadset.
        if (commandQueue.isIdle()) {
            StringLogUtil.logString("setDeviceName: 开始修改耳机名称 ", name, "YoCommandApi");
            YoBTLogger.info("CommandManager", "命令: 修改耳机名称 " + name);
            DeviceSettingsManager.renameHeadset(name, callback);
        } else {
            YoBTLogger.debug(TAG, "setDeviceName: 操作过于频繁，忽略该操作");
            callback.onCommandResult(CommandResultCode.RESERVED, 0);
        }
    }

    /**
     * 设置设备就绪状态
     *
     * @param ready 设备是否就绪
     */
    public void setDeviceReady(boolean ready) {
        // Calls a static setter on CommandQueueCenter, so it changes class-level queue state
        // rather than anything held by this facade.
        CommandQueueCenter.setReady(ready);
    }

    /**
     * 获取经典蓝牙（SPP）MAC地址
     *
     * @param callback 经典蓝牙MAC地址回调
     */
    public void getDeviceMacAddress(YoCommandApi.ClassicBtAddressCallback callback) {
        if (commandQueue.isIdle()) {
            YoBTLogger.debug(TAG, "getDeviceMacAddress: 开始获取经典蓝牙（SPP）MAC地址");
            YoBTLogger.info("CommandManager", "命令: 获取经典蓝牙MAC地址");
            DeviceSettingsManager.queryClassicBtAddress(callback);
        } else {
            YoBTLogger.debug(TAG, "getDeviceMacAddress: 操作过于频繁，忽略该操作");
            // On a busy queue the address comes back null together with RESERVED.
            callback.onClassicBtAddressResult(CommandResultCode.RESERVED, null);
        }
    }

    /**
     * 开始OTA升级
     *
     * @param callback 命令结果回调
     */
    public void startOTA(CommandResultCallback callback) {
        YoBTLogger.debug(TAG, "startOTA: 开始OTA升级");
        YoBTLogger.info("CommandManager", "开始OTA");
        // OTA start has no idle gate and no debounce, so it is forwarded even while other commands
        // are pending.
        DeviceSettingsManager.startOta(callback);
    }

    /**
     * 获取关于设备页面聚合信息（按异步聚合块执行命令序列）
     *
     * @param callback 关于设备页面聚合结果回调
     */
    public void getAboutDeviceStatus(final YoCommandApi.AboutDeviceStatusCallback callback) {
        // No idle check and no null check. The aggregator block, which keeps the callback, is put
        // straight into the queue and runs after whatever is ahead of it.
        AboutDeviceStatusAggregator block = new AboutDeviceStatusAggregator(callback);
        commandQueue.enqueue(block);
        YoBTLogger.debug(TAG, "getAboutDeviceStatus: 开始获取关于设备页面聚合信息");
    }

    /**
     * 获取首页相关状态（按异步聚合块执行命令序列）
     *
     * @param callback 首页状态聚合结果回调
     */
    public void getHomePageStatus(final YoCommandApi.HomePageStatusCallback callback) {
        // Guards against null before any query object is created; other entry points without this
        // guard would fail later inside their callbacks.
        if (callback == null) {
            YoBTLogger.warn(TAG, "getHomePageStatus - 回调不能为空");
            return;
        }
        
        YoBTLogger.debug(TAG, "getHomePageStatus: 开始获取首页聚合状态");
        
        // 使用聚合命令块获取首页状态
        HomePageStatusQuery aggregatorBlock = new HomePageStatusQuery();
        // A new HomePageStatusQuery is made per call, and that object decides how its command
        // sequence is queued.
        aggregatorBlock.query(callback);
    }

    /**
     * 查询耳机色号
     *
     * @param callback 耳机色号回调
     */
    public void getEarColor(EarColorCallback callback) {
        if (commandQueue.isIdle()) {
            YoBTLogger.debug(TAG, "getEarColor: 开始获取耳机颜色");
            YoBTLogger.info("CommandManager", "命令: 获取耳机颜色");
            DeviceSettingsManager.queryEarColor(callback);
        } else {
            YoBTLogger.debug(TAG, "getEarColor: 操作过于频繁，忽略该操作");
            // On a busy queue the colour comes back null together with RESERVED.
            callback.onEarColorResult(CommandResultCode.RESERVED, null);
        }
    }

    /**
     * 释放统一指令管理器资源
     */
    public void release() {
        // Teardown runs in this order: first the queue, so no further commands run or time out;
        // then the router's listeners and callback maps; then the manager singletons; and finally
        // the router and this facade. Code still holding old references keeps pointing at the
        // released objects.
        CommandQueueCenter queue = commandQueue;
        // A null token makes Handler drop every pending post and message, so no delayed queue work
        // fires after release.
        queue.handler.removeCallbacksAndMessages(null); // 移除所有消息
        queue.commandQueue.clear();                     // 清空任务队列
        // Clears the in-flight item and the busy flag so the released queue holds no command.
        queue.currentItem = null;
        queue.activeCommand = null;
        queue.busy = false;

        // Unregisters the queue from the data service so incoming data no longer reaches it.
        queue.dataService.listeners.remove(queue); // 注销监听器

        CommandCallbackManager cbManager = queue.callbackManager;
        cbManager.callbacksByCommand.clear();            // 清空回调映射
        // Drops callback deliveries already posted to the main thread but not yet run.
        cbManager.mainHandler.removeCallbacksAndMessages(null);

        YoBTLogger.info("CommandCallbackManager", "CommandCallbackManager 资源已释放");
        CommandQueueCenter.instance = null;

        MessageRouter commandManager1 = commandManager;
        // Empties all three listener slots, so results arriving late do not reach app callbacks
        // and those callbacks are no longer referenced.
        commandManager1.batteryListener = null;
        commandManager1.boolStatusListener = null;
        commandManager1.earInCaseListener = null;

        // taskRunner is a second CommandCallbackManager, separate from the queue's, and is cleared
        // the same way.
        CommandCallbackManager tManager = commandManager1.taskRunner;
        tManager.callbacksByCommand.clear(); // 清空命令-回调映射
        tManager.mainHandler.removeCallbacksAndMessages(null);
        YoBTLogger.info("CommandCallbackManager", "CommandCallbackManager 资源已释放");

        // Nulls the static instances of the settings managers; their later getInstance-style
        // access is left to their own code.
        MusicSettingsManager.instance = null;
        ControlSettingsManager.instance = null;
        FunctionSettingsManager.instance = null;

        BatterySettingsManager batteryManager = commandManager1.callbackRegistry;
        // The heartbeat timeout is removed before the manager's instance is nulled, so the
        // scheduled task cannot run against a released manager.
        batteryManager.handler.removeCallbacks(batteryManager.heartbeatTimeoutTask);
        BatterySettingsManager.instance = null;
        DeviceSettingsManager.instance = null;

        MessageRouter.instance = null;
        // Cleared last. This object's final fields still reference the old router and queue, so
        // callers should fetch a new facade through getInstance.
        instance = null;
        YoBTLogger.info(TAG, "YoCommandApi 释放");
    }

    /**
     * Callback interface for command execution results.
     */
    public interface CommandResultCallback {
        /**
         * Called when a command execution completes.
         *
         * @param resultCode The result code indicating success/failure
         * @param commandId  The ID of the executed command
         */
        void onCommandResult(int resultCode, int commandId);
    }

    /**
     * Callback interface for EQ mode changes reported by the device.
     */
    public interface EQModeCallback {
        /**
         * Called when the EQ mode is reported/changed by the device.
         *
         * @param mode EQ mode identifier (e.g., 0 music, 1 movie, 2 news, 3 elderly)
         */
        void listenEQMode(int mode);
    }

    /**
     * Callback interface for find alert status changes.
     */
    public interface FindAlertStatusCallback {
        /**
         * Called when the find alert status is reported/changed.
         *
         * @param state  find alert state
         * @param option find alert option
         */
        void listenFindAlertStatus(int state, int option);
    }

    /**
     * Interface for battery information callbacks.
     */
    public interface BatteryInfoCallback {
        /**
         * Called when battery information is received and processed.
         *
         * @param resultCode Result code of the battery command.
         * @param leftLevel  Left earbud battery level.
         * @param rightLevel Right earbud battery level.
         * @param caseLevel  Charging case battery level.
         */
        void onBatteryInfoUpdated(int resultCode, String leftLevel, String rightLevel, String caseLevel);
    }

    /**
     * Interface for case charging status callbacks.
     */
    public interface CaseChargingStatusCallback {
        /**
         * Called when case charging status is received and processed.
         *
         * @param resultCode Result code of the charging status command.
         * @param isCharging Whether the case is charging.
         */
        void onCaseChargingStatusUpdated(int resultCode, boolean isCharging);
    }

    /**
     * Interface for FirmwareVersionCallback callbacks.
     */
    public interface FirmwareVersionCallback {
        /**
         * Called when 获取固件版本号 is received and processed.
         *
         * @param resultCode      Result code of the firmware version command.
         * @param firmwareVersion firmwareVersion.
         */
        void onFirmwareVersionResult(int resultCode, String firmwareVersion);
    }

    /**
     * Interface for ear in case status callbacks.
     */
    public interface EarInCaseStatusCallback {
        /**
         * Called when ear in case status is received and processed.
         *
         * @param resultCode      Result code of the ear in case status command.
         * @param earInCaseStatus Ear in case status: 0-双耳不在盒内, 1-左耳在盒内, 2-右耳在盒内, 3-双耳在盒内
         * @param leftEarInCase   Whether left ear is in case
         * @param rightEarInCase  Whether right ear is in case
         */
        void onEarInCaseStatusUpdated(int resultCode, int earInCaseStatus, boolean leftEarInCase, boolean rightEarInCase);
    }

    /**
     * 设备型号名称查询结果回调接口
     */
    public interface DeviceModelNameCallback {
        /**
         * Called when device model query result is received and parsed.
         *
         * @param resultCode Command execution result code.
         * @param modelName  Parsed device model name string.
         */
        void onDeviceModelNameResult(int resultCode, String modelName);
    }

    /**
     * Interface for ClassicBtAddressCallback callbacks.
     */
    public interface ClassicBtAddressCallback {
        /**
         * Called when 经典蓝牙地址 is received and processed.
         *
         * @param resultCode Result code of the Classic Bt Address command.
         * @param macAddress macAddress.
         */
        void onClassicBtAddressResult(int resultCode, String macAddress);
    }

    /**
     * Interface for AboutDeviceStatusCallback callbacks.
     */
    public interface AboutDeviceStatusCallback {
        /**
         * Called when AboutDevice Status is received and processed.
         *
         * @param resultCode Result code of the about device query.
         * @param infoMap    infoMap.
         */
        void onAboutDeviceStatusResult(int resultCode, Map<String, String> infoMap);
    }

    /**
     * Interface for HomePageStatusCallback callbacks.
     */
    public interface HomePageStatusCallback {
        /**
         * Called when HomePage status is received and processed.
         *
         * @param resultCode Result code of the home page query.
         * @param statusData statusData.
         */
        void onHomePageStatusResult(int resultCode, Map<String, String> statusData);
    }

    /**
     * 全局状态回调
     */
    public interface GlobalStatusCallback {
        /**
         * Called when global status is received and processed.
         *
         * @param resultCode Result code of the global status query.
         * @param statusData statusData.
         */
        void onGlobalStatusResult(int resultCode, Map<String, String> statusData);
    }

    /**
     * Interface for EarColorCallback callbacks.
     */
    public interface EarColorCallback {
        /**
         * Called when 耳机颜色 is received and processed.
         *
         * @param resultCode Result code of the ear color command.
         * @param earColor   earColor.
         */
        void onEarColorResult(int resultCode, String earColor);
    }

    /**
     * 游戏模式回调
     */
    public interface GameModeCallback {
        /**
         * 监听游戏低延迟状态->耳机主动上报
         *
         * @param isEnabled true-开启, false-关闭
         */
        void listenGameMode(boolean isEnabled);
    }

    /**
     * 电池状态监听专用回调接口
     */
    public interface BatteryStateCallback {
        /**
         * 电池状态发生变化时回调
         */
        void onBatteryStateChanged();
    }

    /**
     * 获取所有电池信息 (聚合形式)
     *
     * @param batteryCallBack  电量信息回调
     * @param chargingCallback 充电状态回调
     */
    public void getFullBatteryInfo(YoCommandApi.BatteryInfoCallback batteryCallBack, YoCommandApi.CaseChargingStatusCallback chargingCallback) {
        // Unlike getBatteryInfo, either callback may be null; a null one leaves the router's
        // existing listener in that slot untouched.
        if (commandQueue.isIdle()) {
            if (batteryCallBack != null) {
                commandManager.batteryListener = (status, leftLevel, rightLevel, caseLevel) -> batteryCallBack.onBatteryInfoUpdated(status, leftLevel, rightLevel, caseLevel);
            }

            if (chargingCallback != null) {
                commandManager.boolStatusListener = (status, isCharging) -> chargingCallback.onCaseChargingStatusUpdated(status, isCharging);
            }

            YoBTLogger.debug(TAG, "getFullBatteryInfo: ");
            YoBTLogger.info("CommandManager", "命令: 获取完整电池信息");
            BatterySettingsManager manager10 = commandManager.callbackRegistry;
            // Both listeners are already replaced before this check. A skipped duplicate request
            // therefore still sends the results of the running aggregation to the new callbacks.
            if (manager10.heartbeatRunning) {
                YoBTLogger.warn("BatterySettingsManager", "电量聚合操作已在进行中，跳过重复请求");
                return;
            }

            YoBTLogger.info("BatterySettingsManager", "使用聚合命令块获取完整电池信息");
            // The flag is set before enqueueing, so a second call arriving before the block runs
            // is skipped. It is not reset anywhere in this class.
            manager10.heartbeatRunning = true;
            // The aggregator receives the registry it fills, and the registered listeners forward
            // its results to the app callbacks.
            BatteryInfoAggregatorBlock aggregatorBlock = new BatteryInfoAggregatorBlock(manager10);
            CommandQueueCenter.getInstance().enqueue(aggregatorBlock);
        } else {
            YoBTLogger.debug(TAG, "getFullBatteryInfo: 操作过于频繁，忽略该操作");
            // Each non-null callback gets its own busy reply: "--" for levels and false for
            // charging.
            if (batteryCallBack != null) {
                batteryCallBack.onBatteryInfoUpdated(CommandResultCode.RESERVED, "--", "--", "--");
            }

            if (chargingCallback != null) {
                chargingCallback.onCaseChargingStatusUpdated(CommandResultCode.RESERVED, false);
            }
        }
    }

    /**
     * 启动电量监听（包括电池信息和充电盒充电状态）
     *
     * @param callback 电池状态回调
     */
    public void startBatteryMonitor(YoCommandApi.BatteryStateCallback callback) {
        // A null callback is refused with a warning, and no monitor state changes.
        if (callback == null) {
            YoBTLogger.warn(TAG, "startBatteryMonitor 失败: callback 为空");
            return;
        }
        YoBTLogger.debug(TAG, "开始电池状态监听");
        BatteryMonitor monitor = BatteryMonitor.getInstance();
        // Adapts the app's no-argument callback into the BatteryStateListener that BatteryMonitor
        // holds.
        BatteryStateListener batteryListener = callback::onBatteryStateChanged;

        // 距离上次启动不足1200ms时忽略本次请求
        long currentTime = System.currentTimeMillis();
        long lastStart = monitor.lastStartTime;
        long timeDiff = currentTime - lastStart;
        // A lastStartTime of 0 means never started, so the first call passes. Example: last start
        // at 10000 ms and now 10800 ms gives a difference of 800, so the log asks to wait 400 ms
        // and the method returns without any callback.
        if (timeDiff < 1200 && lastStart > 0) {
            YoBTLogger.warn("BatteryInfoListener", "启动请求过于频繁，距离上次启动仅" +
                    timeDiff + "ms，需等待" +
                    (1200 - timeDiff) + "ms后再试");
            return;
        }

        // Compares against the listener object built just above; the duplicate check returns
        // without touching the start timestamp.
        if (monitor.listener != null && monitor.listener == batteryListener) {
            YoBTLogger.debug("BatteryInfoListener", "电量监听已在运行中，忽略重复启动请求");
            return;
        }
        // The timestamp is stored only after both checks pass, so refused calls do not extend the
        // throttle window.
        monitor.lastStartTime = currentTime;
        YoBTLogger.debug("BatteryInfoListener", "开始监听电池状态");
        YoBTLogger.debug("BatteryInfoListener", "立即启动电量监听");
        monitor.listener = batteryListener;
        // Both received flags are reset so the monitor waits for fresh battery and charging
        // reports after each start.
        monitor.started = true;
        monitor.batteryReceived = false;
        monitor.chargeReceived = false;
        MessageRouter tManager = monitor.commandQueue;
        // The monitor itself takes both of the router's listener slots, replacing any listeners
        // set earlier by the one-shot battery or charging queries on that router.
        tManager.batteryListener = monitor;
        tManager.boolStatusListener = monitor;
    }

    /**
     * 停止电量监听
     * <p>
     * 移除电池监听器的状态回调，并立即执行等待中的启动完成回调
     * </p>
     */
    public void stopBatteryMonitor() {
        YoBTLogger.debug(TAG, "停止电池状态监听");
        BatteryMonitor monitor = BatteryMonitor.getInstance();

        // 防抖处理：防止快速停止请求
        long currentTime = System.currentTimeMillis();
        // chargeUpdateTime serves here as the last-stop timestamp. Example: stop at 20000 ms and
        // again at 20500 ms gives 500 < 1200, so the second stop is refused and the log asks to
        // wait 700 ms.
        long lastChargeUpdate = monitor.chargeUpdateTime;
        long timeDiff = currentTime - lastChargeUpdate;

        // 距离上次停止不足1200ms时忽略本次请求
        if (timeDiff < 1200 && lastChargeUpdate > 0) {
            YoBTLogger.warn("BatteryInfoListener", "停止请求过于频繁，距离上次停止仅" +
                    timeDiff + "ms，需等待" +
                    (1200 - timeDiff) + "ms后再试");
            return;
        }

        // 如果没有运行中的任务，则忽略停止请求
        if (monitor.listener == null && !monitor.started) {
            // Reached only when there is no listener and started is false; either one being set
            // lets the stop go ahead.
            YoBTLogger.debug("BatteryInfoListener", "电量监听已停止，忽略重复停止请求");
            return;
        }

        // 更新停止时间
        monitor.chargeUpdateTime = currentTime;
        YoBTLogger.debug("BatteryInfoListener", "停止监听电池状态");

        // 立即清理所有状态，停止所有后续操作
        monitor.listener = null;
        // State is cleared before the pending callbacks run, so any of them that checks the
        // monitor already sees it as stopped.
        monitor.started = false;
        monitor.batteryReceived = false;
        monitor.chargeReceived = false;
        // The list itself is the lock, and the callbacks run while it is held. An exception in one
        // is logged and the rest still run.
        synchronized(monitor.pendingCallbacks){
            if(!monitor.pendingCallbacks.isEmpty()){
                YoBTLogger.warn("BatteryInfoListener", "电量监听被停止，立即执行 "+monitor.pendingCallbacks.size()+" 个等待的启动完成回调");
                for(Runnable pendingCallback : monitor.pendingCallbacks){
                    try{
                        pendingCallback.run();
                    }catch(Exception e){
                        YoBTLogger.logException("BatteryInfoListener", "执行启动完成回调时发生异常", e);
                    }
                }
                // Clearing after the loop ensures none of these callbacks can run a second time.
                monitor.pendingCallbacks.clear();
            }
        }
        // Remove monitor from transport
        monitor.transport.listeners.remove(monitor);

        // Remove monitor as listener
        YoBTLogger.debug("CommandQueueCenter", "移除队列状态监听器");
        // Both router slots are nulled unconditionally, including a listener set there by a later
        // one-shot query after the monitor started.
        MessageRouter manager11 = monitor.commandQueue;
        manager11.batteryListener = null;
        manager11.boolStatusListener = null;

        // Clear any pending handler messages
        monitor.mainHandler.removeCallbacksAndMessages(null);
    }
}
