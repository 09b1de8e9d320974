/*
 * Sends a fixed reboot request and checks the reply. matches requires at least 16 characters
 * starting with 99ECA6. parseResponse reports code 0 once the reply is long enough, with a value
 * indicating whether the reply equals the request exactly.
 */
package com.tortato.yobtservice;

/**
 * 设备重启命令
 * 负责处理设备重启的命令
 */
public final class DeviceRebootCommand extends BaseCommand {
    private static final String TAG = "DeviceRebootCommand";

    /**
     * 构造设备重启命令
     */
    public DeviceRebootCommand() {}

    /**
     * 生成设备重启命令编码
     * 格式：99EC + A6 + 0001 + 00 + 1234
     */
    @Override
    public String getCommandCode() {
        // 构建命令字符串
        String dataLength = "0001";
        String checkCode = "00";

        // Yields 99ECA60001001234, which is the same string parseResponse compares the reply
        // against.
        return "99EC" + "A6" + dataLength + checkCode + "1234";
    }

    /**
     * 判断这组设备命令是否由 DeviceRebootCommand 来处理
     *
     * @param hexData 要检查的设备命令，十六进制字符串格式
     * @return 如果是本命令发出的命令，返回true，否则返回false
     */
    @Override
    public boolean matches(String hexData) {
        if (hexData == null || hexData.length() < 16) {
            return false;
        }

        // 检查第三字节是否为设备重启参数标识
        // A2=a2dp编码类型 A6=设备重启 99=设备名
        return hexData.substring(0, 6).equals("99EC" + "A6");
    }

    /**
     * 解析设备重启命令响应
     */
    @Override
    public String parseResponse(String responseHex) {
        StringLogUtil.logString("解析响应数据: ", responseHex, TAG);
        // 验证响应长度
        if (responseHex == null || responseHex.length() < 16) {
            return "响应数据格式错误";
        }

        // The comparison is exact and case-sensitive, so a lowercase echo or trailing characters
        // give false while the code stays 0.
        notifyCompletion(0, "99ECA60001001234".equals(responseHex), "");
        return "获取成功";
    }
}
