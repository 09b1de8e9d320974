/*
 * Encodes a gesture-to-function assignment as a hex request and checks the device's echo against
 * it. getCommandCode and parseResponse derive the same gesture code from gestureType. The response
 * counts as a success only if its first 14 characters equal the request's. Success or failure is
 * reported through notifyCompletion along with a readable message.
 */
package com.tortato.yobtservice;

/**
 * 控制功能命令 
 */
public final class  ControlCommand extends BaseCommand {
    private static final String TAG = "ControlCommand";
    /**
     * Only 0 and 1 are distinguished when encoding. Any other value is sent as the double-tap code
     * 0x01.
     */
    public final int gestureType;  // 手势类型：0=双击，1=三击
    public final int functionIndex; // 功能索引
    
    /**
     * Indexed by functionIndex for the result message only. The request carries the raw index, not
     * this text.
     */
    public static final String[] FUNCTION_NAMES = {
            "播放/暂停",  // 0
            "音量加",     // 1
            "音量减",     // 2
            "上一曲",     // 3
            "下一曲",     // 4
            "语音助手",   // 5
            "EQ切换",     // 6
            "游戏模式",   // 7
            "无"         // 8
    };

    /**
     * 构造控制功能命令
     *
     * @param gestureType  手势类型：0=双击设置，1=三击设置
     * @param functionIndex 目标功能索引
     */
    public ControlCommand(int gestureType, int functionIndex) {
        this.gestureType = gestureType;
        this.functionIndex = functionIndex;
    }

    @Override
    public String getCommandCode() {
        // 命令格式：99EC850002[手势类型][功能索引]1234
        // 0x01: 双击设置
        // 0x03: 三击设置
        int gestureCode = gestureType == 0 ? 0x01 : 
                         gestureType == 1 ? 0x03 : 0x01;
        
        // %02d writes both fields as two decimal digits. Gesture 1 with index 4 gives
        // 99EC8500020304 followed by 1234.
        return String.format("99EC850002%02d%02d", gestureCode, functionIndex) + "1234";
    }

    @Override
    public String parseResponse(String response) {
        StringLogUtil.logString("解析响应数据: ", response, TAG);
        
        // 验证响应数据格式
        if (response == null || response.length() < 14) {
            // Replies shorter than 14 characters return this text without calling
            // notifyCompletion, so no registered callback is notified.
            return "响应数据格式错误";
        }
        
        // 按手势类型和功能索引生成期望的响应前缀
        String expectedPrefix = String.format("99EC850002%02d%02d",
                gestureType == 0 ? 0x01 : 
                gestureType == 1 ? 0x03 : 0x01,
                functionIndex);

        // Only the first 14 characters are compared: the 10-character header, the gesture code and
        // both digits of the index. For gesture 0, index 5 this compares 99EC8500020105.
        boolean success = response.substring(0, Math.min(14, response.length()))
                .equals(expectedPrefix.substring(0, 14));
        
        // Indexes outside 0–8 are named with the unknown-function text but are still reported as
        // sent.
        String functionName = "未知功能";
        if (functionIndex >= 0 && functionIndex < FUNCTION_NAMES.length) {
            functionName = FUNCTION_NAMES[functionIndex];
        }
        
        // Every gestureType other than 0 is named triple-tap here.
        String gestureTypeName = gestureType == 0 ? "双击" : "三击";
        String result;
        
        if (success) {
            result = gestureTypeName + "设置为\"" + functionName + "\"成功";
        } else {
            result = gestureTypeName + "设置为\"" + functionName + "\"失败";
        }

        // On success the value reported is the function index. On failure it is 0 and the code is
        // 3.
        notifyCompletion(
            success ? 0 : 3,
            success ? functionIndex : 0,
            result
        );
        return result;
    }

    @Override
    public boolean matches(String responseHex) {
        // 检查响应是否匹配控制命令
        if (responseHex == null || responseHex.length() < 10) {
            return false;
        }
        
        // 响应应以 99EC850002 开头
        String commandPrefix = "99EC850002";
        String responsePrefix = responseHex.substring(0, 10);
        
        // Only the 10-character header is compared, so any control reply matches whatever its
        // gesture or index. parseResponse decides success.
        return commandPrefix.equals(responsePrefix);
    }
}
