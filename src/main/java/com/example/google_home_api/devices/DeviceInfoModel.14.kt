package com.example.google_home_api.devices

import android.util.Log
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.ColorControlTrait
import com.google.home.matter.standard.ColorTemperatureLightDevice
import com.google.home.matter.standard.ExtendedColorLightDevice
import com.google.home.matter.standard.RootNodeDevice
import com.google.home.matter.standard.WindowCovering
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class DeviceInfoModel {
    private var _googleProductName: String? = null
    private var _googleSoftwareVersionString: String? = null
    private var _googleVendorName: String? = null
    private val device: HomeDevice
    private var _homeDevice: HomeDevice? = null
    private var _isMatterDevice: Boolean? = null
    private val devicesFlow: HomeObjectsFlow<HomeDevice>
    private var _lightColorTempTrait: ColorControl? = null
    private var _lightColorValue: String? = null
    private var _windowCoveringTrait: WindowCovering? = null
    private val TAG: String

    companion object {
        private val percentOpenToLiftPercent100ths: RangeMap

        // Current lift position of the covering, converted to a percentage open.
        private fun WindowCovering.percentOpen(): UByte? {
            val liftPercent100ths = currentPositionLiftPercent100ths ?: return null
            return liftPercent100thsToPercentOpen.convert(liftPercent100ths.toInt()).toUByte()
        }
    }

    suspend fun handleGetLightColor(deviceId: String, featureCode: String): String {
        try {
            // first() throws when no device has this id; the catch below then turns that into an
            // empty string.
            val device = devicesFlow.list().first { it.id.id == deviceId }
            val deviceFlow = devicesFlow.itemFlow(device)
            when (featureCode) {
                "google_extended_color_light_001" -> {
                    // Replaces any trait cached by an earlier call. firstOrNull leaves it null if
                    // the typed flow completes without emitting.
                    _lightColorTempTrait = deviceFlow.first()
                        .type(ExtendedColorLightDevice)
                        .map { it.standardTraits.colorControl }
                        .distinctUntilChanged()
                        .firstOrNull()
                }
                "google_color_temp_light_001" -> {
                    _lightColorTempTrait = deviceFlow.first()
                        .type(ColorTemperatureLightDevice)
                        .map { it.standardTraits.colorControl }
                        .distinctUntilChanged()
                        .firstOrNull()
                }
                else -> return ""
            }
            val hue = _lightColorTempTrait?.currentHue
            val saturation = _lightColorTempTrait?.currentSaturation
            // Joined as "hue,saturation". For example, hue 120 and saturation 200 give "120,200".
            val colorValue = "$hue,$saturation"
            _lightColorValue = colorValue
            return colorValue
        } catch (e: Exception) {
            Log.i(TAG, "handleGetLightColor=$e")
        }
        return ""
    }

    suspend fun handleUpdateLightColor(featureCode: String, hue: UByte, satu: UByte): Boolean {
        try {
            // Relies on the trait cached by handleGetLightColor; until that has run for a
            // colour-light feature code, this returns false without sending a command.
            val colorControl = _lightColorTempTrait ?: return false
            // A transition time of 0 asks for an immediate move. The two empty bitmaps are the
            // options mask and override, so no option bits are forced.
            colorControl.moveToHueAndSaturation(
                hue,
                satu,
                0u,
                ColorControlTrait.OptionsBitmap(),
                ColorControlTrait.OptionsBitmap()
            )
            return true
        } catch (e: Exception) {
            Log.i(TAG, "handleUpdateLightColor=$e")
        }
        return false
    }

    suspend fun handleUpdateLightTemperature(featureCode: String, temperature: UShort): Boolean {
        try {
            // Uses the same cached trait as the hue and saturation update, so it needs a prior
            // handleGetLightColor call.
            val colorControl = _lightColorTempTrait ?: return false
            colorControl.moveToColorTemperature(
                temperature,
                0u,
                ColorControlTrait.OptionsBitmap(),
                ColorControlTrait.OptionsBitmap()
            )
            return true
        } catch (e: Exception) {
            Log.i(TAG, "handleUpdateLightTemperature=$e")
        }
        return false
    }

    suspend fun handleCurtainPercentage(percent: Int): Boolean {
        try {
            // The covering expects the lift position in hundredths of a percent.
            val liftPercent100ths = percentOpenToLiftPercent100ths.convert(intToUByte(percent).toInt()).toUShort()
            _windowCoveringTrait?.goToLiftPercentage(liftPercent100ths)
            return true
        } catch (e: Exception) {
            Log.i(TAG, "handleCurtainPercentage=$e")
        }
        return false
    }

    suspend fun handleGetBaseInformation(): Map<String, Any?> {
        try {
            val rootNode = _homeDevice?.type(RootNodeDevice)?.firstOrNull()
            rootNode?.standardTraits?.basicInformation?.let { basicInformation ->
                _googleVendorName = basicInformation.vendorName
                _googleProductName = basicInformation.productName
                _googleSoftwareVersionString = basicInformation.softwareVersionString
            }
        } catch (e: Exception) {
            Log.i(TAG, "handleGetBaseInformation=$e")
        }
        // Built even after a failure, so fields keep values from an earlier successful read, or
        // null if none has happened.
        return mapOf(
            "name" to _homeDevice?.name,
            "isMatterDevice" to _isMatterDevice,
            "googleVendorName" to _googleVendorName,
            "googleProductName" to _googleProductName,
            "googleSoftwareVersionString" to _googleSoftwareVersionString
        )
    }
}
