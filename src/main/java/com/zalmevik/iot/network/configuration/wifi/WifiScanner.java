/*
 * Wraps the Android WifiManager to read nearby Wi‑Fi networks and the current connection, and
 * turns them into simple WifiInfo records. scanWifi returns the results the system already holds,
 * while reScanWifi starts a fresh scan and reports back through a one-shot broadcast receiver.
 * Both pass raw results through convertAndSort, which drops blank SSIDs and puts 2.4 GHz networks,
 * strongest first, ahead of 5 GHz ones. The static listener, receiver and context fields are
 * shared by all callers, so only one asynchronous scan is tracked at a time.
 */
package com.zalmevik.iot.network.configuration.wifi;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiScanner {
    /**
     * This code comes back to the activity's onRequestPermissionsResult, where the caller must
     * match it.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Holds the listener from the latest reScanWifi call; the receiver reads it when the broadcast
     * arrives, so a newer call redirects results from an earlier pending scan.
     */
    private static WifiScanListener scanListener;
    private static BroadcastReceiver wifiScanReceiver;
    /**
     * Kept so the next reScanWifi unregisters the old receiver from the same context it was
     * registered with.
     */
    private static Context wifiScanReceiverContext;
    
    // 扫描结果回调接口
    public interface WifiScanListener {
        /**
         * The list arrives already filtered and ordered by convertAndSort.
         */
        void onScanSuccess(List<WifiInfo> wifiList);
        void onScanFailed(String error);
    }
    
    /**
     * Only fine location is checked, matching the single permission that requestPermissions asks
     * for.
     */
    public static boolean checkPermissions(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) 
               == PackageManager.PERMISSION_GRANTED;
    }
    
    public static void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity,
            new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
            },
            PERMISSION_REQUEST_CODE);
    }
    
    /**
     * Does not start a scan; it returns an empty list when the service is missing, the results are
     * null, or reading them throws SecurityException.
     */
    public static List<WifiInfo> scanWifi(Context context) {
        List<WifiInfo> wifiList = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        
        if (wifiManager == null) {
            return wifiList;
        }
        
        // 检查 WiFi 是否开启
        if (!wifiManager.isWifiEnabled()) {
            // 尝试开启 WiFi
            wifiManager.setWifiEnabled(true);
        }
        
        // 尝试获取扫描结果
        try {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            
            if (scanResults != null) {
                // 转换并排序
                wifiList = convertAndSort(scanResults);
            }
        } catch (SecurityException e) {
            // 权限错误，返回空结果
        }
        
        return wifiList;
    }
    
    /**
     * 重新扫描WiFi网络（异步）
     * 
     * @param context 上下文
     * @param listener 扫描结果回调
     */
    public static void reScanWifi(Context context, WifiScanListener listener) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        
        if (wifiManager == null) {
            if (listener != null) {
                listener.onScanFailed("WifiManager 不可用");
            }
            return;
        }
        
        // Stored before the receiver is registered so a broadcast that arrives quickly still finds
        // the listener.
        scanListener = listener;
        
        // 如果已有旧的接收器，先取消注册
        if (wifiScanReceiver != null) {
            // This keeps at most one receiver registered; the exception is ignored because the
            // previous receiver may already have unregistered itself after delivering.
            try {
                wifiScanReceiverContext.unregisterReceiver(wifiScanReceiver);
            } catch (Exception e) {
                // 接收器可能已经取消注册
            }
        }
        
        // 创建新的接收器
        wifiScanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The extra is false when the system did not produce new results, for example when
                // scanning is throttled, and that case is reported as a failure.
                boolean success = intent.getBooleanExtra(
                    WifiManager.EXTRA_RESULTS_UPDATED, false);
                
                if (success) {
                    try {
                        List<ScanResult> scanResults = wifiManager.getScanResults();
                        List<WifiInfo> wifiList = convertAndSort(scanResults);
                        
                        if (scanListener != null) {
                            scanListener.onScanSuccess(wifiList);
                        }
                    } catch (SecurityException e) {
                        if (scanListener != null) {
                            scanListener.onScanFailed("权限错误：" + e.getMessage());
                        }
                    }
                } else {
                    if (scanListener != null) {
                        scanListener.onScanFailed("扫描失败或结果未更新");
                    }
                }
                
                // 取消接收器注册
                try {
                    // Unregistering after the first broadcast makes each reScanWifi call deliver
                    // once; it uses the captured outer context, the same one used to register.
                    context.unregisterReceiver(this);
                } catch (Exception e) {
                    // 接收器可能已经取消注册
                }
            }
        };
        
        // 注册接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        context.registerReceiver(wifiScanReceiver, filter);
        wifiScanReceiverContext = context;
        
        // 发起扫描
        boolean scanStarted = wifiManager.startScan();
        
        // On a false return the listener hears of the failure at once, while the receiver stays
        // registered until a results broadcast arrives or the next call replaces it.
        if (!scanStarted) {
            if (listener != null) {
                listener.onScanFailed("扫描启动失败，可能被系统限制");
            }
        }
    }
    
    /**
     * 从ScanResult列表转换为WifiInfo列表并排序
     */
    private static List<WifiInfo> convertAndSort(List<ScanResult> scanResults) {
        // Builds WifiInfo records, then groups them by band and sorts each group by signal, so
        // callers get 2.4 GHz networks first.
        List<WifiInfo> wifiList = new ArrayList<>();
        
        // 转换为WifiInfo
        for (ScanResult scanResult : scanResults) {
            // Entries whose SSID is null, empty or only whitespace are dropped.
            if (scanResult.SSID != null && !scanResult.SSID.trim().isEmpty()) {
                WifiInfo wifi = new WifiInfo();
                wifi.ssid = scanResult.SSID;
                wifi.bssid = scanResult.BSSID;
                wifi.signalLevel = scanResult.level;
                wifi.frequency = scanResult.frequency;
                wifiList.add(wifi);
            }
        }
        
        // 分离2.4GHz和5GHz的WiFi
        List<WifiInfo> wifiList2G = new ArrayList<>();
        List<WifiInfo> wifiList5G = new ArrayList<>();
        
        // Only 4900–5900 MHz counts as 5 GHz; every other frequency, including 0, goes to the 2.4
        // GHz list. For example, 2437 lands in the first list and 5180 in the second.
        for (WifiInfo wifi : wifiList) {
            // 5GHz频率范围：4900-5900MHz
            if (wifi.frequency >= 4900 && wifi.frequency <= 5900) {
                wifiList5G.add(wifi);
            } else {
                wifiList2G.add(wifi);
            }
        }
        
        // 分别按信号强度降序排序
        sortBySignalLevelDescending(wifiList2G);
        sortBySignalLevelDescending(wifiList5G);
        
        // 合并列表：先2.4GHz，后5GHz
        List<WifiInfo> sortedWifiList = new ArrayList<>();
        // With 2.4 GHz levels -60 and -45 and a 5 GHz level of -30, the result is -45, -60, -30:
        // the band decides order before the signal does.
        sortedWifiList.addAll(wifiList2G);
        sortedWifiList.addAll(wifiList5G);
        
        return sortedWifiList;
    }
    
    /**
     * 按信号强度降序排序（使用简单的冒泡排序）
     */
    private static void sortBySignalLevelDescending(List<WifiInfo> wifiList) {
        // Bubble sort in place; the strict comparison keeps equal levels in their original order,
        // and lists of size 0 or 1 skip the loops. For example, -70, -50, -60 becomes -50, -60,
        // -70.
        int n = wifiList.size();
        for (int i = 0; i < n - 1; i++) {
            for (int j = 0; j < n - i - 1; j++) {
                if (wifiList.get(j).signalLevel < wifiList.get(j + 1).signalLevel) {
                    // 交换元素
                    WifiInfo temp = wifiList.get(j);
                    wifiList.set(j, wifiList.get(j + 1));
                    wifiList.set(j + 1, temp);
                }
            }
        }
    }
    
    /**
     * Returns null when the service is missing or the network id is -1, meaning no network is
     * connected.
     */
    public static WifiInfo getConnectedWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return null;
        
        android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getNetworkId() == -1) return null;
        
        WifiInfo connectedWifi = new WifiInfo();
        // WifiManager reports the SSID wrapped in double quotes, which sanitizeSsid removes.
        connectedWifi.ssid = sanitizeSsid(wifiInfo.getSSID());
        connectedWifi.bssid = wifiInfo.getBSSID();
        connectedWifi.signalLevel = wifiInfo.getRssi();
        connectedWifi.frequency = wifiInfo.getFrequency();
        
        return connectedWifi;
    }

    /**
     * Turns null into an empty string and strips one pair of surrounding quotes, so a quoted Home
     * becomes Home; unquoted values pass through unchanged.
     */
    private static String sanitizeSsid(String ssid) {
        if (ssid == null) {
            return "";
        }
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
    
    /**
     * 检查WiFi是否开启
     */
    public static boolean isWifiEnabled(Context context) {
        // The application context is used here, unlike the other lookups, which use the context
        // passed in.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm.isWifiEnabled();
    }
    
    // 内部WiFi信息类
    public static class WifiInfo {
        public String ssid;
        public String bssid;
        /**
         * In dBm, taken from ScanResult.level or from getRssi for the connected network, so it is
         * usually negative and larger means stronger.
         */
        public int signalLevel;  // RSSI值
        public int frequency;    // 频率，单位MHz
        
        /**
         * 转换为Map格式
         */
        public Map<String, Object> toMap() {
            // The frequency is not copied; only the derived ghz5 flag is exported next to bssid,
            // ssid and rssi.
            Map<String, Object> map = new HashMap<>();
            map.put("bssid", bssid);
            map.put("ssid", ssid);
            map.put("rssi", signalLevel);
            
            //5Ghz频率范围：4900-5900MHz
            boolean ghz5 = frequency >= 4900 && frequency <= 5900;
            // For example, 5180 MHz gives true and 2437 MHz gives false, using the same range as
            // convertAndSort.
            map.put("ghz5", ghz5);
            
            return map;
        }

    }
}
