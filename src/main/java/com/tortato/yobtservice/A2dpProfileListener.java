/*
 * Receives the A2DP profile proxy that SppConnectManager.connectA2dp requests, and uses it to
 * start an A2DP connection to one device. When the proxy arrives, it calls the proxy's connect
 * method through reflection for the stored device and logs any exception. If the profile service
 * disconnects, it reports a failed connection for that device through the manager. That call
 * cancels a pending timeout, unregisters the pairing receiver and posts the failure to the
 * callback.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import java.lang.reflect.Method;

/**
 * 实现了 BluetoothProfile.ServiceListener 接口，用于获取 A2DP 代理并连接设备。
 */
public final class A2dpProfileListener implements BluetoothProfile.ServiceListener {
    public final SppConnectManager manager;
    public final BluetoothDevice device;

    /**
     * 构造方法，接收一个SPP连接管理器的实例和一个蓝牙设备对象
     *
     * @param manager SPP 连接管理器的实例
     * @param device  蓝牙设备对象
     */
    public A2dpProfileListener(final SppConnectManager manager, final BluetoothDevice device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public final void onServiceConnected(final int profile, final BluetoothProfile proxy) {
        // 检查 proxy 是否为 A2DP 类型
        if (proxy instanceof BluetoothA2dp) {
            final BluetoothA2dp a2dp = (BluetoothA2dp) proxy;
            YoBTLogger.debug("SppConnectManager", "connectA2dp profile");
            if (a2dp != null && device != null) {
                try {
                    // 通过反射调用 A2DP 代理的 connect 方法进行连接
                    Method method = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
                    // This call only starts the A2DP connection. Success is reported later by
                    // ConnectDeviceReceiver when the A2DP state-change broadcast arrives;
                    // otherwise the timeout armed in connectA2dp reports failure.
                    method.invoke(a2dp, device);
                    method.setAccessible(true);
                } catch (Exception e) {
                    YoBTLogger.debug("SppConnectManager", "connectA2dp profile error：" + e);
                }
            }
        }
    }

    // 当服务断开连接时调用此方法
    @Override
    public final void onServiceDisconnected(final int profile) {
        // 当服务断开连接时，记录错误日志，日志标签为 "SppConnectManager"
        YoBTLogger.error("SppConnectManager", "获取a2dp profile失败");
        // 通知管理器连接失败，传递当前设备对象和错误信息
        manager.notifyConnectFailed(device, "获取a2dp profile失败");
    }
}
