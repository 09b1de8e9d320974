package com.example.google_home_api.devices

import android.util.Log
import com.google.home.ConnectivityState
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.ColorControlTrait
import com.google.home.matter.standard.ColorTemperatureLightDevice
import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.ExtendedColorLightDevice
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffLightDevice
import com.google.home.matter.standard.WindowCovering
import kotlin.UByte
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

// Holds the light-information lookup: it finds the device, reads its on/off,
// level and colour traits for the given feature code, and returns them as a map.
// It also holds the helper that turns a window covering's lift position into a
// percent-open value.
class DeviceInfoModel(
    private val devicesFlow: HomeObjectsFlow<HomeDevice>,
    private val device: HomeDevice
) {
    private val TAG = "DeviceInfoModel"
    /**
     * These fields live as long as the instance, so a key that a call does not set keeps the value
     * from an earlier call on the same instance.
     */
    private var _isMatterDevice: Boolean? = null
    private var _isOnOff: Boolean? = null
    private var _lightControlTrait: LevelControl? = null
    private var _lightColorTempTrait: ColorControl? = null
    // Use _onOffTrait.onOff for On/Off Devices
    private var _onOffTrait: OnOff? = null
    private var _isOnline : Boolean? = null
    private var _lightLevel : String? = null
    private var _lightColorValue : String? = null
    private var _lightTemperatureValue : Int? = null
    private var _lightColorMode : String? = null
    suspend fun handleGetLightInfo(deviceId: String,
                                   featureCode: String) : Map<String, Any?> {
        try {
            //从家庭下的设备集合中找到指定设备
            val device = devicesFlow.list().first {
                it.id.id == deviceId
            }

            //设备是否在线
            _isOnline = (device.sourceConnectivity.connectivityState == ConnectivityState.ONLINE ||
                    device.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE)

            // 设备是否为matter设备
            _isMatterDevice = device.isMatterDevice()

            val item = devicesFlow.itemFlow(device)
            // An unrecognised feature code updates only the online and Matter flags.
            when (featureCode){
                "google_on_off_light_001" -> {
                    val onOffLightDevice = item.first().type(OnOffLightDevice)
                    // Only the first emission is read. A device without this trait gives null.
                    _onOffTrait = onOffLightDevice.map { it.standardTraits.onOff }.distinctUntilChanged().firstOrNull()
                    // A missing on/off trait is reported as false rather than null.
                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }
                    _lightControlTrait = onOffLightDevice.map { it.standardTraits.levelControl }.distinctUntilChanged().firstOrNull()
                    // Calling toString on a null level gives the text "null", not a null value, so
                    // lightLevel is never null once this line runs.
                    _lightLevel = _lightControlTrait?.currentLevel.toString()
                }
                "google_color_temp_light_001" -> {
                    val colorTempLightDevice = item.first().type(ColorTemperatureLightDevice)
                    _onOffTrait = colorTempLightDevice.map { it.standardTraits.onOff }.distinctUntilChanged().firstOrNull()
                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }
                    _lightControlTrait = colorTempLightDevice.map { it.standardTraits.levelControl }.distinctUntilChanged().firstOrNull()
                    _lightLevel = _lightControlTrait?.currentLevel.toString()
                    _lightColorTempTrait = colorTempLightDevice.map { it.standardTraits.colorControl }.distinctUntilChanged().firstOrNull()
                    // Interpolation writes "null" for a missing part, so a device without colour
                    // control yields "null,null".
                    _lightColorValue = "${_lightColorTempTrait?.currentHue},${_lightColorTempTrait?.currentSaturation}"
                    // Assigned only when the mireds value is non-null; otherwise the earlier value
                    // stays.
                    _lightColorTempTrait?.colorTemperatureMireds?.let {
                        _lightTemperatureValue = it.toInt()
                    }
                    // Modes other than these three leave the previous colour mode in place.
                    if (_lightColorTempTrait?.colorMode == ColorControlTrait.ColorModeEnum.ColorTemperatureMireds){
                        _lightColorMode = "colorTemperatureMireds"
                    }else if(_lightColorTempTrait?.colorMode == ColorControlTrait.ColorModeEnum.CurrentHueAndCurrentSaturation){
                        _lightColorMode = "currentHueAndCurrentSaturation"
                    }else if(_lightColorTempTrait?.colorMode == ColorControlTrait.ColorModeEnum.CurrentXAndCurrentY){
                        _lightColorMode = "currentXAndCurrentY"
                    }
                }
                "google_dimmable_light_001" -> {
                    val dimmableLightDevice = item.first().type(DimmableLightDevice)
                    _onOffTrait = dimmableLightDevice.map { it.standardTraits.onOff }.distinctUntilChanged().firstOrNull()
                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }
                    _lightControlTrait = dimmableLightDevice.map { it.standardTraits.levelControl }.distinctUntilChanged().firstOrNull()
                    _lightLevel = _lightControlTrait?.currentLevel.toString()
                }
                "google_extended_color_light_001" -> {
                    val extendedColorLight = item.first().type(ExtendedColorLightDevice)
                    _onOffTrait = extendedColorLight.map { it.standardTraits.onOff }.distinctUntilChanged().firstOrNull()
                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }
                    _lightControlTrait = extendedColorLight.map { it.standardTraits.levelControl }.distinctUntilChanged().firstOrNull()
                    _lightLevel = _lightControlTrait?.currentLevel.toString()
                    _lightColorTempTrait = extendedColorLight.map { it.standardTraits.colorControl }.distinctUntilChanged().firstOrNull()
                    _lightColorValue = "${_lightColorTempTrait?.currentHue},${_lightColorTempTrait?.currentSaturation}"
                    // Same rule as the colour-temperature branch: a null mireds value does not
                    // clear the earlier one.
                    _lightColorTempTrait?.colorTemperatureMireds?.let {
                        _lightTemperatureValue = it.toInt()
                    }
                    // Modes outside these three keep the previous value.
                    if (_lightColorTempTrait?.colorMode == ColorControlTrait.ColorModeEnum.ColorTemperatureMireds){
                        _lightColorMode = "colorTemperatureMireds"
                    }else if(_lightColorTempTrait?.colorMode == ColorControlTrait.ColorModeEnum.CurrentHueAndCurrentSaturation){
                        _lightColorMode = "currentHueAndCurrentSaturation"
                    }else if(_lightColorTempTrait?.colorMode == ColorControlTrait.ColorModeEnum.CurrentXAndCurrentY){
                        _lightColorMode = "currentXAndCurrentY"
                    }
                }
            }
        }catch (e: Exception) {
            // 处理异常
            Log.i(TAG, "handleGetLightInfo=$e")
        }
        // Keys whose branch did not run, or ran only partly before an exception, hold the previous
        // call's values, or null on the first call.
        return mapOf(
            "isMatterDevice" to _isMatterDevice,
            "isOnline" to _isOnline,
            "isOnOff" to _isOnOff,
            "lightLevel" to _lightLevel,
            "lightColor" to _lightColorValue,//currentHue,currentSaturation
            "lightTemperature" to _lightTemperatureValue,
            // colorTemperatureMireds：色温 currentHueAndCurrentSaturation：颜色 currentXAndCurrentY ：XY颜色
            "lightColorMode" to _lightColorMode,
        )
    }

    companion object {
        private fun WindowCovering.percentOpen(): UByte? {
            // Returns null when the covering does not report a lift position.
            val liftPercent100ths = currentPositionLiftPercent100ths ?: return null
            val liftPercentOpen = liftPercent100thsToPercentOpen.convert(liftPercent100ths.toInt())
            return liftPercentOpen.toUByte()
        }
    }

}
