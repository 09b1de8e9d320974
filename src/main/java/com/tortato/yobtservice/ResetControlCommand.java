/*
 * Command that sends a fixed hex frame and judges the reply by its prefix. enabled is final and
 * set to true by the only constructor, so the command code is always the fixed frame.
 */
package com.tortato.yobtservice;

public final class ResetControlCommand extends BaseCommand {
    
    public final boolean enabled;
    
    public ResetControlCommand() {
        this.enabled = true;
    }
    
    @Override
    public final String getCommandCode() {
        // A disabled command yields a null code, does not match any reply, and reports success as
        // soon as a response is parsed.
        if (!enabled) {
            return null;
        }
        return "99EC860001001234";
    }

    @Override
    public final String parseResponse(String response) {
        StringLogUtil.logString("解析响应数据: ", response, "ResetControlCommand");
        
        // 处理取消恢复默认控制设置的情况
        if (!enabled) {
            String message = "取消恢复默认控制设置成功";
            notifyCompletion(0, 0, message);
            return message;
        }
        
        // Replies shorter than 12 characters are reported as a failure with status 3.
        if (response == null || response.length() < 12) {
            String message = "响应数据格式错误";
            notifyCompletion(3, 0, message);
            return message;
        }
        
        // 前12个字符为99EC86000100表示设置成功
        boolean isSuccess = response.substring(0, 12).equals("99EC86000100");
        String message = isSuccess ? "恢复默认控制设置成功" : "恢复默认控制设置失败";
        
        // Success reports status 0 with value 1; anything else reports status 3 with value 0.
        notifyCompletion(isSuccess ? 0 : 3, isSuccess ? 1 : 0, message);
        
        return message;
    }
    
    /**
     * 重写匹配方法
     */
    @Override
    public final boolean matches(String response) {
        if (!enabled) {
            // 取消操作不等待期待响应
            return false;
        }
        
        if (response == null || response.length() < 10) {
            return false;
        }
        
        // Matching checks only 10 characters, so a reply such as 99EC860001FF is accepted here but
        // reported as a failure by parseResponse, whose check covers 12 characters.
        return "99EC860001".equals(response.substring(0, 10));
    }
}
