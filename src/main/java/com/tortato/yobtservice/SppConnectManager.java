/*
 * Drives a classic Bluetooth connection to one device. connect records the device and callback,
 * registers ConnectDeviceReceiver and reports the start. ensureBonded then either starts A2DP at
 * once or first creates a bond, whose completion broadcast starts it. connectA2dp arms a timeout
 * on a single-thread scheduler and requests the A2DP proxy on a single-thread executor. The
 * attempt ends in notifyConnected, notifyConnectFailed or notifyDisconnected; each cancels the
 * timeout, unregisters the receiver and posts the callback to the main thread. Separately,
 * addListener and removeListener keep ConnectionStateReceiver registered while headset listeners
 * exist.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.tortato.sppservice.connect.SppConnectCallback;
import com.tortato.sppservice.connect.SppConnectConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * SppConnectManager 是一个单例类，用于管理蓝牙设备的配对与 A2DP 连接。
 */
public final class SppConnectManager {
    // 上下文对象
    public final Context context;
    // 主线程Handler
    public final Handler mainHandler;
    // 连接配置
    public SppConnectConfig config;
    // 监听器列表
    public final ArrayList listeners = new ArrayList<>();
    // 配对请求接收器
    public final ConnectDeviceReceiver connectReceiver = new ConnectDeviceReceiver(this);
    // 配对请求接收器注册标志
    public boolean connectReceiverRegistered = false;
    // 连接超时任务
    public ScheduledFuture timeoutFuture;
    // 待连接的设备
    public BluetoothDevice pendingDevice;
    // 已连接的设备
    public BluetoothDevice connectedDevice;
    // 连接状态回调
    public SppConnectCallback callback;
    // A2dp 连接状态接收器
    public final ConnectionStateReceiver headsetReceiver = new ConnectionStateReceiver(this);

    // A2dp 连接状态接收器注册标志
    public boolean headsetReceiverRegistered = false;
    // 延时任务调度器
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    // 后台任务执行器
    public final ExecutorService executor;
    // 单例实例
    private static volatile SppConnectManager INSTANCE;


