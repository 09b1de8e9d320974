/*
 * Keeps one process-wide BLE helper. getInstance lazily creates the singleton, which holds the
 * default Bluetooth adapter. initBleUtil wires a BTBle instance and a BLEHandlerThread together by
 * putting each one's reference into the other's static field, then starts the thread once. Scan,
 * device-list and close calls all forward to that BTBle; most of them return early until
 * initBleUtil has set mInit. unInit drops the references and clears the flag, so the next
 * initBleUtil builds the wiring again.
 */
package com.example.pind_hih.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.example.pind_hih.bluetooth.BLEHandlerThread;
import com.example.pind_hih.model.BTBean;

import java.util.ArrayList;
import java.util.List;

public class BLEConnUtil {
    public static final String TAG = "BLEDeviceUtil";
    public static BLEConnUtil bleConnUtil;
    private BluetoothAdapter defaultAdapter;

    private BTBle mBTBle;
    /**
     * True from the end of a full initBleUtil until unInit; while true, a repeat initBleUtil only
     * clears the device list.
     */
    private boolean mInit = false;


    private BLEHandlerThread bleHandlerThread;

    /**
     * The adapter is fetched once, when the singleton is built, and is reused by every later call.
     */
    private BLEConnUtil() {
        defaultAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static BLEConnUtil getInstance() {
        // Holding the class lock around the null check means concurrent first callers create only
        // one instance, at the cost of taking the lock on every call.
        synchronized(BLEConnUtil.class) { // 同步块
            if (bleConnUtil == null) {
                bleConnUtil = new BLEConnUtil();
            }
        }
        return bleConnUtil;
    }


    //初始化 开线程
    public BLEConnUtil initBleUtil(Context context) {
        Log.i(TAG, "initBleUtil: init"+ mInit);

        // On a repeat call nothing is rewired; only the BTBle device list is emptied, so the next
        // scan starts from an empty list.
        if (mInit) {  //判断 初始化
            mBTBle.clearDevices();   //列表清空 准备 广播
            return getInstance();
        }
        //蓝牙是否打开
        if (!defaultAdapter.isEnabled()) {
            // The adapter is enabled only when BLUETOOTH_CONNECT is granted; otherwise it just
            // logs, and initialization still continues with Bluetooth off.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "Bluetooth permission is not granted");
            } else {
                defaultAdapter.enable();
            }
        }

        bleHandlerThread = BLEHandlerThread.getBleHandlerThread();
        //单例设置

        mBTBle = BTBle.getInstance().initBTBle(context);

        // Order matters: BTBle must exist before it is handed to the thread class, and the
        // thread's handler is then handed back to BTBle. Both are static fields, so they are
        // shared process-wide.
        BLEHandlerThread.mBTBle = mBTBle;

        BTBle.mBTHandler = bleHandlerThread.getHandler(); //返回 handler

        // A Java Thread may be started only once; this check keeps a live thread from being
        // started a second time.
        if (!bleHandlerThread.isAlive()) {  //启动线程
            bleHandlerThread.start();
        }
        mInit = true;
        return getInstance();
    }

    //扫描
    public boolean scanBleDevice(String mJuwei) {

        // Needs a prior initBleUtil, because mBTBle is assigned only there. Returns true whatever
        // the scan does.
        mBTBle.startScan(mJuwei);

        return true;
    }

    /**
     * Also relies on initBleUtil having set mBTBle; it has no mInit guard.
     */
    public void setOndeviceListStatusChange(BLEConnUtil.OnDeviceListStatusChange ondeviceListStatusChange){
        mBTBle.setOndeviceListStatusChange(ondeviceListStatusChange);

    }

    public void stopScan() {
        if (!mInit)
            return;
        mBTBle.stopScan();
    }

    //获取ble设备列表
    public List<BTBean> getBleDevice() {
        // Before init this returns a fresh empty list and does not touch mBTBle.
        if (!mInit)
            return new ArrayList<>();
        return mBTBle.getBleDeviceList();
    }

    //关闭连接，仅关闭连接
    public void closeConnect() {
        if (!mInit)
            return;
        // Closes the socket only when init is done and the adapter is on; unlike close(), it
        // leaves any scan running.
        if (defaultAdapter.isEnabled()) {
            if (mBTBle != null) {
                mBTBle.closeBTSocket();
            }
        }
    }

    public void unInit() {
        //卸载的时候来的 mInit是 false 怎么清除
        Log.i("fauks ble", "unInit:"+mBTBle);
        // Keyed on mBTBle rather than mInit, so a second call does nothing. The handler thread is
        // not stopped here; only its reference is dropped.
        if (mBTBle != null) {
            mBTBle.stopScan();  //停止扫描
            mBTBle.closeBTSocket();  //销毁一个连接
            mBTBle = null;
            bleHandlerThread = null;
            mInit = false;
        }
    }

    //关闭设备通信的socket
    public void close() {
        Log.i(TAG, "close: ");
        // Does the same as closeConnect plus stopping the scan, and is also skipped when Bluetooth
        // is off.
        if (!mInit || !defaultAdapter.isEnabled()) {
            Log.i(TAG, "close:  not init or not open bluetooth");
            return;
        }
        if (mBTBle != null) {
            mBTBle.stopScan();
            mBTBle.closeBTSocket();
        }
    }

    public interface WifiThread {
        void connect(String value, String mac);

        void disConnect(int type, String reason);
    }

    public interface IsSuccess {
        void onSuccess();

        void onFail(int type, String reason);
    }

    public interface SendMessage {
        void sendSuccess();

        void sendFail(int type, String reason);
    }

    /**
     * The only interface used in this class; setOndeviceListStatusChange hands it to BTBle.
     */
    public interface OnDeviceListStatusChange{
        void deviceListStatusChange();
    }


}
