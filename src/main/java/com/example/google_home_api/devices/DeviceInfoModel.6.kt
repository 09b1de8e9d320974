package com.example.google_home_api.devices

import android.util.Log
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.LevelControlTrait.OptionsBitmap
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffPluginUnitDevice
import com.google.home.matter.standard.WindowCovering
import kotlin.UByte
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

data class DeviceInfoModel(
    private val devicesFlow: HomeObjectsFlow<HomeDevice>,
    private val device: HomeDevice,
    private val TAG: String
) {

    private var _isOnOff: Boolean? = null
    private var _onOffTrait: OnOff? = null
    private var _lightOnOffTrait: OnOff? = null

    private var _speakerControlTrait: LevelControl? = null

    suspend fun handleGetOutletOnOff(deviceId: String): Boolean? {
        try {
            // Throws when no device has deviceId; the catch then leaves the result as the last
            // cached value, or null if none was ever read.
            val deviceInfo: HomeDevice = devicesFlow.list()
                .first { (it as HomeDevice).id == deviceId }
                .let {  devicesFlow.itemFlow(it).first() }
            _onOffTrait = deviceInfo.type(OnOffPluginUnitDevice)
                .map { it.getTrait(OnOff) }
                .distinctUntilChanged()
                .firstOrNull()
            // An outlet without an OnOff trait reads as off (false) rather than null.
            _isOnOff = _onOffTrait?.onOff ?: false
        } catch (e: Exception) {
            Log.i(TAG, "handleGetOutletOnOff=" + e.toString())
        }
        // After a failure this still returns the value cached by an earlier successful call.
        return _isOnOff
    }


    /**
     * Acts only on the trait cached by handleGetOutletOnOff; with none cached it sends nothing and
     * still returns true.
     */
    suspend fun handleOnOffAction(open: Boolean): Boolean {
        var result = false
        try {
            _onOffTrait?.apply {
                if (open) {
                    this.on()
                } else {
                    this.off()
                }
            }
            result = true
        } catch (e: Exception) {
            Log.i(TAG, "handleOnOffAction=" + e.toString())
        }
        return result
    }

    suspend fun handleUpdateLevel(currentCount: UByte): Boolean {
        val speakerTrait = _speakerControlTrait ?: return false
        // The four commands run in order; the first that throws skips the rest and the call
        // returns false.
        return try {
            val level = currentCount
            speakerTrait.moveToLevel(level, null, OptionsBitmap(), OptionsBitmap())
            _speakerControlTrait?.moveToLevelBatchable(level, null, OptionsBitmap(), OptionsBitmap())
            _speakerControlTrait?.moveToLevelWithOnOff(level, null, OptionsBitmap(), OptionsBitmap())
            _speakerControlTrait?.moveToLevelWithOnOffBatchable(level, null, OptionsBitmap(), OptionsBitmap())
            true // ✅ 成功返回 true
        } catch (e: Exception) {
            println("设备不支持handleUpdateLevel:" + e.toString())
            false
        }
    }

    /**
     * Like handleOnOffAction, this returns true without sending anything when no light trait is
     * cached.
     */
    suspend fun handleLightOnOff(featureCode: String, open: Boolean): Boolean {
        var result = false
        try {
            _lightOnOffTrait?.apply {
                if (open) {
                    this.on()
                } else {
                    this.off()
                }
            }
            result = true
        } catch (e: Exception) {
            Log.i(TAG, "handleLightOnOff=" + e.toString())
        }
        return result
    }

    companion object {
        // Maps the covering's current lift position (in 1/100 percent) to percent open; null when unknown.
        private fun WindowCovering.percentOpen(): UByte? =
            currentPositionLiftPercent100ths?.let {
                liftPercent100thsToPercentOpen.convert(it.toInt()).toUByte()
            }
    }
}
