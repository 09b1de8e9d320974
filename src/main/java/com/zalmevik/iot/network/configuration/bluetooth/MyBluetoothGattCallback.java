/*
 * Runs the BLE side of network configuration from the platform's callbacks. Each step of link
 * setup starts the next: a connect triggers service discovery, a found service triggers the MTU
 * request, and the MTU result goes to connectHandler. After setup, each successful write is
 * followed by a read. The read value or any GATT failure goes to the handler picked from the
 * shared HiIOTBlueToothCenter.cmdType, so that field must still name the command last written when
 * its reply arrives.
 */
package com.zalmevik.iot.network.configuration.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import com.zalmevik.iot.network.configuration.HiIOTBlueToothCenter;

import java.util.Map;
import java.util.UUID;

/**
 * The one GATT callback of the configuration flow. It brings a new link up (service discovery,
 * then the MTU, then Connect.onConnectSuccess), reads the reply after each write, and hands it to
 * the handler of the command last written (HiIOTBlueToothCenter.cmdType).
 */
public class MyBluetoothGattCallback extends BluetoothGattCallback {

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        HiIOTBlueToothCenter center = HiIOTBlueToothCenter.getInstance();
        // Every state change is logged with its raw status and state. Only connected and
        // disconnected act; other states, such as connecting, are just logged.
        center.addLogs("ble connection state change", false, Map.of("status", String.valueOf(status), "state", String.valueOf(newState)));
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Services must be discovered before getService can find the configuration service in
            // onServicesDiscovered.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            center.connectHandler.onDisConnect();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        HiIOTBlueToothCenter center = HiIOTBlueToothCenter.getInstance();
        center.addLogs("ble services discovered", false, Map.of("status", String.valueOf(status)));
        // A failed discovery and a device without the configuration service both end the link here
        // rather than report an error to any command handler.
        if (status == BluetoothGatt.GATT_SUCCESS && gatt.getService(UUID.fromString(Constants.uuid_service)) != null) {
            // The MTU requested depends on whether the center reports SSID config support.
            // Connection setup continues only in onMtuChanged.
            gatt.requestMtu(center.supportSsidConfig() ? Constants.MTU_WITH_SSID_CONFIG : Constants.MTU_DEFAULT);
        } else {
            gatt.disconnect();
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        HiIOTBlueToothCenter.getInstance().addLogs("ble mtu changed", false, Map.of("mtu", String.valueOf(mtu)));
        // The status is passed on even when the MTU request failed, so connectHandler decides
        // whether setup succeeded. The mtu value is only logged.
        HiIOTBlueToothCenter.getInstance().connectHandler.onConnectSuccess(status);
    }

    /**
     * The configure command is answered through net-status polling; every other command is
     * answered by reading the characteristic back.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        HiIOTBlueToothCenter center = HiIOTBlueToothCenter.getInstance();
        // A failed write goes to the same per-command onError as a failed read.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            onError(center.cmdType);
        } else if (center.cmdType == CommandType.CONFIGURE_NET) {
            center.configNetworkHandler.getNetStatus();
        } else {
            gatt.readCharacteristic(characteristic);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Older Android versions call this overload. It forwards with the characteristic's stored
        // value so both read paths share one body.
        onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        HiIOTBlueToothCenter center = HiIOTBlueToothCenter.getInstance();
        if (status != BluetoothGatt.GATT_SUCCESS) {
            onError(center.cmdType);
            return;
        }
        // Handlers receive what handleReadData returns, not the raw bytes from the GATT.
        byte[] data = center.handleReadData(value);
        // The handler is chosen by cmdType at read time. If another command has been written in
        // the meantime, the reply goes to that command's handler. Types without a case are
        // dropped.
        switch (center.cmdType) {
            case EXCHANGE_KEY:
                center.connectHandler.onExchangePrivateKeyRead(data, characteristic);
                break;
            case SET_CC_DN:
                center.setCCDNHandler.handleData(data, characteristic);
                break;
            case GET_WIFI_ID:
                center.getWiFiIDHandler.handleData(data, characteristic);
                break;
            case GET_DEVICE_ID:
                center.getDeviceIDHandler.handleData(data, characteristic);
                break;
            case SEARCH_WIFI:
                center.searchHandler.handleData(data, characteristic);
                break;
            case CONFIGURE_NET:
            // Replies for CONFIGURE_NET and GET_NET_STATE both go to configNetworkHandler.
            case GET_NET_STATE:
                center.configNetworkHandler.handleData(data, characteristic);
                break;
            case GET_DEV_TYPE:
                center.getDevTypeHandler.handleData(data, characteristic);
                break;
            case GET_DEV_PRODUCT_TYPE:
                center.getDevProductTypeHandler.handleData(data, characteristic);
                break;
            case GET_DEV_DATA:
                center.getDevDataHandler.handleData(data, characteristic);
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors the read dispatch, except that EXCHANGE_KEY and any other type without a case are
     * only logged, so their handlers get no error callback from here.
     */
    private void onError(CommandType cmdType) {
        HiIOTBlueToothCenter center = HiIOTBlueToothCenter.getInstance();
        center.addLogs("ble command got error", false, Map.of("cmd", cmdType.name()));
        switch (cmdType) {
            case SET_CC_DN:
                center.setCCDNHandler.onError();
                break;
            case GET_WIFI_ID:
                center.getWiFiIDHandler.onError();
                break;
            case GET_DEVICE_ID:
                center.getDeviceIDHandler.onError();
                break;
            case SEARCH_WIFI:
                center.searchHandler.onError();
                break;
            case CONFIGURE_NET:
            case GET_NET_STATE:
                center.configNetworkHandler.onError();
                break;
            case GET_DEV_TYPE:
                center.getDevTypeHandler.onError();
                break;
            case GET_DEV_PRODUCT_TYPE:
                center.getDevProductTypeHandler.onError();
                break;
            case GET_DEV_DATA:
                center.getDevDataHandler.onError();
                break;
            default:
                break;
        }
    }
}
