package com.example.google_home_api.devices

import android.util.Log
import com.google.home.ConnectivityState
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.matter.standard.AirPurifierDevice
import com.google.home.matter.standard.FanControl
import com.google.home.matter.standard.Thermostat
import com.google.home.matter.standard.ThermostatDevice
import com.google.home.matter.standard.WindowCovering
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class DeviceInfoModel(
  private val devicesFlow: HomeObjectsFlow<HomeDevice>,
  private val device: HomeDevice,
  private val TAG: String
) {
  /**
   * These fields are null until the first query and then persist across calls.
   */
  private var _isOnline: Boolean? = null
  private var _isMatterDevice: Boolean? = null

  private var _pacModelName: String? = null
  private var _isOnOff: Boolean? = null
  private var _pacTemperatureValue: String? = null
  private var _temperatureValue: String? = null
  private var _thermostatTrait: Thermostat? = null


  private var _airPurifierFanControlTrait: FanControl? = null
  private var _airPurifierFanSpeedLevel: Int? = null
  private var _airPurifierFanSpeedMode: String? = null

  suspend fun handleGetAirPurifierInfo(deviceId: String): Map<String, Any?> {
    // Throws if no device has this id. This method does not catch it.
    val device = devicesFlow.list().first { it.id.id == deviceId }
    // A partially online device is reported as online.
    _isOnline = device.sourceConnectivity.connectivityState == ConnectivityState.ONLINE
            || device.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
    val isMatterDevice = device.isMatterDevice()
    _isMatterDevice = isMatterDevice

    // 선택된 기기에 대한 정보(상태포함) 조회
    devicesFlow.itemFlow(device).first()
      .type(AirPurifierDevice)
      .map { it.standardTraits.fanControl }
      .distinctUntilChanged()
      // 스트림에서 가져온 값(Int(속도) + FanMode(모드))을 로컬 변수로 저장
      .firstOrNull().also { fanControlTrait ->
        _airPurifierFanControlTrait = fanControlTrait
        _airPurifierFanSpeedMode = fanControlTrait?.fanMode?.name
        // If the device has no fan control trait, mode and level are null.
        _airPurifierFanSpeedLevel = fanControlTrait?.speedCurrent?.toInt()
      }

    return mapOf(
      "isMatterDevice" to _isMatterDevice,
      "isOnline" to _isOnline,
      "airPurifierFanSpeedMode" to _airPurifierFanSpeedMode,
      "airPurifierFanSpeedLevel" to _airPurifierFanSpeedLevel
    )
  }

  suspend fun handleGetThermostatInfo(deviceId: String): Map<String, Any?> {
    // Computed before the try so the map still has modes if the lookup fails. It is recomputed
    // after a successful read.
    var supportModes = getSupportModes()
    try {
      val device = devicesFlow.list().first { it.id.id == deviceId }
      _isOnline = device.sourceConnectivity.connectivityState == ConnectivityState.ONLINE
              || device.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
      val isMatterDevice = device.isMatterDevice()
      _isMatterDevice = isMatterDevice


      devicesFlow.itemFlow(device).first()
        .type(ThermostatDevice)
        .map { it.standardTraits.thermostat }
        .distinctUntilChanged()
        .firstOrNull().also { thermostatTrait ->
          _thermostatTrait = thermostatTrait
          _pacModelName = _thermostatTrait?.systemMode?.name
          // Auto and Cool both report the cooling setpoint. For any other mode this field keeps
          // the value from an earlier call.
          if (_pacModelName == "Auto") {
            // Matter setpoints are in hundredths of a degree, so integer division truncates: 2350
            // becomes "23". A null setpoint gives "0".
            _pacTemperatureValue = ((_thermostatTrait?.occupiedCoolingSetpoint ?: 0) / 100).toString()
          }else if (_pacModelName == "Cool") {
            _pacTemperatureValue = ((_thermostatTrait?.occupiedCoolingSetpoint ?: 0) / 100).toString()
          }else if(_pacModelName == "Heat"){
            _pacTemperatureValue = ((_thermostatTrait?.occupiedHeatingSetpoint ?: 0) / 100).toString()
          }
          // Any mode other than "Off", including a null mode name, counts as on.
          if(_pacModelName == "Off"){ _isOnOff = false} else{_isOnOff = true}
          _temperatureValue = ((_thermostatTrait?.localTemperature ?: 0) / 100).toString()
        }
      supportModes = getSupportModes()
    }catch (nullexception: Exception){
      Log.i(TAG, "handleGetThermostatInfo=$nullexception")
    }

    return mapOf(
      "isMatterDevice" to _isMatterDevice,
      "isOnline" to _isOnline,
      "pacModelName" to _pacModelName,
      "isOnOff" to _isOnOff,
      "pacTemperatureValue" to _pacTemperatureValue,
      "temperatureValue" to _temperatureValue,
      "supportModes" to supportModes,
    )
  }

  companion object {
    /** Returns the percent open value for the window covering, or null if the lift position is unknown. */
    private val WindowCovering.percentOpen: UByte?
      get() {
        return currentPositionLiftPercent100ths?.let {
          liftPercent100thsToPercentOpen.convert(it.toInt()).toUByte()
        }
      }
  }
}
