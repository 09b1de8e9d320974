/*
 * Stand-in (Google Home API SDK, not served): the traits that the registries and device types
 * only name, known by their cluster; no device here reports them.
 */
package com.google.home.matter.standard

import com.google.home.TraitFactory
import com.google.home.matter.ClusterTraitFactory
import com.google.home.matter.MatterTrait
import com.google.home.matter.serialization.ClusterId

/**
 * Like every interface in this file, this one declares only its factory. The SDK's trait of the
 * same name also exposes the cluster's attributes and commands, so code built against this stub
 * can neither read state nor send commands through these traits.
 */
interface AccountLogin : MatterTrait {
  override val factory: TraitFactory<AccountLogin>
    get() = Companion
  /**
   * The companion is built from a ClusterTraitFactory given only the cluster's trait id. In the
   * SDK, a standard trait's companion also carries the attribute adapter and the implementation
   * constructor that the OnOff and OccupancySensing stubs pass to MatterTraitFactory.
   */
  companion object : TraitFactory<AccountLogin>(ClusterTraitFactory(ClusterId(0x50Eu, "AccountLogin").traitId)) {
    override fun toString(): String = "AccountLogin"
  }
}

interface ApplicationLauncher : MatterTrait {
  override val factory: TraitFactory<ApplicationLauncher>
    get() = Companion
  companion object : TraitFactory<ApplicationLauncher>(ClusterTraitFactory(ClusterId(0x50Cu, "ApplicationLauncher").traitId)) {
    override fun toString(): String = "ApplicationLauncher"
  }
}

interface AudioOutput : MatterTrait {
  override val factory: TraitFactory<AudioOutput>
    get() = Companion
  companion object : TraitFactory<AudioOutput>(ClusterTraitFactory(ClusterId(0x50Bu, "AudioOutput").traitId)) {
    override fun toString(): String = "AudioOutput"
  }
}

interface Channel : MatterTrait {
  override val factory: TraitFactory<Channel>
    get() = Companion
  companion object : TraitFactory<Channel>(ClusterTraitFactory(ClusterId(0x504u, "Channel").traitId)) {
    override fun toString(): String = "Channel"
  }
}

interface ContentLauncher : MatterTrait {
  override val factory: TraitFactory<ContentLauncher>
    get() = Companion
  companion object : TraitFactory<ContentLauncher>(ClusterTraitFactory(ClusterId(0x50Au, "ContentLauncher").traitId)) {
    override fun toString(): String = "ContentLauncher"
  }
}

interface HepaFilterMonitoring : MatterTrait {
  override val factory: TraitFactory<HepaFilterMonitoring>
    get() = Companion
  companion object : TraitFactory<HepaFilterMonitoring>(ClusterTraitFactory(ClusterId(0x71u, "HepaFilterMonitoring").traitId)) {
    override fun toString(): String = "HepaFilterMonitoring"
  }
}

interface Identify : MatterTrait {
  override val factory: TraitFactory<Identify>
    get() = Companion
  companion object : TraitFactory<Identify>(ClusterTraitFactory(ClusterId(0x3u, "Identify").traitId)) {
    override fun toString(): String = "Identify"
  }
}

interface LowPower : MatterTrait {
  override val factory: TraitFactory<LowPower>
    get() = Companion
  companion object : TraitFactory<LowPower>(ClusterTraitFactory(ClusterId(0x508u, "LowPower").traitId)) {
    override fun toString(): String = "LowPower"
  }
}

interface MediaInput : MatterTrait {
  override val factory: TraitFactory<MediaInput>
    get() = Companion
  companion object : TraitFactory<MediaInput>(ClusterTraitFactory(ClusterId(0x507u, "MediaInput").traitId)) {
    override fun toString(): String = "MediaInput"
  }
}

interface ModeSelect : MatterTrait {
  override val factory: TraitFactory<ModeSelect>
    get() = Companion
  companion object : TraitFactory<ModeSelect>(ClusterTraitFactory(ClusterId(0x50u, "ModeSelect").traitId)) {
    override fun toString(): String = "ModeSelect"
  }
}

