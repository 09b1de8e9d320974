/*
 * Stand-in (Google Home API SDK, not served): the traits that the registries and device types
 * only name, known by their cluster; no device here reports them.
 */
package com.google.home.google

import com.google.home.TraitFactory
import com.google.home.matter.ClusterTraitFactory
import com.google.home.matter.MatterTrait

interface Cook : MatterTrait {
  override val factory: TraitFactory<Cook>
    get() = Companion
  companion object : TraitFactory<Cook>(ClusterTraitFactory("com.google.home.google.Cook")) {
    override fun toString(): String = "Cook"
  }
}

interface Dispense : MatterTrait {
  override val factory: TraitFactory<Dispense>
    get() = Companion
  companion object : TraitFactory<Dispense>(ClusterTraitFactory("com.google.home.google.Dispense")) {
    override fun toString(): String = "Dispense"
  }
}

interface ElevatorControl : MatterTrait {
  override val factory: TraitFactory<ElevatorControl>
    get() = Companion
  companion object : TraitFactory<ElevatorControl>(ClusterTraitFactory("com.google.home.google.ElevatorControl")) {
    override fun toString(): String = "ElevatorControl"
  }
}

interface ExtendedAirQuality : MatterTrait {
  override val factory: TraitFactory<ExtendedAirQuality>
    get() = Companion
  companion object : TraitFactory<ExtendedAirQuality>(ClusterTraitFactory("com.google.home.google.ExtendedAirQuality")) {
    override fun toString(): String = "ExtendedAirQuality"
  }
}

interface ExtendedApplicationLauncher : MatterTrait {
  override val factory: TraitFactory<ExtendedApplicationLauncher>
    get() = Companion
  companion object : TraitFactory<ExtendedApplicationLauncher>(ClusterTraitFactory("com.google.home.google.ExtendedApplicationLauncher")) {
    override fun toString(): String = "ExtendedApplicationLauncher"
  }
}

interface ExtendedChannel : MatterTrait {
  override val factory: TraitFactory<ExtendedChannel>
    get() = Companion
  companion object : TraitFactory<ExtendedChannel>(ClusterTraitFactory("com.google.home.google.ExtendedChannel")) {
    override fun toString(): String = "ExtendedChannel"
  }
}

interface ExtendedColorControl : MatterTrait {
  override val factory: TraitFactory<ExtendedColorControl>
    get() = Companion
  companion object : TraitFactory<ExtendedColorControl>(ClusterTraitFactory("com.google.home.google.ExtendedColorControl")) {
    override fun toString(): String = "ExtendedColorControl"
  }
}

interface ExtendedFanControl : MatterTrait {
  override val factory: TraitFactory<ExtendedFanControl>
    get() = Companion
  companion object : TraitFactory<ExtendedFanControl>(ClusterTraitFactory("com.google.home.google.ExtendedFanControl")) {
    override fun toString(): String = "ExtendedFanControl"
  }
}

interface ExtendedModeSelect : MatterTrait {
  override val factory: TraitFactory<ExtendedModeSelect>
    get() = Companion
  companion object : TraitFactory<ExtendedModeSelect>(ClusterTraitFactory("com.google.home.google.ExtendedModeSelect")) {
    override fun toString(): String = "ExtendedModeSelect"
  }
}

interface ExtendedThermostat : MatterTrait {
  override val factory: TraitFactory<ExtendedThermostat>
    get() = Companion
  companion object : TraitFactory<ExtendedThermostat>(ClusterTraitFactory("com.google.home.google.ExtendedThermostat")) {
    override fun toString(): String = "ExtendedThermostat"
  }
}

interface Fill : MatterTrait {
  override val factory: TraitFactory<Fill>
    get() = Companion
  companion object : TraitFactory<Fill>(ClusterTraitFactory("com.google.home.google.Fill")) {
    override fun toString(): String = "Fill"
  }
}

interface Geofence : MatterTrait {
  override val factory: TraitFactory<Geofence>
    get() = Companion
  companion object : TraitFactory<Geofence>(ClusterTraitFactory("com.google.home.google.Geofence")) {
    override fun toString(): String = "Geofence"
  }
}

interface Locator : MatterTrait {
  override val factory: TraitFactory<Locator>
    get() = Companion
  companion object : TraitFactory<Locator>(ClusterTraitFactory("com.google.home.google.Locator")) {
    override fun toString(): String = "Locator"
  }
}

