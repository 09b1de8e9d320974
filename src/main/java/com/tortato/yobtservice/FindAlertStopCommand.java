/*
 * Sends a fixed stop-alert command and treats only a reply identical to that command string,
 * ignoring case, as success. matches claims replies whose first 12 characters are 99EC8C000202.
 * parseResponse then reports completion code 0 for the exact match, or 3 for any other reply of 18
 * or more characters.
 */
package com.tortato.yobtservice;

/**
 * 停止寻找提示音命令
 * <p>
 * 该类用于实现停止耳机寻找提示音的功能，通过向耳机发送特定的停止命令来关闭已经开启的提示音。
 * </p>
 *
 * @see BaseCommand 命令基类
 */
public final class FindAlertStopCommand extends BaseCommand {

    /**
     * 预期的成功响应代码
     */
    public final String expectedResponse = "99EC8C000202001234";

    /**
     * 获取命令代码
     * <p>
     * 返回停止寻找提示音的命令代码
     * </p>
     *
     * @return 命令代码
     */
    @Override
    public final String getCommandCode() {
        return "99EC8C00020200" + "1234";
    }

    /**
     * 解析响应数据
     * <p>
     * 当收到耳机的响应数据后，该方法会被调用。
     * 检查响应数据是否表示停止寻找提示音成功。
     * </p>
     *
     * @param response 响应数据
     */
    @Override
    public final String parseResponse(String response) {
        StringLogUtil.logString("解析响应数据: ", response, "FindAlertStopCommand");

        // A null reply or one shorter than 18 characters returns an error text without calling
        // notifyCompletion, so no completion is reported for it.
        if (response != null && response.length() >= 18) {
            // 检查是否是停止寻找提示音成功的响应
            if (expectedResponse.equalsIgnoreCase(response)) {
                String result = "双耳耳机停止响铃成功";
                notifyCompletion(0, 0, result);
                return result;
            } else {
                String result = "双耳耳机停止响铃失败";
                notifyCompletion(3, 0, result);
                return result;
            }
        }

        return "响应数据格式错误";
    }

    @Override
    public final boolean matches(String response) {
        if (response == null || response.length() < 12) {
            return false;
        }
        
        String prefix = "99EC8C000202";
        return prefix.equalsIgnoreCase(response.substring(0, 12));
    }
}
