/*
 * Runs a Bluetooth LE scan alongside classic discovery and reports devices whose advertised
 * manufacturer-specific data contains "MFTE" to the BlueScanResult listener. scanDevice looks up
 * and caches the adapter, then starts BluetoothLeScanner with scanCallBack when the platform
 * provides a scanner, or falls back to the legacy startLeScan. stopScan uses the stored scanner to
 * choose the matching stop call, so it must run on the same instance that started the scan. Each
 * LE result passes through dealLeDevice, which parses the raw record with ScanRecordUtil and
 * forwards matches. Listener calls are skipped until blueScanResult has been assigned.
 */
package com.aldenex.remote.multicomm.sdk.manager

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.text.TextUtils

import com.aldenex.remote.multicomm.sdk.fte.ScanRecordUtil
import com.aldenex.remote.multicomm.sdk.fte.callback.BlueScanResult
import com.aldenex.remote.multicomm.utils.SdkLogUtils

/**
 * scan ble devices.
 * if the manufacturer specific data of a scanned device contains 'MFTE',
 * function 'onBlueDevice' will be call
 */
class BlueScanManager {

    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var mBluetoothLeScanner: BluetoothLeScanner? = null
    private var mScanSettings: ScanSettings? = null
    /**
     * This list is never filled, and startScan treats an empty filter list as "match everything",
     * so every advertiser reaches dealLeDevice.
     */
    private val mScanFilters = ArrayList<ScanFilter>()
    lateinit var blueScanResult: BlueScanResult

    object BlueScanHolder {
        val instance: BlueScanManager = BlueScanManager()
    }

    /**
     * Only used when no BluetoothLeScanner is available; it just logs, so devices found on this
     * path are not passed to dealLeDevice or the listener.
     */
    private val mLeScanCallback =
        BluetoothAdapter.LeScanCallback { _, _, _ ->
            SdkLogUtils.i("MFTE_INFO_BLUE", "###############onLeScan")
        }

    private var scanCallBack: ScanCallback = object : ScanCallback() {

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            SdkLogUtils.i("MFTE_INFO_BLUE", "###############onScanResult")
            // Results with no raw scan record bytes are ignored, since dealLeDevice needs the
            // bytes to read manufacturer data.
            if (result?.scanRecord?.bytes == null) return
            dealLeDevice(result?.device, result.scanRecord!!.bytes!!)
        }