interface NetworkControl : MatterTrait {
  override val factory: TraitFactory<NetworkControl>
    get() = Companion
  companion object : TraitFactory<NetworkControl>(ClusterTraitFactory("com.google.home.google.NetworkControl")) {
    override fun toString(): String = "NetworkControl"
  }
}

interface OpenClose : MatterTrait {
  override val factory: TraitFactory<OpenClose>
    get() = Companion
  companion object : TraitFactory<OpenClose>(ClusterTraitFactory("com.google.home.google.OpenClose")) {
    override fun toString(): String = "OpenClose"
  }
}

interface Scene : MatterTrait {
  override val factory: TraitFactory<Scene>
    get() = Companion
  companion object : TraitFactory<Scene>(ClusterTraitFactory("com.google.home.google.Scene")) {
    override fun toString(): String = "Scene"
  }
}

interface SoftwareUpdate : MatterTrait {
  override val factory: TraitFactory<SoftwareUpdate>
    get() = Companion
  companion object : TraitFactory<SoftwareUpdate>(ClusterTraitFactory("com.google.home.google.SoftwareUpdate")) {
    override fun toString(): String = "SoftwareUpdate"
  }
}

interface Timer : MatterTrait {
  override val factory: TraitFactory<Timer>
    get() = Companion
  companion object : TraitFactory<Timer>(ClusterTraitFactory("com.google.home.google.Timer")) {
    override fun toString(): String = "Timer"
  }
}

interface Toggles : MatterTrait {
  override val factory: TraitFactory<Toggles>
    get() = Companion
  companion object : TraitFactory<Toggles>(ClusterTraitFactory("com.google.home.google.Toggles")) {
    override fun toString(): String = "Toggles"
  }
}

interface AudioInput : MatterTrait {
  override val factory: TraitFactory<AudioInput>
    get() = Companion
  companion object : TraitFactory<AudioInput>(ClusterTraitFactory("com.google.home.google.AudioInput")) {
    override fun toString(): String = "AudioInput"
  }
}

interface Brightness : MatterTrait {
  override val factory: TraitFactory<Brightness>
    get() = Companion
  companion object : TraitFactory<Brightness>(ClusterTraitFactory("com.google.home.google.Brightness")) {
    override fun toString(): String = "Brightness"
  }
}

interface BuildingManagement : MatterTrait {
  override val factory: TraitFactory<BuildingManagement>
    get() = Companion
  companion object : TraitFactory<BuildingManagement>(ClusterTraitFactory("com.google.home.google.BuildingManagement")) {
    override fun toString(): String = "BuildingManagement"
  }
}

interface CameraActivation : MatterTrait {
  override val factory: TraitFactory<CameraActivation>
    get() = Companion
  companion object : TraitFactory<CameraActivation>(ClusterTraitFactory("com.google.home.google.CameraActivation")) {
    override fun toString(): String = "CameraActivation"
  }
}

interface Clip : MatterTrait {
  override val factory: TraitFactory<Clip>
    get() = Companion
  companion object : TraitFactory<Clip>(ClusterTraitFactory("com.google.home.google.Clip")) {
    override fun toString(): String = "Clip"
  }
}

interface CommunicationVideoCall : MatterTrait {
  override val factory: TraitFactory<CommunicationVideoCall>
    get() = Companion
  companion object : TraitFactory<CommunicationVideoCall>(ClusterTraitFactory("com.google.home.google.CommunicationVideoCall")) {
    override fun toString(): String = "CommunicationVideoCall"
  }
}

interface DeviceLinks : MatterTrait {
  override val factory: TraitFactory<DeviceLinks>
    get() = Companion
  companion object : TraitFactory<DeviceLinks>(ClusterTraitFactory("com.google.home.google.DeviceLinks")) {
    override fun toString(): String = "DeviceLinks"
  }
}

interface DeviceLocation : MatterTrait {
  override val factory: TraitFactory<DeviceLocation>
    get() = Companion
  companion object : TraitFactory<DeviceLocation>(ClusterTraitFactory("com.google.home.google.DeviceLocation")) {
    override fun toString(): String = "DeviceLocation"
  }
}

interface DynamicLocation : MatterTrait {
  override val factory: TraitFactory<DynamicLocation>
    get() = Companion
  companion object : TraitFactory<DynamicLocation>(ClusterTraitFactory("com.google.home.google.DynamicLocation")) {
    override fun toString(): String = "DynamicLocation"
  }
}