interface OtaSoftwareUpdateRequestor : MatterTrait {
  override val factory: TraitFactory<OtaSoftwareUpdateRequestor>
    get() = Companion
  companion object : TraitFactory<OtaSoftwareUpdateRequestor>(ClusterTraitFactory(ClusterId(0x2Au, "OtaSoftwareUpdateRequestor").traitId)) {
    override fun toString(): String = "OtaSoftwareUpdateRequestor"
  }
}

interface PumpConfigurationAndControl : MatterTrait {
  override val factory: TraitFactory<PumpConfigurationAndControl>
    get() = Companion
  companion object : TraitFactory<PumpConfigurationAndControl>(ClusterTraitFactory(ClusterId(0x200u, "PumpConfigurationAndControl").traitId)) {
    override fun toString(): String = "PumpConfigurationAndControl"
  }
}

interface AccessControl : MatterTrait {
  override val factory: TraitFactory<AccessControl>
    get() = Companion
  companion object : TraitFactory<AccessControl>(ClusterTraitFactory(ClusterId(0x1Fu, "AccessControl").traitId)) {
    override fun toString(): String = "AccessControl"
  }
}

interface ActivatedCarbonFilterMonitoring : MatterTrait {
  override val factory: TraitFactory<ActivatedCarbonFilterMonitoring>
    get() = Companion
  companion object : TraitFactory<ActivatedCarbonFilterMonitoring>(ClusterTraitFactory(ClusterId(0x72u, "ActivatedCarbonFilterMonitoring").traitId)) {
    override fun toString(): String = "ActivatedCarbonFilterMonitoring"
  }
}

interface AdministratorCommissioning : MatterTrait {
  override val factory: TraitFactory<AdministratorCommissioning>
    get() = Companion
  companion object : TraitFactory<AdministratorCommissioning>(ClusterTraitFactory(ClusterId(0x3Cu, "AdministratorCommissioning").traitId)) {
    override fun toString(): String = "AdministratorCommissioning"
  }
}

interface ApplicationBasic : MatterTrait {
  override val factory: TraitFactory<ApplicationBasic>
    get() = Companion
  companion object : TraitFactory<ApplicationBasic>(ClusterTraitFactory(ClusterId(0x50Du, "ApplicationBasic").traitId)) {
    override fun toString(): String = "ApplicationBasic"
  }
}

interface ElectricalEnergyMeasurement : MatterTrait {
  override val factory: TraitFactory<ElectricalEnergyMeasurement>
    get() = Companion
  companion object : TraitFactory<ElectricalEnergyMeasurement>(ClusterTraitFactory(ClusterId(0x91u, "ElectricalEnergyMeasurement").traitId)) {
    override fun toString(): String = "ElectricalEnergyMeasurement"
  }
}

interface EnergyEvse : MatterTrait {
  override val factory: TraitFactory<EnergyEvse>
    get() = Companion
  companion object : TraitFactory<EnergyEvse>(ClusterTraitFactory(ClusterId(0x99u, "EnergyEvse").traitId)) {
    override fun toString(): String = "EnergyEvse"
  }
}

interface EnergyEvseMode : MatterTrait {
  override val factory: TraitFactory<EnergyEvseMode>
    get() = Companion
  companion object : TraitFactory<EnergyEvseMode>(ClusterTraitFactory(ClusterId(0x9Du, "EnergyEvseMode").traitId)) {
    override fun toString(): String = "EnergyEvseMode"
  }
}

interface EthernetNetworkDiagnostics : MatterTrait {
  override val factory: TraitFactory<EthernetNetworkDiagnostics>
    get() = Companion
  companion object : TraitFactory<EthernetNetworkDiagnostics>(ClusterTraitFactory(ClusterId(0x37u, "EthernetNetworkDiagnostics").traitId)) {
    override fun toString(): String = "EthernetNetworkDiagnostics"
  }
}

interface GeneralCommissioning : MatterTrait {
  override val factory: TraitFactory<GeneralCommissioning>
    get() = Companion
  companion object : TraitFactory<GeneralCommissioning>(ClusterTraitFactory(ClusterId(0x30u, "GeneralCommissioning").traitId)) {
    override fun toString(): String = "GeneralCommissioning"
  }
}

