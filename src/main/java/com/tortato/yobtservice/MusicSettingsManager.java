/*
 * Builds audio-setting commands, optionally ties a caller callback to each command's id through
 * MessageRouter, and sends them; it also claims unsolicited frames with prefixes 99EC81 to 99EC84,
 * of which only 99EC83 is parsed, as an EQ mode change forwarded to eqModeCallback. Each setter
 * follows the same order: create the command, register the callback under its commandId, then
 * send.
 */
package com.tortato.yobtservice;

import com.tortato.bleservice.YoCommandApi;

/**
 * 音乐设置管理器
 * <p>
 * 负责处理与音乐播放和音频相关的设置命令，包括：
 * - EQ(均衡器)模式设置(音乐/电影/新闻/老年人)与监听
 * - 音质模式设置(高音质/高续航)
 * - 音量自适应设置(开启/关闭)
 * - 音量提醒设置(开启/关闭)
 * <p>
 * 该管理器通过回调监听设备主动上报的EQ模式变化。
 */
public final class MusicSettingsManager extends BaseManager {
    private static final String TAG = "MusicSettingsManager";
    public static MusicSettingsManager instance;

    /** EQ模式监听回调 */
    public YoCommandApi.EQModeCallback eqModeCallback;

    /**
     * 获取MusicSettingsManager单例实例
     *
     * @return MusicSettingsManager单例实例
     */
    public static synchronized MusicSettingsManager getInstance() {
        // Lazy singleton; the method is synchronized so concurrent first calls create only one
        // instance.
        if (instance == null) {
            instance = new MusicSettingsManager();
        }
        return instance;
    }

    /**
     * 设置EQ(均衡器)模式
     *
     * @param eqModeValue EQ模式值：0音乐、1电影、2新闻、3老年人
     * @param callback    命令结果回调，可为null
     */
    public static void setEqMode(int eqModeValue, YoCommandApi.CommandResultCallback callback) {
        String modeName;
        // The switch only picks a log label; any value, including out-of-range ones, is still
        // passed unchanged to EqModeCommand.
        switch (eqModeValue) {
            case 0:
                modeName = "音乐模式";
                break;
            case 1:
                modeName = "电影模式";
                break;
            case 2:
                modeName = "新闻模式";
                break;
            case 3:
                modeName = "老年人模式";
                break;
            default:
                modeName = "未知模式";
                break;
        }
        YoBTLogger.info(TAG, "设置EQ模式: " + modeName);

        BaseCommand eqModeCommand = new EqModeCommand(eqModeValue);
        if (callback != null) {
            // The registration is keyed by the new command's generated id and happens before
            // sendCommand; the router's message argument is dropped and only code and data reach
            // the caller. With a null callback nothing is registered.
            MessageRouter.getInstance().registerResponseCallback((code, data, message) -> {
                callback.onCommandResult(code, data);
            }, eqModeCommand.commandId);
        }
        sendCommand(eqModeCommand);
    }

    /**
     * 设置自适应音量开启/关闭
     *
     * @param enable   true开启自适应音量，false关闭
     * @param callback 命令结果回调，可为null
     */
    public static void setAutoVolume(boolean enable, YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info(TAG, "设置音量自适应: " + (enable ? "开启" : "关闭"));

        BaseCommand command = new VolumeAdaptiveCommand(enable);
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback((code, data, message) -> {
                callback.onCommandResult(code, data);
            }, command.commandId);
        }
        sendCommand(command);
    }

    /**
     * 设置音质模式
     *
     * @param enable   true为高音质模式，false为高续航模式
     * @param callback 命令结果回调，可为null
     */
    public static void setAudioQualityMode(boolean enable, YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info(TAG, "设置音质模式: " + (enable ? "高音质" : "高续航"));

        BaseCommand command = new SoundQualityModeCommand(enable);
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback((code, data, message) -> {
                callback.onCommandResult(code, data);
            }, command.commandId);
        }
        sendCommand(command);
    }

    /**
     * 设置音量提醒开启/关闭
     *
     * @param enable   true开启音量提醒，false关闭
     * @param callback 命令结果回调，可为null
     */
    public static void setVolumeReminder(boolean enable, YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info(TAG, "设置音量提醒: " + (enable ? "开启" : "关闭"));

        BaseCommand command = new VolumeRemindCommand(enable);
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback((code, data, message) -> {
                callback.onCommandResult(code, data);
            }, command.commandId);
        }
        sendCommand(command);
    }

    @Override
    public final boolean matchesDevice(String data) {
        // Claims a frame only if it has at least six characters and one of the four prefixes;
        // shorter or null input is refused.
        if (data != null && data.length() >= 6) {
            String prefix6 = data.substring(0, 6);
            return "99EC81".equals(prefix6) || "99EC82".equals(prefix6)
                    || "99EC83".equals(prefix6) || "99EC84".equals(prefix6);
        }
        return false;
    }

    @Override
    public final void handleUnsolicited(String data) {
        // While the command queue is busy the frame is logged and dropped, not buffered for later.
        if (CommandQueueCenter.getInstance().busy) {
            StringLogUtil.logString("有命令正在执行，暂不处理主动上报数据: ", data, TAG);
            return;
        }
        StringLogUtil.logString("处理主动上报数据: ", data, TAG);
        // Twelve characters are needed because the EQ value sits at index 10–11.
        if (data == null || data.length() < 12) {
            return;
        }
        try {
            // 获取数据前6位用于判断上报类型
            String dataHead6 = data.substring(0, 6);

            // 处理EQ模式状态的主动上报
            if (dataHead6.equals("99EC83")) {
                // Example: 99EC83000102 yields "02", parsed as hex to 2, the same numbering
                // setEqMode uses; frames with 81, 82 or 84 prefixes pass this method without
                // effect.
                String eqModeStr = data.substring(10, 12);
                try {
                    int eqModeValue = Integer.parseInt(eqModeStr, 16);

                    // 通知EQ模式变化
                    if (eqModeCallback != null) {
                        eqModeCallback.listenEQMode(eqModeValue);
                    }
                } catch (NumberFormatException e) {
                    // A non-hex pair is logged here and the listener is not called.
                    YoBTLogger.logException(TAG, "解析EQ模式状态失败: " + eqModeStr, e);
                }
            }
        } catch (Exception e) {
            // Catches anything else thrown while parsing so an unsolicited frame never propagates
            // an exception to its caller.
            YoBTLogger.logException(TAG, "解析电池主动上报数据失败: " + data, e);
        }
    }

    @Override
    public final String getTag() {
        return TAG;
    }
}
