/*
 * Wraps one device's smoke/CO alarm trait: getDeviceInfo must run first to cache the trait, after
 * which the getters turn its smoke and interconnect alarm states into display strings and the
 * sensitivity handler writes a level back. Until the cache is filled, reads return "UnknownValue"
 * and writes do nothing.
 */
package com.example.google_home_api.devices.control

import com.google.home.HomeDevice
import com.google.home.matter.standard.SmokeCOAlarmDevice
import com.google.home.matter.standard.SmokeCoAlarm
import com.google.home.matter.standard.SmokeCoAlarmTrait

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class SmokeCOAlarmControl(
    var deviceFlow: Flow<HomeDevice>,
) {
    private var _smokeCoAlarmTrait : SmokeCoAlarm? = null

    suspend fun getDeviceInfo() {
        // Reads only the first emitted device and trait value, so later changes need another call.
        _smokeCoAlarmTrait = deviceFlow.first().type(SmokeCOAlarmDevice).map { it.standardTraits.smokeCoAlarm }.distinctUntilChanged().firstOrNull()
    }

    fun getSmokeState(): String {
        val stateMap = mapOf("Normal" to SmokeCoAlarmTrait.AlarmStateEnum.Normal,
            "Critical" to SmokeCoAlarmTrait.AlarmStateEnum.Critical, "Warning" to SmokeCoAlarmTrait.AlarmStateEnum.Warning)
        // A null cache or a state outside the three mapped ones yields "UnknownValue".
        return (stateMap.entries.find { it.value == _smokeCoAlarmTrait?.smokeState })?.key ?: "UnknownValue"
    }

    suspend fun handleSmokeSensitivityLevel(level: String) {
        _smokeCoAlarmTrait?.update {
            // Any other string matches no branch, so no sensitivity is set.
            when(level) {
                "Low" -> setSmokeSensitivityLevel(SmokeCoAlarmTrait.SensitivityEnum.Low)
                "High" -> setSmokeSensitivityLevel(SmokeCoAlarmTrait.SensitivityEnum.High)
                "Standard" -> setSmokeSensitivityLevel(SmokeCoAlarmTrait.SensitivityEnum.Standard)
            }
        }
    }

    fun getInterconnectSmokeAlarm(): String {
        val stateMap = mapOf("Normal" to SmokeCoAlarmTrait.AlarmStateEnum.Normal,
            "Critical" to SmokeCoAlarmTrait.AlarmStateEnum.Critical, "Warning" to SmokeCoAlarmTrait.AlarmStateEnum.Warning)
        return (stateMap.entries.find { it.value == _smokeCoAlarmTrait?.interconnectSmokeAlarm })?.key ?: "UnknownValue"
    }
}
