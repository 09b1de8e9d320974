/*
 * Reads and drives one Google Home device through the Home APIs, keeping the last values read and
 * the trait handles it found in mutable fields. getDeviceTypeInfo resolves the device from the
 * constructor's device or id, picks a type code and feature code from the first recognised device
 * type, caches that type's traits, reads basic information from the root node and finally builds
 * deviceInfoJson. Most handleGet methods look a device up by id in devicesFlow, take one snapshot
 * from its item flow, store the traits and values they read, and return a map or value built from
 * those shared fields. The command methods act only on a trait some earlier getter cached, so a
 * getter for the same device has to run first; when that trait is still null, many of them return
 * true without sending anything.
 */
package com.example.google_home_api.devices
import android.util.Log
import com.example.google_home_api.devices.control.GoogleFanControl
import com.example.harcsampleapp.extension.getSupportedSystemModes
import com.google.home.ConnectivityState
import com.google.home.HasId
import com.google.home.HomeDevice
import com.google.home.HomeManager
import com.google.home.HomeObjectsFlow
import com.google.home.google.ExtendedLevelControl
import com.google.home.google.ExtendedMediaInput
import com.google.home.google.ExtendedMediaPlayback
import com.google.home.google.GoogleDoorbellDevice
import com.google.home.google.GoogleTVDevice
import com.google.home.google.MediaActivityState
import com.google.home.google.MediaActivityStateTrait
import com.google.home.matter.standard.AirPurifierDevice
import com.google.home.matter.standard.AirQuality
import com.google.home.matter.standard.AirQualitySensorDevice
import com.google.home.matter.standard.BasicVideoPlayerDevice
import com.google.home.matter.standard.BooleanState
import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.ColorControlTrait
import com.google.home.matter.standard.ColorTemperatureLightDevice
import com.google.home.matter.standard.ContactSensorDevice
import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.DoorLock
import com.google.home.matter.standard.DoorLockDevice
import com.google.home.matter.standard.DoorLockTrait
import com.google.home.matter.standard.ExtendedColorLightDevice
import com.google.home.matter.standard.FanControl
import com.google.home.matter.standard.FanControlTrait
import com.google.home.matter.standard.FanDevice
import com.google.home.matter.standard.HumiditySensorDevice
import com.google.home.matter.standard.KeypadInput
import com.google.home.matter.standard.KeypadInputTrait
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.LevelControlTrait
import com.google.home.matter.standard.LevelControlTrait.OptionsBitmap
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
import com.google.home.matter.standard.ThermostatTrait
import com.google.home.matter.standard.ThermostatTrait.SetpointRaiseLowerModeEnum
import com.google.home.matter.standard.ThermostatTrait.SystemModeEnum
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurement
import com.google.home.matter.standard.WaterLeakDetectorDevice
import com.google.home.matter.standard.WindowCovering
import com.google.home.matter.standard.WindowCoveringDevice
import kotlin.UByte
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Needs either device or deviceId. When both are null, getDeviceTypeInfo returns at once and all
 * fields keep their defaults.
 *
 * Holds the last values read; each handler overwrites only its own fields. After an exception, the
 * returned map carries whatever earlier calls left, possibly from another device. Traits are cached
 * by the getter calls, so handleGetTVVolume must run before handleTvVolume, and handleGetTVOnOff
 * before handleTVOnOff.
 */
