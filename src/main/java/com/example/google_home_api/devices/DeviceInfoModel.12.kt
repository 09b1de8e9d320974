package com.example.google_home_api.devices

import android.util.Log
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.matter.standard.ColorTemperatureLightDevice
import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.ExtendedColorLightDevice
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffLightDevice
import com.google.home.matter.standard.WindowCovering
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class DeviceInfoModel(
    private val devicesFlow: HomeObjectsFlow<HomeDevice>
) {
    val device: HomeDevice? = null
    val TAG  = "DeviceInfoModel"
    /**
     * Hold the result of the latest read only; every matching call overwrites them.
     */
    var _isOnOff:Boolean? = null
    var _onOffTrait: OnOff? = null




    /**
     * Finds the device by id, then reads its current on/off state through the device type that
     * featureCode names. Only the first emission is read, so this is a one-time snapshot, not a
     * live subscription.
     */
    suspend fun handleGetLightOnOff(deviceId: String,featureCode: String): Boolean{
        try {
            var devices = devicesFlow.list()
            // Throws if no device has this id; the catch below turns that into false.
            var device = devices.first { _device ->
                _device.id.id == deviceId
            }
            var deviceFlow = devicesFlow.itemFlow(device)
            when(featureCode)
            {
                "google_dimmable_light_001"-> {
                    _onOffTrait = deviceFlow.first().type(DimmableLightDevice).map { it.onOffTrait }
                        .distinctUntilChanged().firstOrNull()
                    // Without a readable on/off state the light counts as off
                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }
                    return _isOnOff!!
                }

                "google_color_temp_light_001" ->
                {

                    _onOffTrait = deviceFlow.first().type(ColorTemperatureLightDevice).map { it.onOffTrait }
                        .distinctUntilChanged().firstOrNull()

                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }

                    return _isOnOff!!
                }
                "google_on_off_light_001" ->{

                    _onOffTrait = deviceFlow.first().type(OnOffLightDevice).map { it.onOffTrait }
                        .distinctUntilChanged().firstOrNull()

                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }

                    return _isOnOff!!
                }
                "google_extended_color_light_001" ->{

                    _onOffTrait = deviceFlow.first().type(ExtendedColorLightDevice).map { it.onOffTrait }
                        .distinctUntilChanged().firstOrNull()

                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }

                    return _isOnOff!!
                }

            }
        } catch (e: Exception) {
            Log.i(TAG,"handleGetLightOnOff="+ e)
        }
        // Reached for an unknown featureCode or after any exception, so false means either off or
        // unreadable.
        return false
    }



    companion object {

        /**
           转化设备数据
         */
        private fun WindowCovering.percentOpen(): UByte? =
            currentPositionLiftPercent100ths?.let {
                // Null when the device reports no current lift position.
                liftPercent100thsToPercentOpen.convert(it.toInt()).toUByte()
            }
    }
}
