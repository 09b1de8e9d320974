/*
 * Requests the left earbud's battery level and turns two hex characters of the reply into a
 * decimal percentage string, with "--" for unknown. matches and parseResponse apply the same
 * header test. parseResponse stores its result in batteryLevel and calls notifyCompletion once on
 * each path.
 */
package com.tortato.yobtservice;

/**
 * 左耳机电量查询命令 (0x01)
 * 用于查询左耳机电量
 * 
 * 命令格式: 99EC 80 000101 1234
 */
public final class LeftBatteryCommand extends BaseCommand {
    
    // 左耳机电量
    public String batteryLevel = "--";
    
 
    
    @Override
    public final String getCommandCode() {
        return "99EC800001011234";
    }
    
    @Override
    public final boolean matches(String response) {
        // A null reply never matches, so parseResponse sees null only when it is called directly.
        if (response == null) {
            return false;
        }
        
        YoBTLogger.debug("BatteryLeftCommand", "检查响应匹配: " + response);
        
        // "0201" must sit at characters 8–11, just before the level. parseResponse repeats
        // this same test before reading the level.
        if (response.length() >= 16 && response.startsWith("99EC80") && response.startsWith("0201", 8)) {
            YoBTLogger.debug("BatteryLeftCommand", "匹配到左耳机电量响应: " + response);
            return true;
        }
        
        return false;
    }
    
    @Override
    public final String parseResponse(String response) {
        // 打印原始响应数据
        StringLogUtil.logString("解析左耳机电量响应数据: ", response, "BatteryLeftCommand");
        
        // A null reply gives "--" with code 3.
        if (response == null) {
            batteryLevel = "--";
            notifyCompletion(3, batteryLevel, "响应数据为空");
            return batteryLevel;
        }
        
        try {
            // 解析电量数据，两位十六进制转十进制
            if (response.length() >= 16 && response.startsWith("99EC80") && response.startsWith("0201", 8)) {
                // 从响应第12-13字符位置提取电量数据
                String batteryHex = response.substring(12, 14);
                // Characters 12–13 are hex, so "4B" gives "75". "00", or anything above 100 such
                // as "65" (101), becomes "--" but still reports code 0.
                int level = Integer.parseInt(batteryHex, 16);
                
                // 验证电量值范围
                if (level >= 1 && level <= 100) {
                    batteryLevel = String.valueOf(level);
                } else {
                    YoBTLogger.warn("BatteryLeftCommand", "左耳电量超出有效范围，值为: " + level + "，设置为--");
                    batteryLevel = "--";
                }
                
                // 通知结果
                notifyCompletion(0, batteryLevel, "成功获取左耳电量");
                return batteryLevel;
            }
            
            // 如果无法解析，设置为默认值
            batteryLevel = "--";
            // Reached when the reply fails the same header test matches uses; reports "--" with
            // code 3.
            String status = "无法解析左耳电量数据: " + response;
            notifyCompletion(3, batteryLevel, status);
            return batteryLevel;
            
        } catch (Exception e) {
            // Integer.parseInt throws on non-hex characters at 12–13, which also leads to "--"
            // with code 3.
            YoBTLogger.logException("BatteryLeftCommand", "解析左耳电量失败: " + response, e);
            
            // 设置为默认值
            batteryLevel = "--";
            
            // 通知错误结果
            notifyCompletion(3, batteryLevel, "解析左耳电量失败");
            
            return batteryLevel;
        }
    }       
}
