/*
 * Asks the device for its alert-tone status and reports the status byte as a number through
 * notifyCompletion.
 */
package com.tortato.yobtservice;

/**
 * 查询设备提示音状态命令 (0x9F)
 * 用于查询设备提示音状态
 * 
 * 命令格式: 99EC9F0001001234
 */
public final class FindAlertStatusCommand extends BaseCommand {
    
    @Override
    public final String getCommandCode() {
        return "99EC9F0001001234";
    }
    
    /**
     * The length test of at least 16 here matches the one parseResponse applies.
     */
    @Override
    public final boolean matches(String response) {
        // 提示音状态查询响应格式固定为"99EC9F0001"开头
        return response != null && response.length() >= 16 && response.startsWith("99EC9F0001");
    }
    
    @Override
    public final String parseResponse(String response) {
        // 打印原始响应数据
        StringLogUtil.logString("解析响应数据: ", response,"FindAlertStatusCommand");
        
        // A reply that is too short returns error text without calling notifyCompletion.
        if (response == null || response.length() < 16) {
            return "响应数据格式错误";
        }
        
        // 从响应中提取状态字节
        // 响应格式: 99EC9F0001 xx 1234, xx为状态字节
        String statusHex = response.substring(10, 12);
        
        // Characters 10–11 are read as hex, so "0A" reports 10 with code 0. Non-hex characters
        // there report code 3 with value 0.
        try {
            // 解析状态字节
            int status = Integer.parseInt(statusHex, 16);
            
            // 通知结果
            notifyCompletion(0, status, "解析成功");
            return "解析成功";
        } catch (NumberFormatException e) {
            YoBTLogger.logException("FindAlertStatusCommand", "解析提示音状态失败: " + statusHex, e);
            notifyCompletion(3, 0, "解析提示音状态失败");
            return "解析失败";
        }
    }
}
