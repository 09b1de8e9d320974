/*
 * Requests whether the earbuds are in the charging case. matches accepts replies that start with
 * "99EC96" and have at least 14 characters. parseResponse extracts the status through
 * parseCaseStatus and reports it with notifyCompletion: status 0 with the value on success, or 3
 * with null on failure.
 */
package com.tortato.yobtservice;

/**
 * 耳机在充电盒内状态指令
 * 负责封装"获取耳机在充电盒内状态"的完整业务流程
 */
public final class EarInCaseStatusCommand extends BaseCommand {
    
    // 存储解析后的耳机在充电盒内状态值 (0~3)
    public int earInCaseStatus = 0;
    
    /**
     * Sends "99EC960001001234". Replies are recognised only by their "99EC96" prefix and length,
     * as checked in matches.
     */
    @Override
    public String getCommandCode() {
        // 组合完整的指令码：前缀 + 后缀
        // 使用前缀：99EC96000100，后缀：1234
        return "99EC96000100" + "1234";
    }
    
    @Override
    public boolean matches(String response) {
        // A null response never matches, so parseResponse is not reached for it through matches.
        if (response == null) {
            return false;
        }
        com.tortato.yobtservice.YoBTLogger.debug("EarInCaseStatusCommand", "检查响应匹配: " + response);
        
        // 耳机在充电盒内状态的响应以 "99EC96" 开头，且至少14个字符
        if (response.length() >= 14 && response.startsWith("99EC96")) {
            com.tortato.yobtservice.YoBTLogger.debug("EarInCaseStatusCommand", "匹配到耳机在充电盒内状态响应: " + response);
            return true;
        }
        
        return false;
    }
    
    @Override
    public String parseResponse(String hexString) {
        StringLogUtil.logString("解析耳机在充电盒内状态响应数据: ", hexString, "EarInCaseStatusCommand");

        try {
            // 解析响应数据获取耳机在充电盒内状态值
            this.earInCaseStatus = parseCaseStatus(hexString);
            
            // The value -1 marks any parse failure. The returned string is then "0", so the return
            // value alone cannot tell a real status 0 from a failure; the notified status 3 can.
            if (this.earInCaseStatus != -1) {
                // 解析成功，发送成功结果，状态值为耳机在充电盒内状态
                notifyCompletion(0, this.earInCaseStatus, "成功获取耳机在仓状态");
                return String.valueOf(this.earInCaseStatus);
            } else {
                // 解析失败，发送失败结果
                notifyCompletion(3, null, "无法解析耳机在充电盒内状态数据: " + hexString);
                return "0";
            }
        } catch (Exception e) {
            YoBTLogger.logException("EarInCaseStatusCommand", "解析耳机在充电盒内状态失败: " + hexString, e);
            notifyCompletion(3, null, "解析耳机在充电盒内状态失败");
            return "0";
        }
    }
    
    /**
     * 解析充电盒状态响应数据
     * 状态值取自响应中第10-11个字符（16进制）
     * 
     * @param response 设备响应的16进制字符串
     * @return 充电盒状态值(0/1/2/3)，-1表示解析失败
     */
    public static int parseCaseStatus(String response) {
        if (response == null) {
            return -1;
        }

        // The same prefix and length test as matches is repeated here, so a direct static call
        // with an unrelated string also yields -1.
        try {
            // 严格验证：必须至少14个字符，且以 99EC96 开头
            if (response.length() >= 14 && response.startsWith("99EC96")) {
                if (response.length() >= 12) {
                    // Characters 10 and 11 hold the sixth byte. For example, "99EC96000102"
                    // followed by any two characters gives "02", which is status 2; "04" or above
                    // gives -1.
                    String adcHexValue = response.substring(10, 12);
                    // A pair that is not valid hex throws NumberFormatException, which the catch
                    // below turns into -1.
                    int adcValue = Integer.parseInt(adcHexValue, 16);

                    // 只接受 0~3 的状态值
                    if (adcValue >= 0 && adcValue <= 3) {
                        return adcValue;
                    } else {
                        // 值超出范围，返回错误
                        YoBTLogger.warn("EarInCaseStatusCommand", "解析到无效的耳机在充电盒内状态值: " + adcValue);
                        return -1;
                    }
                }
            }
            
            // 不符合严格验证条件，返回错误
            return -1;
            
        } catch (Exception e) {
            YoBTLogger.logException("EarInCaseStatusCommand", "静态解析耳机在充电盒内状态失败: " + response, e);
            return -1;
        }
    }
}
