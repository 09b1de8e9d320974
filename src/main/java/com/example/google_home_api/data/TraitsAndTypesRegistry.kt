/*
 * Collects two fixed lists in one Kotlin object: trait factories and device-type factories, taken
 * from the Google Home SDK's Matter standard package and its Google-specific package. Each entry
 * is the companion object of a trait or device-type class, and the declared list types require
 * that companion to be a TraitFactory or a DeviceTypeFactory. The lists therefore hold factories,
 * not trait or device instances. Nothing here filters, sorts or deduplicates entries, so each list
 * is exactly what is written, in the written order. Both lists are built once, when
 * TraitsAndTypesRegistry is first accessed, and every caller reads the same values.
 */
package com.example.google_home_api.data

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.TraitFactory
import com.google.home.google.AreaAttendanceState
import com.google.home.google.AreaPresenceState
import com.google.home.google.ArmDisarm
import com.google.home.google.Assistant
import com.google.home.google.AssistantBroadcast
import com.google.home.google.AssistantFulfillment
import com.google.home.google.AudioInput
import com.google.home.google.Brightness
import com.google.home.google.BuildingManagement
import com.google.home.google.CameraStream
import com.google.home.google.Cast
import com.google.home.google.Clip
import com.google.home.google.CommunicationCall
import com.google.home.google.CommunicationVideoCall
import com.google.home.google.ConsumesIntelligenceEvents
import com.google.home.google.Cook
import com.google.home.google.DeviceLinks
import com.google.home.google.DeviceLocation
import com.google.home.google.Dispense
import com.google.home.google.Dock
import com.google.home.google.DoorbellPress
import com.google.home.google.DynamicLocation
import com.google.home.google.ElevatorControl
import com.google.home.google.EnergyPrograms
import com.google.home.google.ExtendedAirQuality
import com.google.home.google.ExtendedApplicationLauncher
import com.google.home.google.ExtendedChannel
import com.google.home.google.ExtendedColorControl
import com.google.home.google.ExtendedContentLauncher
import com.google.home.google.ExtendedFanControl
import com.google.home.google.ExtendedKeypadInput
import com.google.home.google.ExtendedLevelControl
import com.google.home.google.ExtendedMediaInput
import com.google.home.google.ExtendedMediaPlayback
import com.google.home.google.ExtendedModeSelect
import com.google.home.google.ExtendedOperationalState
import com.google.home.google.ExtendedPowerSource
import com.google.home.google.ExtendedTemperatureControl
import com.google.home.google.ExtendedThermostat
import com.google.home.google.Fill
import com.google.home.google.FilterMonitoring
import com.google.home.google.Geofence
import com.google.home.google.GoogleAirCoolerDevice
import com.google.home.google.GoogleAirFreshenerDevice
import com.google.home.google.GoogleAlarmDevice
import com.google.home.google.GoogleAudioVideoReceiverDevice
import com.google.home.google.GoogleAutoDevice
import com.google.home.google.GoogleBagDevice
import com.google.home.google.GoogleBathtubDevice
import com.google.home.google.GoogleBedDevice
import com.google.home.google.GoogleBikeDevice
import com.google.home.google.GoogleBlanketDevice
import com.google.home.google.GoogleBlenderDevice
import com.google.home.google.GoogleBoilerDevice
import com.google.home.google.GoogleBorderRouterDevice
import com.google.home.google.GoogleCameraDevice
import com.google.home.google.GoogleCatDevice
import com.google.home.google.GoogleChargerDevice
import com.google.home.google.GoogleClockDevice
import com.google.home.google.GoogleClockradioDevice
import com.google.home.google.GoogleClosetDevice
import com.google.home.google.GoogleClothingDevice
import com.google.home.google.GoogleCoffeeMakerDevice
import com.google.home.google.GoogleComputerDevice
import com.google.home.google.GoogleControlPanelDevice
import com.google.home.google.GoogleDehydratorDevice
import com.google.home.google.GoogleDeviceGroupDevice
import com.google.home.google.GoogleDisplayDevice
import com.google.home.google.GoogleDockDevice
import com.google.home.google.GoogleDoorDevice
import com.google.home.google.GoogleDoorbellDevice
import com.google.home.google.GoogleDrawerDevice
import com.google.home.google.GoogleElevatorDevice
import com.google.home.google.GoogleFaucetDevice
import com.google.home.google.GoogleFilterDevice
import com.google.home.google.GoogleFireplaceDevice
import com.google.home.google.GoogleFreezerDevice
import com.google.home.google.GoogleFryerDevice
import com.google.home.google.GoogleGameConsoleDevice
import com.google.home.google.GoogleGarageDevice
import com.google.home.google.GoogleGardenDevice
import com.google.home.google.GoogleGateDevice
import com.google.home.google.GoogleGenericSensorDevice
import com.google.home.google.GoogleGrillDevice
import com.google.home.google.GoogleHeadphonesDevice
import com.google.home.google.GoogleIDBadgeDevice
import com.google.home.google.GoogleIcemakerDevice
import com.google.home.google.GoogleIntercomDevice
import com.google.home.google.GoogleKettleDevice
import com.google.home.google.GoogleKeysDevice
import com.google.home.google.GoogleLaptopDevice
import com.google.home.google.GoogleLocatorTagDevice
import com.google.home.google.GoogleMailboxDevice
import com.google.home.google.GoogleMicrophoneDevice
import com.google.home.google.GoogleMixerDevice
import com.google.home.google.GoogleMopDevice
import com.google.home.google.GoogleMowerDevice
import com.google.home.google.GoogleMulticookerDevice
import com.google.home.google.GoogleNetworkDevice
import com.google.home.google.GoogleNotebookDevice
import com.google.home.google.GooglePassportDevice
import com.google.home.google.GooglePergolaDevice
import com.google.home.google.GooglePetFeederDevice
import com.google.home.google.GooglePhoneDevice
import com.google.home.google.GooglePictureDevice
import com.google.home.google.GooglePressureCookerDevice
import com.google.home.google.GoogleRadiatorDevice
import com.google.home.google.GoogleRainDetectionSensorDevice
import com.google.home.google.GoogleRobotDevice
import com.google.home.google.GoogleRoofDevice
import com.google.home.google.GoogleRouterDevice
import com.google.home.google.GoogleRoutineDevice
import com.google.home.google.GoogleSceneDevice
import com.google.home.google.GoogleScreenDevice
import com.google.home.google.GoogleSecuritySystemDevice
import com.google.home.google.GoogleSecurityTagDevice
import com.google.home.google.GoogleSetTopBoxDevice
import com.google.home.google.GoogleShowerDevice
import com.google.home.google.GoogleSoundbarDevice
import com.google.home.google.GoogleSousVideDevice
import com.google.home.google.GoogleSpeakerGroupDevice
import com.google.home.google.GoogleSpeakerPairDevice
import com.google.home.google.GoogleSprinklerDevice
import com.google.home.google.GoogleStandmixerDevice
import com.google.home.google.GoogleStreamingBoxDevice
import com.google.home.google.GoogleStreamingSoundbarDevice
import com.google.home.google.GoogleStreamingStickDevice
import com.google.home.google.GoogleStylerDevice
import com.google.home.google.GoogleSyncboxDevice
import com.google.home.google.GoogleTVDevice
import com.google.home.google.GoogleTabletDevice
import com.google.home.google.GoogleToiletDevice
import com.google.home.google.GoogleToyDevice
import com.google.home.google.GoogleUmbrellaDevice
import com.google.home.google.GoogleVentilatorDevice
import com.google.home.google.GoogleWalletDevice
import com.google.home.google.GoogleWaterHeaterDevice
import com.google.home.google.GoogleWaterLeakSensorDevice
import com.google.home.google.GoogleWaterPurifierDevice
import com.google.home.google.GoogleWaterSoftenerDevice
import com.google.home.google.GoogleWeatherStationDevice
import com.google.home.google.GoogleWindowDevice
import com.google.home.google.GoogleWineCellarDevice
import com.google.home.google.GoogleYogurtmakerDevice
import com.google.home.google.Interconnect
import com.google.home.google.LeafWetnessMeasurement
import com.google.home.google.LightEffects
import com.google.home.google.Locator
import com.google.home.google.LockUnlock
import com.google.home.google.MatterUpgradable
import com.google.home.google.Max2FilterMonitoring
import com.google.home.google.MediaActivityState
import com.google.home.google.MeterState
import com.google.home.google.MotionDetection
import com.google.home.google.NetworkControl
import com.google.home.google.NetworkIdentityManagement
import com.google.home.google.Notification
import com.google.home.google.ObjectDetection
import com.google.home.google.OpenClose
import com.google.home.google.Pairable
import com.google.home.google.ParkingLocation
import com.google.home.google.PreFilterMonitoring
import com.google.home.google.PresetMessage
import com.google.home.google.Reboot
import com.google.home.google.Record
import com.google.home.google.RelativeHumidityControl
import com.google.home.google.RemoteDucking
import com.google.home.google.Rotation
import com.google.home.google.Routine
import com.google.home.google.Scene
import com.google.home.google.SelfTest
import com.google.home.google.Setup
import com.google.home.google.Shared
import com.google.home.google.SimplifiedOnOff
import com.google.home.google.SimplifiedThermostat
import com.google.home.google.SmokeLevelConcentrationMeasurement
import com.google.home.google.SoftwareUpdate
import com.google.home.google.SoilMoistureMeasurement
import com.google.home.google.SpeedMeasurement
import com.google.home.google.StatusReport
import com.google.home.google.Talk
import com.google.home.google.ThreadNetworkCapabilities
import com.google.home.google.Time
import com.google.home.google.Timer
import com.google.home.google.Toggles
import com.google.home.google.VoiceStarter
import com.google.home.google.Volume
import com.google.home.matter.standard.AccessControl
import com.google.home.matter.standard.AccountLogin
import com.google.home.matter.standard.Actions
import com.google.home.matter.standard.ActivatedCarbonFilterMonitoring
import com.google.home.matter.standard.AdministratorCommissioning
import com.google.home.matter.standard.AggregatorDevice
import com.google.home.matter.standard.AirPurifierDevice
import com.google.home.matter.standard.AirQuality
import com.google.home.matter.standard.AirQualitySensorDevice
import com.google.home.matter.standard.ApplicationBasic
import com.google.home.matter.standard.ApplicationLauncher
import com.google.home.matter.standard.AudioOutput
import com.google.home.matter.standard.BasicInformation
import com.google.home.matter.standard.BasicVideoPlayerDevice
import com.google.home.matter.standard.Binding
import com.google.home.matter.standard.BooleanState
import com.google.home.matter.standard.BridgedDeviceBasicInformation
import com.google.home.matter.standard.BridgedNodeDevice
import com.google.home.matter.standard.CarbonDioxideConcentrationMeasurement
import com.google.home.matter.standard.CarbonMonoxideConcentrationMeasurement
import com.google.home.matter.standard.CastingVideoPlayerDevice
import com.google.home.matter.standard.Channel
import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.ColorTemperatureLightDevice
import com.google.home.matter.standard.ContactSensorDevice
import com.google.home.matter.standard.ContentAppDevice
import com.google.home.matter.standard.ContentLauncher
import com.google.home.matter.standard.ControlBridgeDevice
import com.google.home.matter.standard.Descriptor
import com.google.home.matter.standard.DiagnosticLogs
import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.DimmablePlugInUnitDevice
import com.google.home.matter.standard.DishwasherAlarm
import com.google.home.matter.standard.DishwasherDevice
import com.google.home.matter.standard.DishwasherMode
import com.google.home.matter.standard.DoorLock
import com.google.home.matter.standard.DoorLockDevice
import com.google.home.matter.standard.EthernetNetworkDiagnostics
import com.google.home.matter.standard.ExtendedColorLightDevice
import com.google.home.matter.standard.FanControl
import com.google.home.matter.standard.FanDevice
import com.google.home.matter.standard.FaultInjection
import com.google.home.matter.standard.FixedLabel
import com.google.home.matter.standard.FlowMeasurement
import com.google.home.matter.standard.FlowSensorDevice
import com.google.home.matter.standard.FormaldehydeConcentrationMeasurement
import com.google.home.matter.standard.GeneralCommissioning
import com.google.home.matter.standard.GeneralDiagnostics
import com.google.home.matter.standard.GenericSwitchDevice
import com.google.home.matter.standard.GroupKeyManagement
import com.google.home.matter.standard.Groups
import com.google.home.matter.standard.HeatingCoolingUnitDevice
import com.google.home.matter.standard.HepaFilterMonitoring
import com.google.home.matter.standard.HumiditySensorDevice
import com.google.home.matter.standard.IcdManagement
import com.google.home.matter.standard.Identify
import com.google.home.matter.standard.IlluminanceMeasurement
import com.google.home.matter.standard.KeypadInput
import com.google.home.matter.standard.LaundryWasherControls
import com.google.home.matter.standard.LaundryWasherDevice
import com.google.home.matter.standard.LaundryWasherMode
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.LightSensorDevice
import com.google.home.matter.standard.LocalizationConfiguration
import com.google.home.matter.standard.LowPower
import com.google.home.matter.standard.MediaInput
import com.google.home.matter.standard.MediaPlayback
import com.google.home.matter.standard.ModeSelect
import com.google.home.matter.standard.ModeSelectDevice
import com.google.home.matter.standard.NetworkCommissioning
import com.google.home.matter.standard.NitrogenDioxideConcentrationMeasurement
import com.google.home.matter.standard.OccupancySensing
import com.google.home.matter.standard.OccupancySensorDevice
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffLightDevice
import com.google.home.matter.standard.OnOffLightSwitchDevice
import com.google.home.matter.standard.OnOffPluginUnitDevice
import com.google.home.matter.standard.OperationalCredentials
import com.google.home.matter.standard.OperationalState
import com.google.home.matter.standard.OtaSoftwareUpdateProvider
import com.google.home.matter.standard.OtaSoftwareUpdateRequestor
import com.google.home.matter.standard.OzoneConcentrationMeasurement
import com.google.home.matter.standard.Pm10ConcentrationMeasurement
import com.google.home.matter.standard.Pm1ConcentrationMeasurement
import com.google.home.matter.standard.Pm25ConcentrationMeasurement
import com.google.home.matter.standard.PowerSource
import com.google.home.matter.standard.PowerSourceConfiguration
import com.google.home.matter.standard.PowerSourceDevice
import com.google.home.matter.standard.PressureMeasurement
import com.google.home.matter.standard.PressureSensorDevice
import com.google.home.matter.standard.ProxyConfiguration
import com.google.home.matter.standard.ProxyDiscovery
import com.google.home.matter.standard.ProxyValid
import com.google.home.matter.standard.PulseWidthModulation
import com.google.home.matter.standard.PumpConfigurationAndControl
import com.google.home.matter.standard.PumpDevice
import com.google.home.matter.standard.RadonConcentrationMeasurement
import com.google.home.matter.standard.RefrigeratorAlarm
import com.google.home.matter.standard.RefrigeratorAndTemperatureControlledCabinetMode
import com.google.home.matter.standard.RefrigeratorDevice
import com.google.home.matter.standard.RelativeHumidityMeasurement
import com.google.home.matter.standard.RoboticVacuumCleanerDevice
import com.google.home.matter.standard.RoomAirConditionerDevice
import com.google.home.matter.standard.RootNodeDevice
import com.google.home.matter.standard.RvcCleanMode
import com.google.home.matter.standard.RvcOperationalState
import com.google.home.matter.standard.RvcRunMode
import com.google.home.matter.standard.SmokeCOAlarmDevice
import com.google.home.matter.standard.SmokeCoAlarm
import com.google.home.matter.standard.SoftwareDiagnostics
import com.google.home.matter.standard.SpeakerDevice
import com.google.home.matter.standard.Switch
import com.google.home.matter.standard.TargetNavigator
import com.google.home.matter.standard.TemperatureControl
import com.google.home.matter.standard.TemperatureControlledCabinetDevice
import com.google.home.matter.standard.TemperatureMeasurement
import com.google.home.matter.standard.TemperatureSensorDevice
import com.google.home.matter.standard.Thermostat
import com.google.home.matter.standard.ThermostatDevice
import com.google.home.matter.standard.ThermostatUserInterfaceConfiguration
import com.google.home.matter.standard.ThreadNetworkDiagnostics
import com.google.home.matter.standard.TimeFormatLocalization
import com.google.home.matter.standard.TimeSynchronization
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurement
import com.google.home.matter.standard.UnitLocalization
import com.google.home.matter.standard.UnitTesting
import com.google.home.matter.standard.UserLabel
import com.google.home.matter.standard.VideoRemoteControlDevice
import com.google.home.matter.standard.WakeOnLan
import com.google.home.matter.standard.WiFiNetworkDiagnostics
import com.google.home.matter.standard.WindowCovering
import com.google.home.matter.standard.WindowCoveringDevice

