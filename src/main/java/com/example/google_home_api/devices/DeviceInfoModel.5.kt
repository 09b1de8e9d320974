package com.example.google_home_api.devices

import android.util.Log
import com.google.home.ConnectivityState
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.google.GoogleTVDevice
import com.google.home.matter.standard.AirPurifierDevice
import com.google.home.matter.standard.FanControl
import com.google.home.matter.standard.FanControlTrait
import com.google.home.matter.standard.MediaPlayback
import com.google.home.matter.standard.WindowCovering
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class DeviceInfoModel {
    companion object{
        /** Calculate the `percent_open` value from the WindowCovering cluster's current lift percentage. */
        private fun percentOpen(covering: WindowCovering): UByte? {
            // Gives null when the covering reports no current lift position.
            val liftPercent100ths = covering.currentPositionLiftPercent100ths ?: return null
            return liftPercent100thsToPercentOpen.convert(liftPercent100ths.toInt()).toUByte()
        }
    }
    private lateinit var devicesFlow: HomeObjectsFlow<HomeDevice>
    private lateinit var device: HomeDevice
    private lateinit var TAG: String
    private var _mediaPlayStatus: String? = null
    private var _mediaPlayBack: MediaPlayback? = null
    private var _airPurifierFanSpeedMode: String? = null
    private var _airPurifierFanSpeedLevel: Int? = null
    private var _isMatterDevice: Boolean? = null
    private var _homeDevice: HomeDevice? = null
    private var _airPurifierFanControlTrait: FanControl? = null

    suspend fun handleGetTVPlayStatus(deviceId: String, featureCode: String): String? {
        try {
            // An unknown id makes first throw NoSuchElementException, and an uninitialised
            // devicesFlow throws too; both are caught and logged.
            val device = devicesFlow.list().first { device -> device.id == deviceId }
            val device2 = devicesFlow.itemFlow(device).first()

            // firstOrNull gives null when the device is not a GoogleTVDevice.
            val game =
                device2.type(GoogleTVDevice).map { tvDevice -> tvDevice.standardTraits.mediaPlayback }
                    .distinctUntilChanged()
                    .firstOrNull()
            _mediaPlayBack = game
            _mediaPlayStatus = _mediaPlayBack?.currentState.toString()
        } catch (e: Exception) {
            Log.i(TAG, "handleGetTVPlayStatus=$e")
        }
        // After a failure this returns the status cached by the last successful call.
        return _mediaPlayStatus
    }

    suspend fun handleGetAirPurifierFanSpeedMode(deviceId: String): String? {
        try {
            val device = devicesFlow.list().first { device -> device.id == deviceId }
            val device2 = devicesFlow.itemFlow(device).first()

            val game =
                device2.type(AirPurifierDevice).map { airPurifier -> airPurifier.standardTraits.fanControl }
                    .distinctUntilChanged()
                    .firstOrNull()
            // Cached so the two fan setters below can update the same trait without looking the
            // device up again.
            _airPurifierFanControlTrait = game
            _airPurifierFanSpeedMode = _airPurifierFanControlTrait?.fanMode?.name
            _airPurifierFanSpeedLevel = _airPurifierFanControlTrait?.speedCurrent?.toInt()
        } catch (e: Exception) {
            Log.i(TAG, "handleGetAirPurifierFanSpeedMode=$e")
        }
        // The speed level is cached but not returned.
        return _airPurifierFanSpeedMode
    }

    suspend fun handleAirPurifierFanSpeedMode(fanSpeed: String): Boolean {
        try {
            // Needs the trait cached by handleGetAirPurifierFanSpeedMode. An unrecognised name
            // reaches the empty branch, so no mode is set.
            _airPurifierFanControlTrait?.update {
                when (fanSpeed) {
                    "Low" ->
                        setFanMode((FanControlTrait.FanModeEnum.Low))
                    "Medium" ->
                        setFanMode((FanControlTrait.FanModeEnum.Medium))
                    "High" ->
                        setFanMode((FanControlTrait.FanModeEnum.High))
                    "On" ->
                        setFanMode((FanControlTrait.FanModeEnum.On))
                    "Auto" ->
                        setFanMode((FanControlTrait.FanModeEnum.Auto))
                    "Smart" ->
                        setFanMode((FanControlTrait.FanModeEnum.Smart))
                    "Off" ->
                        setFanMode((FanControlTrait.FanModeEnum.Off))
                    else ->
                        {
                        }
                }
            }
        } catch (e: Exception) {
            Log.i(TAG, "handleAirPurifierFanSpeedMode=$e")
            return false
        }
        return true
    }

    suspend fun handleAirPurifierFanSpeedLevel(fanSpeedLevel: Int): Boolean {
        try {
            _airPurifierFanControlTrait?.update {
                // toUByte keeps only the low 8 bits, so 256 becomes 0 and -1 becomes 255.
                setSpeedSetting(fanSpeedLevel.toUByte())
            }
        } catch (e: Exception) {
            Log.i(TAG, "handleAirPurifierFanSpeedLevel=$e")
            return false
        }
        return true
    }

    fun handleIsMatterDevice():Boolean{
        // A null flag counts as not Matter.
        if (_isMatterDevice == true) {
            return true
        }
        return false
    }
    fun handleGetOnlineStatus():Boolean{
        try {
            val deviceConnectivityStatus = _homeDevice?.sourceConnectivity?.connectivityState
            // A null connectivity state, as when no device is cached, counts as online, as does
            // PARTIALLY_ONLINE; only an exception or any other state gives false.
            if(null == deviceConnectivityStatus || deviceConnectivityStatus == ConnectivityState.ONLINE || deviceConnectivityStatus == ConnectivityState.PARTIALLY_ONLINE) {
                return true
            }
        }
        catch (e:Exception){
            Log.i(TAG, "handleGetOnlineStatus=$e")
        }
        return false
    }
}
