/*
 * Stand-in (Google Home API SDK, not served): the device type RootNodeDevice, written like the copy's
 * device types, with the traits its callers read.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

class RootNodeDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<RootNodeDevice> = Companion
  override fun equals(other: Any?): Boolean = other is RootNodeDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "RootNodeDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val accessControl: AccessControl? by lazy { traitProvider.trait(AccessControl) }
    val basicInformation: BasicInformation? by lazy { traitProvider.trait(BasicInformation) }
    val generalCommissioning: GeneralCommissioning? by lazy { traitProvider.trait(GeneralCommissioning) }
    val generalDiagnostics: GeneralDiagnostics? by lazy { traitProvider.trait(GeneralDiagnostics) }
    val administratorCommissioning: AdministratorCommissioning? by lazy { traitProvider.trait(AdministratorCommissioning) }
    val operationalCredentials: OperationalCredentials? by lazy { traitProvider.trait(OperationalCredentials) }
    val groupKeyManagement: GroupKeyManagement? by lazy { traitProvider.trait(GroupKeyManagement) }
    private fun values(): List<Any?> = listOf(accessControl, basicInformation, generalCommissioning, generalDiagnostics, administratorCommissioning, operationalCredentials, groupKeyManagement)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(accessControl=$accessControl, basicInformation=$basicInformation, generalCommissioning=$generalCommissioning, generalDiagnostics=$generalDiagnostics, administratorCommissioning=$administratorCommissioning, operationalCredentials=$operationalCredentials, groupKeyManagement=$groupKeyManagement)"
  }
  companion object : DeviceTypeFactory<RootNodeDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0016"
    override fun toString(): String = "matter.standard.type.RootNodeDevice"
  }
  private object Factory : MatterDeviceTypeFactory<RootNodeDevice>(Id(TYPE_ID), listOf(AccessControl, BasicInformation, GeneralCommissioning, GeneralDiagnostics, AdministratorCommissioning, OperationalCredentials, GroupKeyManagement)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): RootNodeDevice =
      RootNodeDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(AccessControl), traitProvider.metadata(BasicInformation), traitProvider.metadata(GeneralCommissioning), traitProvider.metadata(GeneralDiagnostics), traitProvider.metadata(AdministratorCommissioning), traitProvider.metadata(OperationalCredentials), traitProvider.metadata(GroupKeyManagement))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
