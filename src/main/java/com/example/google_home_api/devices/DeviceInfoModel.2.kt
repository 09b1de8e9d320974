package com.example.google_home_api.devices

import android.util.Log
import com.google.home.ConnectivityState
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.google.ExtendedLevelControl
import com.google.home.google.ExtendedMediaPlayback
import com.google.home.google.GoogleDoorbellDevice
import com.google.home.google.GoogleTVDevice
import com.google.home.google.MediaActivityState
import com.google.home.matter.standard.AirPurifierDevice
import com.google.home.matter.standard.AirQuality
import com.google.home.matter.standard.AirQualitySensorDevice
import com.google.home.matter.standard.BasicVideoPlayerDevice
import com.google.home.matter.standard.BooleanState
import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.ColorTemperatureLightDevice
import com.google.home.matter.standard.ContactSensorDevice
import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.DoorLock
import com.google.home.matter.standard.DoorLockDevice
import com.google.home.matter.standard.DoorLockTrait
import com.google.home.matter.standard.ExtendedColorLightDevice
import com.google.home.matter.standard.FanControl
import com.google.home.matter.standard.FanDevice
import com.google.home.matter.standard.HumiditySensorDevice
import com.google.home.matter.standard.KeypadInput
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.MediaPlayback
import com.google.home.matter.standard.OccupancySensing
import com.google.home.matter.standard.OccupancySensorDevice
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffLightDevice
import com.google.home.matter.standard.OnOffPluginUnitDevice
import com.google.home.matter.standard.Pm25ConcentrationMeasurement
import com.google.home.matter.standard.RefrigeratorDevice
import com.google.home.matter.standard.RelativeHumidityMeasurement
import com.google.home.matter.standard.RoomAirConditionerDevice
import com.google.home.matter.standard.RootNodeDevice
import com.google.home.matter.standard.SmokeCOAlarmDevice
import com.google.home.matter.standard.SpeakerDevice
import com.google.home.matter.standard.TemperatureControl
import com.google.home.matter.standard.TemperatureMeasurement
import com.google.home.matter.standard.TemperatureSensorDevice
import com.google.home.matter.standard.Thermostat
import com.google.home.matter.standard.ThermostatDevice
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurement
import com.google.home.matter.standard.WaterLeakDetectorDevice
import com.google.home.matter.standard.WindowCovering
import com.google.home.matter.standard.WindowCoveringDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Needs either device or deviceId. When both are null, getDeviceTypeInfo returns at once and all
 * fields keep their defaults.
 */
