package com.tortato.yobtservice;

/**
 * 设备状态管理器基类，定义所有状态管理器的通用接口和行为
 */
public abstract class BaseManager {
    
    /**
     * 检查指定数据是否由此管理器支持
     * @param data 待检查的数据
     * @return 如果此管理器支持该数据则返回true，否则返回false
     */
    public abstract boolean matchesDevice(String data);
    
    /**
     * 获取管理器的日志标签，用于日志输出
     * @return 管理器的日志标签
     */
    public abstract String getTag();
    
    /**
     * 处理设备主动上报数据
     * 当主动上报数据到达时，由各管理器决定感不感兴趣、怎么处理
     * @param data 主动上报的数据内容
     */
    public void handleUnsolicited(String data) {
        // By default unsolicited data is ignored apart from a debug log. Override this to act on
        // it.
        StringLogUtil.logString("收到主动上报数据，但未处理: ", data, getTag());
    }

    /**
     * 重置管理器的内部状态
     */
    public void reset() {}

    /**
     * 发送命令到设备
     * @param command 要发送的命令对象
     */
    public static void sendCommand(BaseCommand command) {
        // Only enqueues the command. The result arrives later, not from this call.
        CommandQueueCenter.getInstance().enqueue(command);
    }
}
