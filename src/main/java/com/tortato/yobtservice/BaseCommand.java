package com.tortato.yobtservice;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 命令基类
 * <p>
 * 封装蓝牙耳机命令的基类，所有具体命令都应继承此类。
 * 该类提供了命令执行的基本框架，包括命令状态管理、解析和结果通知机制。
 * 每个命令都有一个唯一的ID，用于匹配回调。
 * <p>
 * 作用：
 * 1. 提供命令的基本结构和通用功能
 * 2. 管理命令的执行状态
 * 3. 提供命令与回调机制的集成点
 * <p>
 * 设计模式：模板方法模式
 * 该类定义了命令执行的基本框架，具体命令通过实现抽象方法来提供特定实现
 *
 * @see Command
 * @see MessageRouter
 */
public abstract class BaseCommand implements Command {
    private static final String TAG = "Command";
    // 命令ID序号，保证同一毫秒内创建的命令ID也不重复
    private static final AtomicLong ID_SEQUENCE = new AtomicLong();
    // 回调管理器的静态实例，用于注册和管理回调
    public static final CommandCallbackManager callbackManager = CommandCallbackManager.getInstance();

    // 命令执行的超时时间（毫秒），默认2秒，可被子类重写
    public long getTimeout() {
        // The default timeout is 2000 ms, against 100 ms for a CommandBlock.
        return 2000;
    }

    // 获取命令字符串
    public abstract String getCommandCode();

    /**
     * 判断响应数据是否属于该命令
     *
     * @param response 设备返回的响应数据（十六进制字符串格式）
     * @return 属于该命令返回true
     */
    public abstract boolean matches(String response);

    /**
     * 解析命令响应
     * <p>
     * 该方法用于解析设备返回的命令响应数据，并更新命令状态
     * </p>
     *
     * @param response 设备返回的响应数据（十六进制字符串格式）
     * @return 解析结果描述
     */
    public abstract String parseResponse(String response);

    // 表示命令是否已完成执行并收到结果
    public boolean completed;
    // 唯一的命令ID，用于标识和匹配命令
    public final String commandId;
    // 命令状态，1为QUEUED
    public int status = 1;

    /**
     * 创建命令基本对象
     * <p>
     * 初始化命令状态和生成唯一标识符
     * </p>
     */
    public BaseCommand() {
        // 初始化命令ID
        this.commandId = generateCommandId();
        // 初始化命令状态为QUEUED
        status = 1;
    }

    /**
     * 通知命令执行完成（int类型结果）
     *
     * @param errorCode 错误码
     * @param result    执行结果
     */
    public final void notifyCompletion(int errorCode, int result, String resultCodeMsg) {
        // All three overloads follow the same sequence. They mark the command completed, dispatch
        // matching registrations while holding the list's monitor, and then remove every callback
        // stored under this id.
        completed = true;
        YoBTLogger.debug(TAG, "notifyCompletion: " + errorCode + " " + result + " " + resultCodeMsg);
        // 分发完成回调
        YoBTLogger.debug("CommandCallbackManager", "分发命令完成回调3 - ID:[" + commandId + "], 结果码:[" + resultCodeMsg + "]");
        // A null list means nothing was registered for this id, and dispatch is skipped.
        List<CallbackRegistration> registrations = callbackManager.callbacksByCommand.get(commandId);
        if (registrations != null) {
            synchronized (registrations) {
                for (CallbackRegistration registration : registrations) {
                    // A registration with a null commandId accepts any command. Cancelled
                    // registrations are skipped but stay in the list until removeCallbacks runs.
                    if ((registration.commandId == null || registration.commandId.equals(commandId)) && !registration.cancelled) {
                        YoBTLogger.debug("CommandCallbackManager", "分发命令完成回调 - ID:[" + commandId
                                + "], 结果码:[" + resultCodeMsg + "], 回调：[" + registration + "]");
                        callbackManager.postCallbackWithStatus(registration, this, errorCode, result, resultCodeMsg);
                    }
                }
            }
        }
        // Removal comes after the loop, so every registration in the list is visited first.
        callbackManager.removeCallbacks(commandId);
    }

    /**
     * 通知命令执行完成（Serializable类型结果）
     *
     * @param errorCode 错误码
     * @param result    执行结果对象
     */
    public final void notifyCompletion(int errorCode, Serializable result, String resultCodeMsg) {
        completed = true;
        YoBTLogger.debug(TAG, "notifyCompletion: " + errorCode + " " + result + " " + resultCodeMsg);
        // 分发完成回调
        YoBTLogger.debug("CommandCallbackManager", "分发命令完成回调2 - ID:[" + commandId + "], 结果码:[" + resultCodeMsg + "]");
        List<CallbackRegistration> registrations = callbackManager.callbacksByCommand.get(commandId);
        if (registrations != null) {
            synchronized (registrations) {
                for (CallbackRegistration registration : registrations) {
                    if ((registration.commandId == null || registration.commandId.equals(commandId)) && !registration.cancelled) {
                        YoBTLogger.debug("CommandCallbackManager", "分发命令完成回调 - ID:[" + commandId
                                + "], 结果码:[" + resultCodeMsg + "]");
                        callbackManager.postCallbackWithData(registration, this, errorCode, result, resultCodeMsg);
                    }
                }
            }
        }
        callbackManager.removeCallbacks(commandId);
    }


    /**
     * 通知命令执行完成（默认方式）
     * <p>
     * 命令执行完成后调用，分发完成回调并清理回调注册
     * </p>
     *
     * @param errorCode 错误码
     */
    public final void notifyCompletion(int errorCode, String resultCodeMsg) {
        // This overload passes no result value to the listeners.
        completed = true;
        // 分发完成回调
        YoBTLogger.debug("CommandCallbackManager", "分发命令完成回调1 - ID:[" + commandId + "], 结果码:[" + resultCodeMsg + "]");
        List<CallbackRegistration> registrations = callbackManager.callbacksByCommand.get(commandId);
        if (registrations != null) {
            synchronized (registrations) {
                for (CallbackRegistration registration : registrations) {
                    if ((registration.commandId == null || registration.commandId.equals(commandId)) && !registration.cancelled) {
                        YoBTLogger.debug("CommandCallbackManager", "分发命令完成回调 - ID:[" + commandId
                                + "], 结果码:[" + resultCodeMsg + "], 回调：[" + registration + "]");
                        callbackManager.postCallback(registration, this, errorCode, resultCodeMsg);
                    }
                }
            }
        }
        callbackManager.removeCallbacks(commandId);
    }

    /**
     * 设置命令状态
     *
     * @param state 新的状态值
     */
    public void setStatus(int state) {
        status = state;
        // 记录状态变更日志
        YoBTLogger.debug(TAG, commandId + " 状态变更: " + CommandState.stateName(state));
    }


    /**
     * 生成命令唯一ID
     * <p>
     * 使用类名加当前时间戳生成标识符。
     * </p>
     *
     * @return 命令唯一ID
     */
    public final String generateCommandId() {
        // For example, the id looks like "EqModeCommand_123_4" from the simple class name,
        // currentTimeMillis and a process-wide sequence number, so commands of the same class
        // created in the same millisecond still get distinct ids.
        return this.getClass().getSimpleName() + "_" + System.currentTimeMillis() + "_" + ID_SEQUENCE.incrementAndGet();
    }
}