class DeviceInfoModel(
    private val devicesFlow: HomeObjectsFlow<HomeDevice>, private val device: HomeDevice?,
    private val deviceId: String?
) {
  private val TAG = DeviceInfoModel::class.java.simpleName

  private var _homeDeviceId: String? = null

  private var _homeDevice: HomeDevice? = null

  private var _deviceType: String? = null
  val deviceType: String?
    get() = _deviceType

  private var _featureCode : String? = null


  private var _isOnOff : Boolean? = null
  private var _isLightOnOff : Boolean? = null
  private var _isOnline : Boolean? = null
  private var _isMatterDevice : Boolean? = null
  private var _isSettableColor: Boolean = false
  private var _airPurifierFanControlTrait: FanControl? = null

  val isSettableColor: Boolean
    get() = _isSettableColor
  private var _lightLevel : String? = null
  private var _lightColorValue : String? = null

  private var _lightOnOffTrait : OnOff? = null

  private var _lightControlTrait: LevelControl? = null

  private var _lightColorTempTrait : ColorControl? = null

  private var _roomAirConditionerOnOffTrait : OnOff? = null

  private var _thermostatTrait : Thermostat? = null
  private var _pacModelName : String? = null

  private var _pacTemperatureValue : String? = null
  private var _temperatureValue : String? = null

  private var _tvocValue : Float? = null
  private var _pm25Value:Float? = null
  private var _tvOnOffTrait : OnOff? = null

  private var _isTvOnOff : Boolean? = null
  private var _mediaPlayBack : MediaPlayback? = null
  private var _mediaPlayStatus : String? = null

  private var _speakerMediaPlayBack : ExtendedMediaPlayback? = null
  private var _speakerMediaPlayStatus : String? = null

  private var _tvVolumeTrait : LevelControl? = null
  private var _keypadInputTrait : KeypadInput? = null


  private var _onOffTrait : OnOff? = null

  private var _temperatureControlTraits: TemperatureControl? = null

  private var _maxTemperature: String? = null
  private var _minTemperature :String? = null
  private var _temperatureSetpoint: String? = null

  private var _humidityValue : String? = null
  private var _isContactSensorContact : Boolean? = null
  private var _isContact : Boolean? = null
  private var _isOccupied : Boolean? = null
  private var _isOccupiedTrait: OccupancySensing? = null
  private var _doorLockTrait: DoorLock? = null
  private var _isLocked : Boolean? = null
  /**
   * Non-null so that callers get false rather than null when there is no lock trait.
   */
  private var _isRequirePin : Boolean = false
  private var _windowCoveringTrait : WindowCovering? = null
  private var _curtainLevel : String? = null
  private var _curtainPercentOpen: Int? = null
  private var _airPurifierFanSpeedMode: String? = null
  private var _airQuality: String? = null
  private var _googleVendorName : String? = null
  private var _googleProductName : String? = null
  private var _googleSoftwareVersionString : String? = null

  private var _speakerOnOffTrait : OnOff? = null
  private var _speakerControlTrait : LevelControl? = null

  private var _speakerVolume : Int? = null

  private var _airPurifierFanSpeedLevel: Int? = null

  private var _tvVolume : Int? = null

  /**
   * Null until getDeviceTypeInfo runs to completion.
   */
  private var _deviceInfoJson:Map<String,Any?>?=null

  private var _isSpeakerOnOff : Boolean? = null


  /**
   * Reads a one-time snapshot of the device into the fields. Any exception is logged and
   * swallowed, so fields set before the failure keep their values and _deviceInfoJson stays null.
   */
  private suspend fun getDeviceTypeInfo() {
    if (this.device == null && this.deviceId == null) {
      return
    }
    try{
      // A passed device takes precedence over the id. If no listed device has the id, first
      // throws, the catch below logs it, and every field stays null.
      val homeDevice = this.device ?: devicesFlow.list().first{it.id.id == deviceId }
      _homeDevice = homeDevice
      _homeDeviceId = homeDevice.id.id
      val connectivityState = homeDevice.sourceConnectivity.connectivityState
      // A partially online device counts as online.
      _isOnline = (connectivityState == ConnectivityState.ONLINE ||
          connectivityState == ConnectivityState.PARTIALLY_ONLINE)
      _isMatterDevice = homeDevice.isMatterDevice
      // Only the first emitted set of types is used; later changes to the device's types are not
      // seen.
      val deviceTypes = homeDevice.types().first()
      // The first recognised type decides; only the light types keep scanning the remaining types.
      for (deviceType in deviceTypes){
        Log.i(TAG,"homeDevice.name=${homeDevice.name} and deviceType=${deviceType}")
        // A fresh itemFlow is created for each type examined, and each branch takes only its first
        // emission.
        val homeObjectFlow = devicesFlow.itemFlow(homeDevice)

        if (deviceType is RoomAirConditionerDevice) {
          _deviceType = "f14"
          _featureCode = "google_room_air_conditioner_001"
          val homeObj = homeObjectFlow.first()
          val typeInfoList: Flow<RoomAirConditionerDevice> =
            homeObj.type(RoomAirConditionerDevice.Companion)
          _roomAirConditionerOnOffTrait = typeInfoList.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isOnOff = _roomAirConditionerOnOffTrait?.onOff
          _thermostatTrait = typeInfoList.map { it.trait(Thermostat) }.distinctUntilChanged().firstOrNull()
          _pacModelName = _thermostatTrait?.systemMode?.name
          // This replaces the value just read from OnOff with one derived from the system mode. A
          // null mode counts as on, because null is not equal to "Off".
          _isOnOff = (_pacModelName !="Off")
          if (_pacModelName == "Auto") {
            // Setpoints arrive in hundredths of a degree and integer division truncates: 2350
            // gives "23", and a missing value gives "0". Auto shows the cooling setpoint. Any mode
            // other than Auto, Cool or Heat leaves _pacTemperatureValue untouched.
            _pacTemperatureValue = ((_thermostatTrait?.occupiedCoolingSetpoint?.toInt() ?: 0) / 100).toString()
          } else if (_pacModelName == "Cool") {
            _pacTemperatureValue = ((_thermostatTrait?.occupiedCoolingSetpoint?.toInt() ?: 0) / 100).toString()
          } else if (_pacModelName == "Heat") {
            _pacTemperatureValue = ((_thermostatTrait?.occupiedHeatingSetpoint?.toInt() ?: 0) / 100).toString()
          }

          _temperatureValue =
            ((_thermostatTrait?.localTemperature?.toInt() ?: 0) / 100).toString()
          break
        }

        if (deviceType is RefrigeratorDevice) {
          _deviceType = "f15"
          _featureCode = "google_refrigerator_001"
          // Trait values come from the type snapshot already in hand rather than from itemFlow. A
          // missing TemperatureControl gives "0" for all three values.
          val refrigeratorDevice = deviceTypes.filterIsInstance<RefrigeratorDevice>().
                                    firstOrNull()
          _temperatureControlTraits = refrigeratorDevice?.trait(TemperatureControl)
          // Hundredths of a degree truncated to whole degrees: a value of 400 gives "4", and -1850
          // gives "-18".
          _maxTemperature =
            ((_temperatureControlTraits?.maxTemperature?.toInt() ?: 0) / 100).toString()
          _minTemperature =
            ((_temperatureControlTraits?.minTemperature?.toInt() ?: 0) / 100).toString()
          _temperatureSetpoint =
            ((_temperatureControlTraits?.temperatureSetpoint?.toInt() ?: 0) / 100).toString()
          break
        }

        if (deviceType is ThermostatDevice) {
          _deviceType = "f12"
          _featureCode = "google_thermostat_001"
          val homeObj = homeObjectFlow.first()
          val thermostatFlow = homeObj.type(ThermostatDevice)
          _thermostatTrait = thermostatFlow.map { it.trait(Thermostat) }.distinctUntilChanged().firstOrNull()
          _pacModelName = _thermostatTrait?.systemMode?.name
          _isOnOff = (_pacModelName !="Off")
          if (_pacModelName == "Auto") {
            _pacTemperatureValue = ((_thermostatTrait?.occupiedCoolingSetpoint?.toInt() ?: 0) / 100).toString()
          } else if (_pacModelName == "Cool") {
            _pacTemperatureValue = ((_thermostatTrait?.occupiedCoolingSetpoint?.toInt() ?: 0) / 100).toString()
          } else if (_pacModelName == "Heat") {
            _pacTemperatureValue = ((_thermostatTrait?.occupiedHeatingSetpoint?.toInt() ?: 0) / 100).toString()
          }

          _temperatureValue =
            ((_thermostatTrait?.localTemperature?.toInt() ?: 0) / 100).toString()
          break
        }

        if (deviceType is BasicVideoPlayerDevice) {
          _deviceType = "f03"
          _featureCode = "google_google_tv_001"
          val homeObj = homeObjectFlow.first()
          val typeInfoList = homeObj.type(BasicVideoPlayerDevice)
          _tvOnOffTrait = typeInfoList.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isTvOnOff = _tvOnOffTrait?.onOff
          // Without a KeypadInput trait this is null.
          _keypadInputTrait = typeInfoList.map { it.trait(KeypadInput) }.firstOrNull()
          break
        }
        if (deviceType is GoogleTVDevice) {
          _deviceType = "f03"
          _featureCode = "google_google_tv_002"
          val homeObj = homeObjectFlow.first()
          val typeInfoList = homeObj.type(GoogleTVDevice)
          _tvOnOffTrait = typeInfoList.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isTvOnOff = _tvOnOffTrait?.onOff
          _mediaPlayBack = typeInfoList.map { it.trait(MediaPlayback) }.distinctUntilChanged().firstOrNull()
          _mediaPlayStatus = _mediaPlayBack?.currentState.toString()
          // The TV volume comes from the SpeakerDevice type on the same object, so it is null when
          // the TV exposes no speaker type.
          val tvVolumeFlow = homeObjectFlow.first().type(SpeakerDevice)
          _tvVolumeTrait = tvVolumeFlow.map { it.trait(LevelControl) }.distinctUntilChanged().firstOrNull()
          // This is the raw currentLevel, without scaling to a percentage.
          _tvVolume = _tvVolumeTrait?.currentLevel?.toInt()
          break
        }


        if (deviceType is OnOffPluginUnitDevice) {
          _deviceType = "f09"
          _featureCode = "google_on_off_plugin_unit_001"
          val homeObj = homeObjectFlow.first()
          val onOffTraitTypeInfo = homeObj.type(OnOffPluginUnitDevice)
          _onOffTrait = onOffTraitTypeInfo.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isOnOff = _onOffTrait?.onOff
          break
        }
        if (deviceType is DoorLockDevice) {
          _deviceType = "f06"
          _featureCode = "google_door_lock_001"
          val homeObj = homeObjectFlow.first()
          _doorLockTrait = homeObj.type(DoorLockDevice.Companion).map { it.trait(DoorLock) }.distinctUntilChanged().firstOrNull()
          // The lock counts as locked only for the Locked state; a null trait or state gives
          // false.
          _isLocked = _doorLockTrait?.lockState == DoorLockTrait.DlLockState.Locked
          // A PIN is required only when the attribute is explicitly true; a null value gives
          // false.
          _isRequirePin = (_doorLockTrait?.requirePinforRemoteOperation == true)
          // This writes to the lock, so loading device info also turns on one-touch locking
          // whenever the DoorLock trait is present.
          _doorLockTrait?.update { enableOneTouchLocking = true }
          break
        }
        if (deviceType is FanDevice ) {
          _deviceType = "f16"
          _featureCode = "google_fan_001"
          break
        }
        if (deviceType is GoogleDoorbellDevice ) {
          _deviceType = "f17"
          _featureCode = "google_door_bell_001"
          break
        }
        if (deviceType is WaterLeakDetectorDevice ) {
          _deviceType = "f18"
          _featureCode = "google_water_leak_001"
          break
        }
        if (deviceType is SmokeCOAlarmDevice ) {
          _deviceType = "f19"
          _featureCode = "google_smoke_co_alarm_001"
          break
        }

        if (deviceType is  AirQualitySensorDevice) {
          Log.i(TAG,"detect AirQualitySensorDevice")
          _deviceType = "f02"
          _featureCode = "google_air_quality_sensor_001"

          val homeObj = homeObjectFlow.first()
          //air quality
           val airQualityTraitFlow = homeObj.type(AirQualitySensorDevice)
           val airQualityTrait = airQualityTraitFlow.map { it.trait(AirQuality) }.distinctUntilChanged().
                                    firstOrNull()
           if(airQualityTrait != null) {
             _airQuality = airQualityTrait.airQuality?.name
           }
          //temperature
          val temperatureTrait = airQualityTraitFlow.map { it.trait(TemperatureMeasurement) }.distinctUntilChanged().
                                          firstOrNull()
          if( temperatureTrait != null) {
            // Hundredths of a degree are shown with the unit, e.g. 2150 gives "21℃". Unlike the
            // thermostat values, this string carries the ℃ suffix.
            _temperatureValue = "${(temperatureTrait.measuredValue ?: 0).toInt() / 100}"+"℃"
          }

          //humidity
          val humidityTrait = airQualityTraitFlow.map { it.trait(RelativeHumidityMeasurement) }.distinctUntilChanged().
          firstOrNull()
          if(humidityTrait != null) {
            // Hundredths of a percent, truncated: 4550 gives "45%".
            _humidityValue = "${(humidityTrait?.measuredValue?.toUInt() ?: 0u) / 100u}"+"%"
          }
          //PM2.5
          val pm25Trait = airQualityTraitFlow.map { it.trait(Pm25ConcentrationMeasurement) }.distinctUntilChanged().
          firstOrNull()
          if(pm25Trait != null)
          {
            // The measured value is stored unscaled as a Float; a null measurement stays null.
            _pm25Value = pm25Trait?.measuredValue
          }

          //TVOC
          val tvocTrait = airQualityTraitFlow.map { it.trait(TotalVolatileOrganicCompoundsConcentrationMeasurement) }.distinctUntilChanged().
          firstOrNull()
          if(tvocTrait != null) {
            _tvocValue = tvocTrait?.measuredValue
          }
          break
        }


        if (deviceType is TemperatureSensorDevice ) {
          _deviceType = "f11"
          _featureCode = "google_temp_sensor_001"
          val homeObj = homeObjectFlow.first()
          // temperature
          val temperatureTraitListFlow = homeObj.type(TemperatureSensorDevice)
          val temperatureTrait = temperatureTraitListFlow.map { it.trait(TemperatureMeasurement) }.distinctUntilChanged().
                                        firstOrNull()
          // A missing trait gives "0℃" here. The air quality branch instead leaves the value null.
          _temperatureValue = "${(temperatureTrait?.measuredValue?.toInt() ?: 0) / 100}"+"℃"
          break
        }
        if (deviceType is HumiditySensorDevice ) {
          _deviceType = "f07"
          _featureCode = "google_humidity_sensor_001"
          val homeObj = homeObjectFlow.first()
          //humidity
          val humidityTraitListFlow = homeObj.type(HumiditySensorDevice)
          val humidityTrait = humidityTraitListFlow.map { it.trait(RelativeHumidityMeasurement) }.distinctUntilChanged().
          firstOrNull()
          // A missing trait gives "0%" rather than null.
          _humidityValue ="${((humidityTrait?.measuredValue?.toUInt() ?: 0u) / 100u)}"+"%"
          break
        }

        if(deviceType is OccupancySensorDevice) {
          _deviceType = "f08"
          _featureCode = "google_occupancy_sensor_001"
          val homeObj = homeObjectFlow.first()
          val occupancySensorTraitListFlow = homeObj.type(OccupancySensorDevice)
          _isOccupiedTrait = occupancySensorTraitListFlow.map { it.trait(OccupancySensing) }.distinctUntilChanged().firstOrNull()
          _isOccupied = _isOccupiedTrait?.occupancy?.occupied
          break
        }
        if (deviceType is ContactSensorDevice) {
          _deviceType = "f05"
          _featureCode = "google_contact_sensor_001"
          val homeObj = homeObjectFlow.first()
          val contactSensorTraitListFlow = homeObj.type(ContactSensorDevice)
           // This is null when the BooleanState trait is absent.
           _isContactSensorContact = contactSensorTraitListFlow.map { it.trait(BooleanState)?.stateValue }.distinctUntilChanged().firstOrNull()
           _isContact = _isContactSensorContact
          break
        }

        if(deviceType is AirPurifierDevice) {
          _deviceType = "f01"
          _featureCode = "google_air_purifier_001"
          val homeObj = homeObjectFlow.first()
          val airPurifierDeviceFlow = homeObj.type(AirPurifierDevice)
          _airPurifierFanControlTrait = airPurifierDeviceFlow.map { it.trait(FanControl) }.distinctUntilChanged().
                                        firstOrNull()
          _airPurifierFanSpeedMode = _airPurifierFanControlTrait?.fanMode?.name
          // This is the raw fan speed, and it is null when FanControl or its value is missing.
          _airPurifierFanSpeedLevel = _airPurifierFanControlTrait?.speedCurrent?.toInt()
          break
        }


        if(deviceType is ExtendedColorLightDevice) {
          _deviceType = "f04"
          _featureCode = "google_extended_color_light_001"
          // Only the extended colour and colour temperature branches set this, so plain on/off and
          // dimmable lights keep false.
          _isSettableColor = true
          val extendedColorLightDeviceFlow = homeObjectFlow.first()
          val typeInfoList: Flow<ExtendedColorLightDevice> =
            extendedColorLightDeviceFlow.type(ExtendedColorLightDevice.Companion)

          _lightOnOffTrait = typeInfoList.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isLightOnOff = _lightOnOffTrait?.onOff
          _lightControlTrait = typeInfoList.map { it.trait(LevelControl) }.distinctUntilChanged().firstOrNull()
          // The toString of a nullable value yields the text "null" when the trait is missing,
          // never a Kotlin null.
          _lightLevel = _lightControlTrait?.currentLevel.toString()
          _lightColorTempTrait = typeInfoList.map { it.trait(ColorControl) }.distinctUntilChanged().firstOrNull()
          // Formatted as "hue,saturation", for example "120,200". Either part reads "null" when
          // the trait is missing.
          _lightColorValue =
            "${_lightColorTempTrait?.currentHue},${_lightColorTempTrait?.currentSaturation}"
          break
        }

        if(deviceType is ColorTemperatureLightDevice) {
          _deviceType = "f04"
          _featureCode = "google_color_temp_light_001"
          _isSettableColor = true
          val homeObj = homeObjectFlow.first()
          val colorTempFlow = homeObj.type(ColorTemperatureLightDevice)
          _lightOnOffTrait = colorTempFlow.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isLightOnOff = _lightOnOffTrait?.onOff
          _lightControlTrait = colorTempFlow.map { it.trait(LevelControl) }.distinctUntilChanged().firstOrNull()
          _lightLevel = _lightControlTrait?.currentLevel.toString()
          _lightColorTempTrait = colorTempFlow.map { it.trait(ColorControl) }.distinctUntilChanged().firstOrNull()
          _lightColorValue =
            "${_lightColorTempTrait?.currentHue},${_lightColorTempTrait?.currentSaturation}"
          break
        }

        if(deviceType is DimmableLightDevice) {
          _deviceType = "f04"
          _featureCode = "google_dimmable_light_001"
          val homeObj = homeObjectFlow.first()
          val dimmableLightFlow = homeObj.type(DimmableLightDevice)
          _lightOnOffTrait = dimmableLightFlow.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isLightOnOff = _lightOnOffTrait?.onOff
          _lightControlTrait = dimmableLightFlow.map { it.trait(LevelControl) }.distinctUntilChanged().firstOrNull()
          _lightLevel = _lightControlTrait?.currentLevel.toString()
          // The continue, unlike the break in other branches, keeps scanning, so a later
          // recognised type in deviceTypes overwrites _deviceType and _featureCode. A plain light
          // only keeps its codes when nothing after it matches.
          continue
        }
        if(deviceType is OnOffLightDevice) {
          _deviceType = "f04"
          _featureCode = "google_on_off_light_001"
          val homeObj = homeObjectFlow.first()
          val onOffTraitList = homeObj.type(OnOffLightDevice)
          _lightOnOffTrait = onOffTraitList.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isLightOnOff = _lightOnOffTrait?.onOff
          _lightControlTrait = onOffTraitList.map { it.trait(LevelControl) }.distinctUntilChanged().firstOrNull()
          _lightLevel = _lightControlTrait?.currentLevel.toString()
          // The continue keeps scanning here as well. The LevelControl read below is null when an
          // on/off light has no level trait.
          continue
        }

        if (deviceType is WindowCoveringDevice ) {
          _deviceType = "f13"
          _featureCode = "google_window_covering_001"
          val windowCoveringDeviceFlow = homeObjectFlow.first()
          val windowCoveringDeviceTraitListFlow = windowCoveringDeviceFlow.type(
            WindowCoveringDevice.Companion
          )
          _windowCoveringTrait = windowCoveringDeviceTraitListFlow.map { it.trait(WindowCovering) }.
                                    distinctUntilChanged().firstOrNull()
          // Becomes the text "null" when the trait or its position is missing.
          _curtainLevel = _windowCoveringTrait?.currentPositionLiftPercentage.toString()
          // This is -1 when the lift position is unknown, so callers can tell an unknown position
          // from a closed one.
          _curtainPercentOpen = (_windowCoveringTrait?.percentOpen()?.toString() ?: "-1").toInt()
          break
        }

        if (deviceType is SpeakerDevice) {
          _deviceType = "f10"
          _featureCode = "google_speaker_001"
          val homeObj = homeObjectFlow.first()
          val speakerTraitListFlow = homeObj.type(SpeakerDevice)
          _speakerOnOffTrait = speakerTraitListFlow.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isSpeakerOnOff = _speakerOnOffTrait?.onOff
          _speakerControlTrait = speakerTraitListFlow.map { it.trait(LevelControl) }.distinctUntilChanged().
                                        firstOrNull()
          _speakerVolume = _speakerControlTrait?.currentLevel?.toInt()
          val speakerMediaMediaListFlow = speakerTraitListFlow.map { it.trait(MediaActivityState) }
          val speakerMediaActivityState = speakerMediaMediaListFlow.distinctUntilChanged().
                                            firstOrNull()
          val activityState = speakerMediaActivityState?.activityState
          println(activityState)

          val speakerExtendedLevelControl = speakerTraitListFlow.map { it.trait(ExtendedLevelControl) }.
                                            distinctUntilChanged().firstOrNull()
          val attributeList = speakerExtendedLevelControl?.attributeList
          println(attributeList)

          val speakerMediaPlayListFlow = speakerTraitListFlow.map { it.trait(ExtendedMediaPlayback) }.distinctUntilChanged()
          _speakerMediaPlayBack = speakerMediaPlayListFlow.firstOrNull()
          // The flow is collected a second time, so the status comes from its own first emission.
          _speakerMediaPlayStatus = speakerMediaPlayListFlow.firstOrNull()?.extendedCurrentState.toString()
          break
        }
      }
      // The root node is read after the loop for every device, including when no type matched.
      val rootNodeTypeInfo = homeDevice.type(RootNodeDevice.Companion)
      val rootNode = rootNodeTypeInfo.firstOrNull()
      if (rootNode != null) {
        val standardTraits = rootNode.standardTraits
        if (standardTraits != null) {
          val basicInformation2 = standardTraits.basicInformation
          if (basicInformation2 != null){
            _googleVendorName = basicInformation2.vendorName
            _googleProductName = basicInformation2.productName
            _googleSoftwareVersionString = basicInformation2.softwareVersionString
          }
        }
      }

      // This local hides the constructor's deviceId and always holds the resolved device's own id.
      val deviceId = homeDevice.id.id
      val deviceName = homeDevice.name
      val deviceFeatureCode = _featureCode
      val roomId = homeDevice.roomId?.id
      // A device with no room reports an empty room name rather than null.
      val room = homeDevice.room()
      var roomName = ""
      if (room != null) {
        roomName = room.name
      }
      // connectivity states at ordinals 0 and 2 are reported as offline
      val deviceIsOnline: Boolean = when (homeDevice.sourceConnectivity.connectivityState.ordinal) {
        0, 2 -> {
          false
        }
        else -> {
          true
        }
      }
      // typeCode and featureCode are null when no branch matched.
      _deviceInfoJson = mapOf("id" to deviceId, "name" to deviceName,"typeCode"
          to _deviceType, "featureCode" to deviceFeatureCode, "roomId" to roomId,
        "roomName" to roomName, "isOnline" to deviceIsOnline, "isMatterDevice" to _isMatterDevice,
        "googleProductName" to _googleProductName, "googleVendorName" to _googleVendorName)
      }catch (e: Exception) {
        Log.i(TAG,"getDeviceTypeInfo=$e")
      }
  }

  companion object {
    /**
     * Converts the lift position, given in hundredths of a percent, to a percent open. The value
     * is masked to 16 bits before conversion, and the result keeps only its low 8 bits. A null
     * position gives null.
     */
    private fun WindowCovering.percentOpen(): UByte? =
        currentPositionLiftPercent100ths
            ?.let {
              liftPercent100thsToPercentOpen.convert(it.toInt() and 0xFFFF).toByte().toUByte()
            }
  }

}
