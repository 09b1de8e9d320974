package com.example.google_home_api.devices

import android.util.Log
import com.example.harcsampleapp.extension.getSupportedSystemModes
import com.google.home.ConnectivityState
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.matter.standard.DoorLock
import com.google.home.matter.standard.RoomAirConditionerDevice
import com.google.home.matter.standard.Thermostat
import com.google.home.matter.standard.ThermostatTrait
import com.google.home.matter.standard.WindowCovering
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class DeviceInfoModel{

  private val devicesFlow: HomeObjectsFlow<HomeDevice>
  private val device:HomeDevice
  private val TAG: String

  private var _isOnOff: Boolean? = null
  private var _pacTemperatureValue: String? = null
  private var _pacModelName: String? = null
  private var _temperatureValue: String? = null
  private var _thermostatTrait: Thermostat? = null
  private var _doorLockTrait: DoorLock? = null
  private var _isOnline: Boolean?=null
  private var _isMatterDevice: Boolean?=null

  suspend fun handleGetRoomAirConditionerInfo(deviceId: String): Map<String,Any?>{

    // Computed before the try so the map still carries a mode list if the lookup throws;
    // recomputed once the thermostat trait is known.
    var supportModes = getSupportModes()
    try{
      // 遍历设备寻找匹配的设备
      val matchingDevice=devicesFlow.list().first { currentDevice->
        currentDevice.id.id==deviceId
      }
      // A partially online device counts as online.
      _isOnline=   matchingDevice.sourceConnectivity.connectivityState == ConnectivityState.ONLINE || matchingDevice.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
      // 判断是否matter协议的设备
      _isMatterDevice= matchingDevice.isMatterDevice
      // 创建设备流
      val deviceFlow=devicesFlow.itemFlow(matchingDevice)
      val deviceStatus=deviceFlow.first()
      //  获取空调的框能力类型信息流，并且设置为map
      val roomTypeFlow=deviceStatus.type(RoomAirConditionerDevice)
          .map{handleGetRoomAirConditionerInfoMap(it)
          }.distinctUntilChanged()
      // Null when the device has no room air conditioner type; the mode and temperature fields
      // then stay null or zero.
      _thermostatTrait=roomTypeFlow.firstOrNull()
      _pacModelName=_thermostatTrait?.systemMode?.name
      _isOnOff=_pacModelName != "Off"

      // Modes other than Auto, Cool and Heat leave the setpoint text at whatever it held before.
      if(_pacModelName=="Auto"){
        val coolingSetpoint=_thermostatTrait?.occupiedCoolingSetpoint?:0;
        // Setpoints are in hundredths of a degree; integer division truncates, so 2450 gives "24".
        _pacTemperatureValue=(coolingSetpoint/100).toString()
      }else if (_pacModelName=="Cool"){
        val coolingSetpoint=_thermostatTrait?.occupiedCoolingSetpoint?:0;
        _pacTemperatureValue=(coolingSetpoint/100).toString()
      }else if (_pacModelName=="Heat"){
        val heatingSetpoint=_thermostatTrait?.occupiedHeatingSetpoint?:0;
        _pacTemperatureValue=(heatingSetpoint/100).toString()
      }
       val localTemperature=_thermostatTrait?.localTemperature?:0
      _temperatureValue=(localTemperature/100).toString()
      supportModes = getSupportModes()

    }catch (e:Exception){
      Log.i(TAG,"handleGetRoomAirConditionerInfo="+e);
    }

    // After an exception, fields not yet reached keep values from earlier calls, or null.
    return  mapOf("isMatterDevice" to (_isMatterDevice),"isOnline" to (_isOnline),"pacModelName" to (_pacModelName),"isOnOff" to (_isOnOff),"pacTemperatureValue" to (_pacTemperatureValue),"temperatureValue" to (_temperatureValue),"supportModes" to (supportModes))


   }

  fun getSupportModes():List<String>{
    val modes:MutableList<String> = mutableListOf()
    val supportedSystemModes:Set<ThermostatTrait.SystemModeEnum>? = _thermostatTrait?.let {
      it.getSupportedSystemModes()
    }
    // Cool and Heat are always offered; Auto only when the trait reports it.
    modes.add("Cool")
    modes.add("Heat")
    val contans= supportedSystemModes?.contains(com.google.home.matter.standard.ThermostatTrait.SystemModeEnum.Auto) ?: false;
    if (contans==true){
       modes.add("Auto")
    }

    return modes
  }

  /**
   * 处理门锁开关锁
   */
  suspend fun handleLockUnlockAction(lock:Boolean,pin:String?):Boolean{
    // Copied to a local so the null check holds for the whole call, since the property can be
    // reassigned.
    val doorLockTrait=_doorLockTrait
    if(doorLockTrait==null){
      println("设备不支持lock unlock操作")
      return false
    }
    try {
      // 如果存在pin码，则添加进构建器
      val pinBytes:ByteArray?=if(pin!=null && pin.isNotBlank()) pin.toByteArray() else null
      // 区分锁或者解锁
      if(lock){
        // 锁门
        doorLockTrait.lockDoor {
          if (pinBytes!=null) setPinCode(pinBytes)
        }
      }else{
        // 解锁
        doorLockTrait.unlockDoor {
          if (pinBytes!=null) setPinCode(pinBytes)
        }
      }
    }catch (e:Exception){
      // Any thrown error is reported as false; true means the command call returned without
      // throwing.
      Log.e(TAG,"error: "+ e)
      return false
    }
    return true
  }

  companion object {
    private fun WindowCovering.percentOpen(): UByte? {
      val currentPositionLiftPercent100ths = this.currentPositionLiftPercent100ths ?: return null
      return liftPercent100thsToPercentOpen.convert(currentPositionLiftPercent100ths.toInt()).toUByte()
    }
  }
}