interface EnergyPrograms : MatterTrait {
  override val factory: TraitFactory<EnergyPrograms>
    get() = Companion
  companion object : TraitFactory<EnergyPrograms>(ClusterTraitFactory("com.google.home.google.EnergyPrograms")) {
    override fun toString(): String = "EnergyPrograms"
  }
}

interface ExtendedContentLauncher : MatterTrait {
  override val factory: TraitFactory<ExtendedContentLauncher>
    get() = Companion
  companion object : TraitFactory<ExtendedContentLauncher>(ClusterTraitFactory("com.google.home.google.ExtendedContentLauncher")) {
    override fun toString(): String = "ExtendedContentLauncher"
  }
}

interface ExtendedPowerSource : MatterTrait {
  override val factory: TraitFactory<ExtendedPowerSource>
    get() = Companion
  companion object : TraitFactory<ExtendedPowerSource>(ClusterTraitFactory("com.google.home.google.ExtendedPowerSource")) {
    override fun toString(): String = "ExtendedPowerSource"
  }
}

interface ExtendedSmokeCoAlarm : MatterTrait {
  override val factory: TraitFactory<ExtendedSmokeCoAlarm>
    get() = Companion
  companion object : TraitFactory<ExtendedSmokeCoAlarm>(ClusterTraitFactory("com.google.home.google.ExtendedSmokeCoAlarm")) {
    override fun toString(): String = "ExtendedSmokeCoAlarm"
  }
}

interface Interconnect : MatterTrait {
  override val factory: TraitFactory<Interconnect>
    get() = Companion
  companion object : TraitFactory<Interconnect>(ClusterTraitFactory("com.google.home.google.Interconnect")) {
    override fun toString(): String = "Interconnect"
  }
}

interface MeterState : MatterTrait {
  override val factory: TraitFactory<MeterState>
    get() = Companion
  companion object : TraitFactory<MeterState>(ClusterTraitFactory("com.google.home.google.MeterState")) {
    override fun toString(): String = "MeterState"
  }
}

interface NetworkIdentityManagement : MatterTrait {
  override val factory: TraitFactory<NetworkIdentityManagement>
    get() = Companion
  companion object : TraitFactory<NetworkIdentityManagement>(ClusterTraitFactory("com.google.home.google.NetworkIdentityManagement")) {
    override fun toString(): String = "NetworkIdentityManagement"
  }
}

interface ObjectDetection : MatterTrait {
  override val factory: TraitFactory<ObjectDetection>
    get() = Companion
  companion object : TraitFactory<ObjectDetection>(ClusterTraitFactory("com.google.home.google.ObjectDetection")) {
    override fun toString(): String = "ObjectDetection"
  }
}

interface PresetMessage : MatterTrait {
  override val factory: TraitFactory<PresetMessage>
    get() = Companion
  companion object : TraitFactory<PresetMessage>(ClusterTraitFactory("com.google.home.google.PresetMessage")) {
    override fun toString(): String = "PresetMessage"
  }
}

interface RelativeHumidityControl : MatterTrait {
  override val factory: TraitFactory<RelativeHumidityControl>
    get() = Companion
  companion object : TraitFactory<RelativeHumidityControl>(ClusterTraitFactory("com.google.home.google.RelativeHumidityControl")) {
    override fun toString(): String = "RelativeHumidityControl"
  }
}

interface RemoteDucking : MatterTrait {
  override val factory: TraitFactory<RemoteDucking>
    get() = Companion
  companion object : TraitFactory<RemoteDucking>(ClusterTraitFactory("com.google.home.google.RemoteDucking")) {
    override fun toString(): String = "RemoteDucking"
  }
}

interface Rotation : MatterTrait {
  override val factory: TraitFactory<Rotation>
    get() = Companion
  companion object : TraitFactory<Rotation>(ClusterTraitFactory("com.google.home.google.Rotation")) {
    override fun toString(): String = "Rotation"
  }
}

interface Routine : MatterTrait {
  override val factory: TraitFactory<Routine>
    get() = Companion
  companion object : TraitFactory<Routine>(ClusterTraitFactory("com.google.home.google.Routine")) {
    override fun toString(): String = "Routine"
  }
}