class DeviceInfoModel(
    private val devicesFlow: HomeObjectsFlow<HomeDevice>,
    private val device: HomeDevice?,
    private val deviceId: String?
) {
    /**
     * Summary map, written only at the very end of a successful getDeviceTypeInfo. A skipped or
     * failed run leaves the previous map, or null, in place, and deviceInfoJson exposes it
     * read-only.
     */
    private var _deviceInfoJson: Map<String, Any?>? = null
    /**
     * These three are filled from the root node's basic information, either by getDeviceTypeInfo
     * or by handleGetBaseInformation. They stay null when the device has no root node or no basic
     * information.
     */
    var _googleVendorName: String? = null
    var _googleProductName: String? = null
    var _googleSoftwareVersionString: String? = null
    /**
     * A single on/off flag shared by the outlet, light, thermostat and air-conditioner readers.
     * Its value therefore belongs to whichever of them ran last, and handleGetFanInfo also reports
     * it.
     */
    private var _isOnOff: Boolean? = null
    /**
     * Percent open as produced by percentOpen(), or -1 when no lift position could be read.
     */
    private var _curtainPercentOpen: Int? = null
    private var _curtainLevel: String? = null
    /**
     * The OnOff handle that handleOnOffAction switches. Outlet readers (getDeviceTypeInfo,
     * handleGetOutletOnOff, handleGetOnOffInfo) and light readers (handleGetLightInfo,
     * handleGetLightOnOff) all overwrite it, so the last of them decides which device the command
     * reaches.
     */
    private var _onOffTrait: OnOff? = null
    private var _isTvOnOff: Boolean? = null
    /**
     * Set by the TV branches of getDeviceTypeInfo and by handleGetTVOnOff and handleGetTVInfo.
     * handleTVOnOff sends on and off through whichever of these wrote it last.
     */
    private var _tvOnOffTrait: OnOff? = null
    private var _mediaPlayBack: MediaPlayback? = null
    /**
     * Text of the playback state. When no MediaPlayback trait was found, it holds the four-letter
     * string "null", because toString is called on a null receiver.
     */
    private var _mediaPlayStatus: String? = null
    /**
     * LevelControl read from the TV's SpeakerDevice type rather than from the TV type itself.
     * handleTvVolume moves this handle.
     */
    private var _tvVolumeTrait: LevelControl? = null
    private var _tvVolume: Int? = null
    private var _isSpeakerOnOff: Boolean? = null
    private var _speakerOnOffTrait: OnOff? = null
    /**
     * Set by the speaker branch of getDeviceTypeInfo and by handleGetSpeakerInfo.
     * handleUpdateLevel needs it and returns false while it is null.
     */
    private var _speakerControlTrait: LevelControl? = null
    private var _speakerVolume: Int? = null
    private var _speakerMediaPlayBack: ExtendedMediaPlayback? = null
    private var _speakerMediaPlayStatus: String? = null
    /**
     * Cached by getDeviceTypeInfo or by handleGetWindowCoveringInfo. handleCurtainPercentage and
     * handleCurtainStopMotion both act on it.
     */
    private var _windowCoveringTrait: WindowCovering? = null
    /**
     * _isContact always receives the same value as _isContactSensorContact; every writer sets the
     * two together.
     */
    private var _isContact: Boolean? = null
    private var _isContactSensorContact: Boolean? = null
    /**
     * True only when the lock reports DlLockState.Locked. Any other state, or a missing trait,
     * gives false.
     */
    private var _isLocked: Boolean? = null
    private var _doorLockTrait: DoorLock? = null
    /**
     * Only the BasicVideoPlayerDevice branch of getDeviceTypeInfo sets this. handleTvKeypadInput
     * therefore reaches a device only after detection has found such a player.
     */
    private var _keypadInputTrait: KeypadInput? = null
    private var _isLightOnOff: Boolean? = null
    /**
     * Only the light branches of getDeviceTypeInfo write this handle, and handleLightOnOff uses
     * it. handleGetLightInfo and handleGetLightOnOff write _onOffTrait instead.
     */
    private var _lightOnOffTrait: OnOff? = null
    /**
     * Written by the light branches of getDeviceTypeInfo, by handleGetLightInfo and by
     * handleGetLightLevel. handleUpdateLightLevel moves it and refuses to act while it is null.
     */
    private var _lightControlTrait: LevelControl? = null
    /**
     * One ColorControl handle serves both the hue/saturation command and the colour-temperature
     * command.
     */
    private var _lightColorTempTrait: ColorControl? = null
    /**
     * Created on the first handleGetFanInfo call and kept for the lifetime of this object. The fan
     * commands delegate to it.
     */
    private var _fanControl: GoogleFanControl? = null
    private var _isOccupied: Boolean? = null
    private var _isOccupiedTrait: OccupancySensing? = null
    /**
     * The raw measuredValue floats of the PM2.5 and TVOC traits, stored without any scaling.
     */
    private var _pm25Value: Float? = null
    private var _tvocValue: Float? = null
    private var _airQuality: String? = null
    /**
     * Feature code chosen by getDeviceTypeInfo. Many getters take a featureCode parameter and
     * switch on these same strings.
     */
    private var _featureCode: String? = null
    /**
     * Name of the thermostat's system-mode enum constant, such as "Cool". Comparisons against
     * "Off", "Auto", "Cool" and "Heat" decide which setpoint is shown, and handleTogglePac uses
     * the "Off" comparison.
     */
    private var _pacModelName: String? = null
    /**
     * Setpoint in whole degrees, taken from a value in hundredths: 2150 becomes "21". It is left
     * unchanged when the mode is anything other than Auto, Cool or Heat.
     */
    private var _pacTemperatureValue: String? = null
    /**
     * Only getDeviceTypeInfo's room-air-conditioner branch sets this. When it is present,
     * handleTogglePac toggles it instead of changing the system mode.
     */
    private var _roomAirConditionerOnOffTrait: OnOff? = null
    /**
     * Shared by the thermostat and room-air-conditioner readers. handlePacTemperature,
     * handleRaiseLowerPacTemperatureValue, handlePacMode and getSupportModes all read it.
     */
    private var _thermostatTrait: Thermostat? = null
    /**
     * Refrigerator TemperatureControl, cached by getDeviceTypeInfo or handleGetRefrigeratorInfo.
     * handleUpdateRefrigeratorLevelTemperature needs it.
     */
    private var _temperatureControlTraits: TemperatureControl? = null
    private var _airPurifierFanControlTrait: FanControl? = null
    /**
     * The temperature strings differ in format by path. Thermostat, air-conditioner and
     * refrigerator readers store a bare number such as "21", while sensor readers append "℃".
     */
    private var _temperatureValue: String? = null
    private var _temperatureSetpoint: String? = null
    private var _maxTemperature: String? = null
    private var _minTemperature: String? = null
    /**
     * Relative humidity in whole percent with a trailing "%", for example "45%".
     */
    private var _humidityValue: String? = null
    private var _isMatterDevice: Boolean? = null
    /**
     * Type code chosen by getDeviceTypeInfo. It stays null until one of its branches matches.
     */
    private var _deviceType: String? = null
    /**
     * True for ONLINE and PARTIALLY_ONLINE, false for every other state. Each getter that looks a
     * device up rewrites it.
     */
    private var _isOnline: Boolean? = null
    private val TAG = "DeviceInfoModel"
    /**
     * The device resolved by getDeviceTypeInfo. handleGetOnlineStatus, handleGetBaseInformation,
     * handleUpdateGoogleHomeDeviceName and handleGetRefrigeratorInfo read it without any lookup,
     * so they see null until detection has run.
     */
    var _homeDevice: HomeDevice? = null
    /**
     * Starts as the constructor's deviceId. getDeviceTypeInfo replaces it with the resolved id, so
     * when only a device object was given, the id becomes available after detection.
     */
    private var _homeDeviceId: String? = deviceId
    /**
     * Starts empty. Afterwards it holds the text of currentLevel, or "null" when no LevelControl
     * or level was read.
     */
    private var _lightLevel = ""
    /**
     * Stored as "hue,saturation": hue 120 with saturation 200 gives "120,200", and a missing trait
     * gives "null,null".
     */
    private var _lightColorValue: String? = ""
    /**
     * colorTemperatureMireds as an Int. A read that finds no value keeps the previous number.
     */
    private var _lightTemperatureValue: Int? = null
    /**
     * One of the three strings set in handleGetLightInfo. Any other colour mode leaves the earlier
     * value.
     */
    private var _lightColorMode: String? = null
    /**
     * Set to true only by the extended-colour and colour-temperature branches. Nothing in the
     * class sets it back, so once true it stays true for this object.
     */
    private var _isSettableColor: Boolean = false
    /**
     * Starts at 0 rather than null. The readers replace it with speedCurrent as an Int, which is
     * null when the trait is absent.
     */
    private var _airPurifierFanSpeedLevel: Int? = 0
    private var _airPurifierFanSpeedMode: String? = null
    /**
     * True only when requirePinforRemoteOperation is exactly true; null counts as false.
     */
    private var _isRequirePin: Boolean = false

    val deviceInfoJson: Map<String, Any?>?
        get() = _deviceInfoJson

    val homeDeviceId: String?
        get() = _homeDeviceId


    /**
     * Lift positions arrive in hundredths of a percent, and the constants here span 0 to 10000.
     * The percent-open side runs 100 down to 0. The two RangeMaps pair those ranges in opposite
     * directions, one for reading and one for writing.
     */
    companion object {
        private val OPEN_LIFT_PERCENT_100THS: UShort = 0u
        private val CLOSED_LIFT_PERCENT_100THS: UShort = 10000u
        private val OPEN_PERCENT: UByte = 100u
        private val CLOSED_PERCENT: UByte = 0u

        /**
         * Pairs 0..10000 with 100 downTo 0. percentOpen reads through it.
         */
        private val liftPercent100thsToPercentOpen: RangeMap =
            RangeMap(
                OPEN_LIFT_PERCENT_100THS.toInt()..CLOSED_LIFT_PERCENT_100THS.toInt(),
                OPEN_PERCENT.toInt() downTo CLOSED_PERCENT.toInt(),
                true
            )

        /**
         * The reverse pairing. handleCurtainPercentage turns a requested percent into a lift value
         * through it.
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
     * toUByte keeps only the low 8 bits: 100 stays 100, 256 becomes 0, 300 becomes 44 and -1
     * becomes 255.
     */
    private fun intToUByte(value: Int): UByte = value.toUByte()

    /**
     * Public entry point for detection. Anything thrown here is logged with Log.e and not
     * rethrown, so callers learn the outcome from deviceInfoJson and the getters rather than from
     * an exception.
     */
    suspend fun getDeviceInfo() {
        try {
            getDeviceTypeInfo()
        } catch (e: Exception) {
            Log.e(TAG, "getDeviceInfo +$e")
        }
    }

  /**
   * Null until detection has matched a device type.
   */
  val deviceType: String?
    get() = _deviceType

  val isSettableColor: Boolean
    get() = _isSettableColor

  /**
   * Resolves the device, records connectivity and the Matter flag, then walks its device types to
   * set the type code, the feature code and that type's cached traits. After that it reads basic
   * information from the root node and assembles _deviceInfoJson. An exception anywhere stops the
   * work with the fields as far as they got and the summary map unchanged.
   */
  private suspend fun getDeviceTypeInfo() {
    if (this.device == null && this.deviceId == null) {
      return
    }
    try{
      // A non-null constructor device wins over deviceId. When no listed device has that id, first
      // throws NoSuchElementException, which the catch at the end only logs.
      val homeDevice = this.device ?: devicesFlow.list().first{it.id.id == deviceId }
      _homeDevice = homeDevice
      _homeDeviceId = homeDevice.id.id
      val connectivityState = homeDevice.sourceConnectivity.connectivityState
      // The same ONLINE or PARTIALLY_ONLINE rule that the getters use.
      _isOnline = (connectivityState == ConnectivityState.ONLINE ||
          connectivityState == ConnectivityState.PARTIALLY_ONLINE)
      _isMatterDevice = homeDevice.isMatterDevice
      // Waits for the first emission of the device's type set. The loop walks that set in its own
      // order, so the order decides which branch wins when several types match.
      val deviceTypes = homeDevice.types().first()
      // The first recognised type decides; only the light types keep scanning the remaining types.
      for (deviceType in deviceTypes){
        Log.i(TAG,"homeDevice.name=${homeDevice.name} and deviceType=${deviceType}")
        // A fresh item flow per type, from which each branch takes one current snapshot with
        // first().
        val homeObjectFlow = devicesFlow.itemFlow(homeDevice)

        // Room air conditioner: caches OnOff and Thermostat and derives mode, setpoint and room
        // temperature the same way the thermostat branch does.
        if (deviceType is RoomAirConditionerDevice) {
          _deviceType = "f14"
          _featureCode = "google_room_air_conditioner_001"
          val homeObj = homeObjectFlow.first()
          val typeInfoList: Flow<RoomAirConditionerDevice> =
            homeObj.type(RoomAirConditionerDevice.Companion)
          // This OnOff handle is what handleTogglePac toggles later.
          _roomAirConditionerOnOffTrait = typeInfoList.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isOnOff = _roomAirConditionerOnOffTrait?.onOff
          _thermostatTrait = typeInfoList.map { it.trait(Thermostat) }.distinctUntilChanged().firstOrNull()
          _pacModelName = _thermostatTrait?.systemMode?.name
          // The OnOff reading taken just above is replaced here. The flag becomes true whenever
          // the mode name is not "Off", including when no thermostat was found and the name is
          // null.
          _isOnOff = (_pacModelName !="Off")
          // Auto and Cool both show the cooling setpoint; Heat shows the heating one. Setpoints
          // are in hundredths, so 2150 becomes "21" after integer division, and a missing setpoint
          // gives "0".
          if (_pacModelName == "Auto") {
            _pacTemperatureValue = ((_thermostatTrait?.occupiedCoolingSetpoint?.toInt() ?: 0) / 100).toString()
          } else if (_pacModelName == "Cool") {
            _pacTemperatureValue = ((_thermostatTrait?.occupiedCoolingSetpoint?.toInt() ?: 0) / 100).toString()
          } else if (_pacModelName == "Heat") {
            _pacTemperatureValue = ((_thermostatTrait?.occupiedHeatingSetpoint?.toInt() ?: 0) / 100).toString()
          }

          // Local temperature uses the same scaling. Int division truncates toward zero, so -550
          // becomes "-5".
          _temperatureValue =
            ((_thermostatTrait?.localTemperature?.toInt() ?: 0) / 100).toString()
          break
        }

        // Refrigerator: the trait is read straight from the type object in the already-fetched
        // set, not through the item flow. filterIsInstance takes the first RefrigeratorDevice in
        // that set.
        if (deviceType is RefrigeratorDevice) {
          _deviceType = "f15"
          _featureCode = "google_refrigerator_001"
          val refrigeratorDevice = deviceTypes.filterIsInstance<RefrigeratorDevice>().
                                    firstOrNull()
          _temperatureControlTraits = refrigeratorDevice?.trait(TemperatureControl)
          // Maximum, minimum and setpoint each become whole degrees. For example, 400 becomes "4",
          // and a missing trait gives "0".
          _maxTemperature =
            ((_temperatureControlTraits?.maxTemperature?.toInt() ?: 0) / 100).toString()
          _minTemperature =
            ((_temperatureControlTraits?.minTemperature?.toInt() ?: 0) / 100).toString()
          _temperatureSetpoint =
            ((_temperatureControlTraits?.temperatureSetpoint?.toInt() ?: 0) / 100).toString()
          break
        }

        // Thermostat: handled like the room air conditioner, but no OnOff handle is cached here,
        // so handleTogglePac switches the system mode instead of toggling.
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

        // Plain video player (feature code tv_001): caches only power state and the keypad handle,
        // with no playback or volume.
        if (deviceType is BasicVideoPlayerDevice) {
          _deviceType = "f03"
          _featureCode = "google_google_tv_001"
          val homeObj = homeObjectFlow.first()
          val typeInfoList = homeObj.type(BasicVideoPlayerDevice)
          _tvOnOffTrait = typeInfoList.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isTvOnOff = _tvOnOffTrait?.onOff
          _keypadInputTrait = typeInfoList.map { it.trait(KeypadInput) }.firstOrNull()
          break
        }
        // Google TV (feature code tv_002): reads power and playback from the TV type and volume
        // from the same device's SpeakerDevice type.
        if (deviceType is GoogleTVDevice) {
          _deviceType = "f03"
          _featureCode = "google_google_tv_002"
          val homeObj = homeObjectFlow.first()
          val typeInfoList = homeObj.type(GoogleTVDevice)
          _tvOnOffTrait = typeInfoList.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isTvOnOff = _tvOnOffTrait?.onOff
          _mediaPlayBack = typeInfoList.map { it.trait(MediaPlayback) }.distinctUntilChanged().firstOrNull()
          // Becomes the string "null" when the TV exposes no MediaPlayback trait.
          _mediaPlayStatus = _mediaPlayBack?.currentState.toString()
          // Takes a new snapshot from the item flow to reach the SpeakerDevice type of the same
          // device.
          val tvVolumeFlow = homeObjectFlow.first().type(SpeakerDevice)
          _tvVolumeTrait = tvVolumeFlow.map { it.trait(LevelControl) }.distinctUntilChanged().firstOrNull()
          _tvVolume = _tvVolumeTrait?.currentLevel?.toInt()
          break
        }

        // Plug-in unit: caches OnOff for handleOnOffAction and stores its state in the shared
        // _isOnOff.
        if (deviceType is OnOffPluginUnitDevice) {
          _deviceType = "f09"
          _featureCode = "google_on_off_plugin_unit_001"
          val homeObj = homeObjectFlow.first()
          val onOffTraitTypeInfo = homeObj.type(OnOffPluginUnitDevice)
          _onOffTrait = onOffTraitTypeInfo.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isOnOff = _onOffTrait?.onOff
          break
        }
        // Door lock: caches the trait, the locked flag and the PIN requirement for
        // handleLockUnlockAction.
        if (deviceType is DoorLockDevice) {
          _deviceType = "f06"
          _featureCode = "google_door_lock_001"
          val homeObj = homeObjectFlow.first()
          _doorLockTrait = homeObj.type(DoorLockDevice.Companion).map { it.trait(DoorLock) }.distinctUntilChanged().firstOrNull()
          _isLocked = _doorLockTrait?.lockState == DoorLockTrait.DlLockState.Locked
          _isRequirePin = (_doorLockTrait?.requirePinforRemoteOperation == true)
          // Every detection also writes enableOneTouchLocking = true to the lock. If the device
          // rejects that write, the exception ends detection before the break, and _deviceInfoJson
          // is not rebuilt.
          _doorLockTrait?.update { setEnableOneTouchLocking(true) }
          break
        }
        // These four types only receive codes; no trait is read. The fan's state comes later
        // through handleGetFanInfo.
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

        // Air quality sensor: each measurement trait is optional, and a missing one leaves its
        // field as an earlier read left it.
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
            // Hundredths of a degree truncated to whole degrees: 2345 becomes "23℃".
            _temperatureValue = "${(temperatureTrait.measuredValue ?: 0).toInt() / 100}"+"℃"
          }

          //humidity
          val humidityTrait = airQualityTraitFlow.map { it.trait(RelativeHumidityMeasurement) }.distinctUntilChanged().
          firstOrNull()
          if(humidityTrait != null) {
            // Hundredths of a percent: 4550u / 100u = 45, giving "45%".
            _humidityValue = "${(humidityTrait?.measuredValue?.toUInt() ?: 0u) / 100u}"+"%"
          }
          //PM2.5
          val pm25Trait = airQualityTraitFlow.map { it.trait(Pm25ConcentrationMeasurement) }.distinctUntilChanged().
          firstOrNull()
          if(pm25Trait != null)
          {
            // Stored raw, with no scaling, unlike temperature and humidity.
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

        // Temperature sensor: unlike the air-quality branch, a missing trait still writes a value,
        // "0℃".
        if (deviceType is TemperatureSensorDevice ) {
          _deviceType = "f11"
          _featureCode = "google_temp_sensor_001"
          val homeObj = homeObjectFlow.first()
          // temperature
          val temperatureTraitListFlow = homeObj.type(TemperatureSensorDevice)
          val temperatureTrait = temperatureTraitListFlow.map { it.trait(TemperatureMeasurement) }.distinctUntilChanged().
                                        firstOrNull()
          // Scaling example: 1875 becomes "18℃".
          _temperatureValue = "${(temperatureTrait?.measuredValue?.toInt() ?: 0) / 100}"+"℃"
          break
        }
        // Humidity sensor: a missing trait writes "0%".
        if (deviceType is HumiditySensorDevice ) {
          _deviceType = "f07"
          _featureCode = "google_humidity_sensor_001"
          val homeObj = homeObjectFlow.first()
          //humidity
          val humidityTraitListFlow = homeObj.type(HumiditySensorDevice)
          val humidityTrait = humidityTraitListFlow.map { it.trait(RelativeHumidityMeasurement) }.distinctUntilChanged().
          firstOrNull()
          // Scaling example: 6120u becomes "61%".
          _humidityValue ="${((humidityTrait?.measuredValue?.toUInt() ?: 0u) / 100u)}"+"%"
          break
        }

        // Occupancy sensor: _isOccupied is null when the trait or its occupancy bitmap is missing.
        if(deviceType is OccupancySensorDevice) {
          _deviceType = "f08"
          _featureCode = "google_occupancy_sensor_001"
          val homeObj = homeObjectFlow.first()
          val occupancySensorTraitListFlow = homeObj.type(OccupancySensorDevice)
          _isOccupiedTrait = occupancySensorTraitListFlow.map { it.trait(OccupancySensing) }.distinctUntilChanged().firstOrNull()
          _isOccupied = _isOccupiedTrait?.occupancy?.occupied
          break
        }
        // Contact sensor: takes the BooleanState stateValue, which is null when the sensor has no
        // BooleanState.
        if (deviceType is ContactSensorDevice) {
          _deviceType = "f05"
          _featureCode = "google_contact_sensor_001"
          val homeObj = homeObjectFlow.first()
          val contactSensorTraitListFlow = homeObj.type(ContactSensorDevice)
           // Mapping to the Boolean itself means this first value already is the contact state.
           _isContactSensorContact = contactSensorTraitListFlow.map { it.trait(BooleanState)?.stateValue }.distinctUntilChanged().firstOrNull()
           _isContact = _isContactSensorContact
          break
        }

        // Air purifier: caches FanControl for the speed commands and stores the mode name and
        // current speed.
        if(deviceType is AirPurifierDevice) {
          _deviceType = "f01"
          _featureCode = "google_air_purifier_001"
          val homeObj = homeObjectFlow.first()
          val airPurifierDeviceFlow = homeObj.type(AirPurifierDevice)
          _airPurifierFanControlTrait = airPurifierDeviceFlow.map { it.trait(FanControl) }.distinctUntilChanged().
                                        firstOrNull()
          _airPurifierFanSpeedMode = _airPurifierFanControlTrait?.fanMode?.name
          // speedCurrent as an Int, or null without a trait, which replaces the initial 0.
          _airPurifierFanSpeedLevel = _airPurifierFanControlTrait?.speedCurrent?.toInt()
          break
        }

        // Extended colour light: marks colour as settable, caches OnOff, LevelControl and
        // ColorControl, and ends the scan.
        if(deviceType is ExtendedColorLightDevice) {
          _deviceType = "f04"
          _featureCode = "google_extended_color_light_001"
          _isSettableColor = true
          val extendedColorLightDeviceFlow = homeObjectFlow.first()
          val typeInfoList: Flow<ExtendedColorLightDevice> =
            extendedColorLightDeviceFlow.type(ExtendedColorLightDevice.Companion)

          _lightOnOffTrait = typeInfoList.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isLightOnOff = _lightOnOffTrait?.onOff
          _lightControlTrait = typeInfoList.map { it.trait(LevelControl) }.distinctUntilChanged().firstOrNull()
          // Becomes the string "null" when there is no LevelControl or no current level.
          _lightLevel = _lightControlTrait?.currentLevel.toString()
          _lightColorTempTrait = typeInfoList.map { it.trait(ColorControl) }.distinctUntilChanged().firstOrNull()
          // Stored as "hue,saturation", the same format that handleGetLightColor returns.
          _lightColorValue =
            "${_lightColorTempTrait?.currentHue},${_lightColorTempTrait?.currentSaturation}"
          break
        }

        // Colour-temperature light: same traits and settable flag as the extended colour light,
        // with its own feature code.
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

        // Dimmable light uses continue, so a later type in the same set can still overwrite the
        // codes and light traits. If the set also lists ExtendedColorLightDevice afterwards, that
        // branch's feature code is the one reported.
        if(deviceType is DimmableLightDevice) {
          _deviceType = "f04"
          _featureCode = "google_dimmable_light_001"
          val homeObj = homeObjectFlow.first()
          val dimmableLightFlow = homeObj.type(DimmableLightDevice)
          _lightOnOffTrait = dimmableLightFlow.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isLightOnOff = _lightOnOffTrait?.onOff
          _lightControlTrait = dimmableLightFlow.map { it.trait(LevelControl) }.distinctUntilChanged().firstOrNull()
          _lightLevel = _lightControlTrait?.currentLevel.toString()
          continue
        }
        // On/off light: also tries LevelControl, which may be null, in which case _lightLevel
        // becomes "null". Like the dimmable branch it keeps scanning.
        if(deviceType is OnOffLightDevice) {
          _deviceType = "f04"
          _featureCode = "google_on_off_light_001"
          val homeObj = homeObjectFlow.first()
          val onOffTraitList = homeObj.type(OnOffLightDevice)
          _lightOnOffTrait = onOffTraitList.map { it.trait(OnOff) }.distinctUntilChanged().firstOrNull()
          _isLightOnOff = _lightOnOffTrait?.onOff
          _lightControlTrait = onOffTraitList.map { it.trait(LevelControl) }.distinctUntilChanged().firstOrNull()
          _lightLevel = _lightControlTrait?.currentLevel.toString()
          continue
        }

        // Window covering: caches the trait for the curtain commands and stores both the raw
        // percentage and the converted percent open.
        if (deviceType is WindowCoveringDevice ) {
          _deviceType = "f13"
          _featureCode = "google_window_covering_001"
          val windowCoveringDeviceFlow = homeObjectFlow.first()
          val windowCoveringDeviceTraitListFlow = windowCoveringDeviceFlow.type(
            WindowCoveringDevice.Companion
          )
          _windowCoveringTrait = windowCoveringDeviceTraitListFlow.map { it.trait(WindowCovering) }.
                                    distinctUntilChanged().firstOrNull()
          _curtainLevel = _windowCoveringTrait?.currentPositionLiftPercentage.toString()
          // The UByte from percentOpen goes through a string to an Int, so 75 becomes 75, and an
          // absent lift position falls back to "-1", giving -1.
          _curtainPercentOpen = (_windowCoveringTrait?.percentOpen()?.toString() ?: "-1").toInt()
          break
        }

        // Speaker: caches OnOff and LevelControl for the speaker commands and reads the extended
        // playback state. Activity state and the extended level attributes are only printed to
        // standard output.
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
          // Standard output, not Log; the value is not stored.
          println(activityState)

          val speakerExtendedLevelControl = speakerTraitListFlow.map { it.trait(ExtendedLevelControl) }.
                                            distinctUntilChanged().firstOrNull()
          val attributeList = speakerExtendedLevelControl?.attributeList
          println(attributeList)

          val speakerMediaPlayListFlow = speakerTraitListFlow.map { it.trait(ExtendedMediaPlayback) }.distinctUntilChanged()
          _speakerMediaPlayBack = speakerMediaPlayListFlow.firstOrNull()
          // Collects the playback flow a second time instead of reading _speakerMediaPlayBack, and
          // calls toString on a possibly null state, which gives "null".
          _speakerMediaPlayStatus = speakerMediaPlayListFlow.firstOrNull()?.extendedCurrentState.toString()
          break
        }
      }
      // Runs after the loop whether it ended by break, by continue or by running out of types. It
      // uses the resolved device, not an item-flow snapshot.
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

      // This local shadows the constructor parameter and holds the resolved id, which also covers
      // the case where only a device object was supplied.
      val deviceId = homeDevice.id.id
      val deviceName = homeDevice.name
      val deviceFeatureCode = _featureCode
      val roomId = homeDevice.roomId?.id
      // room() is a suspending lookup. Without a room, roomName stays empty and roomId is null.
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
      // Here "isOnline" comes from the ordinal test above, not from _isOnline. typeCode and
      // featureCode are null when no branch matched. The software version is kept in its field but
      // only handleGetBaseInformation returns it.
      _deviceInfoJson = mapOf("id" to deviceId, "name" to deviceName,"typeCode"
          to _deviceType, "featureCode" to deviceFeatureCode, "roomId" to roomId,
        "roomName" to roomName, "isOnline" to deviceIsOnline, "isMatterDevice" to _isMatterDevice,
        "googleProductName" to _googleProductName, "googleVendorName" to _googleVendorName)
      }catch (e: Exception) {
        Log.i(TAG,"getDeviceTypeInfo=$e")
      }
  }

        /**
         * Returns -1 for tv_001, for any other unknown code and on any exception. For tv_002 it
         * returns the SpeakerDevice level, or null when that type or trait is missing, and it also
         * caches the handle for handleTvVolume.
         */
        suspend fun handleGetTVVolume(deviceId: String,featureCode: String):Int? {
            try {
                if (featureCode == "google_google_tv_001"){
                    return -1
                }else if(featureCode == "google_google_tv_002"){
                    val tvDevice = devicesFlow.list().first { it.id.id == deviceId }.let { deviceInfo ->
                        devicesFlow.itemFlow(deviceInfo).first()
                    }

                    // Reaches LevelControl through standardTraits, whereas getDeviceTypeInfo uses
                    // trait(LevelControl). Both end in _tvVolumeTrait.
                    _tvVolumeTrait = tvDevice.type(SpeakerDevice).map { it.standardTraits.levelControl }.distinctUntilChanged()
                        .firstOrNull()
                    _tvVolume = _tvVolumeTrait?.currentLevel?.toInt()
                    return _tvVolume
                }else {
                    return -1
                }
            }catch (e: Exception){
                Log.i(TAG, "handleGetTVVolume=${e}")
                return -1
            }
        }

        /**
         * Sends the level through the cached TV volume handle with no transition time and empty
         * option bitmaps. A null handle still returns true; only a thrown call returns false.
         */
        suspend fun handleTvVolume(volume: Int): Boolean {
            try {
                // Values outside 0..255 wrap: 300 is sent as 44 and -5 as 251.
                val volumeValue = intToUByte(volume)
                val newPercent = percentOpenToLiftPercent100ths.convert(volumeValue.toInt()).toUShort()
                _tvVolumeTrait?.moveToLevel(
                    volumeValue,
                    null,
                    LevelControlTrait.OptionsBitmap(),
                    LevelControlTrait.OptionsBitmap()
                )
                return true
            } catch (e: Exception) {
                Log.d(TAG, "handleTvVolume: ${e.message}")
                return false
            }
        }

        /**
         * The id lookup comes before the feature-code check, so an unknown id throws and yields
         * false. An unrecognised code also yields false. A missing OnOff trait yields null.
         */
        suspend fun handleGetTVOnOff(deviceId: String, featureCode: String): Boolean? {
                try {
                    val deviceFlow = devicesFlow.list().first { it.id.id == deviceId }.let { deviceInfo ->
                        devicesFlow.itemFlow(deviceInfo)
                    }
                    if (featureCode == "google_google_tv_001"){
                        val tvDevice = deviceFlow.first()
                        _tvOnOffTrait = tvDevice.type(BasicVideoPlayerDevice).map { it.standardTraits.onOff }.distinctUntilChanged()
                            .firstOrNull()
                    }else if(featureCode == "google_google_tv_002"){
                        val tvDevice = deviceFlow.first()
                        _tvOnOffTrait = tvDevice.type(GoogleTVDevice).map { it.standardTraits.onOff }.distinctUntilChanged()
                            .firstOrNull()
                    }else {
                        return false
                    }
                    _isTvOnOff = _tvOnOffTrait?.onOff
                    return _isTvOnOff
                }catch (e: Exception){
                    Log.i(TAG, "handleGetTVOnOff=${e}")
                    return false
                }
        }

        /**
         * Acts on whatever _tvOnOffTrait the last TV getter or detection stored. With no handle,
         * it returns true and sends nothing.
         */
        suspend fun handleTVOnOff(featureCode:String, on: Boolean): Boolean {
            try {
                val onOffTrait = _tvOnOffTrait
                if (onOffTrait != null) {
                    if (on) {
                        onOffTrait.on() // Call the 'on' action based on the boolean input
                    } else {
                        onOffTrait.off() // Call the 'off' action based on the boolean input
                    }
                }
                return true
            } catch (e: Exception) {
                Log.d(TAG, "handleTvOnlineStatus: ${e.message}")
                return false
            }
        }

  // Maps a key name to a CEC key code and sends it through the keypad input trait.
  // Unknown key names and a missing trait count as success; a failed send returns false.
  suspend fun handleTvKeypadInput(keypadInput: String) : Boolean {
    // Assigned exactly once in each named branch. Both "Back" and "Exit" send Exit, "Home" sends
    // RootMenu and "Menu" sends SetupMenu.
    val ckce : KeypadInputTrait.CecKeyCodeEnum
    when (keypadInput) {
      "VolumeUp" -> ckce = KeypadInputTrait.CecKeyCodeEnum.VolumeUp
      "ChannelUp" -> ckce = KeypadInputTrait.CecKeyCodeEnum.ChannelUp
      "Up" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Up
      "Back" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Exit
      "Down" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Down
      "Exit" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Exit
      "Home" -> ckce = KeypadInputTrait.CecKeyCodeEnum.RootMenu
      "Left" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Left
      "Menu" -> ckce = KeypadInputTrait.CecKeyCodeEnum.SetupMenu
      "Mute" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Mute
      "Enter" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Enter
      "Input" -> ckce = KeypadInputTrait.CecKeyCodeEnum.InputSelect
      "Power" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Power
      "Right" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Right
      "VolumeDown" -> ckce = KeypadInputTrait.CecKeyCodeEnum.VolumeDown
      "ChannelDown" -> ckce = KeypadInputTrait.CecKeyCodeEnum.ChannelDown
      else -> return true
    }

    return try {
      // Sent only when the keypad handle is non-null. A null handle also ends in true.
      _keypadInputTrait?.sendKey(ckce)
      true
    } catch (e : Exception) {
      Log.i(TAG, "handleTvKeypadInput="+ e)
      false
    }
  }

    /**
     * Google TV type only. The method returns the cached status even after a failure, so the
     * result may be a previous read or null.
     */
    suspend fun handleGetTVPlayStatus(deviceId: String, featureCode: String): String? {
        try {
            // An unknown id makes first throw NoSuchElementException; it is caught and logged.
            val device = devicesFlow.list().first { device -> device.id.id == deviceId }
            val device2 = devicesFlow.itemFlow(device).first()

            val game =
                device2.type(GoogleTVDevice).map { tvDevice -> tvDevice.standardTraits.mediaPlayback }
                    .distinctUntilChanged()
                    .firstOrNull()
            _mediaPlayBack = game
            _mediaPlayStatus = _mediaPlayBack?.currentState.toString()
        } catch (e: Exception) {
            Log.i(TAG, "handleGetTVPlayStatus=$e")
        }
        // On success this is the fresh status, which is "null" when the TV has no MediaPlayback
        // trait.
        return _mediaPlayStatus
    }

    /**
     * Also refreshes _airPurifierFanSpeedLevel and the cached FanControl handle that the speed
     * commands use. Returns the mode name, or the previous one after a failure.
     */
    suspend fun handleGetAirPurifierFanSpeedMode(deviceId: String): String? {
        try {
            val device = devicesFlow.list().first { device -> device.id.id == deviceId }
            val device2 = devicesFlow.itemFlow(device).first()

            val game =
                device2.type(AirPurifierDevice).map { airPurifier -> airPurifier.standardTraits.fanControl }
                    .distinctUntilChanged()
                    .firstOrNull()
            _airPurifierFanControlTrait = game
            _airPurifierFanSpeedMode = _airPurifierFanControlTrait?.fanMode?.name
            _airPurifierFanSpeedLevel = _airPurifierFanControlTrait?.speedCurrent?.toInt()
        } catch (e: Exception) {
            Log.i(TAG, "handleGetAirPurifierFanSpeedMode=$e")
        }
        return _airPurifierFanSpeedMode
    }

    /**
     * The match is exact and case-sensitive: "low" matches nothing. Unmatched strings run an empty
     * update block and still return true, as does a null handle.
     */
    suspend fun handleAirPurifierFanSpeedMode(fanSpeed: String): Boolean {
        try {
            _airPurifierFanControlTrait?.update {
                // Each branch sets only the fan mode; the speed setting is left as it is.
                when (fanSpeed) {
                    "Low" ->
                        setFanMode((FanControlTrait.FanModeEnum.Low))
                    "Medium" ->
                        setFanMode((FanControlTrait.FanModeEnum.Medium))
                    "High" ->
                        setFanMode((FanControlTrait.FanModeEnum.High))
                    "On" ->
                        setFanMode((FanControlTrait.FanModeEnum.On))
                    "Auto" ->
                        setFanMode((FanControlTrait.FanModeEnum.Auto))
                    "Smart" ->
                        setFanMode((FanControlTrait.FanModeEnum.Smart))
                    "Off" ->
                        setFanMode((FanControlTrait.FanModeEnum.Off))
                    else ->
                        {
                        }
                }
            }
        } catch (e: Exception) {
            Log.i(TAG, "handleAirPurifierFanSpeedMode=$e")
            return false
        }
        return true
    }

    /**
     * The speed wraps to 8 bits: 256 is sent as 0 and 300 as 44. A null handle returns true
     * without sending.
     */
    suspend fun handleAirPurifierFanSpeedLevel(fanSpeedLevel: Int): Boolean {
        try {
            _airPurifierFanControlTrait?.update {
                setSpeedSetting(fanSpeedLevel.toUByte())
            }
        } catch (e: Exception) {
            Log.i(TAG, "handleAirPurifierFanSpeedLevel=$e")
            return false
        }
        return true
    }

    /**
     * Null, meaning never read, counts as false.
     */
    fun handleIsMatterDevice():Boolean{
        if (_isMatterDevice == true) {
            return true
        }
        return false
    }
    /**
     * Uses the state of the device cached by detection. Before detection the state is null, which
     * returns true. OFFLINE and the remaining states return false.
     */
    fun handleGetOnlineStatus():Boolean{
        try {
            val deviceConnectivityStatus = _homeDevice?.sourceConnectivity?.connectivityState
            if(null == deviceConnectivityStatus || deviceConnectivityStatus == ConnectivityState.ONLINE || deviceConnectivityStatus == ConnectivityState.PARTIALLY_ONLINE) {
                return true
            }
        }
        catch (e:Exception){
            Log.i(TAG, "handleGetOnlineStatus=$e")
        }
        return false
    }

    /**
     * Takes a fresh snapshot and refreshes the shared _onOffTrait. A missing trait gives false.
     */
    suspend fun handleGetOutletOnOff(deviceId: String): Boolean? {
        try {
            val deviceInfo: HomeDevice = devicesFlow.list()
                .first { it.id.id == deviceId }
                .let {  devicesFlow.itemFlow(it).first() }
            _onOffTrait = deviceInfo.type(OnOffPluginUnitDevice)
                .map { it.trait(OnOff) }
                .distinctUntilChanged()
                .firstOrNull()
            _isOnOff = _onOffTrait?.onOff ?: false
        } catch (e: Exception) {
            Log.i(TAG, "handleGetOutletOnOff=" + e.toString())
        }
        // After a failure this is whatever _isOnOff held before, possibly null or from another
        // reader.
        return _isOnOff
    }

    /**
     * Switches the shared _onOffTrait. A null handle still returns true; only a thrown on or off
     * returns false.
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

    /**
     * currentCount is sent unchanged as the level, with empty option bitmaps, through up to four
     * LevelControl commands.
     */
    suspend fun handleUpdateLevel(currentCount: UByte): Boolean {
        val speakerTrait = _speakerControlTrait ?: return false
        // Each command is tried only when the one before it threw; the call returns false only
        // when all four throw.
        return try {
            // getOrThrow rethrows the last command's failure, which the catch below turns into
            // false.
            val level = currentCount
            runCatching { speakerTrait.moveToLevel(level, null, OptionsBitmap(), OptionsBitmap()); Unit }
            .recoverCatching { _speakerControlTrait?.moveToLevelBatchable(level, null, OptionsBitmap(), OptionsBitmap()); Unit }
            .recoverCatching { _speakerControlTrait?.moveToLevelWithOnOff(level, null, OptionsBitmap(), OptionsBitmap()); Unit }
            .recoverCatching { _speakerControlTrait?.moveToLevelWithOnOffBatchable(level, null, OptionsBitmap(), OptionsBitmap()); Unit }
            .getOrThrow()
            true // ✅ 成功返回 true
        } catch (e: Exception) {
            println("设备不支持handleUpdateLevel:" + e.toString())
            false
        }
    }

    /**
     * Uses the light OnOff handle that only detection sets. featureCode plays no part. A null
     * handle returns true.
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

    /**
     * Refreshes connectivity, the Matter flag and the lock handle that handleLockUnlockAction
     * uses. After a failure, the map carries whatever the fields already held.
     */
    suspend fun handleGetDoorLockInfo(deviceId: String): Map<String, Any?> {
        try {
            val device = devicesFlow.list().first {
                it.id.id == deviceId
            }
            _isOnline = device.sourceConnectivity.connectivityState == ConnectivityState.ONLINE || device.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
            _isMatterDevice = device.isMatterDevice

            with(devicesFlow.itemFlow(device).first()) {
                _doorLockTrait = this.type(DoorLockDevice).map { it.standardTraits.doorLock }
                    .distinctUntilChanged()
                    .firstOrNull()
                _isLocked = _doorLockTrait?.lockState == DoorLockTrait.DlLockState.Locked
                // Null counts as no PIN required.
                _isRequirePin = _doorLockTrait?.requirePinforRemoteOperation == true
            }

        } catch (err: Exception) {
            Log.i(TAG, "handleGetDoorLockInfo=$err")
        }
        return mapOf(
            "isMatterDevice" to _isMatterDevice,
            "isOnline" to _isOnline,
            "isLocked" to _isLocked,
            "isRequirePin" to _isRequirePin

        )
    }

    /**
     * Takes one snapshot of the humidity sensor and returns it next to the connectivity flags.
     */
    suspend fun handleGetHumiditySensorInfo(deviceId: String): Map<String, Any?> {
        try {
            val device = devicesFlow.list().first {
                it.id.id == deviceId
            }

            _isOnline = device.sourceConnectivity.connectivityState == ConnectivityState.ONLINE || device.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
            _isMatterDevice = device.isMatterDevice

            with(devicesFlow.itemFlow(device).first()) {
                val relativeHumidityMeasurement: RelativeHumidityMeasurement? = type(HumiditySensorDevice).map { it.standardTraits.relativeHumidityMeasurement }
                    .distinctUntilChanged()
                    .firstOrNull()
                // 5230u gives "52%", and a missing value gives "0%".
                _humidityValue =
                    "${((relativeHumidityMeasurement?.measuredValue ?: 0u) / 100u)}%"

            }

        } catch (err: Exception) {
            Log.i(TAG, "handleGetHumiditySensorInfo=$err")

        }

        return mapOf(
            "isMatterDevice" to _isMatterDevice,
            "isOnline" to _isOnline,
            "humidityValue" to _humidityValue
        )
    }

    /**
     * occupied is null when either the trait or its occupancy bitmap is missing.
     */
    suspend fun handleGetOccupancySensorInfo(deviceId: String): Map<String, Any?> {
        try {
            val device = devicesFlow.list().first {
                it.id.id == deviceId
            }

            _isOnline = device.sourceConnectivity.connectivityState == ConnectivityState.ONLINE || device.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
            _isMatterDevice = device.isMatterDevice

            with(devicesFlow.itemFlow(device).first()) {
                _isOccupiedTrait = type(OccupancySensorDevice).map { it.standardTraits.occupancySensing }
                    .distinctUntilChanged()
                    .firstOrNull()

                _isOccupied = _isOccupiedTrait?.occupancy?.occupied
            }

        } catch (err: Exception) {
            Log.i(TAG, "handleGetOccupancySensorInfo=$err")
        }
        return mapOf(
            "isMatterDevice" to _isMatterDevice,
            "isOnline" to _isOnline,
            "isOccupied" to _isOccupied
        )
    }

  /**
   * Refreshes the flags and the temperature string. Values are truncated, not rounded: 2399 gives
   * "23℃" and -550 gives "-5℃".
   */
  suspend fun handleGetTemperatureSensorInfo(deviceId: String): Map<String, Any?> {
    try {
      // 同じ ID のデバイスを取得 (手動で ID で検索)
      val targetDevice = devicesFlow.list().first { it.id.id == deviceId } //同じIDを持つSensor
      //接続状態を取得
      _isOnline = targetDevice.sourceConnectivity.connectivityState == ConnectivityState.ONLINE ||
                  targetDevice.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
      _isMatterDevice = targetDevice.isMatterDevice

      // 最新の HomeDevice オブジェクトを取得
      devicesFlow.itemFlow(targetDevice).first().let { latestDevice ->
        //温度センシングの取得
        val temperatureMeasurementTrait =
          latestDevice.type(TemperatureSensorDevice)
            .map { it.standardTraits.temperatureMeasurement }
            .distinctUntilChanged()
            .firstOrNull()

        //温度センサー値の取得
        val tempValue = temperatureMeasurementTrait?.measuredValue ?: 0
        //文字列で返す
        _temperatureValue = (tempValue / 100).toString() + "℃"
      }
    } catch (e: Exception) {
      Log.i(TAG, "handleGetTemperatureSensorInfo=$e")
    }
    return mapOf(
      "isMatterDevice" to _isMatterDevice,
      "isOnline" to _isOnline,
      "temperatureValue" to _temperatureValue
    )
  }
  //スピーカー用　取得API
  suspend fun handleGetSpeakerInfo(deviceId: String): Map<String, Any?> {
    // These two are locals, so unlike the cached fields they are null in the map whenever the read
    // fails.
    var activityState: String? = null
    var currentCustomInput: String? = null
    try {
      // 同じ ID のデバイスを取得 (手動で ID で検索)
      val targetDevice = devicesFlow.list().first { it.id.id == deviceId } //同じIDを持つSpeaker
      _isOnline = targetDevice.sourceConnectivity.connectivityState == ConnectivityState.ONLINE ||
              targetDevice.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
      _isMatterDevice = targetDevice.isMatterDevice

      // 最新の HomeDevice オブジェクトを取得
      devicesFlow.itemFlow(targetDevice).first().let { latestDevice ->
        val speakerFlow = latestDevice.type(SpeakerDevice)

        //OnOffトレイトの取得
        _speakerOnOffTrait =
          speakerFlow.map { it.standardTraits.onOff }.distinctUntilChanged().firstOrNull()
        _isSpeakerOnOff = _speakerOnOffTrait?.onOff

        // LevelCountorolTraitの取得
        _speakerControlTrait =
          speakerFlow.map { it.standardTraits.levelControl }.distinctUntilChanged().firstOrNull()
        _speakerVolume = _speakerControlTrait?.currentLevel?.toInt()

        //Activityステート(音声再生中とか入力中とかそこら辺)
        val mediaActivityState =
          speakerFlow.map { it.trait(MediaActivityState) }.distinctUntilChanged()
            .firstOrNull()
        // Turns each activity-state constant into its own name, and null into null.
        activityState = when (mediaActivityState?.activityState) {
          MediaActivityStateTrait.ActivityState.Unspecified -> "Unspecified"
          MediaActivityStateTrait.ActivityState.Inactive -> "Inactive"
          MediaActivityStateTrait.ActivityState.Standby -> "Standby"
          MediaActivityStateTrait.ActivityState.Active -> "Active"
          MediaActivityStateTrait.ActivityState.UnknownValue -> "UnknownValue"
          null -> null
        }

        //ExtendedMediaPlayback
        val mediaPlaybackFlow =
          speakerFlow.map { it.trait(ExtendedMediaPlayback) }.distinctUntilChanged()
        _speakerMediaPlayBack = mediaPlaybackFlow.firstOrNull()

        //再生状態(extendedCurrentState)
        val extendedCurrentState = mediaPlaybackFlow.firstOrNull()
        // Collected again rather than reused from _speakerMediaPlayBack. A missing trait gives the
        // string "null".
        _speakerMediaPlayStatus = extendedCurrentState?.extendedCurrentState.toString()

        //ExtendedMediaInput
        val extendedMediaInput =
          speakerFlow.map { it.trait(ExtendedMediaInput) }.distinctUntilChanged().firstOrNull()
        //現在の入力
        currentCustomInput = extendedMediaInput?.currentCustomInput
      }
    } catch (e: Exception) {
      Log.i(TAG, "handleGetSpeakerInfo=$e")
    }
    return mapOf(
      "isMatterDevice" to _isMatterDevice,
      "isOnline" to _isOnline,
      "isSpeakerOnOff" to _isSpeakerOnOff,
      "speakerVolume" to _speakerVolume,
      "activityState" to activityState,
      "speakerMediaPlayStatus" to _speakerMediaPlayStatus,
      "currentCustomInput" to currentCustomInput
    )
  }

    /**
     * featureCode picks which light type to read. An unknown code only refreshes the online and
     * Matter flags. OnOff goes into _onOffTrait, not _lightOnOffTrait, so handleOnOffAction, not
     * handleLightOnOff, acts on what this method reads.
     */
    suspend fun handleGetLightInfo(deviceId: String,
                                   featureCode: String) : Map<String, Any?> {
        try {
            //从家庭下的设备集合中找到指定设备
            val device = devicesFlow.list().first {
                it.id.id == deviceId
            }

            //设备是否在线
            _isOnline = (device.sourceConnectivity.connectivityState == ConnectivityState.ONLINE ||
                    device.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE)

            // 设备是否为matter设备
            _isMatterDevice = device.isMatterDevice

            val item = devicesFlow.itemFlow(device)
            when (featureCode){
                "google_on_off_light_001" -> {
                    val onOffLightDevice = item.first().type(OnOffLightDevice)
                    _onOffTrait = onOffLightDevice.map { it.standardTraits.onOff }.distinctUntilChanged().firstOrNull()
                    // A light without OnOff is reported as off.
                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }
                    _lightControlTrait = onOffLightDevice.map { it.standardTraits.levelControl }.distinctUntilChanged().firstOrNull()
                    _lightLevel = _lightControlTrait?.currentLevel.toString()
                }
                "google_color_temp_light_001" -> {
                    val colorTempLightDevice = item.first().type(ColorTemperatureLightDevice)
                    _onOffTrait = colorTempLightDevice.map { it.standardTraits.onOff }.distinctUntilChanged().firstOrNull()
                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }
                    _lightControlTrait = colorTempLightDevice.map { it.standardTraits.levelControl }.distinctUntilChanged().firstOrNull()
                    _lightLevel = _lightControlTrait?.currentLevel.toString()
                    _lightColorTempTrait = colorTempLightDevice.map { it.standardTraits.colorControl }.distinctUntilChanged().firstOrNull()
                    _lightColorValue = "${_lightColorTempTrait?.currentHue},${_lightColorTempTrait?.currentSaturation}"
                    // Updated only when the attribute is present, so the map can show an earlier
                    // number.
                    _lightColorTempTrait?.colorTemperatureMireds?.let {
                        _lightTemperatureValue = it.toInt()
                    }
                    // Any colour mode other than these three leaves _lightColorMode as it was.
                    if (_lightColorTempTrait?.colorMode == ColorControlTrait.ColorModeEnum.ColorTemperatureMireds){
                        _lightColorMode = "colorTemperatureMireds"
                    }else if(_lightColorTempTrait?.colorMode == ColorControlTrait.ColorModeEnum.CurrentHueAndCurrentSaturation){
                        _lightColorMode = "currentHueAndCurrentSaturation"
                    }else if(_lightColorTempTrait?.colorMode == ColorControlTrait.ColorModeEnum.CurrentXAndCurrentY){
                        _lightColorMode = "currentXAndCurrentY"
                    }
                }
                "google_dimmable_light_001" -> {
                    val dimmableLightDevice = item.first().type(DimmableLightDevice)
                    _onOffTrait = dimmableLightDevice.map { it.standardTraits.onOff }.distinctUntilChanged().firstOrNull()
                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }
                    _lightControlTrait = dimmableLightDevice.map { it.standardTraits.levelControl }.distinctUntilChanged().firstOrNull()
                    _lightLevel = _lightControlTrait?.currentLevel.toString()
                }
                "google_extended_color_light_001" -> {
                    val extendedColorLight = item.first().type(ExtendedColorLightDevice)
                    _onOffTrait = extendedColorLight.map { it.standardTraits.onOff }.distinctUntilChanged().firstOrNull()
                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }
                    _lightControlTrait = extendedColorLight.map { it.standardTraits.levelControl }.distinctUntilChanged().firstOrNull()
                    _lightLevel = _lightControlTrait?.currentLevel.toString()
                    _lightColorTempTrait = extendedColorLight.map { it.standardTraits.colorControl }.distinctUntilChanged().firstOrNull()
                    _lightColorValue = "${_lightColorTempTrait?.currentHue},${_lightColorTempTrait?.currentSaturation}"
                    _lightColorTempTrait?.colorTemperatureMireds?.let {
                        _lightTemperatureValue = it.toInt()
                    }
                    if (_lightColorTempTrait?.colorMode == ColorControlTrait.ColorModeEnum.ColorTemperatureMireds){
                        _lightColorMode = "colorTemperatureMireds"
                    }else if(_lightColorTempTrait?.colorMode == ColorControlTrait.ColorModeEnum.CurrentHueAndCurrentSaturation){
                        _lightColorMode = "currentHueAndCurrentSaturation"
                    }else if(_lightColorTempTrait?.colorMode == ColorControlTrait.ColorModeEnum.CurrentXAndCurrentY){
                        _lightColorMode = "currentXAndCurrentY"
                    }
                }
            }
        }catch (e: Exception) {
            // 处理异常
            Log.i(TAG, "handleGetLightInfo=$e")
        }
        // Every value comes from a shared field, so after a failure the map may mix this device
        // with earlier reads.
        return mapOf(
            "isMatterDevice" to _isMatterDevice,
            "isOnline" to _isOnline,
            "isOnOff" to _isOnOff,
            "lightLevel" to _lightLevel,
            "lightColor" to _lightColorValue,//currentHue,currentSaturation
            "lightTemperature" to _lightTemperatureValue,
            // colorTemperatureMireds：色温 currentHueAndCurrentSaturation：颜色 currentXAndCurrentY ：XY颜色
            "lightColorMode" to _lightColorMode,
        )
    }

  /**
   * This getter has no try block, so an unknown id or a failing flow reaches the caller as an
   * exception instead of a map.
   */
  suspend fun handleGetAirPurifierInfo(deviceId: String): Map<String, Any?> {
    val device = devicesFlow.list().first { it.id.id == deviceId }
    _isOnline = device.sourceConnectivity.connectivityState == ConnectivityState.ONLINE
            || device.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
    val isMatterDevice = device.isMatterDevice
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
        _airPurifierFanSpeedLevel = fanControlTrait?.speedCurrent?.toInt()
      }

    return mapOf(
      "isMatterDevice" to _isMatterDevice,
      "isOnline" to _isOnline,
      "airPurifierFanSpeedMode" to _airPurifierFanSpeedMode,
      "airPurifierFanSpeedLevel" to _airPurifierFanSpeedLevel
    )
  }

  /**
   * supportModes is first built from whatever thermostat was cached before and rebuilt after the
   * fresh read. If the read fails, the earlier list is returned.
   */
  suspend fun handleGetThermostatInfo(deviceId: String): Map<String, Any?> {
    var supportModes = getSupportModes()
    try {
      val device = devicesFlow.list().first { it.id.id == deviceId }
      _isOnline = device.sourceConnectivity.connectivityState == ConnectivityState.ONLINE
              || device.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
      _isMatterDevice = device.isMatterDevice

      devicesFlow.itemFlow(device).first()
        .type(ThermostatDevice)
        .map { it.standardTraits.thermostat }
        .distinctUntilChanged()
        .firstOrNull().also { thermostatTrait ->
          _thermostatTrait = thermostatTrait
          _pacModelName = _thermostatTrait?.systemMode?.name
          if (_pacModelName == "Auto") {
            _pacTemperatureValue = ((_thermostatTrait?.occupiedCoolingSetpoint ?: 0) / 100).toString()
          }else if (_pacModelName == "Cool") {
            _pacTemperatureValue = ((_thermostatTrait?.occupiedCoolingSetpoint ?: 0) / 100).toString()
          }else if(_pacModelName == "Heat"){
            _pacTemperatureValue = ((_thermostatTrait?.occupiedHeatingSetpoint ?: 0) / 100).toString()
          }
          // A null mode name counts as on.
          if(_pacModelName == "Off"){ _isOnOff = false} else{_isOnOff = true}
          _temperatureValue = ((_thermostatTrait?.localTemperature ?: 0) / 100).toString()
        }
      // Rebuilt here so that Auto reflects the thermostat just read.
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

  /**
   * Same result as handleGetThermostatInfo, but the Thermostat is read from the
   * RoomAirConditionerDevice type.
   */
  suspend fun handleGetRoomAirConditionerInfo(deviceId: String): Map<String,Any?>{

    var supportModes = getSupportModes()
    try{
      // 遍历设备寻找匹配的设备
      val matchingDevice=devicesFlow.list().first { currentDevice->
        currentDevice.id.id==deviceId
      }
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
      // Caches the air conditioner's thermostat for handlePacMode, handlePacTemperature and the
      // raise/lower command.
      _thermostatTrait=roomTypeFlow.firstOrNull()
      _pacModelName=_thermostatTrait?.systemMode?.name
      _isOnOff=_pacModelName != "Off"

      if(_pacModelName=="Auto"){
        val coolingSetpoint=_thermostatTrait?.occupiedCoolingSetpoint?:0;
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

    return  mapOf("isMatterDevice" to (_isMatterDevice),"isOnline" to (_isOnline),"pacModelName" to (_pacModelName),"isOnOff" to (_isOnOff),"pacTemperatureValue" to (_pacTemperatureValue),"temperatureValue" to (_temperatureValue),"supportModes" to (supportModes))

   }

  // The room air conditioner's Thermostat, read by handleGetRoomAirConditionerInfo.
  private fun handleGetRoomAirConditionerInfoMap(device: RoomAirConditionerDevice): Thermostat? =
    device.standardTraits.thermostat

  /**
   * Cool and Heat are always listed; Auto is added only when the cached thermostat reports it as
   * supported. With no cached thermostat, the result is ["Cool", "Heat"]; with {Off, Cool, Heat,
   * Auto}, it is ["Cool", "Heat", "Auto"].
   */
  fun getSupportModes():List<String>{
    val modes:MutableList<String> = mutableListOf()
    val supportedSystemModes:Set<ThermostatTrait.SystemModeEnum>? = _thermostatTrait?.let {
      it.getSupportedSystemModes()
    }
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
    // Returns false at once without a cached lock from detection or handleGetDoorLockInfo.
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
          // A null or blank pin sends no pinCode. Otherwise the string's UTF-8 bytes are sent, so
          // "1234" becomes four bytes.
          if (pinBytes!=null) pinCode = pinBytes
        }
      }else{
        // 解锁
        doorLockTrait.unlockDoor {
          if (pinBytes!=null) pinCode = pinBytes
        }
      }
    }catch (e:Exception){
      Log.e(TAG,"error: "+ e)
      return false
    }
    return true
  }

    /**
     * Refreshes _onOffTrait from the light type named by featureCode. An unknown code, an unknown
     * id or any failure returns false.
     */
    suspend fun handleGetLightOnOff(deviceId: String,featureCode: String): Boolean{
        try {
            var devices = devicesFlow.list()
            var device = devices.first { _device ->
                _device.id.id == deviceId
            }
            var deviceFlow = devicesFlow.itemFlow(device)
            when(featureCode)
            {
                "google_dimmable_light_001"-> {
                    _onOffTrait = deviceFlow.first().type(DimmableLightDevice).map { it.standardTraits.onOff }
                        .distinctUntilChanged().firstOrNull()
                    // Without a readable on/off state the light counts as off
                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }
                    // Cannot fail, since the elvis just above always leaves a non-null Boolean.
                    return _isOnOff!!
                }

                "google_color_temp_light_001" ->
                {

                    _onOffTrait = deviceFlow.first().type(ColorTemperatureLightDevice).map { it.standardTraits.onOff }
                        .distinctUntilChanged().firstOrNull()

                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }

                    return _isOnOff!!
                }
                "google_on_off_light_001" ->{

                    _onOffTrait = deviceFlow.first().type(OnOffLightDevice).map { it.standardTraits.onOff }
                        .distinctUntilChanged().firstOrNull()

                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }

                    return _isOnOff!!
                }
                "google_extended_color_light_001" ->{

                    _onOffTrait = deviceFlow.first().type(ExtendedColorLightDevice).map { it.standardTraits.onOff }
                        .distinctUntilChanged().firstOrNull()

                    _isOnOff = _onOffTrait?.onOff ?: run {
                        println("设备不支持开关操作")
                        false
                    }

                    return _isOnOff!!
                }

            }
        } catch (e: Exception) {
            Log.i(TAG,"handleGetLightOnOff="+ e)
        }
        return false
    }

    /**
     * Returns "0" for an unknown feature code or on failure. Otherwise it returns the text of
     * currentLevel, which is "null" when no LevelControl was found.
     */
    suspend fun handleGetLightLevel(deviceId: String, featureCode: String): String {
           try {
               var  _handle = devicesFlow.list().first {
                   it.id.id == deviceId
               }
               var deviceFlow =
                   devicesFlow.itemFlow(_handle)
               when (featureCode) {
                   "google_extended_color_light_001" -> {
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

               // A missing handle or level gives the string "null" rather than "0".
               var dig = _lightControlTrait?.currentLevel.toString()
               _lightLevel = dig
           } catch (e: Exception) {
               Log.i(TAG, "handleGetLightLevel=" + e)
               return "0"
           }

        // Returns the level text just read.
        return _lightLevel.toString()
    }

    //更新亮度
    suspend fun handleUpdateLightLevel(featureCode: String, newValue: UByte): Boolean {
        // Uses the LevelControl cached by detection, handleGetLightInfo or handleGetLightLevel.
        try {
            if (_lightControlTrait==null) return false

            //最大是100， 最小是0， 但设备表示最小是1， 最大是254
            //特殊处理, 根据亮度更新level
            var level = (newValue.toInt() * 254 / 100).toUByte()
            // Worked values: 50 gives 50 * 254 / 100 = 127, 1 gives 2, and 0 gives 0. Every value
            // from 100 up to 255 is pinned at 254, which also keeps 255 * 254 / 100 = 647 from
            // wrapping in toUByte.
            if (newValue.toInt() >= 100) {
                level = 254.toUByte()
            }
            // The WithOnOff variant is used, with no transition time and empty option bitmaps.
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

    /**
     * Only the extended-colour and colour-temperature codes are read; any other code returns an
     * empty string. A failure also returns an empty string.
     */
    suspend fun handleGetLightColor(deviceId: String, featureCode: String): String {
        try {
            val device = devicesFlow.list().first { it.id.id == deviceId }
            val deviceFlow = devicesFlow.itemFlow(device)
            when (featureCode) {
                "google_extended_color_light_001" -> {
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
            // For example, hue 30 and saturation 254 give "30,254", and a missing trait gives
            // "null,null".
            val colorValue = "$hue,$saturation"
            _lightColorValue = colorValue
            return colorValue
        } catch (e: Exception) {
            Log.i(TAG, "handleGetLightColor=$e")
        }
        return ""
    }

    /**
     * Sends hue and saturation through the cached ColorControl with a zero transition time.
     * Without a cached handle it returns false.
     */
    suspend fun handleUpdateLightColor(featureCode: String, hue: UByte, satu: UByte): Boolean {
        try {
            val colorControl = _lightColorTempTrait ?: return false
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

    /**
     * The temperature goes through moveToColorTemperature with a zero transition time. Without a
     * cached handle it returns false.
     */
    suspend fun handleUpdateLightTemperature(featureCode: String, temperature: UShort): Boolean {
        try {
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

    /**
     * The percent first wraps to 8 bits, so 150 stays 150, 300 becomes 44 and -1 becomes 255, and
     * is then converted. A null covering handle returns true.
     */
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

    /**
     * Reads the root node of the device cached by detection; no lookup happens. Before detection,
     * all values are null or whatever earlier calls stored.
     */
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
        return mapOf(
            "name" to _homeDevice?.name,
            "isMatterDevice" to _isMatterDevice,
            "googleVendorName" to _googleVendorName,
            "googleProductName" to _googleProductName,
            "googleSoftwareVersionString" to _googleSoftwareVersionString
        )
    }

    /**
     * Refreshes every air-quality field from one snapshot. The result map's key is spelled
     * "tovcValue", so callers must read that exact key.
     */
    suspend fun handleGetAirQualitySensorData(deviceId: String): Map<String, Any?> {
        try {
            devicesFlow.list().first {
                it.id.id == deviceId
            }.also {
                _isOnline =
                    (it.sourceConnectivity.connectivityState == ConnectivityState.ONLINE ||
                            it.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE)
                _isMatterDevice = it.isMatterDevice
                devicesFlow.itemFlow(it).first().type(AirQualitySensorDevice)
                    .also { itObj ->
                        itObj.map { it.standardTraits.airQuality }.distinctUntilChanged().firstOrNull()?.let {
                            _airQuality = it.airQuality?.name
                        }
                        itObj.map { it.standardTraits.temperatureMeasurement }.distinctUntilChanged().firstOrNull()?.let {
                            // "?: 0 shr 0" groups as "?: (0 shr 0)", because infix calls bind
                            // tighter than the elvis, so a missing value falls back to 0.
                            // roundToInt rounds halves upward: 2350 becomes 23.5 and then "24℃",
                            // where getDeviceTypeInfo shows "23℃".
                            _temperatureValue =
                                "${((it.measuredValue ?: 0 shr 0).toFloat() / 100.toFloat()).roundToInt()}℃"
                        }
                        itObj.map { it.standardTraits.relativeHumidityMeasurement }.distinctUntilChanged().firstOrNull()
                            ?.let {
                                // Rounded as well: 4550 becomes 45.5 and then "46%".
                                _humidityValue =
                                    "${((it.measuredValue ?: 0u).toUInt().toFloat() / 100.0f).roundToInt()}%"
                            }
                        itObj.map { it.standardTraits.pm25ConcentrationMeasurement }.distinctUntilChanged().firstOrNull()
                            ?.let {
                                _pm25Value = it.measuredValue
                            }
                        itObj.map { it.standardTraits.totalVolatileOrganicCompoundsConcentrationMeasurement }.distinctUntilChanged()
                            .firstOrNull()?.let {
                                _tvocValue = it.measuredValue
                            }
                    }
            }
        } catch (e: Exception) {
            Log.i(TAG, "handleGetAirQualitySensorData=$e")
        }
        return mapOf(
            "isMatterDevice" to _isMatterDevice,
            "isOnline" to _isOnline,
            "airQuality" to _airQuality,
            "temperatureValue" to _temperatureValue,
            "humidityValue" to _humidityValue,
            "pm25Value" to _pm25Value,
            "tovcValue" to _tvocValue,
        )
    }

    // ---------- ContactSensor ----------
    suspend fun handleGetContactSensorData(deviceId: String): Map<String, Any?> {
        // Refreshes the online and Matter flags together with the contact state. The state is null
        // when the sensor has no BooleanState.
        try {
            devicesFlow.list().first {
                it.id.id == deviceId
            }.also {
                _isOnline =
                    (it.sourceConnectivity.connectivityState == ConnectivityState.ONLINE ||
                            it.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE)
                _isMatterDevice = it.isMatterDevice
                devicesFlow.itemFlow(it).first().type(ContactSensorDevice)
                    .also { itObj ->
                        _isContactSensorContact = itObj.map { it.standardTraits.booleanState?.stateValue }
                            .distinctUntilChanged().firstOrNull()
                        _isContact = _isContactSensorContact
                    }
            }
        } catch (e: Exception) {
            Log.i(TAG, "handleGetContactSensorData=$e")
        }
        return mapOf(
            "isMatterDevice" to _isMatterDevice,
            "isOnline" to _isOnline,
            "isContact" to _isContact,
        )
    }

    // ---------- helpers ----------

    suspend fun handleGetContactSensorOpen(deviceId: String): Boolean? {
        // Returns the cached _isContact even after a failure, so the result may come from an
        // earlier read.
        try {
            // Fetch the device from the HomeObjectsFlow using the provided ID.
            val hostName = devicesFlow.list().first { device -> device.id.id == deviceId }

            // Retrieve an up-to-date snapshot of the HomeDevice interface.
            val hostSnapshot = devicesFlow.itemFlow(hostName).first()

            // Map the ContactSensorDevice type flow to its contact state.
            val contactFlow = hostSnapshot.type(ContactSensorDevice).map { it.standardTraits.booleanState?.stateValue }
            _isContactSensorContact = contactFlow.distinctUntilChanged().firstOrNull()
            _isContact = _isContactSensorContact

        }
        catch (e: Exception){
            Log.i(TAG, "handleGetContactSensorOpen="+e)
        }
        return _isContact
    }

    suspend fun handleGetWindowCoveringInfo(deviceId: String): Map<String, Any?> {
        // Reset first, so that any failure below reports -1 rather than an older position.
        _curtainPercentOpen = -1
        try {
            // Fetch the device from the HomeObjectsFlow using the provided ID.
            val hostName = devicesFlow.list().first { device -> device.id.id == deviceId }
            _isOnline = hostName.sourceConnectivity.connectivityState == ConnectivityState.ONLINE || hostName.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
            _isMatterDevice = hostName.isMatterDevice

            // Retrieve an up-to-date snapshot of the HomeDevice interface.
            val hostSnapshot = devicesFlow.itemFlow(hostName).first()

            // Map the WindowCoveringDevice type flow to its WindowCovering trait.
            val windowCoveringFlow = hostSnapshot.type(WindowCoveringDevice).map { it.standardTraits.windowCovering }
            _windowCoveringTrait = windowCoveringFlow.distinctUntilChanged().firstOrNull()
            _curtainLevel = _windowCoveringTrait?.currentPositionLiftPercentage.toString()
            // A UByte 75 becomes "75" and then 75; a missing position falls back to -1 through the
            // same string round trip.
            _curtainPercentOpen = (_windowCoveringTrait?.percentOpen() ?: -1).toString().toInt()

        }
        catch (e: Exception){
            Log.i(TAG, "handleGetWindowCoveringInfo="+e)
        }
        return mapOf<String,Any?>("isMatterDevice" to _isMatterDevice, "isOnline" to _isOnline, "curtainPercentOpen" to _curtainPercentOpen)
    }

    /**
     * Same read as handleGetOutletOnOff, returned together with the connectivity flags.
     */
    suspend fun handleGetOnOffInfo(deviceId: String): Map<String, Any?> {
        try {
            // Fetch the device from the HomeObjectsFlow using the provided ID.
            val hostName = devicesFlow.list().first { device -> device.id.id == deviceId }
            _isOnline = hostName.sourceConnectivity.connectivityState == ConnectivityState.ONLINE || hostName.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
            _isMatterDevice = hostName.isMatterDevice

            // Retrieve an up-to-date snapshot of the HomeDevice interface.
            val hostSnapshot = devicesFlow.itemFlow(hostName).first()

            // Map the OnOffPluginUnitDevice type flow to its OnOff trait.
            val contactFlow = hostSnapshot.type(OnOffPluginUnitDevice).map { it.standardTraits.onOff }
            _onOffTrait = contactFlow.distinctUntilChanged().firstOrNull()
            _isOnOff = _onOffTrait?.onOff ?: false
        }
        catch (e: Exception){
            Log.i(TAG, "handleGetOnOffInfo="+e)
        }
        return mapOf<String,Any?>("isMatterDevice" to _isMatterDevice, "isOnline" to _isOnline, "isOnOff" to _isOnOff)
    }

    /**
     * Both TV codes refresh power; tv_002 also refreshes playback and volume. Any other code only
     * refreshes the online and Matter flags, and the map then carries older TV values.
     */
    suspend fun handleGetTVInfo(deviceId: String, featureCode: String): Map<String, Any?> {
        try {
            val homeDevice = devicesFlow.list().first { d -> d.id.id == deviceId }
            _isOnline = (homeDevice.sourceConnectivity.connectivityState == ConnectivityState.ONLINE ||
                         homeDevice.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE)
            _isMatterDevice = homeDevice.isMatterDevice

            val deviceItemFlow = devicesFlow.itemFlow(homeDevice)
            // The tv_001 path clears neither playback nor volume, so the map keeps values from
            // earlier reads.
            if (featureCode == "google_google_tv_001") {
                // 標準 Matter 播放器 - 僅獲取電源狀態
                val videoPlayerFlow = deviceItemFlow.first().type(BasicVideoPlayerDevice)
                _tvOnOffTrait = videoPlayerFlow.map { it.standardTraits.onOff }.distinctUntilChanged().firstOrNull()
                _isTvOnOff = _tvOnOffTrait?.onOff

            } else if (featureCode == "google_google_tv_002") {
                // Google 家庭電視設備 - 獲取電源、播放狀態、音量
                val googleTvFlow = deviceItemFlow.first().type(GoogleTVDevice)
                // 獲取電源狀態
                _tvOnOffTrait = googleTvFlow.map { it.standardTraits.onOff }.distinctUntilChanged().firstOrNull()
                _isTvOnOff = _tvOnOffTrait?.onOff

                // 獲取播放狀態
                _mediaPlayBack = googleTvFlow.map { it.standardTraits.mediaPlayback }.distinctUntilChanged().firstOrNull()
                _mediaPlayStatus = _mediaPlayBack?.currentState.toString()

                // 獲取音量
                _tvVolumeTrait = deviceItemFlow.first().type(SpeakerDevice).map { it.standardTraits.levelControl }.distinctUntilChanged().firstOrNull()
                // Null when the device has no SpeakerDevice type or no level.
                _tvVolume = _tvVolumeTrait?.currentLevel?.toInt()
            }
        } catch (ex: Exception) {
            Log.i(TAG, "handleGetTVInfo=$ex")
        }

        return mapOf(
            "isMatterDevice" to _isMatterDevice,
            "isOnline" to _isOnline,
            "isOnOff" to _isTvOnOff,
            "tvVolume" to _tvVolume,
            "tvPlayStatus" to _mediaPlayStatus,
        )
    }

    /**
     * Stops the covering cached by detection or handleGetWindowCoveringInfo. A null handle returns
     * true.
     */
    suspend fun handleCurtainStopMotion(): Boolean {
        try {
            _windowCoveringTrait?.stopMotion()
            return true
        } catch (ex: Exception) {
            Log.i(TAG, "handleCurtainStopMotion=$ex")
        }

        return false
    }

    fun callSpeakerBroad(actionSpeakerDeviceIds: List<String>, message: String): Boolean {
        print("callSpeakerBroad = $actionSpeakerDeviceIds = $message")
        return true
    }

    /**
     * PAC A/C 溫度調整控制
     * 根據當前運行模式設定制冷或制熱溫度
     */
    suspend fun handlePacTemperature(value: Int): Boolean {
        // Degrees become hundredths through toShort: 24 becomes 2400, and values beyond 327 wrap.
        // The mode is read from the cached trait when the update block runs. Off and unlisted
        // modes write nothing but still return true.
        try {
            _thermostatTrait?.update {
                val temperatureValue = (value * 100).toShort()
                // Auto writes the cooling setpoint, the same one the getters display for Auto.
                when (_thermostatTrait?.systemMode) {
                    ThermostatTrait.SystemModeEnum.Off -> {}
                    ThermostatTrait.SystemModeEnum.Auto -> setOccupiedCoolingSetpoint(temperatureValue)
                    ThermostatTrait.SystemModeEnum.Cool -> setOccupiedCoolingSetpoint(temperatureValue)
                    ThermostatTrait.SystemModeEnum.Heat -> setOccupiedHeatingSetpoint(temperatureValue)
                    else -> {}
                }

            }
            return true
        } catch (ex: Exception) {
            Log.i(TAG, "handlePacTemperature=$ex")
        }

        return false
    }

  /**
   * The step is sent as a signed byte, so 200 becomes -56. Only Heat, Cool and Precooling are
   * handled; Auto, Off, any other mode, or a missing thermostat return false.
   */
  suspend fun handleRaiseLowerPacTemperatureValue(step: Int): Boolean {
    try {
      val schedule = _thermostatTrait?.systemMode
      when (schedule) {
        SystemModeEnum.Heat -> {
          _thermostatTrait?.setpointRaiseLower(SetpointRaiseLowerModeEnum.Heat, step.toByte())
        }
        SystemModeEnum.Cool -> {
          _thermostatTrait?.setpointRaiseLower(SetpointRaiseLowerModeEnum.Cool, step.toByte())
        }
        // Precooling adjusts the cooling setpoint.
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

  /**
   * "Fan" maps to FanOnly, and any other unlisted string sets UnknownValue. A missing thermostat
   * returns true without a write.
   */
  suspend fun handlePacMode(mode: String): Boolean {
    try {
      _thermostatTrait?.update {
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
  /**
   * Prefers the air conditioner's OnOff toggle when detection cached one. Otherwise it switches
   * the mode between Auto and Off based on the last mode name read. The results of these calls are
   * not returned.
   */
  suspend fun handleTogglePac() {
    if (_roomAirConditionerOnOffTrait != null) {
      // Call OnOff:Toggle api
      _roomAirConditionerOnOffTrait?.toggle()
    } else {
      // _pacModelName comes from the most recent read, so a mode changed elsewhere since then is
      // not seen.
      if (_pacModelName == "Off") {
        // Call Thermostat:setSystemMode=Auto
        this.handlePacMode("Auto")
      } else {
        // Call Thermostat:setSystemMode=Off
        this.handlePacMode("Off")
      }
    }
  }

  /**
   * Renames the device cached by detection. Without one, it returns true having done nothing.
   */
  suspend fun handleUpdateGoogleHomeDeviceName(deviceName: String): Boolean {
    try {
      _homeDevice?.setName(deviceName)
    } catch (e: Exception) {
      Log.i(TAG, "handleUpdateGoogleHomeDeviceName=$e")
      return false
    }
    return true
  }

  /**
   * Reads the cached device's first type set directly and has no try block, so failures reach the
   * caller. googleProductName is whatever detection or handleGetBaseInformation left.
   */
  suspend fun handleGetRefrigeratorInfo(): Map<String, Any?> {
    // Null when no device is cached or the set holds no RefrigeratorDevice. The temperature
    // strings then become "0".
    val refrigeratorDevice = _homeDevice?.types()?.firstOrNull()?.filterIsInstance<RefrigeratorDevice>()?.firstOrNull()
    val isOnline = _homeDevice?.sourceConnectivity?.connectivityState != ConnectivityState.OFFLINE

    // Temperature Control Traits
    _temperatureControlTraits = refrigeratorDevice?.trait(TemperatureControl)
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

  /**
   * Sends a target temperature, a target level, or both in one setTemperature call.
   */
  suspend fun handleUpdateRefrigeratorLevelTemperature(
      temperatureLevel: Int?,
      temperature: Int?
  ): Boolean {
    // At least one of the two must be given, and the refrigerator trait must already be cached.
    if (temperatureLevel == null && temperature == null) {
      return false
    }
    val temperatureControl = _temperatureControlTraits ?: return false
    try {
      temperatureControl.setTemperature {
        // Celsius to hundredths: 4 becomes 400 and -18 becomes -1800.
        temperature?.let { temp ->
          // Convert celsius to centiCelsius value.
          targetTemperature = (temp * 100).toShort()
        }
        // The level wraps to 8 bits, so 256 is sent as 0.
        temperatureLevel?.let { level -> targetTemperatureLevel = level.toUByte() }
      }
    } catch (e: Exception) {
      Log.i(TAG, "handleUpdateRefrigeratorLevelTemperature=$e")
      return false
    }
    return true
  }

  // fan
  suspend fun handleGetFanInfo(deviceId: String): Map<String, Any?> {
    // Refreshes connectivity and lets GoogleFanControl read the fan's state. Mode and percent in
    // the map come from that object's getters.
    try {

      val matchingDevice = devicesFlow.list().first { it.id.id == deviceId }

      val state = matchingDevice.sourceConnectivity.connectivityState
      _isOnline =
        (state == ConnectivityState.ONLINE || state == ConnectivityState.PARTIALLY_ONLINE)

      // Checks whether the device is a Matter device.
      _isMatterDevice = matchingDevice.isMatterDevice

      // Flow of updates for the matching device
      var deviceFlow =
        devicesFlow.itemFlow(homeObject = matchingDevice as HasId)

      // Construct the fan control object once, around the device flow
      if (_fanControl == null) {
        // Built only once, around the first device's item flow. A later call with a different id
        // still queries the flow captured on the first call.
        _fanControl = GoogleFanControl(deviceFlow)
      }

      // Asks the fan control object to read the device's current state, which the map then takes
      // from getFanMode and getPercentCurrent.
      _fanControl?.getDeviceInfo()

    } catch (e: Exception) {
      Log.i(TAG, "handleGetFanInfo=$e")
    }
    return mapOf<String, Any?>(
    "isMatterDevice" to _isMatterDevice,
    "isOnline" to _isOnline,
    "isOnOff" to _isOnOff,

    // fan
    "fanMode" to _fanControl?.getFanMode(),
    "fanPercentCurrent" to _fanControl?.getPercentCurrent(),
  )
}

/**
 * Delegates to the fan control object. Before handleGetFanInfo has created it, the call returns
 * true and does nothing.
 */
suspend fun handleUpadteFanMode(fanMode : String) : Boolean{
  try {
    _fanControl?.handleUpdateFanMode(fanMode=fanMode)
    return true
  } catch (e: Exception) {
    Log.i(TAG, "handleSetFanMode=$e")
    return false
  }

}
/**
 * Also a no-op returning true until handleGetFanInfo has created the fan control object.
 */
suspend fun handleUpdateFanPercent(fanPercent : Int) : Boolean {
  try {
    _fanControl?.handleUpdatePercentSetting(fanSpeed=fanPercent)
    return true
  } catch (e: Exception) {
    Log.i(TAG, "handleSetFanPercent=$e")
    return false
  }

}
}
