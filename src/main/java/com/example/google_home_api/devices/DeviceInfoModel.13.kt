package com.example.google_home_api.devices

import android.util.Log
import com.google.home.HomeDevice
import com.google.home.HomeManager
import com.google.home.HomeObjectsFlow
import com.google.home.matter.standard.ColorTemperatureLightDevice
import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.ExtendedColorLightDevice
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.LevelControlTrait
import com.google.home.matter.standard.OnOffLightDevice
import com.google.home.matter.standard.WindowCovering
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class DeviceInfoModel(
    homeManager: HomeManager,
    private val device: HomeDevice
) {

    private val devicesFlow: HomeObjectsFlow<HomeDevice> = homeManager.devices()
    private val TAG = "DeviceInfoModel"

    private var _lightControlTrait: LevelControl? = null
    private var _lightLevel: String? = null

    companion object {
        /**
         * Converts the current lift position of the covering into the percentage it is open.
         */
        private fun WindowCovering.percentOpen(): UByte? {
            return currentPositionLiftPercent100ths?.let {
                liftPercent100thsToPercentOpen.convert(it.toInt()).toUByte()
            }
        }
    }

    suspend fun handleGetLightLevel(deviceId: String, featureCode: String): String {
           try {
               // Throws when no device has this id; the catch turns that into "0".
               var  _handle = devicesFlow.list().first {
                   it.id.id == deviceId
               }
               var deviceFlow =
                   devicesFlow.itemFlow(_handle)
               when (featureCode) {
                   "google_extended_color_light_001" -> {
                       // Keeps only the first level control the device type emits; this becomes
                       // null if the flow ends without emitting.
                       _lightControlTrait = deviceFlow.first().type(ExtendedColorLightDevice)
                           .map { it.standardTraits.levelControl }
                           .distinctUntilChanged()
                           .firstOrNull()
                   }

                   "google_dimmable_light_001" -> {
                       _lightControlTrait =
                           deviceFlow.first()
                               .type(DimmableLightDevice)
                               .map { it.standardTraits.levelControl }
                           .distinctUntilChanged()
                           .firstOrNull()
                   }
                   "google_color_temp_light_001" -> {
                       _lightControlTrait =
                           deviceFlow.first().type(ColorTemperatureLightDevice)
                               .map { it.standardTraits.levelControl }
                           .distinctUntilChanged()
                           .firstOrNull()
                   }
                   "google_on_off_light_001" -> {
                       _lightControlTrait =
                           deviceFlow.first()
                               .type(OnOffLightDevice)
                               .map { it.standardTraits.levelControl }
                           .distinctUntilChanged()
                           .firstOrNull()                  }
                   else -> return "0"
               }

               // With no trait cached this becomes the text "null" rather than "0".
               var dig = _lightControlTrait?.currentLevel.toString()
               _lightLevel = dig
           } catch (e: Exception) {
               Log.i(TAG, "handleGetLightLevel=" + e)
               return "0"
           }

        return _lightLevel.toString()
    }

    //更新亮度
    suspend fun handleUpdateLightLevel(featureCode: String, newValue: UByte): Boolean {
        try {
            // Uses the trait cached by the last successful handleGetLightLevel call, so that call
            // must come first or this returns false.
            if (_lightControlTrait==null) return false

            //最大是100， 最小是0， 但设备表示最小是1， 最大是254
            //特殊处理, 根据亮度更新level
            var level = (newValue.toInt() * 254 / 100).toUByte()
            // Above 100 the product overflows a UByte when converted (200 gives 508, which wraps
            // to 252), so any value of 100 or more is pinned to 254.
            if (newValue.toInt() >= 100) {
                level = 254.toUByte()
            }
            _lightControlTrait?.moveToLevelWithOnOff(
                level = level,
                transitionTime = null,
                optionsMask = LevelControlTrait.OptionsBitmap(),
                optionsOverride = LevelControlTrait.OptionsBitmap()
            )
            return true
        } catch (e: Exception) {
            println("设备不支持handleUpdateLightLevel:"+ e)
            return false
        }
    }

}
