/*
 * Holds the Bluetooth LE state that all device-configuration work in the process shares, and
 * forwards each public operation to a handler object created along with the instance. Callers take
 * the single instance, scan, connect and then issue commands. Handlers such as ConfigNetwork reach
 * back into it for the GATT connection, the native command encoders and reply parsers, and
 * cmdType, which records the command most recently written. The native side also keeps a log text:
 * addLogs feeds it, and getLogs reads it so ConfigNetwork can attach it to failure reports.
 */
package com.zalmevik.iot.network.configuration;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;

import com.zalmevik.iot.network.configuration.bluetooth.CommandType;
import com.zalmevik.iot.network.configuration.bluetooth.ConfigNetwork;
import com.zalmevik.iot.network.configuration.bluetooth.Connect;
import com.zalmevik.iot.network.configuration.bluetooth.ErrorHandler;
import com.zalmevik.iot.network.configuration.bluetooth.GetDevData;
import com.zalmevik.iot.network.configuration.bluetooth.GetDevProductType;
import com.zalmevik.iot.network.configuration.bluetooth.GetDevType;
import com.zalmevik.iot.network.configuration.bluetooth.GetDeviceID;
import com.zalmevik.iot.network.configuration.bluetooth.GetWiFiID;
import com.zalmevik.iot.network.configuration.bluetooth.MyBluetoothGattCallback;
import com.zalmevik.iot.network.configuration.bluetooth.Scan;
import com.zalmevik.iot.network.configuration.bluetooth.SearchWiFi;
import com.zalmevik.iot.network.configuration.bluetooth.SetCCDN;

import java.util.Map;

public class HiIOTBlueToothCenter {

    private static HiIOTBlueToothCenter instance;
    private HiIOTBlueToothCenter() {};
    /**
     * Creates the instance on the first call and returns that same one afterwards. HiSdk and
     * ConfigNetwork call this every time instead of caching it, so all of them share one
     * connection, one cmdType and one set of handlers.
     */
    public static HiIOTBlueToothCenter getInstance() {
        if (instance == null) {
            instance = new HiIOTBlueToothCenter();
        }
        return instance;
    }

    /**
     * This class never assigns these. ConfigNetwork dereferences bluetoothGatt to find the
     * configuration service, so bluetoothGatt must be assigned before any configuration command is
     * sent.
     */
    public BluetoothLeScanner bluetoothLeScanner;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt bluetoothGatt;
    /**
     * Handlers are created once with the singleton. Any state a handler keeps between calls, such
     * as ConfigNetwork's pending listener, retry count and timeout timer, therefore carries over
     * from one operation to the next.
     */
    public final Scan scanHandler = new Scan();
    public final MyBluetoothGattCallback gattCallback = new MyBluetoothGattCallback();
    public final Connect connectHandler = new Connect();
    public final ErrorHandler errorHandler = new ErrorHandler();
    /**
     * Overwritten just before each characteristic write; ConfigNetwork, for example, sets
     * CONFIGURE_NET or GET_NET_STATE. While polling network status, ConfigNetwork treats any other
     * value as a sign that another command took over, and reports that as an error.
     */
    public CommandType cmdType = CommandType.UNKNOWN;
    public final SearchWiFi searchHandler = new SearchWiFi();
    public final ConfigNetwork configNetworkHandler = new ConfigNetwork();
    public final GetWiFiID getWiFiIDHandler = new GetWiFiID();
    public final GetDeviceID getDeviceIDHandler = new GetDeviceID();
    public final GetDevType getDevTypeHandler = new GetDevType();
    public final GetDevProductType getDevProductTypeHandler = new GetDevProductType();
    public final GetDevData getDevDataHandler = new GetDevData();
    public final SetCCDN setCCDNHandler = new SetCCDN();

    public void scan(Context context, int timeout, Scan.OnBlueToothCenterScanListener listener) {
        scanHandler.scan(context, timeout, listener);
    }

    public void connect(Context context, String name, String address, String key, int timeout, Connect.OnBlueToothCenterConnectListener listener) {
        connectHandler.connect(context, name, address, key, timeout, listener);
    }

