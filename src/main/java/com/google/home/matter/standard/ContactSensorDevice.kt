/*
 * Models the Matter contact sensor device type, whose three standard traits (Identify,
 * BooleanState, BooleanStateConfiguration) are read lazily from a TraitProvider. The private
 * Factory, handed to the companion's DeviceTypeFactory, collects each trait's metadata, builds the
 * device metadata from them, and constructs the device with a StandardTraits wrapper over the same
 * provider. Equality depends on those trait objects plus the metadata.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * [ContactSensorDevice] is the Matter contact sensor device type and exposes its standard traits
 * through [standardTraits].
 */
class ContactSensorDevice
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  companion object : DeviceTypeFactory<ContactSensorDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0015"

    override fun toString(): String = "matter.standard.type.ContactSensorDevice"
  }

  // Points back to the companion, so an instance can reach the same factory that the type is
  // looked up through.
  override val factory: DeviceTypeFactory<ContactSensorDevice> = Companion

  // The superclass check runs before the identity shortcut, so even the same object must first
  // pass super.equals.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is ContactSensorDevice) return false

    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // Only the traits feed the hash, which stays consistent with equals because equal devices have
    // equal traits.
    return standardTraits.hashCode() + 1
  }

  override fun toString(): String =
    "ContactSensorDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},booleanState=${standardTraits.booleanState},booleanStateConfiguration=${standardTraits.booleanStateConfiguration},),)"

  class StandardTraits(traitProvider: TraitProvider) {
    /**
     * Each trait is looked up on first access and then cached, and it is null when the provider
     * has no such trait.
     */
    val identify: Identify? by lazy {
      traitProvider.trait(com.google.home.matter.standard.Identify)
    }
    val booleanState: BooleanState? by lazy {
      traitProvider.trait(com.google.home.matter.standard.BooleanState)
    }
    val booleanStateConfiguration: BooleanStateConfiguration? by lazy {
      traitProvider.trait(com.google.home.matter.standard.BooleanStateConfiguration)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (identify != other.identify) return false
      if (booleanState != other.booleanState) return false
      if (booleanStateConfiguration != other.booleanStateConfiguration) return false

      return true
    }

    override fun hashCode(): Int {
      // The trait hashes are summed, with an absent trait counting 0, plus 1. For example, with
      // all three null the result is 1.
      var result = (identify?.hashCode() ?: 0) + 1
      result += booleanState?.hashCode() ?: 0
      result += booleanStateConfiguration?.hashCode() ?: 0
      return result
    }

    override fun toString(): String =
      "StandardTraits(identify=$identify,booleanState=$booleanState,booleanStateConfiguration=$booleanStateConfiguration,)"
  }

  private object Factory :
    MatterDeviceTypeFactory<ContactSensorDevice>(
      Id(TYPE_ID),
      listOf(
        com.google.home.matter.standard.Identify,
        com.google.home.matter.standard.BooleanState,
        com.google.home.matter.standard.BooleanStateConfiguration,
      ),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): ContactSensorDevice {
      // listOfNotNull drops traits the provider has no metadata for. If Identify is missing,
      // metadataBuilder receives only two entries.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(com.google.home.matter.standard.Identify),
          traitProvider.metadata(com.google.home.matter.standard.BooleanState),
          traitProvider.metadata(com.google.home.matter.standard.BooleanStateConfiguration),
        )
      return ContactSensorDevice(
        metadataBuilder(traitMetadata),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
    }
  }
}
