/*
 * Builds the command that turns in-ear detection on or off and checks the state echoed in the
 * reply against the request.
 */
package com.tortato.yobtservice;

/**
 * 入耳检测设置命令，用于开启或关闭耳机的入耳检测功能
 * 通过发送特定格式的命令到设备来控制入耳检测功能状态
 */
public final class EarCheckCommand extends BaseCommand {
    public final boolean enable;

    /**
     * 构造函数，初始化入耳检测设置命令
     * @param enable 是否开启入耳检测功能
     */
    public EarCheckCommand(boolean enable) {
        this.enable = enable;
    }

    @Override
    public final String getCommandCode() {
        // 构建命令：99ECA10002+01/00+1234
        String enableValue = this.enable ? "01" : "00";
        // Example: enable=true gives 99ECA10002011234, and false gives 99ECA10002001234.
        return "99ECA10002" + enableValue + "1234";
    }

    @Override
    public final String parseResponse(String data) {
        StringLogUtil.logString("解析响应数据: ", data, "EarCheckCommand");
        if (data == null || data.length() < 12) {
            return "响应数据格式错误";
        }

        // 提取状态数据（10-11位）
        String responseValue = data.substring(10, 12);
        // Chars 10–11 equal to 01 read as on, and any other value reads as off. Success means the
        // echoed state equals the request: enable=false with 00 gives status 0 and output 0, while
        // with 01 it gives status 3 and output 1.
        boolean responseEnable = "01".equals(responseValue);
        int responseStatusCode = responseEnable ? 1 : 0;
        boolean isSuccess = responseEnable == this.enable;
        String message = isSuccess ? "耳检" + (this.enable?"开启":"关闭") + "成功" :
                "耳检" + (this.enable?"开启":"关闭") + "失败";
        notifyCompletion(isSuccess ? 0 : 3,
                responseStatusCode,
                message);
        return message;
    }

    @Override
    public final boolean matches(String data) {
        // 检查数据是否有效且由99ECA10002开头
        return data != null && data.length() >= 10 && "99ECA10002".equals(data.substring(0, 10));
    }
}