    /**
     * The headset receiver is registered under the list lock together with the first add, so it is
     * registered once however many listeners join. A listener already in the list is not added
     * again.
     */
    public final void addListener(final HeadsetConnectionListener listener) {
        synchronized (this.listeners) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
                if (!this.headsetReceiverRegistered) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED);
                    filter.addAction(android.bluetooth.BluetoothDevice.ACTION_ACL_DISCONNECTED);
                    filter.addAction(android.bluetooth.BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
                    // The receiver is registered on the context held by this manager and stays
                    // registered until removeListener empties the list or release runs.
                    context.registerReceiver(this.headsetReceiver, filter);
                    this.headsetReceiverRegistered = true;
                    YoBTLogger.debug("SppConnectManager", "连接状态接收器已注册");
                }
            }

        }
    }

    /**
     * 构造函数，用于初始化 SppConnectManager 实例。
     *
     * @param context 应用程序上下文
     */
    public SppConnectManager(Context context) {
        this.context = context;
        // With a single thread each for the executor and the scheduler, bond checks and proxy
        // requests run in the order they are submitted, and timeout tasks fire one at a time.
        this.executor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The default configuration supplies the timeout that connectA2dp uses until config is
        // replaced.
        this.config = SppConnectConfig.newBuilder().build();
        YoBTLogger.debug("SppConnectManager", "SppConnectManager已初始化");
    }

    /**
     * 连接A2dp设备。
     *
     * @param device 要连接的蓝牙设备
     */
    public final void connectA2dp(final BluetoothDevice device) {
        // Cancelling the earlier future means a repeated call restarts the timer instead of
        // leaving two timers armed.
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);  // 取消已有的超时任务
        }
        YoBTLogger.debug("SppConnectManager", "安排任务: " + config.getTimeoutMillis());
        // 安排连接超时任务
        this.timeoutFuture = this.scheduler.schedule(
                () -> {
                    YoBTLogger.error("SppConnectManager", "连接操作超时");
                    notifyConnectFailed(device, "连接超时");  // 连接超时后通知失败
                },
                config.getTimeoutMillis(),
                TimeUnit.MILLISECONDS
        );
        // 异步获取A2DP代理并连接设备。
        executor.execute(() -> {
            // getProfileProxy delivers the proxy asynchronously to A2dpProfileListener, which
            // makes the actual connect call.
            BluetoothAdapter.getDefaultAdapter().
                    getProfileProxy( // 获取A2DP代理
                            context,  // 上下文
                            new A2dpProfileListener(SppConnectManager.this, device),  // A2DP代理回调
                            BluetoothProfile.A2DP  // A2DP代理类型
                    );
        });

    }

    /**
     * 通知连接开始。
     *
     * @param device 连接设备
     */
    public final void notifyConnectStart(final BluetoothDevice device) {
        final SppConnectCallback cb = callback;
        if (cb != null) {
            // The lambda uses the callback captured when it is posted, not the field's later value.
            mainHandler.post(() -> cb.onConnectStart(device));  // 通知连接开始
        }
    }

    /**
     * 通知配对请求。
     *
     * @param device 配对设备
     */
    public final void notifyPairingRequest(final BluetoothDevice device) {
        final SppConnectCallback cb = callback;
        if (cb != null) {
            // 通知配对请求
            mainHandler.post(() -> cb.onPairingRequest(device));
        }
    }

    /**
     * 通知设备已配对。
     *
     * @param device 配对的设备
     */
    public final void notifyPaired(final BluetoothDevice device) {
        final SppConnectCallback cb = callback;
        if (cb != null) {
            mainHandler.post(() -> cb.onPaired(device));  // 通知设备已配对
        }
    }

    /**
     * 确保设备已配对。
     *
     * @param device 要配对的设备
     */
    public final void ensureBonded(final BluetoothDevice device) {
        // The bond state is read on the executor thread and decides the path. Bonded devices go
        // straight to connectAdp's A2DP connection via connectA2dp; unbonded devices wait for the
        // BOND_BONDED broadcast that ConnectDeviceReceiver handles.
        executor.execute(() -> {
            final int bondState = device.getBondState();
            if (bondState == BluetoothDevice.BOND_BONDED) {
                YoBTLogger.debug("SppConnectManager", "设备本身已配对，执行A2dp连接: " + device.getName());
                connectA2dp(device);  // 设备已配对，执行A2dp连接
            } else if (bondState == BluetoothDevice.BOND_NONE) {
                YoBTLogger.debug("SppConnectManager", "设备未配对，先进行配对（配对会触发连接方法）: " + device.getName());
                // If createBond returns false, pairing did not start and no bond broadcast will
                // follow, so the attempt is failed here; no timeout has been armed yet on this
                // path.
                if (!device.createBond())
                    notifyConnectFailed(device, "启动配对失败");
            } else if (bondState == BluetoothDevice.BOND_BONDING) {
                // No timer is armed while bonding; the attempt moves on only when the bond
                // broadcast arrives.
                YoBTLogger.debug("SppConnectManager", "设备正在配对，等待配对完成: " + device.getName());  // 设备正在配对，等待完成
            }
        });
    }

    /**
     * 通知设备已连接。
     *
     * @param device 已连接的设备
     */
    public final synchronized void notifyConnected(final BluetoothDevice device) {
        // These notify methods are synchronized on the manager, so cleanup triggered from the
        // broadcast thread, the scheduler and the profile listener does not interleave.
        if (timeoutFuture != null && !timeoutFuture.isDone()) {
            timeoutFuture.cancel(true);
            timeoutFuture = null;  // 取消连接超时任务
            YoBTLogger.debug("SppConnectManager", "取消延时任务");
        }
        if (connectReceiverRegistered) {
            context.unregisterReceiver(connectReceiver);
            connectReceiverRegistered = false;
        }
        // connectedDevice is set here and cleared by notifyDisconnected.
        connectedDevice = device;
        final SppConnectCallback cb = callback;
        if (cb != null) {
            YoBTLogger.debug("SppConnectManager", "notifyConnected: " + device.getName());  // 通知设备已连接
            mainHandler.post(() -> cb.onConnected(device, null));  // 通知设备已连接
        }

    }

    /**
     * 通知设备已断开连接。
     *
     * @param device 已断开连接的设备
     */
    public final synchronized void notifyDisconnected(final BluetoothDevice device) {
        if (timeoutFuture != null && !timeoutFuture.isDone()) {
            timeoutFuture.cancel(true);
            timeoutFuture = null;  // 取消连接超时任务
            YoBTLogger.debug("SppConnectManager", "取消延时任务");
        }

        if (connectReceiverRegistered) {
            context.unregisterReceiver(connectReceiver);
            connectReceiverRegistered = false;
        }
        connectedDevice = null;
        final SppConnectCallback cb = callback;
        if (cb != null) {
            YoBTLogger.debug("SppConnectManager", "notifyDisconnected" + device.getName());
            mainHandler.post(() -> cb.onDisconnected(device));  // 通知设备已断开连接
        }
    }

    /**
     * 发起连接
     *
     * @param device   连接的设备
     * @param callback 用于接收连接事件的回调
     */
    public final void connect(final BluetoothDevice device, final SppConnectCallback callback) {
        // 防止空指针异常
        if (device == null) {
            // 如果回调不为空，则调用连接失败回调
            if (callback != null) {
                final String msg = "设备为空";
                // Early failures are reported synchronously on the caller's thread. This happens
                // before the callback is stored, and no receiver is registered.
                callback.onConnectFailed(null, msg);
            }
            return;
        }

        if (!BluetoothStateChecker.isBluetoothEnabled()) {
            if (callback != null) {
                final String msg = "蓝牙未启用";
                callback.onConnectFailed(device, msg);
            }
            return;
        }
        // pendingDevice is set before the receiver is registered, so ConnectDeviceReceiver's
        // device filter is ready when the first broadcast arrives. The callback of an earlier
        // attempt is replaced here.
        this.pendingDevice = device;
        this.callback = callback;
        // Unregistering first avoids registering the same receiver twice when connect is called
        // while an earlier attempt is still pending.
        if (this.connectReceiverRegistered) {
            this.context.unregisterReceiver(this.connectReceiver);
            this.connectReceiverRegistered = false;
        }

        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);

        this.context.registerReceiver(this.connectReceiver, filter);
        this.connectReceiverRegistered = true;
        // The start is posted before bonding begins, and ensureBonded runs on the executor, so
        // connect returns without waiting for pairing.
        notifyConnectStart(device);
        YoBTLogger.debug("SppConnectManager", "connect: 连接设备: " + device.getName());
        ensureBonded(device);
    }

    /**
     * 通知连接失败。
     *
     * @param device 连接失败的设备
     * @param errMsg 失败信息
     */
    public final synchronized void notifyConnectFailed(final BluetoothDevice device, final String errMsg) {
        if (timeoutFuture != null && !timeoutFuture.isDone()) {
            timeoutFuture.cancel(true);
            timeoutFuture = null;  // 取消连接超时任务
            YoBTLogger.debug("SppConnectManager", "取消延时任务");
        }
        YoBTLogger.debug("SppConnectManager", "notifyConnectFailed: ".concat(errMsg));  // 通知连接失败
        if (connectReceiverRegistered) {
            context.unregisterReceiver(connectReceiver);
            connectReceiverRegistered = false;
        }
        final SppConnectCallback cb = callback;
        if (cb != null) {
            mainHandler.post(() -> cb.onConnectFailed(device, errMsg));  // 通知连接失败
        }
    }

    /**
     * 从监听器列表中移除指定的监听器。
     *
     * @param listener 要移除的监听器
     */
    public final void removeListener(final HeadsetConnectionListener listener) {
        // The headset receiver is unregistered only once the list becomes empty; removing a
        // listener that is not present changes nothing.
        synchronized (this.listeners) {
            this.listeners.remove(listener);
            if (this.listeners.isEmpty() && this.headsetReceiverRegistered) {
                context.unregisterReceiver(this.headsetReceiver);
                this.headsetReceiverRegistered = false;
                YoBTLogger.debug("SppConnectManager", "连接状态接收器已注销");
            }

        }
    }

    /**
     * 通知耳机已断开连接。
     *
     * @param address 耳机的设备地址
     */
    public final void notifyHeadsetDisconnected(final String address) {
        StringLogUtil.logString("notifyHeadsetIsDisconnected: 经典蓝牙设备断开, 通知：", address, "SppConnectManager");
        synchronized (this.listeners) {
            // Listener calls run on the broadcast thread while the list lock is held, the same way
            // ConnectionStateReceiver reports connections.
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                HeadsetConnectionListener listener = (HeadsetConnectionListener) iterator.next();
                listener.headsetIsDisconnected(address);
            }
        }
    }


    /**
     * 释放资源，取消注册, 广播接收，关闭线程执行器等
     */
    public final void release() {
        // Receivers are unregistered before the executors stop, so no later broadcast tries to
        // schedule work on a stopped executor.
        if (this.headsetReceiverRegistered) {
            this.context.unregisterReceiver(this.headsetReceiver);
            this.headsetReceiverRegistered = false;
        }
        if (this.connectReceiverRegistered) {
            this.context.unregisterReceiver(this.connectReceiver);
            this.connectReceiverRegistered = false;
        }
        if (this.executor != null && !this.executor.isShutdown()) {
            this.executor.shutdown();
        }
        // shutdownNow cancels a pending connection timeout, while the executor's shutdown lets
        // bond or proxy tasks already queued finish.
        this.scheduler.shutdownNow();
        this.callback = null;
        this.listeners.clear();
        // Clearing INSTANCE means the next getInstance builds a new manager with fresh executors,
        // since this one cannot run tasks after shutdown.
        synchronized (SppConnectManager.class) {
            INSTANCE = null;
        }
        // Removing all messages drops callback posts not yet delivered, so none of them runs after
        // release.
        this.mainHandler.removeCallbacksAndMessages(null);
        YoBTLogger.debug("SppConnectManager", "SppConnectManager资源已释放");
    }

    /**
     * 获取 SppConnectManager 实例，如果不存在则创建一个新实例。
     *
     * @param context 应用程序上下文
     * @return SppConnectManager 实例
     */
    public static SppConnectManager getInstance(Context context) {
        // This is double-checked locking on the volatile INSTANCE. The application context is
        // stored so that the singleton does not hold an activity.
        if (INSTANCE == null) {
            synchronized (SppConnectManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SppConnectManager(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }
}
