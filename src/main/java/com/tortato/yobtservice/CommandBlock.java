package com.tortato.yobtservice;

/**
 * 命令块抽象基类
 * 实现Command接口，用于管理多个连续执行的命令
 * 提供命令处理的基本流程和结果回调机制
 */
public abstract class CommandBlock implements Command {

    /**
     * 处理前一个命令的结果并生成下一个命令
     * 这是命令块的核心逻辑，子类需要实现这个方法来处理命令之间的逻辑关系
     *
     * @param previousCommand 前一个执行完成的命令
     * @return 生成的下一个命令，返回null表示命令块执行完成
     */
    public abstract BaseCommand process(BaseCommand previousCommand);

    /**
     * 命令块状态判断
     * 子类需要实现这个方法
     *
     * @return 由子类定义的状态结果
     */
    public abstract boolean isFinished();

    /**
     * 命令块成功完成时的回调方法
     */
    public abstract void onSuccess();

    /**
     * 命令块执行失败时的回调方法
     *
     * @param errorCode 错误码，用于标识失败原因
     * @param errorMessage 错误信息描述
     */
    public abstract void onFailure(int errorCode, String errorMessage);

    /**
     * 命令块的超时时间
     * 默认100毫秒，子类可以重写此方法来自定义超时时间
     *
     * @return 超时时间（毫秒）
     */
    public long getTimeout() {
        // This is 100 ms, much shorter than the 2000 ms default of a single BaseCommand.
        return 100;
    }
}
