/*
 * Holds state shared by its callers in one lazily created instance: a chosen BluetoothDevice, a
 * device id and state string, two import beans and four permission flags, next to fixed UUID
 * constants. Two helpers report whether GPS and the Bluetooth adapter are enabled right now.
 * Callers reach everything through getInstance, so a value set by one caller is seen by all of
 * them.
 */
package com.aldenex.remote.multicomm.sdk.fte;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;

import com.aldenex.remote.multicomm.sdk.fte.bean.ImportBackupBean;
import com.aldenex.remote.multicomm.sdk.fte.bean.ImportFteBean;

import java.util.UUID;

/**
 * Utils for blue tooth.
 *
 */
public class FTEUtils {

    //Wifi
    public static final UUID WIFI_SERVICE_UUID = UUID.fromString("1B7E8251-2877-41C3-B46E-CF057C562023");
    public static final UUID FTE_WRITE_UUID = UUID.fromString("ACA0EF7C-EEAA-48AD-9508-19A6CEF6B356");
    public static final UUID FTE_READ_UUID = UUID.fromString("8AC32D3f-5CB9-4D44-BEC2-EE689169F627");
    public static final UUID DESCRIPTION_UUID =UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    private static FTEUtils instance;
    private BluetoothDevice mBluetoothDevice;
    /**
     * Starts as an empty string, not null, as deviceState does, so the getters return a non-null
     * value until a caller sets null.
     */
    private String deviceId = "";
    private String deviceState = "";

    // Import Backup
    private ImportBackupBean mImportBackupBean;

    /**
     * Created eagerly, unlike the backup bean, which stays null until setImportBackupBean is
     * called.
     */
    private ImportFteBean mImportFteBean =new ImportFteBean();

    public ImportBackupBean getImportBackupBean() {
        return mImportBackupBean;
    }

    public void setImportBackupBean(ImportBackupBean mImportBackupBean) {
        this.mImportBackupBean = mImportBackupBean;
    }

    public ImportFteBean getImportFteBean() {
        return mImportFteBean;
    }

    public void setImportFteBean(ImportFteBean mImportFteBean) {
        this.mImportFteBean = mImportFteBean;
    }

    private FTEUtils() {}

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice mBluetoothDevice) {
        this.mBluetoothDevice = mBluetoothDevice;
    }

    public static FTEUtils getInstance() {
        // The lock covers both the check and the creation, so concurrent first calls get the same
        // instance.
        synchronized (FTEUtils.class) {
            if (instance == null) {
                instance = new FTEUtils();
            }
        }
        return instance;
    }

    /**
     * Public mutable flags that start false; nothing in this class sets or reads them, so their
     * values are up to the callers.
     */
    public boolean mLocationPermEnable = false;
    public boolean mBLEPermEnable      = false;
    public boolean mBLEScanEnable      = false;
    public boolean mGpsPermEnable      = false;

    /**
     * Check GPS is opened.
     * @param context context, should be activity
     * @return true - opened, false - not opened
     */
    public boolean checkGPSIsOpen(Activity context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // locationManager is null then return false
        if (locationManager == null) {
            // Reports GPS as not open when the location service is unavailable, instead of
            // failing.
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Check BLE opened.
     * @param context context
     * @return true - opened, false - not opened
     */
    public boolean checkBluetoothIsOpen(Context context){
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // A null adapter, as on a device without Bluetooth, is reported as not open.
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

}
