/*
 * Answers whether a Bluetooth device with a given MAC address is connected over the A2DP profile,
 * and reports the first connected device. One shared instance asks the default adapter for an A2DP
 * profile proxy in initProfile. The system later hands the proxy to onServiceConnected, which
 * stores it in a2dpProxy and releases readyLatch. checkConnectionAsync and isDeviceConnected both
 * normalize the address to upper-case colon form and compare it with each connected device's
 * address. The async path uses the stored proxy or requests a new one through a separate listener,
 * while the sync path waits up to two seconds for the proxy. closeProfile releases the proxy and
 * clears the shared instance.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tortato.sppservice.YoSPPApi;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class A2dpManager implements BluetoothProfile.ServiceListener {
    /**
     * Every log line from this class, including those from the static helpers, uses this one tag.
     */
    private static final String YOBT_SPP_MAC_DEVICE_CHECKER_TAG = "YoSPPMacDeviceChecker";

    public final Context appContext;
    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected and closeProfile; every query
     * method treats null as "proxy not ready".
     */
    public BluetoothA2dp a2dpProxy;
    /**
     * Volatile so the unlocked first null check in getInstance sees an instance that is fully
     * constructed.
     */
    public static volatile A2dpManager instance;
    
    // 用于等待A2DP Profile就绪的latch和主线程handler
    public CountDownLatch readyLatch = new CountDownLatch(1);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only after getProfileProxy returns true, so a request the adapter refused can be retried
     * by the next initProfile call; closeProfile resets it only when a proxy was held.
     */
    public boolean profileRequested = false;
    
    /**
     * 初始化A2DP Profile代理
     */
    public final void initProfile() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter == null) {
            YoBTLogger.error(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "设备不支持蓝牙");
            return;
        }
        
        if (profileRequested) {
            YoBTLogger.info(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "A2DP Profile已初始化，无需重复初始化");
            return;
        }
        
        try {
            // getProfileProxy returns at once, and the proxy arrives later through
            // onServiceConnected on this object.
            boolean result = btAdapter.getProfileProxy(appContext, this, BluetoothProfile.A2DP);
            if (!result) {
                YoBTLogger.error(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "获取A2DP Profile代理失败，不进行重试");
            } else {
                YoBTLogger.info(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "A2DP Profile初始化");
                profileRequested = true;
            }
        } catch (Exception e) {
            YoBTLogger.logException(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "获取A2DP Profile代理异常", e);
        }
    }
    
    /**
     * 请求A2DP Profile代理
     */
    public final void init() {
        initProfile();
    }
    
    /**
     * 获取单例实例
     */
    public static A2dpManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (A2dpManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and only its application context is
                    // kept; later calls ignore ctx.
                    instance = new A2dpManager(ctx.getApplicationContext());
                }
            }
        }
        return instance;
    }
    
    public A2dpManager(Context ctx) {
        this.appContext = ctx.getApplicationContext();
    }
    
    @Override
    public final void onServiceConnected(int profile, BluetoothProfile proxy) {
        if (profile == BluetoothProfile.A2DP) {
            a2dpProxy = (BluetoothA2dp) proxy;
            YoBTLogger.info(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "A2DP Profile代理已成功获取");
            // Reads the field into a local so the null check and countDown act on the same latch,
            // since isDeviceConnected may replace readyLatch.
            CountDownLatch latch = readyLatch;
            if (latch != null) {
                latch.countDown();
            }
        }
    }
    
    @Override
    public final void onServiceDisconnected(int profile) {
        if (profile == BluetoothProfile.A2DP) {
            a2dpProxy = null;
            YoBTLogger.info(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "A2DP Profile代理已断开");
        }
    }
    
    /**
     * 异步检查指定MAC地址设备是否已连接
     * 
     * @param macAddress 要检查的MAC地址
     * @param callback 检查结果回调
     */
    public final void checkConnectionAsync(final String macAddress, final YoSPPApi.A2dpConnectStatusCallback callback) {
        // The callback must be non-null, since even invalid input reports false through it.
        if (macAddress == null || macAddress.isEmpty()) {
            YoBTLogger.error(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "无效的MAC地址: (null or empty)");
            callback.onResult(false);
            return;
        }
        
        // 标准化MAC地址格式
        String normalizedMac = normalizeMacAddress(macAddress);
        
        // 使用标准Android API验证MAC地址
        if (!BluetoothAdapter.checkBluetoothAddress(normalizedMac)) {
            YoBTLogger.error(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "无效的MAC地址: " + macAddress + " (标准化后: " + normalizedMac + ")");
            callback.onResult(false);
            return;
        }
        
        // With a stored proxy, the result is delivered on the calling thread before this method
        // returns. Otherwise a new proxy request hands normalizedMac and callback to
        // A2dpProfileListener2, and this method returns without reporting.
        if (a2dpProxy != null) {
            // 如果Profile代理已就绪，直接检查
            checkDeviceConnected(a2dpProxy, normalizedMac, callback);
        } else {
            // 如果Profile代理未就绪，则异步获取
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            if (btAdapter == null) {
                YoBTLogger.error(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "设备不支持蓝牙");
                callback.onResult(false);
                return;
            }
            
            btAdapter.getProfileProxy(appContext, new A2dpProfileListener2(this, normalizedMac, callback), BluetoothProfile.A2DP);
        }
    }
    
    /**
     * 同步检查指定MAC地址设备是否已连接
     *
     * @param macAddress 要检查的MAC地址
     * @return 指定的MAC地址设备是否已连接
     */
    public final boolean isDeviceConnected(final String macAddress) {
        // 标准化MAC地址格式
        String normalizedMac = "";
        // Returns false for a null, empty or malformed address, when no proxy arrives within the
        // wait, or on any exception while listing devices.
        if (macAddress == null || macAddress.isEmpty()) {
            YoBTLogger.error(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "无效的MAC地址: (null or empty)");
            return false;
        }
        normalizedMac = normalizeMacAddress(macAddress);
        if (!BluetoothAdapter.checkBluetoothAddress(normalizedMac)) {
            YoBTLogger.error(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "无效的MAC地址: " + macAddress + " (标准化后: " + normalizedMac + ")");
            return false;
        }
        // 使用latch机制等待服务可用
        if (a2dpProxy == null) {
            // A new latch is made for each wait, because a latch already counted down by an
            // earlier onServiceConnected would not block.
            readyLatch = new CountDownLatch(1);
            
            // 请求profile代理
            initProfile();
            
            // 设置超时，防止无限等待
            handler.postDelayed(() -> {
                // The posted release and the await both use 2000 ms. The posted one counts down
                // only if onServiceConnected has not done so already.
                if (readyLatch != null && readyLatch.getCount() > 0) {
                    readyLatch.countDown(); // 释放latch以避免永远等待
                }
            }, 2000); // 2秒超时
            
            try {
                // 等待latch计数为0或超时
                readyLatch.await(2000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                YoBTLogger.logException(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "等待A2DP Profile就绪被中断", e);
            }
            
            // The await also ends on timeout or interrupt, so the proxy is checked again before it
            // is used.
            if (a2dpProxy == null) {
                YoBTLogger.warn(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "A2DP Profile未就绪，无法检查设备连接");
                return false;
            }
        }
        
        try {
            // 检查是否有指定MAC地址的设备已连接
            List<BluetoothDevice> connectedDevices = a2dpProxy.getConnectedDevices();
            if (connectedDevices != null) {
                for (BluetoothDevice device : connectedDevices) {
                    // normalizedMac is upper case with colons, so "aa-bb-cc-dd-ee-ff" is compared
                    // as "AA:BB:CC:DD:EE:FF".
                    if (normalizedMac.equals(device.getAddress())) {
                        return true;
                    }
                }
            }
        } catch (SecurityException e) {
            YoBTLogger.logException(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "检查设备连接需要蓝牙权限", e);
        } catch (Exception e) {
            YoBTLogger.logException(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "检查设备连接异常", e);
        }
        
        return false;
    }

    /**
     * Does not wait for a proxy. It reports only the first device in the connected list, with its
     * address normalized, and gives connected=false with a null address when there is no proxy,
     * the list is null or empty, or an exception is thrown.
     */
    public final ConnectedDeviceInfo getConnectedDeviceInfo() {
        if (a2dpProxy == null) {
            return new ConnectedDeviceInfo(false, null);
        }
        
        try {
            List<BluetoothDevice> devices = a2dpProxy.getConnectedDevices();
            if (devices != null && !devices.isEmpty()) {
                BluetoothDevice device = devices.get(0);
                String mac = device.getAddress();
                String normalizedMac = normalizeMacAddress(mac);
        
                return new ConnectedDeviceInfo(true, normalizedMac);
            }
        } catch (SecurityException e) {
            YoBTLogger.logException(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "检查设备连接需要蓝牙权限", e);
        } catch (Exception e) {
            YoBTLogger.logException(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "检查设备连接异常", e);
            e.getMessage();
        }
    
        return new ConnectedDeviceInfo(false, null);
    }
    
    /**
     * 检查特定设备是否已连接
     */
    public static void checkDeviceConnected(BluetoothA2dp proxy, String normalizedMac, YoSPPApi.A2dpConnectStatusCallback callback) {
        // Static so it can run with a proxy other than the stored one. The callback gets true on
        // the first address match; a null list, no match, or a caught exception all fall through
        // to false.
        try {
            List<BluetoothDevice> devices = proxy.getConnectedDevices();
            if (devices != null) {
                for (BluetoothDevice device : devices) {
                    if (normalizedMac.equals(device.getAddress())) {
                        callback.onResult(true);
                        return;
                    }
                }
            }
        } catch (SecurityException e) {
            YoBTLogger.logException(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "检查设备连接需要蓝牙权限", e);
        } catch (Exception e) {
            YoBTLogger.logException(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "检查设备连接异常", e);
        }
        callback.onResult(false);
    }
    
    /**
     * 在结束时关闭A2DP Profile代理
     */
    public final void closeProfile() {
        // The singleton is cleared even when no proxy was held, so the next getInstance builds a
        // new manager with fresh fields.
        if (a2dpProxy != null) {
            try {
                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                if (btAdapter != null) {
                    btAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProxy);
                }
                profileRequested = false;
            } catch (Exception e) {
                // 忽略关闭时的异常
            }
            a2dpProxy = null;
        }
        synchronized (A2dpManager.class) {
            instance = null; // 清除单例实例
        }
    }
    
    /**
     * 标准化MAC地址格式
     * @param macAddress 原始MAC地址
     * @return 标准化后的MAC地址 (XX:XX:XX:XX:XX:XX)
     */
    public static String normalizeMacAddress(String macAddress) {
        if (macAddress == null || macAddress.isEmpty()) {
            return "";
        }
        
        // 转换为大写
        String upper = macAddress.toUpperCase();
        
        // 移除所有可能的分隔符
        upper = upper.replace(" ", "").replace(":", "").replace("-", "").replace(".", "");
        
        // 添加标准分隔符
        if (upper.length() != 12) {
            // 如果长度不正确，返回去除分隔符后的值
            YoBTLogger.warn(YOBT_SPP_MAC_DEVICE_CHECKER_TAG, "MAC地址格式错误: " + upper);
            // Input that is not 12 characters after removing spaces, colons, dashes and dots comes
            // back in that stripped form. For example, "ab:cd" gives "ABCD", which the callers
            // then reject through checkBluetoothAddress.
            return upper;
        }
        
        // 构建标准格式 XX:XX:XX:XX:XX:XX
        StringBuilder sb = new StringBuilder();
        // A colon goes before every even index except 0. So "aabbccddeeff" and "aabb.ccdd.eeff"
        // both become "AA:BB:CC:DD:EE:FF".
        for (int i = 0; i < upper.length(); i++) {
            if (i > 0 && i % 2 == 0) {
                sb.append(':');
            }
            sb.append(upper.charAt(i));
        }
        
        return sb.toString();
    }
}
