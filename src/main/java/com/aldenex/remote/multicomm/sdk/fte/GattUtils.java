package com.aldenex.remote.multicomm.sdk.fte;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.LinkedList;
import java.util.UUID;

/**
 * GATT helpers: find a characteristic, and a queue that runs GATT operations one at a time (a
 * GATT client takes one at a time; the callback of each calls next()).
 */
public class GattUtils {

    public static BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, UUID serviceUuid, UUID characteristicUuid) {
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    public static RequestQueue createRequestQueue() {
        return new RequestQueue();
    }

    @SuppressLint("MissingPermission")
    public static class RequestQueue {
        private final LinkedList<Runnable> mRequests = new LinkedList<>();
        private boolean mRunning = false;

        public synchronized void addWriteCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            mRequests.add(() -> {
                if (!gatt.writeCharacteristic(characteristic)) {
                    next();
                }
            });
        }

        public synchronized void addWriteDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
            mRequests.add(() -> {
                if (!gatt.writeDescriptor(descriptor)) {
                    next();
                }
            });
        }

        /**
         * Starts the first queued operation unless one is under way.
         */
        public void execute() {
            Runnable request;
            synchronized (this) {
                if (mRunning) {
                    return;
                }
                request = mRequests.poll();
                mRunning = request != null;
            }
            if (request != null) {
                request.run();
            }
        }

        /**
         * The operation under way has finished: starts the next one.
         */
        public void next() {
            synchronized (this) {
                mRunning = false;
            }
            execute();
        }

        public synchronized void clear() {
            mRequests.clear();
            mRunning = false;
        }
    }
}
