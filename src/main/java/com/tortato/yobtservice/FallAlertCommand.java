/*
 * Builds the command that turns the fall alert on or off, and checks that the device's reply
 * reports the requested state.
 */
package com.tortato.yobtservice;

/**
 * 掉落提醒开关命令
 */
public final class FallAlertCommand extends BaseCommand {
    public final boolean enabled;

    public FallAlertCommand(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final String getCommandCode() {
        return enabled ? "99EC8A000101" + "1234" : "99EC8A000100" + "1234";
    }

    @Override
    public final boolean matches(String response) {
        // Only the first 10 characters are compared, so replies for both states match either
        // command.
        return response != null && response.length() >= 10 && 
               "99EC8A0001".equals(response.substring(0, 10));
    }

    @Override
    public final String parseResponse(String response) {
        StringLogUtil.logString("解析响应数据: ", response, "FallAlertCommand");
        
        // A reply shorter than 12 characters returns error text without calling notifyCompletion.
        if (response == null || response.length() < 12) {
            return "响应数据格式错误";
        }

        // Characters 10–11 hold the reported state. For example, enabled=true with "01" reports
        // code 0 and "00" reports code 3; the second value is always the state the device
        // reported.
        String statusHex = response.substring(10, 12);
        boolean isEnabled = "01".equals(statusHex);
        
        boolean isEnabledInt = (isEnabled ? 1 : 0) == (enabled ? 1 : 0);
        String status = isEnabledInt ? "掉落提醒" + (enabled ? "开启" : "关闭") + "成功" : "掉落提醒" + (enabled ? "开启" : "关闭") + "失败";
        
        // 通知结果
        notifyCompletion(isEnabledInt ? 0 : 3, isEnabled ? 1 : 0, status);
        
        return status;
    }
}
