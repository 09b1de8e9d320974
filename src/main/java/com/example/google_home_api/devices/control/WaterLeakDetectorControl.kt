/*
 * Reads a water leak detector's state and sensitivity through cached trait snapshots.
 * getDeviceInfo must run first: it views the first emitted device as a water leak detector and
 * stores each trait's first value, which the other methods then use until it runs again.
 */
package com.example.google_home_api.devices.control

import com.google.home.HomeDevice
import com.google.home.matter.standard.BooleanState
import com.google.home.matter.standard.BooleanStateConfiguration
import com.google.home.matter.standard.WaterLeakDetectorDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class WaterLeakDetectorControl (var deviceFlow: Flow<HomeDevice>) {

    private var _booleanStateTrait: BooleanState? = null
    private var _booleanStateConfigurationTrait: BooleanStateConfiguration? = null

    suspend fun getDeviceInfo() {
        val waterLeakDetectorFlow = deviceFlow.first().type(WaterLeakDetectorDevice)
        // firstOrNull leaves the trait null if the flow completes without emitting.
        _booleanStateTrait=waterLeakDetectorFlow.map{it.standardTraits.booleanState}.distinctUntilChanged().firstOrNull()
        _booleanStateConfigurationTrait= waterLeakDetectorFlow
            .map { device ->
                device.standardTraits.booleanStateConfiguration
            }
            .distinctUntilChanged().firstOrNull()
    }

    fun getWaterLeakDetectorState(): Boolean?{
        return _booleanStateTrait?.stateValue
    }

    fun getCurrentSensitivityLevel(): UByte {
        // Returns 0u when no trait or level is stored, so this can't be told apart from a real
        // level of zero.
        return _booleanStateConfigurationTrait?.currentSensitivityLevel?:0u
    }

    suspend fun setCurrentSensitivityLevel(level: UByte) {
       // Without a stored trait, no update is sent and the call returns quietly.
       _booleanStateConfigurationTrait?.update {
                setCurrentSensitivityLevel(level)
        }
    }
}