/**
 * As a Kotlin object this has a single instance, and the JVM initializes it the first time any
 * member is touched, so both listOf calls run once and their results are shared. Neither property
 * has a setter and both are typed as read-only List, so callers cannot add or remove entries
 * through these references. To support another trait or device type, add both its import and a
 * Companion entry to the matching list. The import alone puts nothing in the list, and only a list
 * entry makes it part of the value.
 */
object TraitsAndTypesRegistry {
  /**
   * Mixes Matter-standard and Google-specific trait factories. The star projection in
   * TraitFactory<*> lets factories for unrelated trait classes share one list, because each
   * factory has its own type argument. The catch is that code reading an element only knows it is
   * some TraitFactory, not which trait it produces. Entries keep their written order: the Matter
   * block comes first, then the Google block. listOf does not reject duplicates, so a companion
   * written twice would appear twice.
   */
  val supportedTraits: List<TraitFactory<*>> =
    listOf(
      // Matter Traits
      AccessControl.Companion,
      AccountLogin.Companion,
      Actions.Companion,
      ActivatedCarbonFilterMonitoring.Companion,
      AdministratorCommissioning.Companion,
      AirQuality.Companion,
      ApplicationBasic.Companion,
      ApplicationLauncher.Companion,
      AudioOutput.Companion,
      BasicInformation.Companion,
      Binding.Companion,
      BooleanState.Companion,
      BridgedDeviceBasicInformation.Companion,
      CarbonDioxideConcentrationMeasurement.Companion,
      CarbonMonoxideConcentrationMeasurement.Companion,
      Channel.Companion,
      ColorControl.Companion,
      ContentLauncher.Companion,
      Descriptor.Companion,
      DiagnosticLogs.Companion,
      DishwasherAlarm.Companion,
      DishwasherMode.Companion,
      DoorLock.Companion,
      EthernetNetworkDiagnostics.Companion,
      FanControl.Companion,
      FaultInjection.Companion,
      FixedLabel.Companion,
      FlowMeasurement.Companion,
      FormaldehydeConcentrationMeasurement.Companion,
      GeneralCommissioning.Companion,
      GeneralDiagnostics.Companion,
      GroupKeyManagement.Companion,
      Groups.Companion,
      HepaFilterMonitoring.Companion,
      IcdManagement.Companion,
      Identify.Companion,
      IlluminanceMeasurement.Companion,
      KeypadInput.Companion,
      LaundryWasherControls.Companion,
      LaundryWasherMode.Companion,
      LevelControl.Companion,
      LocalizationConfiguration.Companion,
      LowPower.Companion,
      MediaInput.Companion,
      MediaPlayback.Companion,
      ModeSelect.Companion,
      NetworkCommissioning.Companion,
      NitrogenDioxideConcentrationMeasurement.Companion,
      OccupancySensing.Companion,
      OnOff.Companion,
      OperationalCredentials.Companion,
      OperationalState.Companion,
      OtaSoftwareUpdateProvider.Companion,
      OtaSoftwareUpdateRequestor.Companion,
      OzoneConcentrationMeasurement.Companion,
      Pm10ConcentrationMeasurement.Companion,
      Pm1ConcentrationMeasurement.Companion,
      Pm25ConcentrationMeasurement.Companion,
      PowerSource.Companion,
      PowerSourceConfiguration.Companion,
      PressureMeasurement.Companion,
      ProxyConfiguration.Companion,
      ProxyDiscovery.Companion,
      ProxyValid.Companion,
      PulseWidthModulation.Companion,
      PumpConfigurationAndControl.Companion,
      RadonConcentrationMeasurement.Companion,
      RefrigeratorAlarm.Companion,
      RefrigeratorAndTemperatureControlledCabinetMode.Companion,
      RelativeHumidityMeasurement.Companion,
      RvcCleanMode.Companion,
      RvcOperationalState.Companion,
      RvcRunMode.Companion,
      SmokeCoAlarm.Companion,
      SoftwareDiagnostics.Companion,
      Switch.Companion,
      TargetNavigator.Companion,
      TemperatureControl.Companion,
      TemperatureMeasurement.Companion,
      Thermostat.Companion,
      ThermostatUserInterfaceConfiguration.Companion,
      ThreadNetworkDiagnostics.Companion,
      TimeFormatLocalization.Companion,
      TimeSynchronization.Companion,
      TotalVolatileOrganicCompoundsConcentrationMeasurement.Companion,
      UnitLocalization.Companion,
      UnitTesting.Companion,
      UserLabel.Companion,
      WakeOnLan.Companion,
      WiFiNetworkDiagnostics.Companion,
      WindowCovering.Companion,
      // Google Home Traits
      ArmDisarm.Companion,
      Assistant.Companion,
      AudioInput.Companion,
      BuildingManagement.Companion,
      CameraStream.Companion,
      Cast.Companion,
      Clip.Companion,
      CommunicationCall.Companion,
      CommunicationVideoCall.Companion,
      ConsumesIntelligenceEvents.Companion,
      Cook.Companion,
      DeviceLinks.Companion,
      DeviceLocation.Companion,
      Dispense.Companion,
      Dock.Companion,
      DoorbellPress.Companion,
      DynamicLocation.Companion,
      ElevatorControl.Companion,
      EnergyPrograms.Companion,
      ExtendedAirQuality.Companion,
      ExtendedApplicationLauncher.Companion,
      ExtendedChannel.Companion,
      ExtendedColorControl.Companion,
      ExtendedContentLauncher.Companion,
      ExtendedFanControl.Companion,
      ExtendedKeypadInput.Companion,
      ExtendedLevelControl.Companion,
      ExtendedMediaInput.Companion,
      ExtendedMediaPlayback.Companion,
      ExtendedModeSelect.Companion,
      ExtendedOperationalState.Companion,
      ExtendedPowerSource.Companion,
      ExtendedTemperatureControl.Companion,
      ExtendedThermostat.Companion,
      Fill.Companion,
      FilterMonitoring.Companion,
      Geofence.Companion,
      Interconnect.Companion,
      LeafWetnessMeasurement.Companion,
      LightEffects.Companion,
      Locator.Companion,
      LockUnlock.Companion,
      MatterUpgradable.Companion,
      Max2FilterMonitoring.Companion,
      MediaActivityState.Companion,
      MeterState.Companion,
      MotionDetection.Companion,
      NetworkControl.Companion,
      NetworkIdentityManagement.Companion,
      ObjectDetection.Companion,
      OpenClose.Companion,
      Pairable.Companion,
      ParkingLocation.Companion,
      PreFilterMonitoring.Companion,
      PresetMessage.Companion,
      Reboot.Companion,
      Record.Companion,
      RelativeHumidityControl.Companion,
      RemoteDucking.Companion,
      Rotation.Companion,
      Routine.Companion,
      Scene.Companion,
      SelfTest.Companion,
      Setup.Companion,
      Shared.Companion,
      SmokeLevelConcentrationMeasurement.Companion,
      SoftwareUpdate.Companion,
      SoilMoistureMeasurement.Companion,
      SpeedMeasurement.Companion,
      StatusReport.Companion,
      Talk.Companion,
      ThreadNetworkCapabilities.Companion,
      Timer.Companion,
      Toggles.Companion,
      AreaAttendanceState.Companion,
      AreaPresenceState.Companion,
      AssistantBroadcast.Companion,
      AssistantFulfillment.Companion,
      Notification.Companion,
      Time.Companion,
      VoiceStarter.Companion,
      Brightness.Companion,
      SimplifiedOnOff.Companion,
      SimplifiedThermostat.Companion,
      Volume.Companion,
    )

