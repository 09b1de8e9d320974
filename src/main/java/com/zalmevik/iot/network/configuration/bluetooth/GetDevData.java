/*
 * Asks the connected device for its data and sends the parsed reply, or a failure, to one
 * listener. getDevData checks the link, writes the command to the shared characteristic, sets the
 * shared cmdType and starts a 2-second timeout. handleData parses the device's reply and cancels
 * that timeout, and onError reports a failed write. All three methods are synchronized on the
 * instance, and the timeout task locks the same monitor, so only one of them runs at a time.
 */
package com.zalmevik.iot.network.configuration.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.zalmevik.iot.network.configuration.HiIOTBlueToothCenter;
import com.zalmevik.iot.network.configuration.bluetooth.ErrorHandler.BleErrorType;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import static com.zalmevik.iot.network.configuration.bluetooth.ErrorHandler.codeFromErrorType;

public class GetDevData {

    private static final int timeout = 2;
    /**
     * Holds the last parsed reply, starting as "". It is kept between calls, so a timeout or error
     * report carries whatever reply was stored before.
     */
    private String res;
    private ScheduledExecutorService scheduler = null;
    private ScheduledFuture<?> future; //タイムアウト時計設定結果

    private OnBlueToothCenterGetDevDataListener listener;

    public GetDevData() {
        super();
        res = "";
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Parses with the ordinal of the current shared cmdType, so the result depends on the last
     * command written by any handler. It reports code 0 and leaves the listener set.
     */
    public synchronized void handleData(byte[] data, BluetoothGattCharacteristic characteristic) {
        res = HiIOTBlueToothCenter.getInstance().analysis(data, HiIOTBlueToothCenter.getInstance().cmdType.ordinal());
        if (listener != null) {
            if (future != null && !future.isDone()) {
                future.cancel(true);
            }
            listener.onResponse(res, "", 0);
        }
    }

    /**
     * Cancels a pending timeout before taking the new listener, so an earlier request's timer
     * cannot fire on this request.
     */
    public synchronized void getDevData(Context context, OnBlueToothCenterGetDevDataListener listener) {
        if (future != null && !future.isDone()) {//Timer未完了の場合、キャンセルする。
            future.cancel(true);
        }
        this.listener = listener;

        // Early failures call the listener directly with a null message and start no timer.
        if (!HiIOTBlueToothCenter.getInstance().connectHandler.isConnect()) {
            HiIOTBlueToothCenter.getInstance().addLogs("ble has disconnected when get dev data", false, Collections.emptyMap());
            listener.onResponse(null, HiIOTBlueToothCenter.getInstance().getLogs(), codeFromErrorType(BleErrorType.DISCONNECTED));
            return;
        }

        BluetoothGattService service = HiIOTBlueToothCenter.getInstance().bluetoothGatt.getService(UUID.fromString(Constants.uuid_service));
        if (service == null) {
            HiIOTBlueToothCenter.getInstance().addLogs("ble service not found when get dev data", false, Collections.emptyMap());
            listener.onResponse(null, HiIOTBlueToothCenter.getInstance().getLogs(), codeFromErrorType(BleErrorType.WRITE_ERROR));
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(Constants.uuid_characteristic));
        characteristic.setValue(HiIOTBlueToothCenter.getInstance().cmdBytesForGetDevData());
        HiIOTBlueToothCenter.getInstance().cmdType = CommandType.GET_DEV_DATA;
        HiIOTBlueToothCenter.getInstance().bluetoothGatt.writeCharacteristic(characteristic);

        // Runs two seconds after the write unless handleData, onError or a later getDevData
        // cancels it first.
        future = scheduler.schedule(() -> {
            synchronized (this) {
                // A cancel issued while this task waited for the lock leaves the thread interrupted.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // The field normally refers to this running task. Cancelling it marks it done, so
                // later pending checks skip it.
                if (future != null && !future.isDone()) {//Timer未完了の場合、キャンセルする。
                    future.cancel(true);
                }
                // Reports TIMEOUT only if cmdType is still GET_DEV_DATA. If another handler has
                // written a command since, the shared type has changed and the timeout stays
                // silent.
                if (HiIOTBlueToothCenter.getInstance().cmdType == CommandType.GET_DEV_DATA) {
                    if (this.listener != null) {
                        String logs = HiIOTBlueToothCenter.getInstance().getLogs();
                        listener.onResponse(res, logs, codeFromErrorType(BleErrorType.TIMEOUT));
                        this.listener = null;
                    }
                }
            }
        }, timeout, TimeUnit.SECONDS);
    }


    /**
     * Reports WRITE_ERROR with the stored reply and logs, then clears the listener, so a later
     * reply or timeout for this request reports nothing.
     */
    public synchronized void onError() {
        if (listener != null) {
            if (future != null && !future.isDone()) {//Timer未完了の場合、キャンセルする。
                future.cancel(true);
            }
            String logs = HiIOTBlueToothCenter.getInstance().getLogs();
            listener.onResponse(res, logs, codeFromErrorType(BleErrorType.WRITE_ERROR));
            listener = null;
        }
    }


    public interface OnBlueToothCenterGetDevDataListener {
        void onResponse(String msg, String logs, int code);
    }
}
