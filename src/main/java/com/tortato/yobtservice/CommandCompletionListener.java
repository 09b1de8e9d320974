package com.tortato.yobtservice;

/**
 * 命令执行完成监听器接口
 * 用于接收命令执行完成后的回调通知
 */
public interface CommandCompletionListener {
    /**
     * 命令完成时的回调方法（整数结果）
     * 
     * @param command 执行完成的命令对象
     * @param errorCode 错误码
     * @param result 执行结果（整数形式）
     * @param resultCodeMsg 结果描述
     */
    void onCompleted(BaseCommand command, int errorCode, int result, String resultCodeMsg);

    /**
     * 命令完成时的回调方法（对象结果）
     * 
     * @param command 执行完成的命令对象
     * @param errorCode 错误码
     * @param result 执行结果（对象形式）
     * @param resultCodeMsg 结果描述
     */
    void onCompleted(BaseCommand command, int errorCode, Object result, String resultCodeMsg);

    /**
     * 命令完成时的回调方法（无结果数据）
     * 
     * @param command 执行完成的命令对象
     * @param error 错误码
     * @param msg 结果描述
     */
    void onCompleted(BaseCommand command, int error, String msg);
}
