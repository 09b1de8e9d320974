/*
 * Sends Wi-Fi credentials to the connected device, then polls its network status until a final
 * answer, a timeout, a disconnect or an interrupting command ends the run. configureNetwork stores
 * the credentials, arms a timeout on a single-thread scheduler and writes the configure command.
 * handleData parses a status reply and either reports it or waits one second and calls
 * getNetStatus to ask again. onError resends the configure command a limited number of times.
 * Every path that reports also clears the shared listener field, so later events for the same run
 * report nothing.
 */
package com.zalmevik.iot.network.configuration.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.zalmevik.iot.network.configuration.HiIOTBlueToothCenter;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigNetwork{
    private String ssid;
    private String bssid;
    private String password;
    /**
     * Holds the latest status string parsed by handleData, which may be empty. Failure callbacks
     * pass it as deviceMsg, and the timeout task reports only when it is non-empty.
     */
    private String res = "";
    /**
     * Configure retries left. configureNetwork resets it to 3 and onError decrements it, so a run
     * makes at most four configure writes before reporting WRITE_ERROR.
     */
    private int count = 3;
    /**
     * The pending timeout task. Every reporting path cancels it if it is still pending.
     */
    private ScheduledFuture<?> future;
    /**
     * A single scheduler thread used only for the timeout task, so a timeout callback runs on this
     * thread rather than the caller's.
     */
    private ScheduledExecutorService scheduler = null;
    private OnBlueToothCenterConfigureNetworkListener listener;

    public ConfigNetwork(){
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * data is a status reply. isOver is a one-element out parameter that the native parser sets to
     * 1 once the device's result is final.
     */
    public void handleData(byte[] data, BluetoothGattCharacteristic characteristic){
        byte[] isOver = {0};
        String info = HiIOTBlueToothCenter.getInstance().analysisForGetNetStatusCommand(data, isOver);
        res = info;
        if (!info.isEmpty()) {
            boolean success;
            // A reply that is not valid JSON, or has no boolean success field, is ignored just
            // like an empty one; the isOver check below still decides whether to poll again.
            try {
                JSONObject infoJo = new JSONObject(info);
                success = infoJo.getBoolean("success");

                // A success reply is reported at once, even before the finish flag is set, with
                // code 0 and no logs.
                if (success) {
                    //注网成功
                    if (listener != null){
                        if (future != null && !future.isDone()) {
                            future.cancel(true);
                        }
                        listener.onResponse(true, info, "", 0);
                        listener = null;
                    }
                } else {
                    //注网失败

                    if (isOver[0] == 1){
                        //已获取到结果
                        if (listener != null){
                            // A failure is reported only once the device marks it as final. Until
                            // then, a failure reply counts as progress and polling continues.
                            if (future != null && !future.isDone()) {
                                future.cancel(true);
                            }
                            listener.onResponse(false, info, "", 0);
                            listener = null;
                        }
                    }
                }
            } catch (JSONException e) {
                // ignore
            }
        }

        // Polling depends only on the finish flag and cmdType, not on whether a result was already
        // reported. A success reply without the finish flag therefore still triggers another
        // status request.
        if (isOver[0] != 1){
            try {
                // Blocks the thread that called handleData for one second between requests. An
                // interrupt during the sleep skips both the next request and the intrusion check.
                Thread.sleep(1000);
                //两次询问间隔1s；若已被其他指令打断则通知外部错误
                if (HiIOTBlueToothCenter.getInstance().cmdType == CommandType.GET_NET_STATE){
                    getNetStatus();
                } else if (listener != null) {
                    if (future != null && !future.isDone()) {
                        future.cancel(true);
                    }
                    String logs = HiIOTBlueToothCenter.getInstance().getLogs();
                    listener.onResponse(false, info, logs, ErrorHandler.codeFromErrorType(ErrorHandler.BleErrorType.ANOTHER_COMMAND_INTRUSION));
                    listener = null;
                }
            } catch (InterruptedException e) {
                // ignore
            }
        }
    }

    /**
     * Asks the device for its network status. If the link is down, it instead cancels the timeout,
     * logs the disconnect and reports DISCONNECTED with the last parsed status.
     */
    public void getNetStatus(){
        if (!HiIOTBlueToothCenter.getInstance().connectHandler.isConnect()){
            if (future != null && !future.isDone()) {
                future.cancel(true);
            }
            HiIOTBlueToothCenter.getInstance().addLogs("ble has disconnected when config", false, Collections.emptyMap());
            String logs = HiIOTBlueToothCenter.getInstance().getLogs();
            if (listener != null) {
                listener.onResponse(false, res, logs, ErrorHandler.codeFromErrorType(ErrorHandler.BleErrorType.DISCONNECTED));
                listener = null;
            }
            return;
        }

        BluetoothGattService service = HiIOTBlueToothCenter.getInstance().bluetoothGatt.getService(UUID.fromString("0000109b-0000-1000-8000-00805f9b34fb"));
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("00000002-0000-1000-8000-00805f9b34fb"));
        //发送指令
        byte[] data = HiIOTBlueToothCenter.getInstance().cmdBytesForGetNetStatus();
        // cmdType is set to GET_NET_STATE before the write, so that handleData's next check and
        // the timeout task both see that polling is under way.
        characteristic.setValue(data);
        //修改蓝牙状态
        HiIOTBlueToothCenter.getInstance().cmdType = CommandType.GET_NET_STATE;
        //写数据
        HiIOTBlueToothCenter.getInstance().bluetoothGatt.writeCharacteristic(characteristic);
    }

    public void configureNetwork(Context context, String bssid, String ssid, String password, int timeout, OnBlueToothCenterConfigureNetworkListener listener){
        // Resets the retry budget and keeps the credentials, so retry can resend exactly the same
        // command.
        count = 3;
        this.bssid = bssid;
        this.password = password;
        this.ssid = ssid;
        //发送指令
        byte[] data;
        HiIOTBlueToothCenter.getInstance().addLogs("ble start config", false, Collections.emptyMap());

        // Cancels any timeout left over from a previous run before arming a new one, so an old
        // timer cannot end this run.
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }

        // Fires after timeout seconds (90 from HiSdk). It reports code -5 only when status polling
        // is under way and some reply has been parsed; otherwise it does nothing and the run stays
        // open.
        future = scheduler.schedule(() -> {
            if (future != null && !future.isDone()) {
                future.cancel(true);
            }

            if (HiIOTBlueToothCenter.getInstance().cmdType == CommandType.GET_NET_STATE){
                if (this.listener != null && !res.isEmpty()){
                    String logs = HiIOTBlueToothCenter.getInstance().getLogs();
                    listener.onResponse(false, res, logs, -5);
                    this.listener = null;
                }
            }
        }, timeout, TimeUnit.SECONDS);

        // Stored after the timer is armed but before the connection check, so the early disconnect
        // report below clears it again.
        this.listener = listener;

        // Without a connection, the run ends immediately on the caller's thread with DISCONNECTED,
        // and no command is written.
        if (!HiIOTBlueToothCenter.getInstance().connectHandler.isConnect()){
            if (future != null && !future.isDone()) {
                future.cancel(true);
            }
            String logs = HiIOTBlueToothCenter.getInstance().getLogs();
            listener.onResponse(false, res, logs, ErrorHandler.codeFromErrorType(ErrorHandler.BleErrorType.DISCONNECTED));
            this.listener = null;
            return;
        }

        BluetoothGattService service = HiIOTBlueToothCenter.getInstance().bluetoothGatt.getService(UUID.fromString("0000109b-0000-1000-8000-00805f9b34fb"));
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("00000002-0000-1000-8000-00805f9b34fb"));
        // bssid must be non-null because it is lowercased before encoding, so "AA:BB" is sent as
        // "aa:bb".
        data = HiIOTBlueToothCenter.getInstance().cmdBytesForConfigureNetWork(bssid.toLowerCase(), ssid, password);
        characteristic.setValue(data);
        //修改蓝牙状态
        HiIOTBlueToothCenter.getInstance().cmdType = CommandType.CONFIGURE_NET;
        //写数据
        HiIOTBlueToothCenter.getInstance().bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Acts only while a run is active. Each call uses up one retry, and once count reaches 0 the
     * next call reports WRITE_ERROR; starting from 3, the fourth call ends the run.
     */
    public void onError(){
        if (listener != null){
            if (count > 0){
                count --;
                retry();
            } else{
                if (future != null && !future.isDone()) {
                    future.cancel(true);
                }
                String logs = HiIOTBlueToothCenter.getInstance().getLogs();
                listener.onResponse(false, res, logs, ErrorHandler.codeFromErrorType(ErrorHandler.BleErrorType.WRITE_ERROR));
                listener = null;
            }
        }
    }

    /**
     * Resends the configure command with the stored credentials. The timer armed by
     * configureNetwork is not restarted, so all retries share the original timeout.
     */
    private void retry(){
        byte[] data;
        HiIOTBlueToothCenter.getInstance().addLogs("ble retry config", false, Collections.emptyMap());

        if (!HiIOTBlueToothCenter.getInstance().connectHandler.isConnect()){
            if (future != null && !future.isDone()) {
                future.cancel(true);
            }
            String logs = HiIOTBlueToothCenter.getInstance().getLogs();
            listener.onResponse(false, res, logs, ErrorHandler.codeFromErrorType(ErrorHandler.BleErrorType.DISCONNECTED));
            listener = null;
            return;
        }

        BluetoothGattService service = HiIOTBlueToothCenter.getInstance().bluetoothGatt.getService(UUID.fromString("0000109b-0000-1000-8000-00805f9b34fb"));
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("00000002-0000-1000-8000-00805f9b34fb"));
        data = HiIOTBlueToothCenter.getInstance().cmdBytesForConfigureNetWork(bssid.toLowerCase(), ssid, password);
        characteristic.setValue(data);
        //修改蓝牙状态
        HiIOTBlueToothCenter.getInstance().cmdType = CommandType.CONFIGURE_NET;
        //写数据
        HiIOTBlueToothCenter.getInstance().bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * deviceMsg is the parsed status string. deviceInfo is empty when the device answered and
     * holds the logs on error paths. errorCode is 0 whenever the device gave an answer, including
     * a final failure.
     */
    public interface OnBlueToothCenterConfigureNetworkListener {
        void onResponse(boolean isSuccess, String deviceMsg, String deviceInfo, int errorCode);
    }
}
