/*
 * Static entry point for gesture-control settings and for restoring the default controls. Each
 * method builds a command and, if a callback is given, registers it with MessageRouter under that
 * command's commandId before calling the inherited sendCommand. The callback adapter forwards only
 * code and value and drops the description. matchesDevice routes incoming replies by their first
 * three bytes.
 */
package com.tortato.yobtservice;

import com.tortato.bleservice.YoCommandApi;

/**
 *
 * 负责处理耳机控制设置相关的功能
 * 控制功能命令
 * 恢复默认控制
 */
public final class ControlSettingsManager extends BaseManager {
    private static final String TAG = "ControlSettingsManager";

    public static ControlSettingsManager instance;

    // 单例模式
    public static synchronized ControlSettingsManager getInstance() {
        // The method is synchronized, so concurrent first calls still create a single instance.
        if (instance == null) {
            instance = new ControlSettingsManager();
        }
        return instance;
    }

    /**
     * 控制功能命令
     * 设置手势操作控制功能
     *
     * @param gestureType 手势类型：0=双击，1=三击
     * @param functionType 功能类型：功能枚举值
     * @param callback 命令执行结果回调
     */
    public static void setControl(int gestureType, int functionType, 
                               YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info(TAG, "设置控制: 触击类型=" + gestureType + ", 功能类型=" + functionType);
        
        BaseCommand command = new ControlCommand(gestureType, functionType);
        
        // The callback is registered before sendCommand, so it is already in place when the reply
        // for this commandId is routed.
        if (callback != null) {
            // 使用命令ID注册回调
            MessageRouter.getInstance().registerResponseCallback(
                (code, value, description) -> {
                    callback.onCommandResult(code, value);
                }, command.commandId);
        }
        
        sendCommand(command);
    }

    /**
     * 恢复默认控制
     * 将所有控制设置恢复到出厂默认状态，此命令不需要参数
     *
     * @param callback 命令执行结果回调
     */
    public static void restoreDefaultControl(YoCommandApi.CommandResultCallback callback) {
        // Only logged. ResetControlCommand takes no arguments.
        String confirmParam = "确认";
        YoBTLogger.info(TAG, "恢复默认控制: " + confirmParam);
        
        BaseCommand command = new ResetControlCommand();
        
        if (callback != null) {
            // 使用命令ID注册回调
            MessageRouter.getInstance().registerResponseCallback(
                (code, value, description) -> {
                    callback.onCommandResult(code, value);
                }, command.commandId);
        }
        
        sendCommand(command);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * 判断设备命令是否适用于本管理器处理
     * 匹配控制设置命令和恢复默认控制命令
     *
     * @param commandCode 要检查的命令代码
     * @return true表示匹配成功，可以由本管理器处理
     */
    @Override
    public boolean matchesDevice(String commandCode) {
        // Shorter input, including null, is rejected before substring can throw.
        if (commandCode == null || commandCode.length() < 6) {
            return false;
        }
        String commandId = commandCode.substring(0, 6);
        // 99EC85 控制设置命令, 99EC86 恢复默认控制命令
        return "99EC85".equals(commandId) || "99EC86".equals(commandId);
    }
}
