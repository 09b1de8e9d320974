/*
 * Sends a fixed clear-pairing frame, accepts replies whose first ten hex characters are
 * 99EC930001, and turns the status at index 10–11 into a completion notification.
 */
package com.tortato.yobtservice;

/**
 * 清除配对记录命令类
 * <p>
 * 该命令用于清除TWS耳机的配对记录信息。
 * 命令格式固定为"99EC930001001234"，响应以"99EC930001"开头，第10-12位为状态码。
 * </p>
 *
 * @see BaseCommand
 */
public final class ClearPairingCommand extends BaseCommand {
    @Override
    public final String getCommandCode() {
        return "99EC930001001234";
    }

    @Override
    public final String parseResponse(String dataHex) {
        StringLogUtil.logString("解析响应数据: ", dataHex, "ClearPairingCommand");

        int resultCode;
        String resultCodeMsg;

        // A short response reports a failure through notifyCompletion and returns this text.
        if (dataHex == null || dataHex.length() < 12) {
            notifyCompletion(3, 0, "响应数据格式错误");
            return "响应数据格式错误";
        }
        // 检查请求是否成功
        String statusCode = dataHex.substring(10, 12); // 状态码的十六进制表示
        // 状态码为FF表示清除失败
        boolean isFailure = "FF".equals(statusCode);
        // Any status except FF counts as success: 99EC93000100 gives status 00, result 1 and error
        // code 0; 99EC930001FF gives result 0 and error code 3.
        int result = isFailure ? 0 : 1;
        if (!isFailure) {
            resultCode = 0;
            resultCodeMsg = "清除配对记录成功";
        } else {
            resultCode = 3;
            resultCodeMsg = "清除配对记录失败";
        }
        // 回调结果
        notifyCompletion(resultCode, result, resultCodeMsg);
        return resultCodeMsg;
    }

    @Override
    public final boolean matches(String dataHex) {
        // matches needs ten characters but parseResponse needs twelve, so a bare ten-character
        // reply matches and then takes the format-error path.
        if (dataHex != null && dataHex.length() >= 10) {
            String prefix = dataHex.substring(0, 10);
            return prefix.equals("99EC930001");
        }
        return false;
    }
}
