/*
 * Turns a fan device's control trait into strings and integers, and writes mode and speed changes
 * back to it. getDeviceInfo must run first to cache the trait from the first device emission;
 * until then the getters return defaults and the updates do nothing. The cache is not refreshed
 * after an update, so the getters show the snapshot taken by the last getDeviceInfo call.
 */
package com.example.google_home_api.devices.control

import com.google.home.HomeDevice
import com.google.home.matter.standard.FanControl
import com.google.home.matter.standard.FanControlTrait.FanModeEnum
import com.google.home.matter.standard.FanDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class GoogleFanControl(var deviceFlow: Flow<HomeDevice>) {
    private var _fanControlTrait: FanControl? = null


    // Takes the first device emission and caches its fan control trait.
    suspend fun getDeviceInfo() {
        deviceFlow.first().type(FanDevice).also {
            _fanControlTrait = it.map { it.standardTraits.fanControl }
            .distinctUntilChanged()
            .firstOrNull()

        }
    }
    
    fun getFanMode(): String {
        // A null trait, or a mode not listed here, falls through to "UnknownValue".
        return when(_fanControlTrait?.fanMode) {
            FanModeEnum.Auto -> "Auto"
            FanModeEnum.Off -> "Off"
            FanModeEnum.On -> "On"
            FanModeEnum.High -> "High"
            FanModeEnum.Low -> "Low"
            FanModeEnum.Medium -> "Medium"
            FanModeEnum.Smart -> "Smart"
            else -> "UnknownValue"
        }
    }

    suspend fun handleUpdateFanMode(fanMode: String) {
        _fanControlTrait?.update {
            // A string outside these seven names matches no branch, so the update block sets
            // nothing.
            when (fanMode) {
                "Auto" -> setFanMode(FanModeEnum.Auto)
                "Medium" -> setFanMode(FanModeEnum.Medium)
                "On" -> setFanMode(FanModeEnum.On)
                "Low" -> setFanMode(FanModeEnum.Low)
                "Off" -> setFanMode(FanModeEnum.Off)
                "High" -> setFanMode(FanModeEnum.High)
                "Smart" -> setFanMode(FanModeEnum.Smart)
            }
        }
    }

    fun getPercentCurrent(): Int = _fanControlTrait?.percentCurrent?.toInt() ?: 0


    suspend fun handleUpdatePercentSetting(fanSpeed: Int) {
        _fanControlTrait?.update {
            // toUByte keeps only the low 8 bits, so 300 becomes 44 and -1 becomes 255.
            setPercentSetting(fanSpeed.toUByte())
        }
    }

}
