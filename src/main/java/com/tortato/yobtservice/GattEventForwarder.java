/*
 * Receives GATT callbacks for a BleManager2 and passes each one on, unchanged, to the owner's
 * BleEventDispatcher when one is set, dropping it otherwise. Only connection-state changes touch
 * the owner's state first. A change with first code 0 and second code 2 records the device, adds
 * its address to connectedAddresses and may start service discovery. A second code of 0 clears the
 * current device. The notification is forwarded after the state update, so receivers already see
 * the new currentDevice.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothDevice;

import com.tortato.bleservice.core.BleEventDispatcher;
import com.tortato.bleservice.gatt.GattConnectionCallback;

import java.util.List;
import java.util.UUID;

public final class GattEventForwarder implements GattConnectionCallback {
    public final BleManager2 owner;

    public GattEventForwarder(BleManager2 bleManager) {
        this.owner = bleManager;
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice bluetoothDevice, int i, int i2) {
        // Both values must match: a second code of 2 with a nonzero first code is not treated as a
        // connection and leaves currentDevice unchanged.
        if (i == 0 && i2 == 2) {
            this.owner.currentDevice = bluetoothDevice;
            if (bluetoothDevice != null) {
                // Addresses are only ever added here. The disconnect branch below clears
                // currentDevice but leaves the address in the collection.
                this.owner.connectedAddresses.add(bluetoothDevice.getAddress());
            }
            // Service discovery on currentConnection starts only when the owner agrees; otherwise
            // the connection is recorded without discovery.
            if (this.owner.shouldHandleConnection()) {
                this.owner.currentConnection.discoverServices();
            }
        } else if (i2 == 0) {
            // A second code of 0 clears the device whatever the first code is.
            this.owner.currentDevice = null;
        }
        // The dispatcher field is read on every callback rather than cached, so a dispatcher set
        // or cleared later takes effect on the next event.
        BleEventDispatcher bleEventDispatcher = this.owner.eventDispatcher;
        if (bleEventDispatcher != null) {
            bleEventDispatcher.notifyConnectionStateChanged(bluetoothDevice, i, i2);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothDevice bluetoothDevice, List list, int i) {
        BleEventDispatcher bleEventDispatcher = this.owner.eventDispatcher;
        if (bleEventDispatcher != null) {
            bleEventDispatcher.notifyServicesDiscovered(bluetoothDevice, list, i);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothDevice bluetoothDevice, UUID uuid, UUID uuid2, byte[] bArr, int i) {
        // Read results, including the raw byte array and the status, are passed straight through
        // without being checked.
        BleEventDispatcher bleEventDispatcher = this.owner.eventDispatcher;
        if (bleEventDispatcher != null) {
            bleEventDispatcher.notifyCharacteristicRead(bluetoothDevice, uuid, uuid2, bArr, i);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothDevice bluetoothDevice, UUID uuid, UUID uuid2, int i) {
        BleEventDispatcher bleEventDispatcher = this.owner.eventDispatcher;
        if (bleEventDispatcher != null) {
            bleEventDispatcher.notifyCharacteristicWrite(bluetoothDevice, uuid, uuid2, i);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothDevice bluetoothDevice, UUID uuid, UUID uuid2, byte[] bArr) {
        BleEventDispatcher bleEventDispatcher = this.owner.eventDispatcher;
        if (bleEventDispatcher != null) {
            bleEventDispatcher.notifyCharacteristicChanged(bluetoothDevice, uuid, uuid2, bArr);
        }
    }

    @Override
    public void onMtuChanged(BluetoothDevice bluetoothDevice, int i, int i2) {
        BleEventDispatcher bleEventDispatcher = this.owner.eventDispatcher;
        if (bleEventDispatcher != null) {
            bleEventDispatcher.notifyMtuChanged(bluetoothDevice, i, i2);
        }
    }

    @Override
    public void onNotificationEnabled(BluetoothDevice bluetoothDevice, UUID uuid, UUID uuid2, int i) {
        BleEventDispatcher bleEventDispatcher = this.owner.eventDispatcher;
        if (bleEventDispatcher != null) {
            bleEventDispatcher.notifyNotificationEnabled(bluetoothDevice, uuid, uuid2, i);
        }
    }
}