        // Android calls this only when a report delay is set, and the settings built in scanDevice
        // set none, so results normally arrive one at a time through onScanResult.
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            SdkLogUtils.i("MFTE_INFO_BLUE", "###############onBatchScanResults")
            results?.forEach { result ->
                if (result?.scanRecord?.bytes == null) return@forEach
                dealLeDevice(result?.device, result.scanRecord!!.bytes!!)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            SdkLogUtils.i("MFTE_INFO_BLUE", " on ble scanner failed: $errorCode")
        }

    }

    /**
     * A null device or one without a name is dropped after its parsed name is logged. For a named
     * device, the string that ScanRecordUtil.getString builds from the manufacturer-specific data
     * is checked for "MFTE". A device named "TV" whose string contains "MFTE" is passed to
     * onScanDevice, while an empty string or one without the marker is only logged.
     */
    private fun dealLeDevice(device: BluetoothDevice?, scanRecord: ByteArray) {
        device?.let { SdkLogUtils.i("MFTE_INFO_BLUE", " on ble scanner result:12 ${it.getAddress()}") }
        if (device == null || TextUtils.isEmpty(device.getName())) {
            SdkLogUtils.i("MFTE_INFO_BLUE", " on ble scanner result2: null")
            val scanRecord = ScanRecordUtil.parseFromBytes(scanRecord)
            SdkLogUtils.i("MFTE_INFO_BLUE", " on ble scanner result3: ${scanRecord.deviceName}")
            return
        }
        SdkLogUtils.i("MFTE_INFO_BLUE", " on ble scanner result1: ${device.getName()}")

        val scanRecord = ScanRecordUtil.parseFromBytes(scanRecord)
        val infos = ScanRecordUtil.getString(scanRecord.manufacturerSpecificData);
        if (!TextUtils.isEmpty(infos) && infos.contains("MFTE") && !TextUtils.isEmpty(device.getName())) {
            SdkLogUtils.i("MFTE_INFO_BLUE", "###############==========MFTE: ${device.name}")
            onScanDevice(device)
        } else {
            SdkLogUtils.i("MFTE_INFO_BLUE", " on ble scanner result infos:${if (TextUtils.isEmpty(infos)) "is null" else infos}")
        }
    }

    private fun onScanDevice(device: BluetoothDevice?) {
        // blueScanResult is lateinit, so reading it before assignment would throw; this check
        // turns the event into a no-op instead.
        if (!this::blueScanResult.isInitialized) return
        blueScanResult.onBlueDevice(device)
    }

    private fun onStartedScan() {
        if (!this::blueScanResult.isInitialized) return
        blueScanResult.onScanStarted()
    }

    private fun onStopScan() {
        if (!this::blueScanResult.isInitialized) return
        blueScanResult.onStopScan()
    }

    /**
     * stop ble scan
     */
    fun stopScan() {
        try {
            // When the adapter was never created or is not in STATE_ON, nothing is stopped and no
            // callback is sent.
            if (mBluetoothAdapter == null || mBluetoothAdapter!!.state != BluetoothAdapter.STATE_ON) {
                return
            }
            // Mirrors scanDevice: a stored LE scanner means scanCallBack was registered, otherwise
            // the legacy mLeScanCallback was.
            if (mBluetoothLeScanner != null) {
                mBluetoothLeScanner?.stopScan(scanCallBack)
            } else {
                mBluetoothAdapter?.stopLeScan(mLeScanCallback)
            }
            if (mBluetoothAdapter == null) {
                return
            }

            // Also ends the classic discovery that scanDevice starts with startDiscovery.
            if (mBluetoothAdapter!!.isDiscovering) {
                mBluetoothAdapter?.cancelDiscovery()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * start ble scan
     */
    fun scanDevice(mContext: Context) {
        // The adapter is looked up from the first context passed in and reused by later scans and
        // by stopScan.
        if (mBluetoothAdapter == null) {
            val bluetoothManager = mContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            mBluetoothAdapter = bluetoothManager.adapter
        }
        SdkLogUtils.i("MFTE_INFO_BLUE", "start ble scan >>>>> ")
        try {
            // With no adapter, or with Bluetooth turned off, the listener gets onStopScan straight
            // away instead of onScanStarted.
            if (mBluetoothAdapter == null || !mBluetoothAdapter!!.isEnabled) {
                onStopScan()
                return
            }
            mBluetoothAdapter?.startDiscovery()
            SdkLogUtils.i("MFTE_INFO_BLUE", "ble scanning .... ")
            // The scanner is fetched again on each start, and stopScan reads the stored value to
            // choose its stop call.
            mBluetoothLeScanner = mBluetoothAdapter!!.bluetoothLeScanner
            if (mBluetoothLeScanner != null) {
                SdkLogUtils.i("MFTE_INFO_BLUE", "leScanner  start scan >>>>>  ")
                mScanSettings = ScanSettings.Builder().apply {
                    setScanMode(android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY)
                }.build()
                mBluetoothLeScanner?.startScan(mScanFilters, mScanSettings, scanCallBack)
            } else {
                SdkLogUtils.i("MFTE_INFO_BLUE", "leScanner null, leScan >>>>> started? :" + mBluetoothAdapter!!.startLeScan(mLeScanCallback))
            }
            // Reached after either start path without an exception. Any exception in the block
            // instead logs and reports onStopScan, so the listener always gets one of the two
            // events.
            onStartedScan()
        } catch (e: Exception) {
            SdkLogUtils.e(TAG, e.toString())
            onStopScan()
        }
    }

    companion object {
        private const val TAG: String = "BlueScanManager"
        val instance: BlueScanManager
            get() = BlueScanHolder.instance
    }
}
