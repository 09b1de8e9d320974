/*
 * Models a pump-controller device type whose single standard trait is Identify. The public
 * companion object delegates to the private Factory. Factory gathers the trait metadata, wraps the
 * trait provider in StandardTraits and builds the device. StandardTraits fetches Identify from the
 * provider only when it is first read. The device's equality, hashing and text form all derive
 * from that wrapper and the metadata.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Device that controls a pump. */
class PumpControllerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Every instance points at the shared companion, so callers can reach the factory and TYPE_ID
   * from any device value.
   */
  override val factory: DeviceTypeFactory<PumpControllerDevice> = Companion

  override fun toString(): String {
    return "PumpControllerDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},),)"
  }

  /**
   * The base-class check runs first, so two devices are equal only if DeviceType.equals agrees and
   * then both the trait wrapper and the metadata match. Comparing the wrappers reads, and so
   * loads, the lazy Identify trait.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }

    if (this === other) {
      return true
    }

    if (other !is PumpControllerDevice) {
      return false
    }

    if (standardTraits != other.standardTraits) {
      return false
    }

    if (other.metadata != metadata) {
      return false
    }

    return true
  }

  /**
   * Metadata is left out, yet equal devices still hash alike because equals requires equal
   * standardTraits. With no Identify trait the wrapper hashes to 1 and the device to 2.
   */
  override fun hashCode(): Int {
    return standardTraits.hashCode() + 1
  }

  /** Standard traits this device type has. */
  class StandardTraits(traitProvider: TraitProvider) {
    /**
     * Looked up from the provider on first access and cached after that. It is null when the
     * provider yields no Identify trait.
     */
    val identify: Identify? by lazy { traitProvider.trait(Identify.Companion) }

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
      var hash = identify?.hashCode() ?: 0
      hash++
      return hash
    }

    override fun toString(): String {
      return "StandardTraits(identify=$identify,)"
    }
  }

  private object Factory :
    MatterDeviceTypeFactory<PumpControllerDevice>(Id(TYPE_ID), listOf(Identify)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): PumpControllerDevice {
      // listOfNotNull drops missing Identify metadata, so metadataBuilder receives an empty list
      // in that case.
      val traitMetadata = listOfNotNull(traitProvider.metadata(Identify))
      val traits = StandardTraits(traitProvider)
      return PumpControllerDevice(
        metadata = metadataBuilder(traitMetadata),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        standardTraits = traits,
      )
    }
  }

  companion object : DeviceTypeFactory<PumpControllerDevice>(Factory) {
    const val TYPE_ID = "home.matter.0000.types.0304"

    override fun toString(): String {
      return "matter.standard.type.PumpControllerDevice"
    }
  }
}
