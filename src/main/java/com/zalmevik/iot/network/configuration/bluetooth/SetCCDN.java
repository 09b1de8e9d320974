/*
 * Sends a cc and dn setting to the connected device as a single GATT write, with no listener,
 * timeout or retry; replies are ignored and errors are only logged.
 */
package com.zalmevik.iot.network.configuration.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.zalmevik.iot.network.configuration.HiIOTBlueToothCenter;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public class SetCCDN {

    public SetCCDN(){}

    public void handleData(byte[] data, BluetoothGattCharacteristic characteristic){

    }

    public void setCCDN(Context context,int cc,String dn) {
        HiIOTBlueToothCenter.getInstance().addLogs("ble start set cc dn", false, Map.of("cc", String.valueOf(cc), "dn", dn));
        // When not connected, the call returns silently after logging.
        if (!HiIOTBlueToothCenter.getInstance().connectHandler.isConnect()) return;
        // Any exception while locating the characteristic or writing it is caught and only logged.
        try {
            BluetoothGattCharacteristic characteristic = HiIOTBlueToothCenter.getInstance().bluetoothGatt.
                    getService(UUID.fromString("0000109b-0000-1000-8000-00805f9b34fb")).
                    getCharacteristic(UUID.fromString("00000002-0000-1000-8000-00805f9b34fb"));
            characteristic.setValue(HiIOTBlueToothCenter.getInstance().cmdBytesForSetCCDNCommand(cc,dn));
            // Setting cmdType to SET_CC_DN also silences a pending SearchWiFi timeout, since that
            // timeout reports only while cmdType is SEARCH_WIFI.
            HiIOTBlueToothCenter.getInstance().cmdType = CommandType.SET_CC_DN;
            HiIOTBlueToothCenter.getInstance().bluetoothGatt.writeCharacteristic(characteristic);
        } catch (Exception ignored) {
            HiIOTBlueToothCenter.getInstance().addLogs("ble got exception when get wifi id", false, Collections.emptyMap());
        }
    }

    public void onError() {
        HiIOTBlueToothCenter.getInstance().addLogs("ble set cc dn got error", false, Collections.emptyMap());
    }

}