interface GeneralDiagnostics : MatterTrait {
  override val factory: TraitFactory<GeneralDiagnostics>
    get() = Companion
  companion object : TraitFactory<GeneralDiagnostics>(ClusterTraitFactory(ClusterId(0x33u, "GeneralDiagnostics").traitId)) {
    override fun toString(): String = "GeneralDiagnostics"
  }
}

interface GroupKeyManagement : MatterTrait {
  override val factory: TraitFactory<GroupKeyManagement>
    get() = Companion
  companion object : TraitFactory<GroupKeyManagement>(ClusterTraitFactory(ClusterId(0x3Fu, "GroupKeyManagement").traitId)) {
    override fun toString(): String = "GroupKeyManagement"
  }
}

interface Groups : MatterTrait {
  override val factory: TraitFactory<Groups>
    get() = Companion
  companion object : TraitFactory<Groups>(ClusterTraitFactory(ClusterId(0x4u, "Groups").traitId)) {
    override fun toString(): String = "Groups"
  }
}

interface IcdManagement : MatterTrait {
  override val factory: TraitFactory<IcdManagement>
    get() = Companion
  companion object : TraitFactory<IcdManagement>(ClusterTraitFactory(ClusterId(0x46u, "IcdManagement").traitId)) {
    override fun toString(): String = "IcdManagement"
  }
}

interface LaundryWasherControls : MatterTrait {
  override val factory: TraitFactory<LaundryWasherControls>
    get() = Companion
  companion object : TraitFactory<LaundryWasherControls>(ClusterTraitFactory(ClusterId(0x53u, "LaundryWasherControls").traitId)) {
    override fun toString(): String = "LaundryWasherControls"
  }
}

interface MicrowaveOvenMode : MatterTrait {
  override val factory: TraitFactory<MicrowaveOvenMode>
    get() = Companion
  companion object : TraitFactory<MicrowaveOvenMode>(ClusterTraitFactory(ClusterId(0x5Eu, "MicrowaveOvenMode").traitId)) {
    override fun toString(): String = "MicrowaveOvenMode"
  }
}

interface NetworkCommissioning : MatterTrait {
  override val factory: TraitFactory<NetworkCommissioning>
    get() = Companion
  companion object : TraitFactory<NetworkCommissioning>(ClusterTraitFactory(ClusterId(0x31u, "NetworkCommissioning").traitId)) {
    override fun toString(): String = "NetworkCommissioning"
  }
}

interface OperationalCredentials : MatterTrait {
  override val factory: TraitFactory<OperationalCredentials>
    get() = Companion
  companion object : TraitFactory<OperationalCredentials>(ClusterTraitFactory(ClusterId(0x3Eu, "OperationalCredentials").traitId)) {
    override fun toString(): String = "OperationalCredentials"
  }
}

interface OvenCavityOperationalState : MatterTrait {
  override val factory: TraitFactory<OvenCavityOperationalState>
    get() = Companion
  companion object : TraitFactory<OvenCavityOperationalState>(ClusterTraitFactory(ClusterId(0x48u, "OvenCavityOperationalState").traitId)) {
    override fun toString(): String = "OvenCavityOperationalState"
  }
}

interface RefrigeratorAlarm : MatterTrait {
  override val factory: TraitFactory<RefrigeratorAlarm>
    get() = Companion
  companion object : TraitFactory<RefrigeratorAlarm>(ClusterTraitFactory(ClusterId(0x57u, "RefrigeratorAlarm").traitId)) {
    override fun toString(): String = "RefrigeratorAlarm"
  }
}

interface RvcOperationalState : MatterTrait {
  override val factory: TraitFactory<RvcOperationalState>
    get() = Companion
  companion object : TraitFactory<RvcOperationalState>(ClusterTraitFactory(ClusterId(0x61u, "RvcOperationalState").traitId)) {
    override fun toString(): String = "RvcOperationalState"
  }
}

