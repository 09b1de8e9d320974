/*
 * Sends a voice-wakeup on/off request and checks the device's echoed state. matches accepts
 * replies whose first 10 characters are 99EC880001. parseResponse treats only status byte 01 as on
 * and compares it with the requested state. The outcome is reported with the device's actual state
 * as the value.
 */
package com.tortato.yobtservice;

/**
 * 语音唤醒开关
 * 负责处理语音唤醒功能的开关设置命令
 */
public final class VoiceWakeupCommand extends BaseCommand {
    private static final String TAG = "VoiceWakeupCommand";
    public final boolean enabled;

    /**
     * 构造语音唤醒命令
     * 
     * @param enabled true表示开启语音唤醒，false表示关闭
     */
    public VoiceWakeupCommand(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 生成语音唤醒命令编码
     * 格式：99EC + 88 + 0001 + 开关值 + 1234
     */
    @Override
    public String getCommandCode() {
        // 构建命令字符串
        String commandType = "88";
        String key = "00";
        String length = "01";
        String enableValue = enabled ? "01" : "00";

        // Enabled gives 99EC880001011234 and disabled gives 99EC880001001234. key and length
        // together form the 0001 length field.
        return "99EC" + commandType + key + length + enableValue + "1234";
    }

    @Override
    public boolean matches(String hexData) {
        if (hexData == null || hexData.length() < 10) {
            return false;
        }

        // 检查第四、五字节是否为语音唤醒参数标识
        // 82=音量自适应 84=语音提醒 87=佩戴检测 88=语音唤醒
        if (!hexData.substring(0, 10).equals("99EC" + "88" + "0001")) {
            return false;
        }
        
        return true;
    }

    /**
     * 解析语音唤醒开关状态响应
     */
    @Override
    public String parseResponse(String responseHex) {
        StringLogUtil.logString("解析响应数据: ", responseHex, TAG);

        if (responseHex == null || responseHex.length() < 12) {
            // Replies shorter than 12 characters return text only, with no notifyCompletion call.
            return "响应数据格式错误";
        }

        // 检查开关状态值
        String statusRes = responseHex.substring(10, 12);
        // Any byte other than 01, including 00 or ff, counts as off.
        boolean status = "01".equals(statusRes);
        // Success means the device now reports the requested state. Requesting on and receiving 00
        // gives code 3 with value 0.
        boolean isSuccess = status == this.enabled;

        String statusText = !enabled ? "关闭" : "开启";
        String resultMessage;
        if (isSuccess) {
            resultMessage = "语音唤醒" + statusText + "成功";
        } else {
            resultMessage = "语音唤醒" + statusText + "失败";
        }
        notifyCompletion(
            isSuccess ? 0 : 3,
            status ? 1 : 0, // 告诉App开关状态
            resultMessage
        );
        return resultMessage;
    }
}
