/*
 * Defines the Matter Door Lock Controller device type, which carries only metadata and relies on
 * DeviceType for trait and event access. The private Factory builds instances with empty trait
 * metadata, and the companion wraps that Factory so each instance can report the companion as its
 * factory. Equality needs base-class equality plus equal metadata.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Matter Door Lock Controller device type. */
class DoorLockControllerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Passes an empty required-trait list along with the type id built from TYPE_ID.
   */
  private object Factory :
    MatterDeviceTypeFactory<DoorLockControllerDevice>(typeId = Id(TYPE_ID), requiredTraits = listOf()) {
    /**
     * No trait factories are declared, so metadata is built with no trait metadata.
     */
    override fun createType(
      metadataBuilder: (traitMetadata: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ) = DoorLockControllerDevice(metadataBuilder(emptyList()), traitProvider, eventProvider)
  }

  override val factory: DeviceTypeFactory<DoorLockControllerDevice> = Companion

  override fun toString(): String = "DoorLockControllerDevice(metadata=$metadata,)"

  /**
   * Returning 1 for every instance stays consistent with equals, whatever the metadata holds.
   */
  override fun hashCode(): Int = 1

  override fun equals(other: Any?): Boolean {
    // Base-class equality is checked before the identity shortcut, then metadata is compared.
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    return other is DoorLockControllerDevice && other.metadata == this.metadata
  }

  /**
   * The companion delegates to Factory, so the class name itself serves as the factory that the
   * factory property returns.
   */
  companion object : DeviceTypeFactory<DoorLockControllerDevice>(Factory) {
    /**
     * Wrapped in Id to form Factory's typeId.
     */
    const val TYPE_ID: String = "home.matter.0000.types.000b"

    override fun toString() = "matter.standard.type.DoorLockControllerDevice"
  }
}
