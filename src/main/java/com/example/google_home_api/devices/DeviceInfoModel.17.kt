package com.example.google_home_api.devices

import android.util.Log
import com.google.home.ConnectivityState
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.google.GoogleTVDevice
import com.google.home.matter.standard.BasicVideoPlayerDevice
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.MediaPlayback
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.SpeakerDevice
import com.google.home.matter.standard.Thermostat
import com.google.home.matter.standard.ThermostatTrait
import com.google.home.matter.standard.WindowCovering
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class DeviceInfoModel(
    private val device: HomeDevice,
    private val devicesFlow: HomeObjectsFlow<HomeDevice>,
) {
    private val TAG = "DeviceInfoModel"

    private var _isMatterDevice: Boolean? = null
    private var _isOnline: Boolean? = null
    private var _isTvOnOff: Boolean? = null
    private var _mediaPlayBack: MediaPlayback? = null
    private var _mediaPlayStatus: String? = null
    private var _thermostatTrait: Thermostat? = null
    private var _tvOnOffTrait: OnOff? = null
    private var _tvVolume: Int? = null
    private var _tvVolumeTrait: LevelControl? = null
    private var _windowCoveringTrait: WindowCovering? = null

    companion object {
        // Converts the current lift position (in 1/100 %) to percent open.
        private fun WindowCovering.percentOpen(): UByte? =
            currentPositionLiftPercent100ths?.let {
                liftPercent100thsToPercentOpen.convert(it.toInt()).toUByte()
            }
    }

    suspend fun handleGetTVInfo(deviceId: String, featureCode: String): Map<String, Any?> {
        try {
            // Throws NoSuchElementException when no device has this id; the catch below logs it
            // and the earlier values are returned.
            val homeDevice = devicesFlow.list().first { d -> d.id == deviceId }
            // A partially online device counts as online.
            _isOnline = (homeDevice.sourceConnectivity.connectivityState == ConnectivityState.ONLINE ||
                         homeDevice.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE)
            _isMatterDevice = homeDevice.isMatterDevice

            val deviceItemFlow = devicesFlow.itemFlow(homeDevice)
            if (featureCode == "google_google_tv_001") {
                // 標準 Matter 播放器 - 僅獲取電源狀態
                val videoPlayerFlow = deviceItemFlow.first().type(BasicVideoPlayerDevice)
                // firstOrNull takes one snapshot of the trait and does not keep watching for
                // changes.
                _tvOnOffTrait = videoPlayerFlow.map { it.standardTraits.onOff }.distinctUntilChanged().firstOrNull()
                _isTvOnOff = _tvOnOffTrait?.onOff

            } else if (featureCode == "google_google_tv_002") {
                // Google 家庭電視設備 - 獲取電源、播放狀態、音量
                val googleTvFlow = deviceItemFlow.first().type(GoogleTVDevice)
                // 獲取電源狀態
                _tvOnOffTrait = googleTvFlow.map { it.standardTraits.onOff }.distinctUntilChanged().firstOrNull()
                _isTvOnOff = _tvOnOffTrait?.onOff

                // 獲取播放狀態
                _mediaPlayBack = googleTvFlow.map { it.standardTraits.mediaPlayback }.distinctUntilChanged().firstOrNull()
                // When there is no playback trait, this is the string "null", not a null value.
                _mediaPlayStatus = _mediaPlayBack?.currentState.toString()

                // 獲取音量
                _tvVolumeTrait = deviceItemFlow.first().type(SpeakerDevice).map { it.standardTraits.levelControl }.distinctUntilChanged().firstOrNull()
                _tvVolume = _tvVolumeTrait?.currentLevel?.toInt()
            }
        } catch (ex: Exception) {
            Log.i(TAG, "handleGetTVInfo=$ex")
        }

        // Values come from fields kept across calls, so after a failure or an unknown featureCode
        // they still hold the previous call's results, or null if never set.
        return mapOf(
            "isMatterDevice" to _isMatterDevice,
            "isOnline" to _isOnline,
            "isOnOff" to _isTvOnOff,
            "tvVolume" to _tvVolume,
            "tvPlayStatus" to _mediaPlayStatus,
        )
    }

    suspend fun handleCurtainStopMotion(): Boolean {
        try {
            // With no window covering trait held, nothing is sent and true is returned.
            _windowCoveringTrait?.stopMotion()
            return true
        } catch (ex: Exception) {
            Log.i(TAG, "handleCurtainStopMotion=$ex")
        }

        return false
    }

    fun callSpeakerBroad(actionSpeakerDeviceIds: List<String>, message: String): Boolean {
        print("callSpeakerBroad = $actionSpeakerDeviceIds = $message")
        return true
    }

    /**
     * PAC A/C 溫度調整控制
     * 根據當前運行模式設定制冷或制熱溫度
     */
    suspend fun handlePacTemperature(value: Int): Boolean {
        try {
            // With no thermostat trait held, nothing is sent and true is still returned.
            _thermostatTrait?.update(block = {
                val temperatureValue = (value * 100).toShort()
                when (_thermostatTrait?.systemMode) {
                    ThermostatTrait.SystemModeEnum.OFF -> {}
                    ThermostatTrait.SystemModeEnum.AUTO -> setOccupiedCoolingSetpoint(temperatureValue)
                    ThermostatTrait.SystemModeEnum.COOL -> setOccupiedCoolingSetpoint(temperatureValue)
                    ThermostatTrait.SystemModeEnum.HEAT -> setOccupiedHeatingSetpoint(temperatureValue)
                    else -> {}
                }

            })
            return true
        } catch (ex: Exception) {
            Log.i(TAG, "handlePacTemperature=$ex")
        }

        return false
    }
}