interface SimplifiedThermostat : MatterTrait {
  override val factory: TraitFactory<SimplifiedThermostat>
    get() = Companion
  companion object : TraitFactory<SimplifiedThermostat>(ClusterTraitFactory("com.google.home.google.SimplifiedThermostat")) {
    override fun toString(): String = "SimplifiedThermostat"
  }
}

interface SoundSensing : MatterTrait {
  override val factory: TraitFactory<SoundSensing>
    get() = Companion
  companion object : TraitFactory<SoundSensing>(ClusterTraitFactory("com.google.home.google.SoundSensing")) {
    override fun toString(): String = "SoundSensing"
  }
}

interface Volume : MatterTrait {
  override val factory: TraitFactory<Volume>
    get() = Companion
  companion object : TraitFactory<Volume>(ClusterTraitFactory("com.google.home.google.Volume")) {
    override fun toString(): String = "Volume"
  }
}

interface CameraStream : MatterTrait {
  override val factory: TraitFactory<CameraStream>
    get() = Companion
  companion object : TraitFactory<CameraStream>(ClusterTraitFactory("com.google.home.google.CameraStream")) {
    override fun toString(): String = "CameraStream"
  }
}

interface ForceRead : MatterTrait {
  override val factory: TraitFactory<ForceRead>
    get() = Companion
  companion object : TraitFactory<ForceRead>(ClusterTraitFactory("com.google.home.google.ForceRead")) {
    override fun toString(): String = "ForceRead"
  }
}

interface MatterIcdInteraction : MatterTrait {
  override val factory: TraitFactory<MatterIcdInteraction>
    get() = Companion
  companion object : TraitFactory<MatterIcdInteraction>(ClusterTraitFactory("com.google.home.google.MatterIcdInteraction")) {
    override fun toString(): String = "MatterIcdInteraction"
  }
}

interface RecordingTriggerSettings : MatterTrait {
  override val factory: TraitFactory<RecordingTriggerSettings>
    get() = Companion
  companion object : TraitFactory<RecordingTriggerSettings>(ClusterTraitFactory("com.google.home.google.RecordingTriggerSettings")) {
    override fun toString(): String = "RecordingTriggerSettings"
  }
}

interface SmokeCoAlarmSettings : MatterTrait {
  override val factory: TraitFactory<SmokeCoAlarmSettings>
    get() = Companion
  companion object : TraitFactory<SmokeCoAlarmSettings>(ClusterTraitFactory("com.google.home.google.SmokeCoAlarmSettings")) {
    override fun toString(): String = "SmokeCoAlarmSettings"
  }
}

interface Talk : MatterTrait {
  override val factory: TraitFactory<Talk>
    get() = Companion
  companion object : TraitFactory<Talk>(ClusterTraitFactory("com.google.home.google.Talk")) {
    override fun toString(): String = "Talk"
  }
}

interface HubManagement : MatterTrait {
  override val factory: TraitFactory<HubManagement>
    get() = Companion
  companion object : TraitFactory<HubManagement>(ClusterTraitFactory("com.google.home.google.HubManagement")) {
    override fun toString(): String = "HubManagement"
  }
}

interface Weather : MatterTrait {
  override val factory: TraitFactory<Weather>
    get() = Companion
  companion object : TraitFactory<Weather>(ClusterTraitFactory("com.google.home.google.Weather")) {
    override fun toString(): String = "Weather"
  }
}

interface Record : MatterTrait {
  override val factory: TraitFactory<Record>
    get() = Companion
  companion object : TraitFactory<Record>(ClusterTraitFactory("com.google.home.google.Record")) {
    override fun toString(): String = "Record"
  }
}

interface AreaPresenceState : MatterTrait {
  override val factory: TraitFactory<AreaPresenceState>
    get() = Companion
  companion object : TraitFactory<AreaPresenceState>(ClusterTraitFactory("com.google.home.google.AreaPresenceState")) {
    override fun toString(): String = "AreaPresenceState"
  }
}

interface AreaAttendanceState : MatterTrait {
  override val factory: TraitFactory<AreaAttendanceState>
    get() = Companion
  companion object : TraitFactory<AreaAttendanceState>(ClusterTraitFactory("com.google.home.google.AreaAttendanceState")) {
    override fun toString(): String = "AreaAttendanceState"
  }
}

interface Notification : MatterTrait {
  override val factory: TraitFactory<Notification>
    get() = Companion
  companion object : TraitFactory<Notification>(ClusterTraitFactory("com.google.home.google.Notification")) {
    override fun toString(): String = "Notification"
  }
}
