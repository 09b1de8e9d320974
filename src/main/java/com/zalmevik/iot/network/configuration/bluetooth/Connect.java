/*
 * Connects to a BLE device found earlier by the shared scan handler, under two timers. A one-shot
 * task reports TIMEOUT after the given number of seconds. A task repeating every 10 seconds
 * retries connectGatt up to three times while not connected. The singleton's GATT callback reports
 * back through onConnectSuccess, onDisConnect and onExchangePrivateKeyRead. After a connection, an
 * optional key exchange writes a command and rereads the characteristic until the reply parses or
 * the rereads run out. The singleton's bluetoothGatt and cmdType are shared with the other command
 * handlers, and cancelTimer stops both timers before a final report.
 */
package com.zalmevik.iot.network.configuration.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.zalmevik.iot.network.configuration.HiIOTBlueToothCenter;
import com.zalmevik.iot.network.configuration.bluetooth.ErrorHandler.BleErrorType;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import static com.zalmevik.iot.network.configuration.bluetooth.ErrorHandler.codeFromErrorType;

public class Connect {
    private BluetoothDevice device;
    private Map<String, Object> deviceInfo;

    private OnBlueToothCenterConnectListener listener;
    private String key, encryptedKey;
    /**
     * Reset to 3 by exchangePrivateKey and lowered on each failed parse, so a failing exchange
     * gets at most three rereads after the first reply.
     */
    private int count = 3; //鍵交換の読み取り回数
    private ScheduledExecutorService scheduler = null, connectScheduler = null; //タイムアウト時計とリコネクション時計
    private ScheduledFuture<?> future, connectFuture;//タイムアウト時計設定結果と再接続時計設定結果
    /**
     * Volatile because it is written on the GATT callback thread and read by both scheduler
     * threads.
     */
    private volatile boolean connected = false;

