package com.example.google_home_api.devices

import android.util.Log
import com.google.home.ConnectivityState
import com.google.home.HomeDevice
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.RefrigeratorDevice
import com.google.home.matter.standard.TemperatureControl
import com.google.home.matter.standard.Thermostat
import com.google.home.matter.standard.ThermostatTrait.SetpointRaiseLowerModeEnum
import com.google.home.matter.standard.ThermostatTrait.SystemModeEnum
import kotlinx.coroutines.flow.firstOrNull

class DeviceInfoModel(
  private val device: HomeDevice?,
) {

  private var _roomAirConditionerOnOffTrait: OnOff? = null
  private var _homeDevice: HomeDevice? = null
  private var _thermostatTrait: Thermostat? = null
  private var _googleProductName: String? = null
  private var _isMatterDevice: Boolean? = null
  private var _temperatureControlTraits: TemperatureControl? = null
  private var _maxTemperature: String? = null
  private var _minTemperature: String? = null
  private var _temperatureSetpoint: String? = null
  private var _pacModelName: String? = null

  private val TAG = ""

  suspend fun handleRaiseLowerPacTemperatureValue(step: Int): Boolean {
    try {
      val traits = _thermostatTrait
      val schedule = traits?.systemMode
      // Only the heat, cool and precooling modes have a setpoint to shift; any other mode returns
      // false without sending a command.
      when (schedule) {
        SystemModeEnum.Heat -> {
          // step.toByte wraps values outside -128..127.
          _thermostatTrait?.setpointRaiseLower(SetpointRaiseLowerModeEnum.Heat, step.toByte())
        }
        SystemModeEnum.Cool -> {
          _thermostatTrait?.setpointRaiseLower(SetpointRaiseLowerModeEnum.Cool, step.toByte())
        }
        // Precooling shifts the cool setpoint.
        SystemModeEnum.Precooling -> {
          _thermostatTrait?.setpointRaiseLower(SetpointRaiseLowerModeEnum.Cool, step.toByte())
        }
        else -> {
          return false
        }
      }
    } catch (e: Exception) {
      Log.i(TAG, "handleRaiseLowerPacTemperatureValue=$e")
      return false
    }
    return true
  }

  suspend fun handlePacMode(mode: String): Boolean {
    try {
      _thermostatTrait?.update {
        // Unrecognised strings send UnknownValue instead of failing here.
        when (mode) {
          "Off" -> setSystemMode(SystemModeEnum.Off)
          "Auto" -> setSystemMode(SystemModeEnum.Auto)
          "Cool" -> setSystemMode(SystemModeEnum.Cool)
          "Heat" -> setSystemMode(SystemModeEnum.Heat)
          "Sleep" -> setSystemMode(SystemModeEnum.Sleep)
          "Dry" -> setSystemMode(SystemModeEnum.Dry)
          "Fan" -> setSystemMode(SystemModeEnum.FanOnly)
          "EmergencyHeat" -> setSystemMode(SystemModeEnum.EmergencyHeat)
          "Precooling" -> setSystemMode(SystemModeEnum.Precooling)
          else -> setSystemMode(SystemModeEnum.UnknownValue)
        }
      }
    } catch (e: Exception) {
      Log.i(TAG, "handlePacMode=$e")
      return false
    }
    return true
  }
  suspend fun handleTogglePac() {
    // The OnOff trait is used when present; otherwise the system mode is switched between Off and
    // Auto.
    if (_roomAirConditionerOnOffTrait != null) {
      // Call OnOff:Toggle api
      _roomAirConditionerOnOffTrait?.toggle()
    } else {
      if (_pacModelName == "Off") {
        // Call Thermostat:setSystemMode=Auto
        this.handlePacMode("Auto")
      } else {
        // Call Thermostat:setSystemMode=Off
        this.handlePacMode("Off")
      }
    }
  }

  suspend fun handleUpdateGoogleHomeDeviceName(deviceName: String): Boolean {
    try {
      _homeDevice?.setName(deviceName)
    } catch (e: Exception) {
      Log.i(TAG, "handleUpdateGoogleHomeDeviceName=$e")
      return false
    }
    return true
  }

  suspend fun handleGetRefrigeratorInfo(): Map<String, Any?> {
    // types() is a flow; only its first emission is read, then the first RefrigeratorDevice in it
    // is taken, or null if there is none.
    val refrigeratorDevice = _homeDevice?.types()?.firstOrNull()?.filterIsInstance<RefrigeratorDevice>()?.firstOrNull()
    val isOnline = _homeDevice?.sourceConnectivity?.connectivityState != ConnectivityState.OFFLINE

    // Temperature Control Traits
    _temperatureControlTraits = refrigeratorDevice?.trait(TemperatureControl)
    // Trait values are centi-degrees and integer division truncates toward zero, so 450 gives "4"
    // and -1850 gives "-18"; a missing trait gives "0".
    _maxTemperature = ((_temperatureControlTraits?.maxTemperature ?: 0) / 100).toString()
    _minTemperature = ((_temperatureControlTraits?.minTemperature ?: 0) / 100).toString()
    _temperatureSetpoint = ((_temperatureControlTraits?.temperatureSetpoint ?: 0) / 100).toString()

    return mapOf(
        "googleProductName" to _googleProductName,
        "isMatterDevice" to _isMatterDevice,
        "isOnline" to isOnline,
        "maxTemperature" to _maxTemperature,
        "minTemperature" to _minTemperature,
        "temperatureSetpoint" to _temperatureSetpoint)
  }

  suspend fun handleUpdateRefrigeratorLevelTemperature(
      temperatureLevel: Int?,
      temperature: Int?
  ): Boolean {
    if (temperatureLevel == null && temperature == null) {
      return false
    }
    // The trait is only set by handleGetRefrigeratorInfo, so until that has run this returns
    // false.
    val temperatureControl = _temperatureControlTraits ?: return false
    try {
      temperatureControl.setTemperature {
        temperature?.let { temp ->
          // Convert celsius to centiCelsius value.
          setTargetTemperature((temp * 100).toShort())
        }
        // toUByte keeps the low 8 bits, so only levels 0..255 pass unchanged; 256 becomes 0.
        temperatureLevel?.let { level -> setTargetTemperatureLevel(level.toUByte()) }
      }
    } catch (e: Exception) {
      Log.i(TAG, "handleUpdateRefrigeratorLevelTemperature=$e")
      return false
    }
    return true
  }
}
