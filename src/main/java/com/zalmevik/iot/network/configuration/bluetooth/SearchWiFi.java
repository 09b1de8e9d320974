/*
 * Asks a connected BLE device for a Wi-Fi SSID by writing a search command to a fixed GATT
 * characteristic, then polls that characteristic until the device signals completion.
 * startSearch() arms a timeout, marks the singleton's cmdType as SEARCH_WIFI and writes the
 * command. handleData() receives each read result, keeps the latest SSID and either reports it or
 * reads again. onError() retries the write a limited number of times. Each path that reports
 * clears the listener right afterwards, so later events do not report again.
 */
package com.zalmevik.iot.network.configuration.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.zalmevik.iot.network.configuration.HiIOTBlueToothCenter;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SearchWiFi {
    /**
     * Pending timeout for the current search; it is cancelled on completion, on the final write
     * error or on disconnect.
     */
    private ScheduledFuture<?> future;

    /**
     * Latest non-empty SSID parsed from the device; each new search resets it to null.
     */
    private String wifi;
    private String dn;
    private int cc;
    private ScheduledExecutorService scheduler = null;
    private OnBlueToothCenterSearchWiFiListener listener;
    /**
     * Remaining write retries for the current search; startSearch resets it to 3.
     */
    private int count = 3;

    public SearchWiFi(){
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Called with each value read back from the characteristic. The parser signals completion
     * through the one-element doneByte array, which starts at 0.
     */
    public void handleData(byte[] data, BluetoothGattCharacteristic characteristic) {
        byte[] doneByte = new byte[]{0};
        String ssid = HiIOTBlueToothCenter.getInstance().analysisForSearchWiFiCommand(data, doneByte);
        // An empty parse result keeps the previous SSID, so the value reported is the last
        // non-empty one.
        if (!ssid.isEmpty()) wifi = ssid;
        if (doneByte[0] == 1) {
            // The lock and the listener check stop this report from racing the timeout callback,
            // which reports under the same lock.
            synchronized (this) {
                if ((this.future != null) && (!this.future.isDone())) {
                    this.future.cancel(true);
                }
                if (listener != null) {
                    // Completion reports code 0 even when no SSID arrived, in which case wifi is
                    // null.
                    listener.onResponse(wifi, "", 0);
                    listener = null;
                }
            }
        } else {
            try {
                // While the device is not done, the calling thread waits half a second and then
                // reads again. The read result comes back into this method, so polling continues
                // until the parser sets the done flag.
                Thread.sleep(500);
                HiIOTBlueToothCenter.getInstance().bluetoothGatt.readCharacteristic(characteristic);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void startSearch(Context context,int timeout,OnBlueToothCenterSearchWiFiListener listener) {

        count = 3;
        wifi = null;
        HiIOTBlueToothCenter.getInstance().addLogs("ble start search wifi", false, Map.of("timeout", String.valueOf(timeout)));
        if ((this.future != null) && (!this.future.isDone())) {
            this.future.cancel(true);
        }
        // On timeout, the last SSID received is reported with code 0, or TIMEOUT when none came,
        // but only while the search command is still current. Clearing the listener prevents a
        // second report.
        this.future = scheduler.schedule(()->{
            synchronized (this) {
                if (HiIOTBlueToothCenter.getInstance().cmdType == CommandType.SEARCH_WIFI && this.listener != null) {
                    if (wifi != null && !wifi.isEmpty()) {
                        listener.onResponse(wifi, "", 0);
                    } else {
                        listener.onResponse(wifi, HiIOTBlueToothCenter.getInstance().getLogs(), ErrorHandler.codeFromErrorType(ErrorHandler.BleErrorType.TIMEOUT));
                    }
                    this.listener = null;
                }
            }
        }, timeout, TimeUnit.SECONDS);
        this.listener = listener;
        // This check runs after the timeout is armed, so the timeout is cancelled here before
        // DISCONNECTED is reported.
        if (!HiIOTBlueToothCenter.getInstance().connectHandler.isConnect()) {
            if ((this.future != null) && (!this.future.isDone())) {
                this.future.cancel(true);
            }
            HiIOTBlueToothCenter.getInstance().addLogs("ble has disconnected when search wifi", false, Collections.emptyMap());
            String logs = HiIOTBlueToothCenter.getInstance().getLogs();
            listener.onResponse(wifi, logs, ErrorHandler.codeFromErrorType(ErrorHandler.BleErrorType.DISCONNECTED));
            this.listener = null;
            return;
        }
        // A device without this service makes getService return null, and the chained call then
        // throws.
        BluetoothGattCharacteristic characteristic = HiIOTBlueToothCenter.getInstance().bluetoothGatt.
                getService(UUID.fromString("0000109b-0000-1000-8000-00805f9b34fb")).
                getCharacteristic(UUID.fromString("00000002-0000-1000-8000-00805f9b34fb"));
        characteristic.setValue(HiIOTBlueToothCenter.getInstance().cmdBytesForSearchWiFi());
        // cmdType is set before the write so that the timeout guard above treats this search as
        // current.
        HiIOTBlueToothCenter.getInstance().cmdType = CommandType.SEARCH_WIFI;
        HiIOTBlueToothCenter.getInstance().bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Trace with count at 3: errors one to three lower it to 2, 1 and 0 and rewrite the command.
     * The fourth error cancels the timeout and reports WRITE_ERROR. Errors that arrive after the
     * listener is cleared are ignored.
     */
    public synchronized void onError() {
        if (listener != null) {
            if (count>0) {
                count--;
                retry();
            } else {
                if ((this.future != null) && (!this.future.isDone())) {
                    this.future.cancel(true);
                }
                String logs=HiIOTBlueToothCenter.getInstance().getLogs();
                listener.onResponse(wifi, logs, ErrorHandler.codeFromErrorType(ErrorHandler.BleErrorType.WRITE_ERROR));
                listener=null;
            }
        }
    }

    /**
     * Repeats the write from startSearch without re-arming the timeout, so all retries share the
     * original deadline; it runs under onError's lock.
     */
    private void retry() {
        HiIOTBlueToothCenter.getInstance().addLogs("ble retry search wifi", false, Collections.emptyMap());
        if (!HiIOTBlueToothCenter.getInstance().connectHandler.isConnect()) {
            if ((this.future != null) && (!this.future.isDone())) {
                this.future.cancel(true);
            }
            HiIOTBlueToothCenter.getInstance().addLogs("ble has disconnected when search wifi", false, Collections.emptyMap());
            String logs = HiIOTBlueToothCenter.getInstance().getLogs();
            listener.onResponse(wifi, logs, ErrorHandler.codeFromErrorType(ErrorHandler.BleErrorType.DISCONNECTED));
            listener=null;
            return;
        }
        BluetoothGattCharacteristic characteristic = HiIOTBlueToothCenter.getInstance().bluetoothGatt.
                getService(UUID.fromString("0000109b-0000-1000-8000-00805f9b34fb")).
                getCharacteristic(UUID.fromString("00000002-0000-1000-8000-00805f9b34fb"));
        characteristic.setValue(HiIOTBlueToothCenter.getInstance().cmdBytesForSearchWiFi());
        HiIOTBlueToothCenter.getInstance().cmdType = CommandType.SEARCH_WIFI;
        HiIOTBlueToothCenter.getInstance().bluetoothGatt.writeCharacteristic(characteristic);
    }

    public interface OnBlueToothCenterSearchWiFiListener {
        void onResponse(String wifi,String logs,int code);
    }
}
