/*
 * Asks the connected device for its product type and sends the parsed result, or a failure, to one
 * listener. getDevProductType checks the link, writes the command to the shared characteristic,
 * sets the shared cmdType and starts a 2-second timeout. The device's reply comes in through
 * handleData, which parses it and stops the timeout, and onError reports a failed write. The
 * methods and the timeout task all lock this instance, so a reply, an error and a timeout cannot
 * report at the same time.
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

public class GetDevProductType {

    private static final int timeout = 2;
    /**
     * The last parsed result, starting as "". It is not reset per request, so a timeout or error
     * passes on the previous result.
     */
    private String res;
    private ScheduledExecutorService scheduler = null;
    private ScheduledFuture<?> future; //タイムアウト時計設定結果
    private OnBlueToothCenterGetDevProductTypeListener listener;

    public GetDevProductType() {
        super();
        res = "";
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Parsing uses whichever command type was last written to the shared cmdType. The reply is
     * reported with code 0 and the listener stays set.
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
     * Any pending timeout from an earlier request is cancelled first, so it cannot fire on this
     * one.
     */
    public synchronized void getDevProductType(Context context, OnBlueToothCenterGetDevProductTypeListener listener) {
        if (future != null && !future.isDone()) {//Timer未完了の場合、キャンセルする。
            future.cancel(true);
        }
        this.listener = listener;

        // When no GATT exists or the service is missing, the listener gets a null result at once
        // and no timer is started.
        if (!HiIOTBlueToothCenter.getInstance().connectHandler.isConnect()) {
            HiIOTBlueToothCenter.getInstance().addLogs("ble has disconnected when get dev product type", false, Collections.emptyMap());
            listener.onResponse(null, HiIOTBlueToothCenter.getInstance().getLogs(), codeFromErrorType(BleErrorType.DISCONNECTED));
            return;
        }

        BluetoothGattService service = HiIOTBlueToothCenter.getInstance().bluetoothGatt.getService(UUID.fromString(Constants.uuid_service));
        if (service == null) {
            HiIOTBlueToothCenter.getInstance().addLogs("ble service not found when get dev product type", false, Collections.emptyMap());
            listener.onResponse(null, HiIOTBlueToothCenter.getInstance().getLogs(), codeFromErrorType(BleErrorType.WRITE_ERROR));
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(Constants.uuid_characteristic));
        characteristic.setValue(HiIOTBlueToothCenter.getInstance().cmdBytesForGetDevProductType());
        HiIOTBlueToothCenter.getInstance().cmdType = CommandType.GET_DEV_PRODUCT_TYPE;
        HiIOTBlueToothCenter.getInstance().bluetoothGatt.writeCharacteristic(characteristic);

        // Fires two seconds after the write if no reply, error or new request has cancelled it.
        future = scheduler.schedule(()-> {
            synchronized (this) {
                // A cancel issued while this task waited for the lock leaves the thread interrupted.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // Usually the field refers to this very task. Cancelling it marks the task done,
                // so the pending checks elsewhere ignore it.
                if (future != null && !future.isDone()) {//Timer未完了の場合、キャンセルする。
                    future.cancel(true);
                }
                // The timeout is reported only while the shared cmdType still shows this command.
                // A command written since by another handler silences it.
                if (HiIOTBlueToothCenter.getInstance().cmdType == CommandType.GET_DEV_PRODUCT_TYPE) {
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
     * Reports WRITE_ERROR and clears the listener, so any later reply or timeout for this request
     * is not reported.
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

    public interface OnBlueToothCenterGetDevProductTypeListener {
        void onResponse(String msg, String logs, int code);
    }
}
