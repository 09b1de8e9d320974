/*
 * Wraps FastBle's BleManager and the Nordic DFU library in one process-wide object that scans for
 * BLE devices, reads a version string from a device and sends a firmware zip to it. initContext
 * must run first, because most update paths use context with !!, and initBlueUUID supplies the
 * service and characteristic used by indicate and the write methods. An update starts at
 * startDfuOta, which reuses a live connection or connects first, then hands the zip to
 * DfuServiceInitiator. The shared dfuProgressListener forwards progress, completion, abort and
 * errors to the OnDfuResultListener. lastMac and lastZipPath remember the running update so that
 * error code 0x1000 can trigger one restart, and isOtaConnecting keeps connectDeviceAndGetInfo
 * from starting a connect while one it began is still open.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.callback.BleScanAndConnectCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.example.pind_hih.bluetooth.DfuService

import io.flutter.plugin.common.MethodChannel

import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceController
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

/**
 * The constructor is private, so the only instance is the one reached through instances, and every
 * builder-style method returns that same object.
 */
class BlueToothHelper private constructor() {

    companion object {
        val TAG: String = BlueToothHelper::class.java.simpleName
        const val mtuValue = 512
        /**
         * Read from the nested holder object, so the single instance is built when the holder is
         * first touched.
         */
        val instances = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = BlueToothHelper()
    }


    /**
     * Characteristic UUID for indicate, writeDfuName and writeDfu. It stays null until
     * initBlueUUID runs.
     */
    private var uuid: String? = null

    /**
     * Service UUID paired with uuid above, and set at the same time.
     */
    private var serviceUUID: String? = null

    /**
     * Set by initContext. dfuFinish, dfuError, startDfuOta, startOta, scanDfu and the abort
     * handler read it with !!, so they throw if initContext has not run yet.
     */
    private var context: Context? = null

    private var onDfuResultListener: OnDfuResultListener? = null

    /**
     * Set only by startOta. stopDfuUpdate aborts through it, and it keeps the last controller
     * after the update ends.
     */
    private var serviceController: DfuServiceController? = null
    
    /**
     * Becomes true when connectDeviceAndGetInfo's connect starts. It is cleared on connect
     * failure, on disconnect, when a version is delivered and when a scan finishes. While it is
     * true, connectDeviceAndGetInfo returns at once and never calls its callback.
     */
    private var isOtaConnecting = false

    fun initContext(context: Application) {
        this.context = context
        BleManager.getInstance().init(context)
    }

    /**
     * Returns the singleton so setup can be chained, e.g. initBlueUUID(c, s).setListener(l).
     */
    fun initBlueUUID(uuid: String, serviceUUID: String): BlueToothHelper {
        this.uuid = uuid
        this.serviceUUID = serviceUUID
        return instances
    }

    fun setListener(onDfuResultListener: OnDfuResultListener): BlueToothHelper {
        this.onDfuResultListener = onDfuResultListener
        return instances
    }

    /**
     * Successful end of an update. Clearing lastMac and lastZipPath means no later 0x1000 error
     * can restart this update.
     */
    private fun dfuFinish() {
        DfuServiceListenerHelper.unregisterProgressListener(context!!, dfuProgressListener)
        lastMac = ""
        lastZipPath = ""
        onDfuResultListener?.onSuccess()
    }

    /**
     * Unlike dfuFinish, this leaves lastMac and lastZipPath set, so an update that fails through
     * here can still be restarted by onError's retry rule.
     */
    private fun dfuError(error: String) {
        DfuServiceListenerHelper.unregisterProgressListener(
            context!!,
            dfuProgressListener
        )
        onDfuResultListener?.onError(error)
    }

    @SuppressLint("MissingPermission")
    fun searchBlueToothList(currentResult: MethodChannel.Result?) {
        // The scan ends after 5000 ms, and only then is the collected device list handed on.
        // onScanning ignores devices as they appear.
        val config = BleScanRuleConfig.Builder()
            .setScanTimeOut(5000)
            .build()
        BleManager.getInstance().initScanRule(config)
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                logI("searchBlueToothList onScanStarted, success is $success")
            }

            override fun onScanning(result: BleDevice?) {
            }