  /**
   * Holds device-type factories in the same layout: the Matter block first, then the Google block,
   * separated by the comments inside the list. The out projection on DeviceTypeFactory<out
   * DeviceType> makes the list covariant in the produced type. This is why companions whose
   * factories produce different DeviceType subclasses can sit in one list, with elements read back
   * as producers of DeviceType. As with the trait list, order is as written, duplicates are kept,
   * and only the entries listed here are included.
   */
  val supportedTypes: List<DeviceTypeFactory<out DeviceType>> =
    listOf(
      // Matter Types
      AggregatorDevice.Companion,
      AirPurifierDevice.Companion,
      AirQualitySensorDevice.Companion,
      BasicVideoPlayerDevice.Companion,
      BridgedNodeDevice.Companion,
      CastingVideoPlayerDevice.Companion,
      ColorTemperatureLightDevice.Companion,
      ContactSensorDevice.Companion,
      ContentAppDevice.Companion,
      ControlBridgeDevice.Companion,
      DimmableLightDevice.Companion,
      DimmablePlugInUnitDevice.Companion,
      DishwasherDevice.Companion,
      DoorLockDevice.Companion,
      ExtendedColorLightDevice.Companion,
      FanDevice.Companion,
      FlowSensorDevice.Companion,
      GenericSwitchDevice.Companion,
      HeatingCoolingUnitDevice.Companion,
      HumiditySensorDevice.Companion,
      LaundryWasherDevice.Companion,
      LightSensorDevice.Companion,
      ModeSelectDevice.Companion,
      OccupancySensorDevice.Companion,
      OnOffLightDevice.Companion,
      OnOffLightSwitchDevice.Companion,
      OnOffPluginUnitDevice.Companion,
      PowerSourceDevice.Companion,
      PressureSensorDevice.Companion,
      PumpDevice.Companion,
      RefrigeratorDevice.Companion,
      RoboticVacuumCleanerDevice.Companion,
      RoomAirConditionerDevice.Companion,
      RootNodeDevice.Companion,
      SmokeCOAlarmDevice.Companion,
      SpeakerDevice.Companion,
      TemperatureControlledCabinetDevice.Companion,
      TemperatureSensorDevice.Companion,
      ThermostatDevice.Companion,
      VideoRemoteControlDevice.Companion,
      WindowCoveringDevice.Companion,

      // Google Home Types
      GoogleAirCoolerDevice.Companion,
      GoogleAirFreshenerDevice.Companion,
      GoogleAlarmDevice.Companion,
      GoogleAudioVideoReceiverDevice.Companion,
      GoogleAutoDevice.Companion,
      GoogleBagDevice.Companion,
      GoogleBathtubDevice.Companion,
      GoogleBedDevice.Companion,
      GoogleBikeDevice.Companion,
      GoogleBlanketDevice.Companion,
      GoogleBlenderDevice.Companion,
      GoogleBoilerDevice.Companion,
      GoogleBorderRouterDevice.Companion,
      GoogleCameraDevice.Companion,
      GoogleCatDevice.Companion,
      GoogleChargerDevice.Companion,
      GoogleClockDevice.Companion,
      GoogleClockradioDevice.Companion,
      GoogleClosetDevice.Companion,
      GoogleClothingDevice.Companion,
      GoogleCoffeeMakerDevice.Companion,
      GoogleComputerDevice.Companion,
      GoogleControlPanelDevice.Companion,
      GoogleDehydratorDevice.Companion,
      GoogleDeviceGroupDevice.Companion,
      GoogleDisplayDevice.Companion,
      GoogleDockDevice.Companion,
      GoogleDoorbellDevice.Companion,
      GoogleDoorDevice.Companion,
      GoogleDrawerDevice.Companion,
      GoogleElevatorDevice.Companion,
      GoogleFaucetDevice.Companion,
      GoogleFilterDevice.Companion,
      GoogleFireplaceDevice.Companion,
      GoogleFreezerDevice.Companion,
      GoogleFryerDevice.Companion,
      GoogleGameConsoleDevice.Companion,
      GoogleGarageDevice.Companion,
      GoogleGardenDevice.Companion,
      GoogleGateDevice.Companion,
      GoogleGenericSensorDevice.Companion,
      GoogleGrillDevice.Companion,
      GoogleHeadphonesDevice.Companion,
      GoogleIcemakerDevice.Companion,
      GoogleIDBadgeDevice.Companion,
      GoogleIntercomDevice.Companion,
      GoogleKettleDevice.Companion,
      GoogleKeysDevice.Companion,
      GoogleLaptopDevice.Companion,
      GoogleLocatorTagDevice.Companion,
      GoogleMailboxDevice.Companion,
      GoogleMicrophoneDevice.Companion,
      GoogleMixerDevice.Companion,
      GoogleMopDevice.Companion,
      GoogleMowerDevice.Companion,
      GoogleMulticookerDevice.Companion,
      GoogleNetworkDevice.Companion,
      GoogleNotebookDevice.Companion,
      GooglePassportDevice.Companion,
      GooglePergolaDevice.Companion,
      GooglePetFeederDevice.Companion,
      GooglePhoneDevice.Companion,
      GooglePictureDevice.Companion,
      GooglePressureCookerDevice.Companion,
      GoogleRadiatorDevice.Companion,
      GoogleRainDetectionSensorDevice.Companion,
      GoogleRobotDevice.Companion,
      GoogleRoofDevice.Companion,
      GoogleRouterDevice.Companion,
      GoogleRoutineDevice.Companion,
      GoogleSceneDevice.Companion,
      GoogleScreenDevice.Companion,
      GoogleSecuritySystemDevice.Companion,
      GoogleSecurityTagDevice.Companion,
      GoogleSetTopBoxDevice.Companion,
      GoogleShowerDevice.Companion,
      GoogleSoundbarDevice.Companion,
      GoogleSousVideDevice.Companion,
      GoogleSpeakerGroupDevice.Companion,
      GoogleSpeakerPairDevice.Companion,
      GoogleSprinklerDevice.Companion,
      GoogleStandmixerDevice.Companion,
      GoogleStreamingBoxDevice.Companion,
      GoogleStreamingSoundbarDevice.Companion,
      GoogleStreamingStickDevice.Companion,
      GoogleStylerDevice.Companion,
      GoogleSyncboxDevice.Companion,
      GoogleTabletDevice.Companion,
      GoogleToiletDevice.Companion,
      GoogleToyDevice.Companion,
      GoogleTVDevice.Companion,
      GoogleUmbrellaDevice.Companion,
      GoogleVentilatorDevice.Companion,
      GoogleWalletDevice.Companion,
      GoogleWaterHeaterDevice.Companion,
      GoogleWaterLeakSensorDevice.Companion,
      GoogleWaterPurifierDevice.Companion,
      GoogleWaterSoftenerDevice.Companion,
      GoogleWeatherStationDevice.Companion,
      GoogleWindowDevice.Companion,
      GoogleWineCellarDevice.Companion,
      GoogleYogurtmakerDevice.Companion,
    )
}
