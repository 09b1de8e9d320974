package com.example.google_home_api.devices

import android.util.Log
import com.example.google_home_api.devices.control.GoogleFanControl
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.google.ExtendedMediaPlayback
import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.DoorLock
import com.google.home.matter.standard.FanControl
import com.google.home.matter.standard.KeypadInput
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.MediaPlayback
import com.google.home.matter.standard.OccupancySensing
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.TemperatureControl
import com.google.home.matter.standard.Thermostat
import com.google.home.matter.standard.WindowCovering

class DeviceInfoModel(
    private val devicesFlow: HomeObjectsFlow<HomeDevice>,
    private val device: HomeDevice?,
    private val deviceId: String?
) {
    private var _deviceInfoJson: Map<String, Any>? = null
    var _googleVendorName: String? = null
    var _googleProductName: String? = null
    var _googleSoftwareVersionString: String? = null
    private var _isOnOff: Boolean? = null
    private var _curtainPercentOpen: Int? = null
    private var _curtainLevel: String? = null
    private var _onOffTrait: OnOff? = null
    private var _isTvOnOff: Boolean? = null
    private var _tvOnOffTrait: OnOff? = null
    private var _mediaPlayBack: MediaPlayback? = null
    private var _mediaPlayStatus: String? = null
    private var _tvVolumeTrait: LevelControl? = null
    private var _tvVolume: Int? = null
    private var _isSpeakerOnOff: Boolean? = null
    private var _speakerOnOffTrait: OnOff? = null
    private var _speakerControlTrait: LevelControl? = null
    private var _speakerVolume: Int? = null
    private var _speakerMediaPlayBack: ExtendedMediaPlayback? = null
    private var _speakerMediaPlayStatus: String? = null
    private var _windowCoveringTrait: WindowCovering? = null
    private var _isContact: Boolean? = null
    private var _isContactSensorContact: Boolean? = null
    private var _isLocked: Boolean? = null
    private var _doorLockTrait: DoorLock? = null
    private var _keypadInputTrait: KeypadInput? = null
    private var _isLightOnOff: Boolean? = null
    private var _lightOnOffTrait: OnOff? = null
    private var _lightControlTrait: LevelControl? = null
    private var _lightColorTempTrait: ColorControl? = null
    private var _fanControl: GoogleFanControl? = null
    private var _isOccupied: Boolean? = null
    private var _isOccupiedTrait: OccupancySensing? = null
    private var _pm25Value: Float? = null
    private var _tvocValue: Float? = null
    private var _airQuality: String? = null
    private var _featureCode: String? = null
    private var _pacModelName: String? = null
    private var _pacTemperatureValue: String? = null
    private var _roomAirConditionerOnOffTrait: OnOff? = null
    private var _thermostatTrait: Thermostat? = null
    private var _temperatureControlTraits: TemperatureControl? = null
    private var _airPurifierFanControlTrait: FanControl? = null
    private var _temperatureValue: String? = null
    private var _temperatureSetpoint: String? = null
    private var _maxTemperature: String? = null
    private var _minTemperature: String? = null
    private var _humidityValue: String? = null
    private var _isMatterDevice: Boolean? = null
    private var _deviceType: String? = null
    private var _isOnline: Boolean? = null
    private val TAG = "DeviceInfoModel"
    var _homeDevice: HomeDevice? = null
    /**
     * Starts as the constructor's deviceId and is read through homeDeviceId.
     */
    private var _homeDeviceId: String? = deviceId
    private var _lightLevel = ""
    private var _lightColorValue: String? = ""
    private var _lightColorMode: String? = null
    private var _isSettableColor: Boolean = false
    /**
     * Starts at 0 rather than null, unlike most other state here.
     */
    private var _airPurifierFanSpeedLevel: Int? = 0
    private var _airPurifierFanSpeedMode: String? = null
    private var _isRequirePin: Boolean = false

    /**
     * Read-only view of the backing field. It is null until that field is assigned.
     */
    val deviceInfoJson: Map<String, Any>?
        get() = _deviceInfoJson

    val homeDeviceId: String?
        get() = _homeDeviceId


    companion object {
        /**
         * Lift is counted in hundredths of a percent closed, so 0 means fully open and 10000 means
         * fully closed. Percent open runs the other way, from 100 down to 0.
         */
        private val OPEN_LIFT_PERCENT_100THS: UShort = 0u
        private val CLOSED_LIFT_PERCENT_100THS: UShort = 10000u
        private val OPEN_PERCENT: UByte = 100u
        private val CLOSED_PERCENT: UByte = 0u

        /**
         * Maps lift position to percent open: lift 0 pairs with 100 percent open and lift 10000
         * with 0 percent open, so the scale is reversed.
         */
        private val liftPercent100thsToPercentOpen: RangeMap =
            RangeMap(
                OPEN_LIFT_PERCENT_100THS.toInt()..CLOSED_LIFT_PERCENT_100THS.toInt(),
                OPEN_PERCENT.toInt() downTo CLOSED_PERCENT.toInt(),
                true
            )

        /**
         * Maps percent open back to lift, with the same endpoints swapped: 100 percent open gives
         * lift 0, and 0 percent open gives lift 10000.
         */
        private val percentOpenToLiftPercent100ths: RangeMap =
            RangeMap(
                OPEN_PERCENT.toInt() downTo CLOSED_PERCENT.toInt(),
                OPEN_LIFT_PERCENT_100THS.toInt()..CLOSED_LIFT_PERCENT_100THS.toInt(),
                true
            )

        // Converts the current lift position (in 100ths of a percent closed) to percent open.
        private fun WindowCovering.percentOpen(): UByte? =
            this.currentPositionLiftPercent100ths
                ?.let { liftPercent100thsToPercentOpen.convert(it.toInt()).toUByte() }
    }

    /**
     * Int.toUByte keeps only the low 8 bits. Values outside 0..255 wrap: 256 becomes 0 and -1
     * becomes 255.
     */
    private fun intToUByte(value: Int): UByte = value.toUByte()

    /**
     * Any exception from getDeviceTypeInfo is logged and not rethrown, so callers see no failure.
     * Fields it set before throwing keep those values.
     */
    suspend fun getDeviceInfo() {
        try {
            getDeviceTypeInfo()
        } catch (e: Exception) {
            Log.e(TAG, "getDeviceInfo +$e")
        }
    }

}
