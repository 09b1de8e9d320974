/*
 * Claims unsolicited replies with seven listed prefixes and offers static helpers that send
 * feature-toggle commands. Each helper builds its command and, if a callback is given, registers
 * it with MessageRouter under that command's commandId, then calls sendCommand. The registered
 * lambda narrows the router's three arguments to the callback's two and drops the message text.
 * Unsolicited reports are acted on only for game mode (99EC89) and alert status (99EC9F), and only
 * when the command queue is idle and the matching callback field is set.
 */
package com.tortato.yobtservice;

import com.tortato.bleservice.YoCommandApi;

/**
 * 功能设置管理器
 * <p>
 * 该类负责处理耳机各种功能设置的逻辑，包括提示音控制、佩戴检测、语音唤醒等功能。
 * 作为单例模式实现，通过getInstance()方法获取实例。
 * 当收到相关命令的响应或耳机主动上报相关状态时，会调用注册的回调接口。
 * </p>
 *
 * @see FindAlertLeftCommand 左耳提示音命令
 * @see FindAlertRightCommand 右耳提示音命令
 * @see FindAlertStatusCommand 提示音状态查询命令
 * @see WearDetectionCommand 佩戴检测命令
 * @see VoiceWakeupCommand 语音唤醒命令
 * @see GameModeCommand 游戏模式命令
 * @see FallAlertCommand 跌落提醒命令
 * @see EarLocationCommand 耳机位置命令
 */
public final class FunctionSettingsManager extends BaseManager {

    /**
     * 静态实例
     * <p>
     * 用于实现单例模式，初始化为null，在首次调用getInstance()时创建
     * </p>
     */
    public static FunctionSettingsManager instance;

    /**
     * Receives unsolicited game mode changes; while it is null, such reports are parsed and then
     * discarded.
     */
    public YoCommandApi.GameModeCallback gameModeCallback;
    /**
     * Receives unsolicited alert status changes, always with result 0; while it is null they are
     * discarded.
     */
    public YoCommandApi.FindAlertStatusCallback findAlertStatusCallback;

    @Override
    public final String getTag() {
        return "FunctionSettingsManager";
    }

    @Override
    public final boolean matchesDevice(String response) {
        if (response == null || response.length() < 6) return false;
        String prefix = response.substring(0, 6);
        // Matching here only claims the report; handleUnsolicited below ignores all but two of
        // these prefixes.
        return "99EC87".equals(prefix) ||
               "99EC88".equals(prefix) ||
               "99EC9F".equals(prefix) || // 提示音状态查询
               "99EC89".equals(prefix) || // 游戏模式
               "99EC8A".equals(prefix) ||
               "99EC8B".equals(prefix) ||
               "99EC8C".equals(prefix);   // 停止寻找提示音
    }

    @Override
    public final void handleUnsolicited(String response) {
        // Reports that arrive while the queue is busy are dropped, not deferred, so a change that
        // happens during a command is lost.
        if (CommandQueueCenter.getInstance().busy) {
            StringLogUtil.logString("有命令正在执行，暂不处理主动上报数据: ", response, "FunctionSettingsManager");
            return;
        }
        
        StringLogUtil.logString("处理主动上报数据: ", response, "FunctionSettingsManager");
        
        // 只处理游戏模式和提示音状态查询的主动上报
        if (response == null || response.length() < 12) {
            return;
        }

        // The twelve-character minimum checked above is what both branches need to read the value
        // at characters 10..12.
        String prefix = response.substring(0, 6);
        
        try {
            if (prefix.equals("99EC89")) {
                // 游戏模式数据主动上报
                String modeHex = response.substring(10, 12);
                try {
                    // Only mode 1 maps to enabled; 0 or any other number reports false.
                    int mode = Integer.parseInt(modeHex, 16);
                    if (gameModeCallback != null) {
                        gameModeCallback.listenGameMode(mode == 1);
                    }
                } catch (NumberFormatException e) {
                    YoBTLogger.logException("FunctionSettingsManager", "解析EQ模式状态失败: " + modeHex, e);
                }
            } else if (prefix.equals("99EC9F")) {
                // 提示音状态查询主动上报
                if (response.length() >= 16) {
                    // Alert status requires 16 characters even though it reads the same 10..12
                    // slot. The raw number is passed on without decoding.
                    String statusHex = response.substring(10, 12);
                    try {
                        int status = Integer.parseInt(statusHex, 16);
                        if (findAlertStatusCallback != null) {
                            YoBTLogger.debug("FunctionSettingsManager", "listenFindAlertStatus: 提示音状态变化: " + status);
                            findAlertStatusCallback.listenFindAlertStatus(0, status);
                        }
                    } catch (NumberFormatException e) {
                        YoBTLogger.logException("FunctionSettingsManager", "解析提示音状态失败: " + statusHex, e);
                    }
                }
            }
        } catch (Exception e) {
            YoBTLogger.logException("FunctionSettingsManager", "解析电池主动上报数据失败: " + response, e);
        }
    }

    /**
     * 获取FunctionSettingsManager单例实例
     * <p>
     * 使用同步方法实现线程安全的懒加载单例模式。
     * 首次调用时创建实例，后续调用返回已创建的实例。
     * </p>
     *
     * @return FunctionSettingsManager实例
     */
    public static synchronized FunctionSettingsManager getInstance() {
        // Because the method is synchronized, threads calling it together still create only one
        // instance.
        if (instance == null) {
            instance = new FunctionSettingsManager();
        }
        return instance;
    }
    
