/*
 * Turns earbud locating on or off. The two requests differ only in the byte after "99EC8B0001",
 * and replies are recognised by their first five bytes. parseResponse compares the echoed state
 * byte with the requested state and reports success (0) or failure (3).
 */
package com.tortato.yobtservice;

/**
 * 耳机查找/定位命令
 * 指令格式：
 *  - 开启: 99EC8B0001011234
 *  - 关闭: 99EC8B0001001234
 *  
 * 响应格式（按字节对齐）：
 *  - 示例字节流：99 EC 8B 00 01 01
 *    下标    :   0  1  2  3  4  5
 *  - 第6字节（索引5）为状态位：01 对应开启，其他值对应关闭
 */
public final class EarLocationCommand extends BaseCommand {

    // true 表示开启耳机定位，false 表示关闭
    public final boolean enable;

    public EarLocationCommand(boolean enable) {
        this.enable = enable;
    }

    @Override
    public String getCommandCode() {
        String base = enable ? "99EC8B000101" : "99EC8B000100";
        return base + "1234"; // 末尾拼接 1234
    }

    @Override
    public boolean matches(String response) {
        // 返回前缀需匹配 99EC8B0001
        int earIndex = 5;

        // Only the first ten hex characters are compared, so any reply beginning with "99EC8B0001"
        // matches, whatever follows.
        if (response != null && response.length() >= earIndex * 2) {
            String response_code = response.substring(0, 5 * 2);
            if (response_code.equals("99EC8B0001")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String parseResponse(String response) {
        StringLogUtil.logString("解析响应数据: ", response, "EarLocationCommand");
        String str;
        int result;
        // 解析第6字节（索引5）的状态位
        // 数据格式：99 EC 8B 00 01 XX
        // 字符位置：99EC8B000101
        //           0123456789AB
        // 第6字节在位置 10-11
        int earIndex = 5;
        if (response != null && response.length() >= (earIndex + 1) * 2) {
            String detectStatus = response.substring(earIndex * 2, earIndex * 2 + 2);
            // Any byte other than "01" counts as off. For example, with enable false and reply
            // byte "00", result is 0, which equals the expected 0, so the command is reported as
            // successful.
            result = "01".equals(detectStatus) ? 1 : 0;
            boolean isDetected = result == (enable ? 1 : 0);
            String onOrOffText=enable ? "开启" : "关闭";
            str="寻找耳机"+onOrOffText+(isDetected ? "成功" : "失败");
            // The numeric state that was read, not the requested one, is passed to
            // notifyCompletion.
            notifyCompletion(isDetected ? 0 : 3, result, str);
        }else{
            // A reply shorter than 12 characters returns this text without calling
            // notifyCompletion.
            str="响应数据格式错误";
        }
        return str;
    }
}
