/*
 * Declares the Matter device energy management device type, which carries no traits of its own.
 * Its factory lists no required traits and no optional ones, and createType only builds the
 * metadata and wraps it with the given providers. Equality therefore rests on the base-class check
 * plus the metadata.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

class DeviceEnergyManagementDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {

  override val factory: DeviceTypeFactory<DeviceEnergyManagementDevice> = Companion

  /**
   * Runs super.equals first; after that, only the concrete class and the metadata decide equality.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (other === this) {
      return true
    }
    if (other !is DeviceEnergyManagementDevice) {
      return false
    }
    if (other.metadata != metadata) {
      return false
    }
    return true
  }

  /**
   * Constant, so every instance gets the same hash; this stays consistent with equals, because
   * equal objects still share a hash.
   */
  override fun hashCode(): Int = 1

  override fun toString(): String = "DeviceEnergyManagementDevice(metadata=$metadata,)"

  companion object : DeviceTypeFactory<DeviceEnergyManagementDevice>(Factory) {
    const val TYPE_ID = "home.matter.0000.types.050d"

    override fun toString(): String = "matter.standard.type.DeviceEnergyManagementDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<DeviceEnergyManagementDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(),
      optionalTraits = null,
    ) {
    /**
     * No trait factories are registered, so the builder gets an empty trait metadata list.
     */
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): DeviceEnergyManagementDevice =
      DeviceEnergyManagementDevice(metadataBuilder(emptyList()), traitProvider, eventProvider)
  }
}