    /**
     * Both schedulers are made once per instance and reused by every connect call, so an earlier
     * call's timers are stopped through cancelTimer rather than by replacing the executors.
     */
    public Connect() {
        super();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        connectScheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Resets state and starts both timers before looking the device up, so the not-found branch
     * must cancel them itself; timeout is in seconds.
     */
    public void connect(Context context, String deviceName, String key, String encryptedKey, int timeout, OnBlueToothCenterConnectListener listener) {
        connected = false;
        reConnectCount = 3;
        cancelTimer();

        // If the link is still not up when this fires, it reports TIMEOUT with the collected logs.
        // It then clears the listener, so later callbacks cannot report a second result.
        future = scheduler.schedule(() -> {//時計で一定時間の接続が失敗した場合、接続がタイムアウトしてエラーリターン
            cancelTimer();

            if (this.listener != null) {
                if (connected) { //矛盾判断、通常現れない
                    listener.onResponse(true, "", codeFromErrorType(BleErrorType.NO_ERROR));
                    this.listener = null;
                } else {
                    String logs = HiIOTBlueToothCenter.getInstance().getLogs();
                    listener.onResponse(connected, logs, codeFromErrorType(BleErrorType.TIMEOUT));
                    this.listener = null;
                }
            }
        }, timeout, TimeUnit.SECONDS);

        // First runs 10 s after connect and then 10 s after each run ends. With a 30 s timeout,
        // retries run at about 10 s and about 20.5 s (the 500 ms close pause adds to the delay).
        // The run at about 31 s finds the timeout done and stops, so only two of the three allowed
        // retries are used.
        connectFuture = connectScheduler.scheduleWithFixedDelay(()-> {//再接続ロジック判断

            // A null future means cancelTimer already ran, and a done future means the timeout
            // fired; either way the attempt is over and retrying stops.
            if (future == null || future.isDone()) { //接続が終了
                connectFuture.cancel(true);
                connectFuture = null;
            }else if (reConnectCount <= 0) {
                if (connectFuture != null) {
                    connectFuture.cancel(true);
                    connectFuture = null;
                }
            }else if (!connected) {
                retryConnect(deviceName, context);
            }else if (connectFuture != null) {
                connectFuture.cancel(true);
                connectFuture = null;
            }
        }, 10, 10, TimeUnit.SECONDS);

        this.key = key;
        this.encryptedKey = encryptedKey;

        //discover device by name
        HiIOTBlueToothCenter.getInstance().addLogs("prepare to connect ble device", false, Map.of("name", deviceName));
        // Looks the device up by name in the scan results, giving null if the scan never saw it.
        BluetoothDevice device = HiIOTBlueToothCenter.getInstance().scanHandler.devices.get(deviceName);

        //obtain device info by name
        for (Map<String, Object> map : HiIOTBlueToothCenter.getInstance().scanHandler.deviceInfos) {
            if (Objects.requireNonNull(map.get("name")).toString().equals(deviceName)) {
                deviceInfo = map;
            }
        }

        // setBleDeviceInfo below reads deviceInfo, so a matching scan entry from this or an
        // earlier call must exist here; status 0 is used because no connection status exists yet.
        if (device != null) {
            // device info setup ahead of bluetooth connection
            setBleDeviceInfo(0);

            // The listener is stored only on this branch, so the timeout task and the callbacks
            // report only for a device that was found.
            this.listener = listener;

            // connect bluetooth device
            HiIOTBlueToothCenter.getInstance().stop(); //停止スキャン
            //切断その後再接続
            if (HiIOTBlueToothCenter.getInstance().bluetoothGatt != null) {
                // Any existing GATT is closed and released before the new one is opened. The 500
                // ms pause then blocks the calling thread.
                HiIOTBlueToothCenter.getInstance().bluetoothGatt.disconnect();
                HiIOTBlueToothCenter.getInstance().bluetoothGatt.close();
                HiIOTBlueToothCenter.getInstance().bluetoothGatt = null;
                try {
                    Thread.sleep(500);//500スリープ
                } catch (InterruptedException ignored) {}
            }

            // Uses a direct connection (autoConnect false) over LE with the singleton's shared
            // callback. The result is stored on the singleton, where the other handlers and
            // isConnect read it.
            HiIOTBlueToothCenter.getInstance().bluetoothGatt = device.connectGatt(context, false, HiIOTBlueToothCenter.getInstance().gattCallback, BluetoothDevice.TRANSPORT_LE);
            this.device = device;
        }else {
            cancelTimer(); //時計をキャンセルで全体を終了
            HiIOTBlueToothCenter.getInstance().addLogs("didn't find target device", false, Map.of("name", deviceName));
            // Uses the method's listener argument, because this.listener was not set on this
            // branch.
            listener.onResponse(false, HiIOTBlueToothCenter.getInstance().getLogs(), codeFromErrorType(BleErrorType.DID_NOT_FIND_TARGET_DEVICES));
        }
    }

    /**
     * Set to 3 by connect and lowered once per retry. onDisConnect also reads it to decide whether
     * a disconnect is final.
     */
    private int reConnectCount;

    /**
     * Runs on the retry scheduler's thread. The count drops before any check, so a retry that
     * returns early still uses up one attempt.
     */
    private void retryConnect(String deviceName, Context context) {
        reConnectCount--;

        //discover device by name
        HiIOTBlueToothCenter.getInstance().addLogs("prepare to reconnect ble device", false, Map.of("name", deviceName));
        BluetoothDevice device = HiIOTBlueToothCenter.getInstance().scanHandler.devices.get(deviceName);

        //obtain device info by name
        for (Map<String, Object> map : HiIOTBlueToothCenter.getInstance().scanHandler.deviceInfos) {
            if (Objects.requireNonNull(map.get("name")).toString().equals(deviceName)) {
                deviceInfo = map;
            }
        }

        if (device != null) {
            //connect bluetooth device
            HiIOTBlueToothCenter.getInstance().stop();

            boolean closed;
            // Locks the same monitor onConnectSuccess uses to set connected. A connection reported
            // just before this check is therefore not torn down.
            synchronized (this) {
                if (connected) {
                    return;
                }
                closed = HiIOTBlueToothCenter.getInstance().bluetoothGatt != null;
                if (closed) {
                    HiIOTBlueToothCenter.getInstance().bluetoothGatt.disconnect();
                    HiIOTBlueToothCenter.getInstance().bluetoothGatt.close();
                    HiIOTBlueToothCenter.getInstance().bluetoothGatt = null;
                }
            }
            if (closed) {
                try {
                    //give the previous connection time to close before connecting again
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // cancelTimer's cancel(true) can interrupt this sleep. The interrupt flag is
                    // restored and the retry is dropped without calling connectGatt.
                    Thread.currentThread().interrupt();
                    return;
                }
            }

            HiIOTBlueToothCenter.getInstance().bluetoothGatt = device.connectGatt(context, false, HiIOTBlueToothCenter.getInstance().gattCallback, BluetoothDevice.TRANSPORT_LE);
            this.device = device;
        } else {
            // On a retry where the device has left the scan results, both timers stop and
            // DID_NOT_FIND_TARGET_DEVICES goes to the stored listener.
            cancelTimer();
            HiIOTBlueToothCenter.getInstance().addLogs("reconnect didn't find target device", false, Map.of("name", deviceName));
            String logs = HiIOTBlueToothCenter.getInstance().getLogs();
            listener.onResponse(false, logs, codeFromErrorType(BleErrorType.DID_NOT_FIND_TARGET_DEVICES));
        }
    }

    /**
     * True whenever a GATT object exists, whatever the link state; canWrite is the method that
     * asks the system for the actual connection state.
     */
    public boolean isConnect() {
        return HiIOTBlueToothCenter.getInstance().bluetoothGatt != null;
    }

    /**
     * Does nothing when there is no GATT. Otherwise it disconnects, closes and releases it, so
     * isConnect returns false afterwards.
     */
    public void disConnect() {
        if (HiIOTBlueToothCenter.getInstance().bluetoothGatt != null) {
            HiIOTBlueToothCenter.getInstance().addLogs("actively disconnect ble, or clean when disconnected", false, Collections.emptyMap());
            HiIOTBlueToothCenter.getInstance().bluetoothGatt.disconnect();
            HiIOTBlueToothCenter.getInstance().bluetoothGatt.close();
            HiIOTBlueToothCenter.getInstance().bluetoothGatt = null;
        }
    }

    /**
     * A disconnect is reported as DISCONNECTED only once the retries are used up. Until then it is
     * only logged, and the retry task makes the next attempt.
     */
    public void onDisConnect() {
        if (listener != null) {
            if (reConnectCount <= 0) {
                cancelTimer();
                HiIOTBlueToothCenter.getInstance().addLogs("on disconnect callback execute", false, Collections.emptyMap());
                String logs = HiIOTBlueToothCenter.getInstance().getLogs();
                listener.onResponse(false, logs, codeFromErrorType(BleErrorType.DISCONNECTED));
            } else {
                HiIOTBlueToothCenter.getInstance().addLogs("on disconnect callback execute, need retry", false, Map.of("count", "" + reConnectCount));
            }
        }
    }

    /**
     * The status from the callback is passed on to the device info sent to the singleton.
     */
    public void onConnectSuccess(int status) {
        synchronized (this) {
            connected = true;
        }
        //リコネクションタイミング器をキャンセル
        if (connectFuture != null && !connectFuture.isDone()) {
            connectFuture.cancel(true);
        }

        setBleDeviceInfo(status);

        //check whether to communicate by encryption
        if (key != null && HiIOTBlueToothCenter.getInstance().supportSecurityCommunication()) {
            HiIOTBlueToothCenter.getInstance().setKey(key, encryptedKey);
            try {
                Thread.sleep(1200);
                exchangePrivateKey();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } else {
            if (listener != null) {
                // Without a key exchange, a connection counts as success at once, and the timeout
                // is cancelled before the report.
                cancelTimer();
                listener.onResponse(true, "", codeFromErrorType(BleErrorType.NO_ERROR));
            }
        }
    }

    /**
     * rssi falls back to 0 when the entry has no Integer value. "bc16" and "bcff" are stored as
     * int arrays and turned into bytes before being passed to the singleton. A null deviceInfo
     * throws here.
     */
    public void setBleDeviceInfo(int status) {
        int rssi = 0;
        if (deviceInfo.get("rssi") instanceof Integer) {
            rssi = (Integer) Objects.requireNonNull(deviceInfo.get("rssi"));
        }
        byte[] bc16Bytes = ByteUtils.intArrayToBytes((int[]) deviceInfo.get("bc16"));
        byte[] bcffBytes = ByteUtils.intArrayToBytes((int[]) deviceInfo.get("bcff"));
        HiIOTBlueToothCenter.getInstance().setBleDeviceInfo((String) deviceInfo.get("name"), bc16Bytes, bcffBytes, status, rssi);
    }


    public interface OnBlueToothCenterConnectListener {
        void onResponse(boolean connected, String logs, int code);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Returns null when writing is possible, and otherwise a message string. The first message
     * means no GATT exists; the second means the system's BluetoothManager does not report the
     * device as GATT STATE_CONNECTED.
     */
    public String canWrite(Context context) {
        if (HiIOTBlueToothCenter.getInstance().bluetoothGatt == null) {
            return "蓝牙设备未连接，请先连接设备";
        }
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        int connectionState = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
        if (connectionState != BluetoothProfile.STATE_CONNECTED) {
            return "蓝牙设备连接已断开";
        }
        return null;
    }

    /**
     * Expects the service and characteristic to be present on the connected GATT. It writes the
     * key-exchange command and sets the shared cmdType to EXCHANGE_KEY before the write is issued.
     */
    private void exchangePrivateKey() {
        count = 3;
        BluetoothGattService service = HiIOTBlueToothCenter.getInstance().bluetoothGatt.getService(UUID.fromString(Constants.uuid_service));
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(Constants.uuid_characteristic));
        characteristic.setValue(HiIOTBlueToothCenter.getInstance().cmdBytesForExChangeKey());
        HiIOTBlueToothCenter.getInstance().cmdType = CommandType.EXCHANGE_KEY;
        HiIOTBlueToothCenter.getInstance().addLogs("ble exchange key ready to write", false, Collections.emptyMap());
        HiIOTBlueToothCenter.getInstance().bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * While parsing fails and count is above zero, it waits 1 s and reads the characteristic
     * again, so with count 3 the reply is parsed at most four times. Once parsing succeeds, or the
     * rereads run out, it cancels the timeout and reports connected with NO_ERROR.
     */
    public void onExchangePrivateKeyRead(byte[] data, BluetoothGattCharacteristic characteristic) {
        boolean exchange = HiIOTBlueToothCenter.getInstance().analysisExchangePrivateKey(data);
        if (!exchange) {
            if (count > 0) {
                count--;
                try {
                    Thread.sleep(1000);
                    HiIOTBlueToothCenter.getInstance().bluetoothGatt.readCharacteristic(characteristic);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            } else {
                if (listener != null) {
                    cancelTimer();
                    listener.onResponse(true, "", codeFromErrorType(BleErrorType.NO_ERROR));
                }
            }
        } else {
            if (listener != null) {
                cancelTimer();
                listener.onResponse(true, "", codeFromErrorType(BleErrorType.NO_ERROR));
            }
        }
    }

    /**
     * A future is nulled only when it was still pending. cancel(true) also interrupts a running
     * task, which includes the retry task's 500 ms sleep.
     */
    private void cancelTimer() {
        if (future != null && !future.isDone()) {
            future.cancel(true);
            future = null;
        }
        if (connectFuture != null && !connectFuture.isDone()) {
            connectFuture.cancel(true);
            connectFuture = null;
        }
    }

    /**
     * Returns the name from the most recently matched scan entry.
     */
    public String getConnectedDeviceName() {
        return (String) deviceInfo.get("name");
    }
}