    /**
     * 查询寻找提示音状态
     * @param callback 状态回调接口
     */

    public static void queryFindAlertStatus(YoCommandApi.FindAlertStatusCallback callback) {
        YoBTLogger.info("FunctionSettingsManager", "获取提示音状态");
        // Both status and statusData from the router are forwarded to the callback; the message
        // text is dropped.
        BaseCommand cmd = new FindAlertStatusCommand();
        if (callback != null) {
            // Registering before sendCommand means the callback is in place before any reply can
            // be routed. With a null callback the command is still sent and its result goes
            // unobserved.
            MessageRouter.getInstance().registerResponseCallback((status, statusData, message) ->
                    callback.listenFindAlertStatus(status, statusData), cmd.commandId);
        }
        sendCommand(cmd);
    }

    /**
     * 设置游戏模式
     * @param openGame true: 开启游戏模式, false: 关闭游戏模式
     * @param callback 执行结果回调
     */

    public static void setGameMode(boolean openGame, YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info("FunctionSettingsManager", "设置游戏模式: " + (openGame ? "开启" : "关闭"));
        // GameModeCommand compares the echoed state with openGame, so a reply carrying the other
        // state reaches this callback as status 3.
        BaseCommand cmd = new GameModeCommand(openGame);
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback((status, statusData, message) ->
                    callback.onCommandResult(status, statusData), cmd.commandId);
        }
        sendCommand(cmd);
    }

    /**
     * 设置耳机佩戴检测功能
     * @param openDetection true: 开启佩戴检测, false: 关闭佩戴检测
     * @param callback 执行结果回调
     */

    public static void setHeadsetWearDetection(boolean openDetection, YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info("FunctionSettingsManager", "设置佩戴检测: " + (openDetection ? "开启" : "关闭"));
        BaseCommand cmd = new WearDetectionCommand(openDetection);
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback((status, statusData, message) ->
                    callback.onCommandResult(status, statusData), cmd.commandId);
        }
        sendCommand(cmd);
    }

    /**
     * 设置语音唤醒功能
     * @param openAwake true: 开启语音唤醒, false: 关闭语音唤醒
     * @param callback 执行结果回调
     */

    public static void setVoiceWakeup(boolean openAwake, YoCommandApi.CommandResultCallback callback){
        YoBTLogger.info("FunctionSettingsManager", "设置语音唤醒: " + (openAwake ? "开启" : "关闭"));
        BaseCommand cmd = new VoiceWakeupCommand(openAwake);
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback((status, statusData, message) ->
                    callback.onCommandResult(status, statusData), cmd.commandId);
        }
        sendCommand(cmd);
    }

    /**
     * 设置掉落提醒功能
     * @param openFallAlert true: 开启掉落提醒, false: 关闭掉落提醒
     * @param callback 执行结果回调
     */

    public static void setLostReminder(boolean openFallAlert, YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info("FunctionSettingsManager", "设置掉落提醒: " + (openFallAlert ? "开启" : "关闭"));
        BaseCommand cmd = new FallAlertCommand(openFallAlert);
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback((status, statusData, message) ->
                    callback.onCommandResult(status, statusData), cmd.commandId);
        }
        sendCommand(cmd);
    }

    /**
     * 设置耳机位置功能
     * @param openLocation true: 开启耳机位置功能, false: 关闭耳机位置功能
     * @param callback 执行结果回调
     */

    public static void setEarPosition(boolean openLocation, YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info("FunctionSettingsManager", "设置耳机位置: " + (openLocation ? "开启" : "关闭"));
        BaseCommand cmd = new EarLocationCommand(openLocation);
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback((status, statusData, message) ->
                    callback.onCommandResult(status, statusData), cmd.commandId);
        }
        sendCommand(cmd);
    }

    /**
     * 停止寻找提示音
     * <p>
     * 向耳机发送停止寻找提示音命令，关闭已经开启的寻找提示功能。
     * </p>
     *
     * @param callback 命令结果回调，用于接收命令执行结果
     */

    public static void stopFindAlert(YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info("FunctionSettingsManager", "停止寻找提示音");
        // FindAlertStopCommand reports completion only for replies of 18 or more characters, so a
        // shorter reply never reaches this callback.
        BaseCommand cmd = new FindAlertStopCommand();
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback((status, statusData, message) ->
                    callback.onCommandResult(status, statusData), cmd.commandId);
        }
        sendCommand(cmd);
    }

    /**
     * 寻找左耳提示
     * @param openFind true: 开启左耳寻找, false: 关闭左耳寻找
     * @param callback 执行结果回调
     */

    public static void ringLeftEarbud(boolean openFind, YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info("FunctionSettingsManager", "触发左耳机" + (openFind ? "响铃" : "停止"));
        BaseCommand cmd = new FindAlertLeftCommand(openFind);
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback((status, statusData, message) ->
                    callback.onCommandResult(status, statusData), cmd.commandId);
        }
        sendCommand(cmd);
    }

    /**
     * 寻找右耳提示
     * @param openFind true: 开启右耳寻找, false: 关闭右耳寻找
     * @param callback 执行结果回调
     */

    public static void ringRightEarbud(boolean openFind, YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info("FunctionSettingsManager", "触发右耳机" + (openFind ? "响铃" : "停止"));
        BaseCommand cmd = new FindAlertRightCommand(openFind);
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback((status, statusData, message) ->
                    callback.onCommandResult(status, statusData), cmd.commandId);
        }
        sendCommand(cmd);
    }

}
