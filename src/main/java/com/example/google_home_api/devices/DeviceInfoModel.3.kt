package com.example.google_home_api.devices

import android.util.Log
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.google.GoogleTVDevice
import com.google.home.matter.standard.BasicVideoPlayerDevice
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.LevelControlTrait
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.SpeakerDevice
import com.google.home.matter.standard.WindowCovering
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Holds traits cached by the getter calls, so handleGetTVVolume must run before handleTvVolume,
 * and handleGetTVOnOff before handleTVOnOff.
 */
class DeviceInfoModel(
    private val devicesFlow: HomeObjectsFlow<HomeDevice>,
    private val device: HomeDevice
) {
    private var _isTvOnOff: Boolean? = null
    private var _tvOnOffTrait: OnOff? = null
    private var _tvVolume: Int? = null
    private var _tvVolumeTrait: LevelControl? = null
    private val TAG = "DeviceInfoModel"

        suspend fun handleGetTVVolume(deviceId: String,featureCode: String):Int? {
            try {
                // For this feature code no volume is read, and -1 is returned. Unknown codes and
                // any exception also give -1, while null means no level was found.
                if (featureCode == "google_google_tv_001"){
                    return -1
                }else if(featureCode == "google_google_tv_002"){
                    // first throws if no device has this id; the catch turns that into -1.
                    val tvDevice = devicesFlow.list().first { it.id.id == deviceId }.let { deviceInfo ->
                        devicesFlow.itemFlow(deviceInfo).first()
                    }

                    // Only the first emission is taken, and it is cached for later handleTvVolume
                    // calls.
                    _tvVolumeTrait = tvDevice.type(SpeakerDevice).map { it.standardTraits.levelControl }.distinctUntilChanged()
                        .firstOrNull()
                    _tvVolume = _tvVolumeTrait?.currentLevel?.toInt()
                    return _tvVolume
                }else {
                    return -1
                }
            }catch (e: Exception){
                Log.i(TAG, "handleGetTVVolume=${e}")
                return -1
            }
        }

        suspend fun handleTvVolume(volume: Int): Boolean {
            try {
                val volumeValue = intToUByte(volume)
                val newPercent = percentOpenToLiftPercent100ths.convert(volumeValue.toInt()).toUShort()
                // With no cached trait nothing is sent, but true is still returned.
                _tvVolumeTrait?.moveToLevel(
                    volumeValue,
                    null,
                    LevelControlTrait.OptionsBitmap(),
                    LevelControlTrait.OptionsBitmap()
                )
                return true
            } catch (e: Exception) {
                Log.d(TAG, "handleTvVolume: ${e.message}")
                return false
            }
        }

        suspend fun handleGetTVOnOff(deviceId: String, featureCode: String): Boolean? {
                try {
                    val deviceFlow = devicesFlow.list().first { it.id.id == deviceId }.let { deviceInfo ->
                        devicesFlow.itemFlow(deviceInfo)
                    }
                    // The feature code picks the device type: 001 reads from
                    // BasicVideoPlayerDevice, 002 from GoogleTVDevice.
                    if (featureCode == "google_google_tv_001"){
                        val tvDevice = deviceFlow.first()
                        _tvOnOffTrait = tvDevice.type(BasicVideoPlayerDevice).map { it.standardTraits.onOff }.distinctUntilChanged()
                            .firstOrNull()
                    }else if(featureCode == "google_google_tv_002"){
                        val tvDevice = deviceFlow.first()
                        _tvOnOffTrait = tvDevice.type(GoogleTVDevice).map { it.standardTraits.onOff }.distinctUntilChanged()
                            .firstOrNull()
                    }else {
                        return false
                    }
                    // Stays null when the type yields no OnOff trait.
                    _isTvOnOff = _tvOnOffTrait?.onOff
                    return _isTvOnOff
                }catch (e: Exception){
                    Log.i(TAG, "handleGetTVOnOff=${e}")
                    // An exception gives false, the same value as a device reported off.
                    return false
                }
        }

        suspend fun handleTVOnOff(featureCode:String, on: Boolean): Boolean {
            try {
                // A local copy lets the compiler smart-cast the mutable property to non-null.
                val onOffTrait = _tvOnOffTrait
                if (onOffTrait != null) {
                    if (on) {
                        onOffTrait.on() // Call the 'on' action based on the boolean input
                    } else {
                        onOffTrait.off() // Call the 'off' action based on the boolean input
                    }
                }
                return true
            } catch (e: Exception) {
                Log.d(TAG, "handleTvOnlineStatus: ${e.message}")
                return false
            }
        }

    companion object {

        /**
         * Returns the percentage that the window covering is currently open, or `null` if
         * [WindowCovering.currentPositionLiftPercent100ths] is `null`.
         */
        private fun WindowCovering.percentOpen(): UByte? {
            val liftPercent100ths = currentPositionLiftPercent100ths ?: return null
            return liftPercent100thsToPercentOpen.convert(liftPercent100ths.toInt()).toUByte()
        }

        /**
         * Percent open is the inverse of lift hundredths: 100% open maps to 0, 0% to 10000, and
         * 40% to 6000.
         */
        private val percentOpenToLiftPercent100ths = RangeMap<Int, UShort> {
            100 mapTo 0u
            80 mapTo 2000u
            60 mapTo 4000u
            40 mapTo 6000u
            20 mapTo 8000u
            0 mapTo 10000u
        }

    }
}
