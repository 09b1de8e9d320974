/*
 * Builds the volume-reminder on/off request and checks the device's reply. This request has a
 * 2-byte data field: a fixed 00 followed by the switch byte. Its reply is read one byte further
 * along than for the other switch commands. matches also requires 00 at characters 10–11, and
 * parseResponse reads the state at characters 12–13.
 */
package com.tortato.yobtservice;

/**
 * 音量语音提醒开关命令
 * 负责处理音量语音提醒功能的开关设置命令
 */
public final class VolumeRemindCommand extends BaseCommand {
    private static final String TAG = "VolumeRemindCommand";

    public final boolean enabled;

    /**
     * 构造音量语音提醒命令
     * 
     * @param enabled true表示开启音量语音提醒，false表示关闭
     */
    public VolumeRemindCommand(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 生成音量语音提醒命令编码
     * 格式：99EC + 84 + 0002 + 00 + 开关值 + 1234
     */
    @Override
    public String getCommandCode() {
        // 构建命令字符串
        String commandType = "84";
        String key = "00";
        String length = "02";
        String enableValue = enabled ? "01" : "00";

        // Enabled gives 99EC84000200011234. The extra 00 is the first of the two data bytes
        // declared by length 0002.
        return "99EC" + commandType + key + length + "00" + enableValue + "1234";
    }

    @Override
    public boolean matches(String hexData) {
        // Twelve characters are needed because the 00 byte after the header is also checked.
        if (hexData == null || hexData.length() < 12) {
            return false;
        }

        // 检查第四、五字节是否为音量语音提醒参数标识
        // 82=音量自适应 84=语音提醒 87=佩戴检测 88=语音唤醒
        String head = hexData.substring(0, 10);
        String code = hexData.substring(10, 12);
        if (!head.equals("99EC" + "84" + "0002")) {
            return false;
        }

        return "00".equals(code);
    }

    /**
     * 解析设置响应
     */
    @Override
    public String parseResponse(String responseHex) {
        StringLogUtil.logString("解析响应数据: ", responseHex, TAG);

        // Fourteen characters are needed here, since the state byte ends at character 14.
        if (responseHex == null || responseHex.length() < 14) {
            return "响应数据格式错误";
        }

        // 检查开关状态值
        String statusRes = responseHex.substring(12, 14);
        // The state is taken from the second data byte. A reply of 99EC8400020001… reads as on.
        boolean status = "01".equals(statusRes);
        // Requesting on and receiving 00 gives code 3 with value 0.
        boolean isSuccess = status == this.enabled;

        String statusText = !enabled ? "关闭" : "开启";
        String resultMessage;
        if (isSuccess) {
            resultMessage = "音量提醒" + statusText + "成功";
        } else {
            resultMessage = "音量提醒" + statusText + "失败";
        }
        notifyCompletion(
            isSuccess ? 0 : 3,
            status ? 1 : 0, // 告诉App开关状态
            resultMessage
        );
        return resultMessage;
    }
}
