/*
 * Gathers the Google-specific trait factories into one read-only list held by a singleton object.
 * The list is built once, when GoogleTraitRegistry is first accessed. It is typed as
 * TraitFactory<*> so that factories for different trait types can sit side by side. Locator, which
 * the tablet and toy device factories name as their trait, is one of the entries.
 */
package com.google.home.google

import com.google.home.TraitFactory

/** Trait Factory registry for Google-specific traits. */
object GoogleTraitRegistry {
  /**
   * listOf keeps the written order, which here runs alphabetically by name. The trailing comma
   * after the last entry is legal Kotlin, so a new factory can be appended without editing the
   * line before it.
   */
  val traits: List<TraitFactory<*>> = listOf(
    ArmDisarm,

    Assistant,

    AudioInput,

    BuildingManagement,

    CameraActivation,

    CameraAvStreamManagement,

    CameraHistory,

    CameraStream,

    Cast,

    Chime,

    ChimeThemes,

    Clip,

    CommunicationCall,

    CommunicationVideoCall,

    ConsumesIntelligenceEvents,

    Cook,

    DeviceConnectivity,

    DeviceLinks,

    DeviceLocation,

    Dispense,

    Dock,

    DoorbellPress,

    DynamicLocation,

    ElevatorControl,

    EnergyPrograms,

    ExtendedAirQuality,

    ExtendedApplicationLauncher,

    ExtendedBasicInformation,

    ExtendedChannel,

    ExtendedColorControl,

    ExtendedContentLauncher,

    ExtendedDoorLock,

    ExtendedFanControl,

    ExtendedGeneralDiagnostics,

    ExtendedKeypadInput,

    ExtendedLevelControl,

    ExtendedMediaInput,

    ExtendedMediaPlayback,

    ExtendedModeSelect,

    ExtendedOperationalState,

    ExtendedPowerSource,

    ExtendedSmokeCoAlarm,

    ExtendedTemperatureControl,

    ExtendedThermostat,

    Fill,

    FilterMonitoring,

    ForceRead,

    Geofence,

    Interconnect,

    LeafWetnessMeasurement,

    LightEffects,

    Locator,

    LockUnlock,

    MatterIcdInteraction,

    MatterUpgradable,

    Max2FilterMonitoring,

    MediaActivityState,

    MeterState,

    MotionDetection,

    NetworkControl,

    NetworkIdentityManagement,

    ObjectDetection,

    OpenClose,

    Pairable,

    ParkingLocation,

    PreFilterMonitoring,

    PresetMessage,

    PushAvStreamTransport,

    Reboot,

    Record,

    RecordingTriggerSettings,

    RelativeHumidityControl,

    RemoteDucking,

    Rotation,

    Routine,

    Scene,

    SelfTest,

    Setup,

    Shared,

    SmokeCoAlarmSettings,

    SmokeLevelConcentrationMeasurement,

    SoftwareUpdate,

    SoilMoistureMeasurement,

    SoundSensing,

    SpeedMeasurement,

    StatusReport,

    Talk,

    ThreadNetworkCapabilities,

    Timer,

    Toggles,

    WebRtcLiveView,

  )
}