    public boolean isConnect() {
        return connectHandler.isConnect();
    }

    public void disConnect() {
        connectHandler.disConnect();
    }

    public void getWiFiId(Context context, GetWiFiID.OnBlueToothCenterGetWiFiIdListener listener) {
        getWiFiIDHandler.getWiFiId(context, listener);
    }

    public void getDeviceId(Context context, GetDeviceID.OnBlueToothCenterGetDeviceIdListener listener) {
        getDeviceIDHandler.getDeviceId(context, listener);
    }

    public void setCCDN(Context context, int countryCode, String deviceName){
        setCCDNHandler.setCCDN(context, countryCode, deviceName);
    }

    public void searchWiFi(Context context, int timeout, SearchWiFi.OnBlueToothCenterSearchWiFiListener listener) {
        searchHandler.startSearch(context, timeout, listener);
    }

    public void configureNetwork(Context context, String bssid, String ssid, String password, int timeout, ConfigNetwork.OnBlueToothCenterConfigureNetworkListener listener) {
        configNetworkHandler.configureNetwork(context, bssid, ssid, password, timeout, listener);
    }

    public void getDevType(Context context, GetDevType.OnBlueToothCenterGetDevTypeListener listener){
        getDevTypeHandler.getDevType(context, listener);
    }

    public void getDevProductType(Context context, GetDevProductType.OnBlueToothCenterGetDevProductTypeListener listener){
        getDevProductTypeHandler.getDevProductType(context, listener);
    }

    public void getDevData(Context context, GetDevData.OnBlueToothCenterGetDevDataListener listener){
        getDevDataHandler.getDevData(context, listener);
    }

    /**
     * Stops only the scan; it does not touch the connection or any pending command.
     */
    public void stop() {
        scanHandler.stop();
    }

    static {
        // Loaded during class initialization, so every native method below is bound before use.
        // HiSdk and HiIOTSOFTAPCenter load the same library, and later loads of it within one
        // class loader are ignored.
        System.loadLibrary("hisense_iot_network_configuration");
    }
    public native byte[] cmdBytesForGetWiFiIDCommand();
    public native byte[] cmdBytesForSetCCDNCommand(int countryCode, String deviceName);
    public native byte[] cmdBytesForGetDeviceIDCommand();
    public native byte[] cmdBytesForSearchWiFi();
    public native byte[] cmdBytesForConfigureNetWork(String bssid, String ssid, String password);
    public native byte[] cmdBytesForExChangeKey();
    public native byte[] cmdBytesForGetNetStatus();
    public native byte[] cmdBytesForGetDevType();
    public native byte[] cmdBytesForGetDevProductType();
    public native byte[] cmdBytesForGetDevData();
    public native byte[] handleReadData(byte[] data);
    public native String analysis(byte[] data, int bleChipType);
    public native boolean analysisExchangePrivateKey(byte[] data);
    public native String analysisForSearchWiFiCommand(byte[] data, byte[] finishData);
    /**
     * ConfigNetwork.handleData calls this with a one-element finishData array. The result is
     * parsed as JSON with a boolean success field, and an empty result means there is nothing to
     * report. When finishData[0] comes back as 1, the result is final and polling stops.
     */
    public native String analysisForGetNetStatusCommand(byte[] data, byte[] finishData);
    public native void setBleDeviceInfo(String deviceId, byte[] aesKey, byte[] bleKey, int countryCode, int ddnLength);
    public native void setKey(String encryptKey, String decryptKey);
    public native void reSet();
    /**
     * ConfigNetwork adds plain progress messages here, with useAES false and an empty map, and
     * later reads the accumulated text through getLogs.
     */
    public native void addLogs(String prefix, boolean useAES, Map<String, String> map);
    public native String getLogs();
    public native boolean supportSsidConfig();
    public native boolean supportSecurityCommunication();
    /**
     * HiSdk uses this result to pick a different step sequence, both when connecting and when
     * configuring.
     */
    public native boolean isBelongsToAirConditionerCategory();
    public native boolean isBelongsToOvenCategory();
}