interface SoftwareDiagnostics : MatterTrait {
  override val factory: TraitFactory<SoftwareDiagnostics>
    get() = Companion
  companion object : TraitFactory<SoftwareDiagnostics>(ClusterTraitFactory(ClusterId(0x34u, "SoftwareDiagnostics").traitId)) {
    override fun toString(): String = "SoftwareDiagnostics"
  }
}

interface ThermostatUserInterfaceConfiguration : MatterTrait {
  override val factory: TraitFactory<ThermostatUserInterfaceConfiguration>
    get() = Companion
  companion object : TraitFactory<ThermostatUserInterfaceConfiguration>(ClusterTraitFactory(ClusterId(0x204u, "ThermostatUserInterfaceConfiguration").traitId)) {
    override fun toString(): String = "ThermostatUserInterfaceConfiguration"
  }
}

interface ThreadNetworkDiagnostics : MatterTrait {
  override val factory: TraitFactory<ThreadNetworkDiagnostics>
    get() = Companion
  companion object : TraitFactory<ThreadNetworkDiagnostics>(ClusterTraitFactory(ClusterId(0x35u, "ThreadNetworkDiagnostics").traitId)) {
    override fun toString(): String = "ThreadNetworkDiagnostics"
  }
}

interface TimeFormatLocalization : MatterTrait {
  override val factory: TraitFactory<TimeFormatLocalization>
    get() = Companion
  companion object : TraitFactory<TimeFormatLocalization>(ClusterTraitFactory(ClusterId(0x2Cu, "TimeFormatLocalization").traitId)) {
    override fun toString(): String = "TimeFormatLocalization"
  }
}

interface TimeSynchronization : MatterTrait {
  override val factory: TraitFactory<TimeSynchronization>
    get() = Companion
  companion object : TraitFactory<TimeSynchronization>(ClusterTraitFactory(ClusterId(0x38u, "TimeSynchronization").traitId)) {
    override fun toString(): String = "TimeSynchronization"
  }
}

interface UnitLocalization : MatterTrait {
  override val factory: TraitFactory<UnitLocalization>
    get() = Companion
  companion object : TraitFactory<UnitLocalization>(ClusterTraitFactory(ClusterId(0x2Du, "UnitLocalization").traitId)) {
    override fun toString(): String = "UnitLocalization"
  }
}

interface WiFiNetworkDiagnostics : MatterTrait {
  override val factory: TraitFactory<WiFiNetworkDiagnostics>
    get() = Companion
  companion object : TraitFactory<WiFiNetworkDiagnostics>(ClusterTraitFactory(ClusterId(0x36u, "WiFiNetworkDiagnostics").traitId)) {
    override fun toString(): String = "WiFiNetworkDiagnostics"
  }
}

interface BridgedDeviceBasicInformation : MatterTrait {
  override val factory: TraitFactory<BridgedDeviceBasicInformation>
    get() = Companion
  companion object : TraitFactory<BridgedDeviceBasicInformation>(ClusterTraitFactory(ClusterId(0x39u, "BridgedDeviceBasicInformation").traitId)) {
    override fun toString(): String = "BridgedDeviceBasicInformation"
  }
}

interface PowerSource : MatterTrait {
  override val factory: TraitFactory<PowerSource>
    get() = Companion
  companion object : TraitFactory<PowerSource>(ClusterTraitFactory(ClusterId(0x2Fu, "PowerSource").traitId)) {
    override fun toString(): String = "PowerSource"
  }
}

interface Descriptor : MatterTrait {
  override val factory: TraitFactory<Descriptor>
    get() = Companion
  companion object : TraitFactory<Descriptor>(ClusterTraitFactory(ClusterId(0x1Du, "Descriptor").traitId)) {
    override fun toString(): String = "Descriptor"
  }
}

interface SampleMei : MatterTrait {
  override val factory: TraitFactory<SampleMei>
    get() = Companion
  companion object : TraitFactory<SampleMei>(ClusterTraitFactory(ClusterId(0xFFF1FC20u, "SampleMei").traitId)) {
    override fun toString(): String = "SampleMei"
  }
}
