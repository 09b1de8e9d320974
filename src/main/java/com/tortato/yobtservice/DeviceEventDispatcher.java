/*
 * A lazily created singleton that sends Bluetooth data and error strings to registered listeners,
 * posting each delivery to the main looper so listener code runs on the main thread. Data goes to
 * each listener's onDataReceived. Errors fail the listener's in-flight command with code 3. Event
 * strings are posted but do nothing. The class also holds the connected and ready flags, two
 * prepared tasks that set or clear readiness here, in CommandQueueCenter and in the BLE event
 * dispatcher, and a BleDataListener built around this instance.
 */
package com.tortato.yobtservice;

import android.os.Handler;
import android.os.Looper;

import com.tortato.bleservice.core.BleEventDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class DeviceEventDispatcher {
    public static DeviceEventDispatcher instance = null;
    public final ConcurrentHashMap<String, Long> pendingResponses;
    public boolean connected;
    public boolean ready;
    public final Handler mainHandler;
    public final Runnable readyTask;
    public final Runnable disconnectTask;
    public final ArrayList listeners;
    public final BleDataListener gattCallback;

    public static void dispatchNoOp(DataChannelListener listener, String str) {
    }

    /**
     * The listener is treated as CommandQueueCenter. An error becomes a failure with code 3 only
     * when a command is active; otherwise it is only logged.
     */
    public static void notifyError(DataChannelListener listener, String str) {
        CommandQueueCenter queueCenter = (CommandQueueCenter) listener;
        YoBTLogger.error("CommandQueueCenter", "蓝牙数据错误: " + str);
        if (queueCenter.activeCommand != null) {
            queueCenter.onCommandFailed(3, str);
        }
    }

    /**
     * Each listener gets its own main-thread post, so delivery is asynchronous and follows
     * registration order; listener code never runs on the caller's thread.
     */
    public final void dispatchData(String str) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            final DataChannelListener listener = (DataChannelListener) it.next();
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((CommandQueueCenter) listener).onDataReceived(str);
                }
            });
        }
    }

    public final void dispatchEvent(String str) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            final DataChannelListener listener = (DataChannelListener) it.next();
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DeviceEventDispatcher.dispatchNoOp(listener, str);
                }
            });
        }
    }

    public final void dispatchError(String str) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            final DataChannelListener listener = (DataChannelListener) it.next();
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DeviceEventDispatcher.notifyError(listener, str);
                }
            });
        }
    }

    public DeviceEventDispatcher() {
        this.pendingResponses = new ConcurrentHashMap();
        this.connected = false;
        this.ready = false;
        this.listeners = new ArrayList();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Sets readiness to true in three places together so they agree: this instance,
        // CommandQueueCenter and the BLE event dispatcher.
        this.readyTask = new Runnable() {
            @Override
            public void run() {
                DeviceEventDispatcher.this.ready = true;
                CommandQueueCenter.setReady(true);
                BleEventDispatcher.getInstance().notifyDeviceReady(true);
                YoBTLogger.info("BleDataService", "通知启用成功，设备已就绪。");
            }
        };
        // Reverses readyTask and also clears the connected flag, which readyTask never sets.
        this.disconnectTask = new Runnable() {
            @Override
            public void run() {
                DeviceEventDispatcher.this.connected = false;
                DeviceEventDispatcher.this.ready = false;
                CommandQueueCenter.setReady(false);
                BleEventDispatcher.getInstance().notifyDeviceReady(false);
                YoBTLogger.warn("BleDataService", "设备断开连接延迟处理完成，设备状态设为未就绪");
            }
        };
        // The listener is given this dispatcher, so the GATT callback and the dispatcher refer to
        // each other.
        BleDataListener listener = new BleDataListener(this);
        this.gattCallback = listener;
    }

    /**
     * Both the method modifier and the inner block lock the class, so at most one instance is
     * created even when several threads call this.
     */
    public static synchronized DeviceEventDispatcher getInstance() {
        DeviceEventDispatcher result;
        synchronized (DeviceEventDispatcher.class) {
            if (instance == null) {
                instance = new DeviceEventDispatcher();
            }
            result = instance;
        }
        return result;
    }

    public final void addListener(DataChannelListener listener) {
        // Null and already registered listeners are ignored, so each listener receives a given
        // dispatch only once.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }
}