            override fun onScanFinished(scanResultList: List<BleDevice>?) {
                logI("searchBlueToothList onScanFinished, bleDevice is $scanResultList")
                // A finished scan also clears the connect guard, so connectDeviceAndGetInfo can
                // run again even if its own connect never reported back.
                isOtaConnecting = false
                // A null list becomes an empty mutable list. When currentResult is null the
                // listener is not told at all.
                currentResult?.let { onDfuResultListener?.onScanFinish(it, scanResultList.orEmpty().toMutableList()) }
            }
        })
    }

    private var lastMac: String = ""
    private var lastZipPath: String = ""

    @SuppressLint("MissingPermission")
    fun startDfuOta(mac: String, zipFilePath: String) {
        // Remembered so that onError can call this method again with the same arguments.
        lastMac = mac
        lastZipPath = zipFilePath
        // Registered on every call and removed by dfuFinish, dfuError or the abort handler.
        DfuServiceListenerHelper.registerProgressListener(
            context!!,
            dfuProgressListener
        )

        // A live connection is reused without a new connect. If isConnected is true but no
        // connected device has this mac, nothing further happens and no listener call is made.
        val isConn = BleManager.getInstance().isConnected(mac)
        Log.e(TAG, "startDfuOta: isConn=$isConn", )
        if (isConn){
            val allConnectedDevice = BleManager.getInstance().allConnectedDevice
            allConnectedDevice.find { it.mac == mac }
                ?.let {
                    startOta(it, zipFilePath)
                }
        }else{
            // Blocks the calling thread for 500 ms before the connect request.
            Thread.sleep(500)

            BleManager.getInstance().connect(mac, object : BleScanAndConnectCallback() {
                override fun onStartConnect() {
                    logI("connectDevice onStartConnect")
                }

                override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                    logE("startDfuOta connectDevice onConnectFail")
                    logE(exception.toString())
                    // With a null exception this passes the text "null", because toString on a
                    // null value gives that string.
                    dfuError(exception?.description.toString())
                }

                override fun onConnectSuccess(
                    bleDevice: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    logI("startDfuOta connectDevice onConnectSuccess")
                    // High connection priority is requested before the DFU service takes over the
                    // link.
                    gatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                    bleDevice?.let {
                        startOta(it, zipFilePath)
                    }
                }

                override fun onDisConnected(
                    isActiveDisConnected: Boolean,
                    device: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    logE("connectDevice onDisConnected")
                }

                override fun onScanStarted(success: Boolean) {
                    logI("connectDevice onScanStarted")
                }

                override fun onScanning(result: BleDevice?) {
                    logI("connectDevice onScanning")
                }

                override fun onScanFinished(scanResult: BleDevice?) {
                    logE("connectDevice onScanFinished")
                }
            })
        }
    }

    /**
     * Waits 500 ms on the calling thread, then builds a DFU request for the device's mac and name.
     * The request keeps no bond, allows 10 retries, runs in the foreground and allows buttonless
     * entry under secure DFU. It creates the notification channel, starts DfuService and keeps the
     * controller so stopDfuUpdate can abort it.
     */
    private fun startOta(last:BleDevice,zipFilePath: String) {
        Log.e(TAG, "startOta: last=${last.mac} name=${last.name}", )
        Thread.sleep(500)
        val starter = DfuServiceInitiator(last.mac)
            .setDeviceName(last.name)
            .setKeepBond(false)
            .setNumberOfRetries(10)
            .setDisableNotification(true)
            .setForeground(true)
            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
            .setZip(zipFilePath)
        DfuServiceInitiator.createDfuNotificationChannel(context!!)
        context?.let {
            serviceController = starter.start(it, DfuService::class.java)
        }
    }


    /**
     * Connects and looks for the standard Device Information service (0x180A) and, inside it, the
     * Software Revision String characteristic (0x2A28). The callback receives one of three things:
     * the read value, "-1" if the characteristic is missing, or the exception text if the connect
     * fails. On a connect failure with a null device, the callback is never called.
     */
    @SuppressLint("MissingPermission")
    fun connectDeviceAndGetInfo(
        mac: String,
        connectCallback: (device: BleDevice, version: String) -> Unit,
    ) {
        logI("connectDeviceAndGetInfo: isOtaConnecting=$isOtaConnecting")
        if (isOtaConnecting) {
            logE("connectDeviceAndGetInfo: isOtaConnecting ,return")
            return
        }
        // The 500 ms pause comes after the guard, so a rejected call returns without blocking.
        Thread.sleep(500)

        BleManager.getInstance().connect(mac, object : BleGattCallback() {
            override fun onStartConnect() {
                isOtaConnecting = true
                logI("connectDeviceAndGetInfo onStartConnect")
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                isOtaConnecting = false
                logE("connectDevice onConnectFail")
                logE(exception.toString())
                bleDevice?.let {
                    connectCallback(it, exception.toString())
                }
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                logI("connectDeviceAndGetInfo onConnectSuccess thread=${Thread.currentThread()}")
                var uuidExisted = false
                gatt?.let {
                    it.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                    for (service in it.services) {
                        logI("serviceUUID=${service.uuid},targetUUID=0000180a-0000-1000-8000-00805f9b34fb isSame=${service.uuid.toString() == "0000180a-0000-1000-8000-00805f9b34fb"}")
                        if (service.uuid.toString() == "0000180a-0000-1000-8000-00805f9b34fb") {
                            var chart : BluetoothGattCharacteristic? = null
                            for (characteristic in service.characteristics) {
                                logI("chart: ${characteristic.uuid}")
                                if (characteristic.uuid.toString() == "00002a28-0000-1000-8000-00805f9b34fb"){
                                    chart = characteristic
                                    break
                                }
                            }
                            // Only the first matching characteristic is used. Setting uuidExisted
                            // skips the "-1" fallback, and the version arrives later through
                            // readValue's asynchronous callback.
                            if (chart != null) {
                                logI("get the chart: ${chart.uuid}")
                                bleDevice!!.let { ble->
                                    readValue(ble,chart){version ->
                                        logI("readValue callback: $version")
                                        isOtaConnecting = false
                                        connectCallback(ble,version)
                                    }

                                }
                                uuidExisted = true
                                break
                            }
                        }
                    }
                }
                logI("connectDeviceAndGetInfo onConnectSuccess uuidExisted=$uuidExisted")
                // Reached when gatt is null or no service and characteristic pair matched. In that
                // case the guard is cleared here, not in a read callback.
                if (!uuidExisted && bleDevice != null) {
                    isOtaConnecting = false
                    connectCallback(bleDevice, "-1")
                }
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                // A disconnect only clears the guard. A callback still waiting on a read is not
                // told.
                isOtaConnecting = false
                logE("connectDeviceAndGetInfo onDisConnected")
            }
        })
    }

    /**
     * Clears the retry memory first, so an error raised by the abort cannot restart the update. It
     * then aborts the running DFU through its controller, stops the service and calls destroy on
     * the whole BleManager.
     */
    fun stopDfuUpdate() {
        lastMac = ""
        lastZipPath = ""
        serviceController?.abort()
        context?.stopService(Intent(context, DfuService::class.java))
        BleManager.getInstance().destroy()
    }
    
    @SuppressLint("MissingPermission")
    fun readValue(
        device: BleDevice,
        characteristic: BluetoothGattCharacteristic,
        callback: (String) -> Unit,
    ){
        // The service and characteristic UUID strings are taken from the characteristic object
        // itself, so it must belong to a service on this device's GATT.
        BleManager.getInstance().read(device, characteristic.service.uuid.toString(), characteristic.uuid.toString(),  object : BleReadCallback() {
            override fun onReadSuccess(data: ByteArray?) {
                // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                val byteToHex = String(data!!)
                logI("onReadSuccess : $byteToHex")
                // The read bytes are taken as text, dashes are dropped and the rest is parsed as
                // base 16, then printed in base 10. For example, "01-02" becomes "0102", which
                // gives "258". Any other string is passed on as read.
                val hexDecimal = byteToHex.replace("-", "").toIntOrNull(16)?.toString(10) ?: byteToHex
                callback(hexDecimal)
            }

            override fun onReadFailure(exception: BleException?) {
                logE("read failed!!!!!")
                logE(exception.toString())
                // A failed read reports "0". Callers can tell it apart from "-1" (characteristic
                // missing) and from an exception text (connect failed).
                callback("0")
            }

        })
    }

    @SuppressLint("MissingPermission")
    fun findService(paramList: List<BluetoothGattService>) {
        for (bluetoothGattService in paramList) {
            logI("找到对应的蓝牙服务: $bluetoothGattService")

            // 获取服务中的特征值
            val bluetoothGattCharacteristicList =
                bluetoothGattService.characteristics
            for (characteristic in bluetoothGattCharacteristicList) {
                logI(
                    "找到对应可读写特征: "
                            + characteristic
                )

                // 获取descriptor
                val bluetoothGattDescriptorList =
                    characteristic.descriptors
                for (descriptor in bluetoothGattDescriptorList) {
                    logI(
                        "找到对应的descriptor: "
                                + descriptor
                    )
                }
            }
        }
    }


    @SuppressLint("MissingPermission")
    fun indicate(bleDevice: BleDevice, zipFilePath: Uri) {
        BleManager.getInstance()
            .indicate(bleDevice, serviceUUID, uuid, object : BleIndicateCallback() {
                override fun onIndicateSuccess() {
                    logI("indicate , onIndicateSuccess")
                    // The indication subscription must succeed before the 0x01 write. A failure
                    // here ends the update as an error.
                    writeDfu(bleDevice, zipFilePath)
                }

                override fun onIndicateFailure(exception: BleException?) {
                    logE("indicate , onIndicateFailure")
                    dfuError(exception.toString())
                }

                // Indications that arrive after subscribing are only logged. The update continues
                // through the write callbacks alone.
                override fun onCharacteristicChanged(data: ByteArray?) {
                    logI("indicate , onCharacteristicChanged")
                }
            })
    }

    @SuppressLint("MissingPermission")
    private fun writeDfuName(bleDevice: BleDevice, dfuName: String, zipFilePath: Uri) {
        BleManager.getInstance()
            .write(
                bleDevice,
                serviceUUID,
                uuid,
                byteArrayOf(0x02, dfuName.length.toByte()) + dfuName.toByteArray(),
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                        writeDfu(bleDevice, zipFilePath)
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        dfuError(exception.toString())
                    }
                })
    }

    @SuppressLint("MissingPermission")
    fun writeDfu(bleDevice: BleDevice, zipFilePath: Uri) {
        // Writes the single byte 0x01. Once the write succeeds, the device is searched for again
        // by its current name so DFU can start on the device that answers.
        BleManager.getInstance().write(
            bleDevice,
            serviceUUID,
            uuid,
            byteArrayOf(0x01),
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                    logI("writeDfu , onWriteSuccess")
                    scanDfu(bleDevice.name, zipFilePath)
                }

                override fun onWriteFailure(exception: BleException?) {
                    logE("writeDfu , onWriteFailure")
                    dfuError(exception.toString())
                }
            }
        )
    }

    @SuppressLint("MissingPermission")
    fun disConnectBle(bleDevice: BleDevice) {
        lastMac = ""
        lastZipPath = ""
        BleManager.getInstance().disconnect(bleDevice)
    }


    /**
     * Same as disConnectBle, but for every device BleManager holds.
     */
    fun disAllConnectBle() {
        lastMac = ""
        lastZipPath = ""
        BleManager.getInstance().disconnectAllDevice()
    }

    @SuppressLint("MissingPermission")
    fun scanDfu(dfuName: String, zipFilePath: Uri) {
        BleManager.getInstance().disconnectAllDevice()
        val config = BleScanRuleConfig.Builder()
            .setDeviceName(true, dfuName)
            .build()
        BleManager.getInstance().initScanRule(config)

        BleManager.getInstance().scanAndConnect(object : BleScanAndConnectCallback() {
            override fun onConnectSuccess(
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                logI("scanDfu onConnectSuccess")
                // DFU starts only if the connected device's name is exactly "dfuTag". Any other
                // name connects and then stops without calling the listener. This path turns off
                // packet receipt notifications and does not store the controller.
                if (bleDevice != null && bleDevice.name == "dfuTag") {
                    Thread.sleep(500)
                    val starter = DfuServiceInitiator(bleDevice.mac)
                        .setDeviceName(bleDevice.name)
                        .setKeepBond(false)
                        .setDisableNotification(true)
                        .setPacketsReceiptNotificationsEnabled(false)
                        .setPacketsReceiptNotificationsValue(10)
                        .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                        .setZip(zipFilePath)
                    DfuServiceInitiator.createDfuNotificationChannel(context!!)
                    DfuServiceListenerHelper.registerProgressListener(
                        context!!,
                        dfuProgressListener
                    )
                    context?.let {
                        starter.start(it, DfuService::class.java)
                    }
                }
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                logE("scanDfu onConnectFail, failed!!!!!!!")
                dfuError(exception.toString())
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                logE("scanDfu onDisConnected")
            }

            override fun onStartConnect() {
                logI("scanDfu onStartConnect")
            }

            override fun onScanStarted(success: Boolean) {
                logI("scanDfu onScanStarted")
            }

            override fun onScanning(result: BleDevice?) {
                logI("scanDfu onScanning")
            }

            override fun onScanFinished(scanResult: BleDevice?) {
                logE("scanDfu onScanFinished, no device")
                // Reports an error only when no device matched. When a device is found, the
                // connect callbacks decide what happens next.
                if (scanResult == null) {
                    dfuError("Scan Dfu on scan finished, no device!")
                }
            }
        })
    }

    /**
     * One listener object is shared by every path. Registration and removal match by this object,
     * so all updates report to the same OnDfuResultListener.
     */
    private val dfuProgressListener: DfuProgressListener = object : DfuProgressListener {
        override fun onDeviceConnecting(deviceAddress: String) {
            logE("DFU onDeviceConnecting")
        }

        override fun onDeviceConnected(deviceAddress: String) {
            logE("DFU onDeviceConnected")
        }

        override fun onDfuProcessStarting(deviceAddress: String) {
            logE("DFU onDfuProcessStarting")
        }

        override fun onDfuProcessStarted(deviceAddress: String) {
            logE("DFU onDfuProcessStarted")
        }

        override fun onEnablingDfuMode(deviceAddress: String) {
            logE("DFU onEnablingDfuMode")
        }

        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int,
        ) {
            logI("DFU onProgressChanged: deviceAddress: $deviceAddress, percent: $percent, speed: $speed, avgSpeed: $avgSpeed, currentPart: $currentPart, partsTotal: $partsTotal")
            // Only the percent and the part numbers are forwarded. The speeds are just logged.
            if (onDfuResultListener != null) {
                onDfuResultListener!!.onProgress(percent, currentPart, partsTotal)
            }
        }

        override fun onFirmwareValidating(deviceAddress: String) {
            logI("DFU onFirmwareValidating")
        }

        override fun onDeviceDisconnecting(deviceAddress: String?) {
            logE("DFU onDeviceDisconnecting")
        }

        override fun onDeviceDisconnected(deviceAddress: String) {
            logE("DFU onDeviceDisconnected")
        }

        override fun onDfuCompleted(deviceAddress: String) {
            logE("DFU onDfuCompleted")
            dfuFinish()
        }

        override fun onDfuAborted(deviceAddress: String) {
            logE("DFU onDfuAborted")
            // The listener hears about the abort through onAbove with the device address. The
            // retry memory is kept, so a later startDfuOta call overwrites it.
            if (onDfuResultListener != null) {
                onDfuResultListener!!.onAbove(deviceAddress)
            }
            DfuServiceListenerHelper.unregisterProgressListener(
                context!!,
                this
            )
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String) {
            logE("DFU onError: errorCode: $error, errorType: $errorType, errorMessage: $message")
            // Restarts once. On error 0x1000, with a stored mac and path, startDfuOta runs again
            // and stores both, and the lines below then clear them. A second 0x1000 error
            // therefore falls through to dfuError. Any other error code, or empty memory, reports
            // the message straight away.
            if (error == 0x1000 && lastMac.isNotEmpty() && lastZipPath.isNotEmpty()){
                startDfuOta(lastMac, lastZipPath)
                lastMac = ""
                lastZipPath = ""
                return
            }
            dfuError(message)
        }
    }

    /**
     * Both log helpers tag their output with the class's simple name.
     */
    fun logE(text: String) {
        Log.e(TAG, text)
    }

    fun logI(text: String) {
        Log.i(TAG, text)
    }
}
