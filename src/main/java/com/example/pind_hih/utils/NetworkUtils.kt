package com.example.pind_hih.utils

import android.content.Context
import android.net.wifi.WifiManager

/**
 * <pre>
 * desc: 网络相关工具类
 * </pre>
 *
**/
object NetworkUtils {
    /**
     * 已经连的的 wifi 的名称
     *[context] 上下文
     *@return wifi 名称
     */
    fun getConnectWifiSsid(context: Context): String {

        val wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val currentWifi = wifiManager.connectionInfo
        val frequency = currentWifi.frequency
        // 2401 to 2499 MHz is the 2.4 GHz band; a 5 GHz link at 5180 MHz falls through and yields
        // "".
        if (frequency >= 2401 && frequency < 2500) {
            //仅 2.4G wifi 返回具体的ssid，其他频段（如5G）返回空
            return currentWifi.ssid.replace("\"", "").replace("\"", "")
        }
        return ""
    }

    /**
     * 配网重试次数
     */
    var repeatCount: Int=15
}
