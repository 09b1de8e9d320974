/*
 * Collects constants for firmware updates over Bluetooth LE and for the Android pages around them:
 * request codes, string result codes, update folder and zip names, DFU command bytes and GATT
 * UUIDs. The two DFU command bytes are declared both at top level and inside the object with the
 * same values, so callers can use either form.
 */
package unnamed

const val dfuEnterBootLoader: Byte = 1

const val dfuSetName: Byte = 2

object Constant {

    /**
     * 炉头更新
     */

    const val START_BLUE_SWITCH_PAGE = 1 //打开蓝牙页面

    /**
     * Request codes kept distinct so that a returning result can be matched to the page that was
     * opened.
     */
    const val START_GPS_SERVICE_PAGE = 2183 //gps页面

    const val START_PERMISSION_PAGE = 2184 //权限页面

    const val RESULT_CODE_OK = "0" //0 成功

    const val RESULT_CODE_ERROR = "1" //1 失败

    const val RESULT_CODE_ERROR_WIFI_ID_EMPTY = "2" //2 错误 没有device id



    //升级文件路径

    // /app_flutter/0e00/  pan
    // /app_flutter/xxxx/ hob
    // /app_flutter/1000/ pot
    // /app_flutter/0b00/ probe
    const val HESTAN_UPDATE_DIR = "/app_flutter/"
    const val HESTAN_PAN = "0e00"
    const val HESTAN_HOB = "xxxx"
    const val HESTAN_POT = "1000"
    const val HESTAN_PROBE = "0b00"

    //文件名称
    const val FILE_NAME_HOB = "hob.zip"
    const val FILE_NAME_POT = "pot.zip"
    const val FILE_NAME_PROBE = "probe.zip"
    const val FILE_NAME_PAN = "pan.zip"


    const val dfuEnterBootLoader: Byte = 1

    const val dfuSetName: Byte = 2

    const val dfuName = "dfuTag"

    const val dfuUuid = "8ec90003-f315-4F60-9FB8-838830daea50"

    /**
     * 设备信息服务UUID
     */
    const val dfuInfoService = "0000180a-0000-1000-8000-00805f9b34fb"

    /**
     * 硬件版本UUID
     */
    const val dfuDeviceUuid = "00002a27-0000-1000-8000-00805f9b34fb"

    /**
     * 软件版本UUID
     */
    const val dfuVersionUuid = "00002a28-0000-1000-8000-00805f9b34fb"

    /**
     * The 16-bit service ID 0xFE59 written out on the standard Bluetooth base UUID, in the same
     * form as the three UUIDs above.
     */
    const val dfuServiceUuid = "0000fe59-0000-1000-8000-00805f9b34fb"


}
