/*
 * Command that selects a high-quality or high-endurance sound mode and checks the mode the reply
 * reports. The code is a fixed prefix whose last byte is 01 or 00, followed by 1234. parseResponse
 * compares the reported mode with the requested one. matches accepts any reply with the
 * 10-character prefix, whatever mode it reports.
 */
package com.tortato.yobtservice;

public final class SoundQualityModeCommand extends BaseCommand {
    
    public final boolean highQuality;
    
    public SoundQualityModeCommand(boolean enabled) {
        // 初始化高音质模式标志
        this.highQuality = enabled;
    }
    
    @Override
    public final String getCommandCode() {
        // 末字节 01 表示高音质模式，00 表示高续航模式
        String baseCommand = highQuality ? "99EC81000101" : "99EC81000100";
        
        // For example, highQuality true gives 99EC810001011234 and false gives 99EC810001001234.
        return baseCommand + "1234";
    }

    @Override
    public final String parseResponse(String response) {
        StringLogUtil.logString("解析响应数据: ", response, "SoundQualityModeCommand");
        
        // Short replies report a failure to listeners and return an error message.
        if (response == null || response.length() < 12) {
            notifyCompletion(3, 0, "响应数据格式错误");
            return "响应数据格式错误";
        }
        
        // 第6个字节为01表示高音质模式，否则为高续航模式
        boolean isHighQualityMode = "01".equals(response.substring(10, 12)); 
        boolean isHighEndurance = !isHighQualityMode;

        // Success means the reported mode equals the requested one. For example, requesting high
        // quality with a reply ending 01 at characters 10 to 11 succeeds, and requesting high
        // endurance with the same reply fails.
        boolean isSuccess = (isHighQualityMode == highQuality);      
        String message;
        if (isSuccess) {
            message = highQuality ? "高音质模式设置成功" : "高续航模式设置成功";
        } else {
            message = highQuality ? "高音质模式设置失败" : "高续航模式设置失败";
        }
        
        // The second value is the mode read back, 1 for high endurance and 0 for high quality,
        // whether or not the request succeeded.
        notifyCompletion(isSuccess ? 0 : 3, isHighEndurance ? 1 : 0, message);
        return message;
    }
    
    /**
     * 重写匹配方法
     */
    @Override
    public final boolean matches(String response) {
        if (response == null || response.length() < 10) {
            return false;
        }
        
        // 检查响应是否以99ec810001开头
        return "99EC810001".equals(response.substring(0, 10));
    }
}
