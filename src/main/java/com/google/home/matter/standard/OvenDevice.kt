/*
 * Describes a Matter oven device type that is built from a trait provider. The private Factory
 * backs the companion DeviceTypeFactory. Its createType gathers the Identify metadata through the
 * provider, builds the device metadata from it, and wraps the same provider in StandardTraits.
 * StandardTraits resolves Identify lazily on first access, so comparing, hashing or printing a
 * device can trigger that lookup.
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
 * An OvenDevice that supports all required standard traits and any discovered optional standard
 * traits.
 *
 * @param metadata The metadata for this device.
 * @param standardTraits The standard traits that are supported by this device.
 */
class OvenDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  override val factory: DeviceTypeFactory<OvenDevice>
    get() = OvenDevice

  /**
   * The superclass check runs first, so a mismatch there returns false even for the same instance;
   * after that, both standard traits and metadata must match.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is OvenDevice) {
      return false
    }
    if (standardTraits != other.standardTraits) {
      return false
    }
    if (metadata != other.metadata) {
      return false
    }
    return true
  }

  /**
   * Only the standard traits feed the hash: when no Identify trait is present, StandardTraits
   * hashes to 1, so this returns 2.
   */
  override fun hashCode(): Int {
    var result = 1
    result += standardTraits.hashCode()
    return result
  }

  override fun toString(): String {
    return "OvenDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},),)"
  }

  /**
   * Standard traits for an OvenDevice.
   *
   * @property identify The identify trait.
   */
  class StandardTraits(traitProvider: TraitProvider) {
    /**
     * The trait is fetched from the provider once, on first read, and then cached; it is null when
     * the provider yields no Identify trait.
     */
    val identify: com.google.home.matter.standard.Identify? by lazy {
      traitProvider.trait(com.google.home.matter.standard.Identify)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is StandardTraits) {
        return false
      }
      if (identify != other.identify) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = identify?.hashCode() ?: 0
      result++
      return result
    }

    override fun toString(): String {
      return "StandardTraits(identify=$identify,)"
    }
  }

  public companion object : DeviceTypeFactory<OvenDevice>(Factory) {
    const val TYPE_ID = "home.matter.0000.types.007b"

    override fun toString(): String {
      return "matter.standard.type.OvenDevice"
    }
  }

  private object Factory :
    MatterDeviceTypeFactory<OvenDevice>(
      Id(TYPE_ID),
      listOf(com.google.home.matter.standard.Identify),
      null,
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): OvenDevice {
      // listOfNotNull drops a missing Identify metadata, so in that case the builder receives an
      // empty list.
      return OvenDevice(
        metadataBuilder(
          listOfNotNull(traitProvider.metadata(com.google.home.matter.standard.Identify))
        ),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
    }
  }
}
