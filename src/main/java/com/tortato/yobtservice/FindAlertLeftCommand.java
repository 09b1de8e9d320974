/*
 * Builds the command that starts or stops ringing on the left earbud, and counts a reply as
 * success only when it repeats the whole command.
 */
package com.tortato.yobtservice;

/**
 * 触发左耳机提示音响铃命令
 */
public final class FindAlertLeftCommand extends BaseCommand {
    
    public final boolean enabled;
    public final String commandHex;
    
    /**
     * 构造函数
     * @param enabled true表示启动响铃，false表示停止响铃
     */
    public FindAlertLeftCommand(boolean enabled) {
        this.enabled = enabled;
        // 构建命令：99EC 8C 0002 00 xx 1234
        // enabled=true: 99EC8C00020001 1234 (启动左耳机响铃)
        // enabled=false: 99EC8C00020000 1234 (停止左耳机响铃)
        String statusByte = enabled ? "01" : "00";
        this.commandHex = "99EC8C000200" + statusByte + "1234";
    }
    
    @Override
    public final String getCommandCode() {
        return commandHex;
    }
    
    /**
     * The 12-character prefix is compared ignoring case, so both start and stop replies match.
     */
    @Override
    public final boolean matches(String response) {
        // 响应格式: 99EC8C000200 xx 1234
        return response != null && response.length() >= 12 && 
               "99EC8C000200".equalsIgnoreCase(response.substring(0, 12));
    }
    
    @Override
    public final String parseResponse(String response) {
        StringLogUtil.logString("解析响应数据: ", response, "FindAlertLeftCommand");
        
        // The command itself is 18 characters (12 + 2 + 4), so shorter replies return error text
        // without calling notifyCompletion.
        if (response == null || response.length() < 18) {
            return "响应数据格式错误";
        }
        
        // 验证响应是否与命令匹配
        boolean isSuccess = commandHex.equalsIgnoreCase(response);
        // Success needs the whole reply to equal the command, ignoring case, so any extra trailing
        // characters count as failure. The reported state is the requested one and is not read
        // from the reply.
        int statusToReport = this.enabled ? 1 : 0;
        
        String status;
        if (this.enabled) {
            status = isSuccess ? "左耳机响铃成功" : "左耳机响铃失败";
        } else {
            status = isSuccess ? "左耳机停止响铃成功" : "左耳机停止响铃失败";
        }
        
        // 通知结果
        notifyCompletion(isSuccess ? 0 : 3, statusToReport, status);
        
        return status;
    }
}
