/*
 * Callbacks through which a firmware update reports progress, success or errors, and a BLE scan
 * returns its device list together with the Flutter MethodChannel.Result still waiting for it.
 */
package unnamed

import com.clj.fastble.data.BleDevice

import io.flutter.plugin.common.MethodChannel

interface OnDfuResultListener {

    fun onSuccess()

    fun onError(error: String)

    fun onScanFinish(currentResult: MethodChannel.Result, bleList: MutableList<BleDevice>)

    fun onAbove(error: String)

    /**
     * onProgress
     *
     * @param progress 0 - 100
     * @param currentPart 当前发送数据
     * @param partsTotal 数据总数
     */
    fun onProgress(progress: Int, currentPart: Int, partsTotal: Int)

}
