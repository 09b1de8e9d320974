/*
 * Defines a device type whose only trait is an optional Identify, plus the factory that builds it.
 * The private Factory gets a metadata builder, a trait provider and an event provider. It builds
 * metadata from Identify's trait metadata and passes the same provider to a StandardTraits
 * wrapper. Equality checks base state, then standardTraits and metadata, while hashing uses only
 * standardTraits.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** ColorDimmerSwitchDevice device (DeviceTypeId: 0x0105, Scope: standard) */
public class ColorDimmerSwitchDevice
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  override val factory: DeviceTypeFactory<ColorDimmerSwitchDevice>
    get() = Companion

  /** Convenience wrapper for all Traits associated with this device. */
  public class StandardTraits internal constructor(traitProvider: TraitProvider) {
    /**
     * Looked up on first read and then cached, and null when the provider has no Identify trait.
     */
    public val identify: Identify? by lazy { traitProvider.trait(Identify) }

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
      // When identify is null, Kotlin's nullable hashCode() gives 0, so the result is 1.
      var result = identify.hashCode()
      result += 1
      return result
    }

    override fun toString(): String = "StandardTraits(identify=$identify,)"
  }

  override fun equals(other: Any?): Boolean {
    // Base-class equality runs first, so devices that differ by DeviceType rules are unequal even
    // with matching traits and metadata.
    if (!super.equals(other)) {
      return false
    }

    if (this === other) {
      return true
    }

    if (other !is ColorDimmerSwitchDevice) {
      return false
    }

    if (standardTraits != (other as ColorDimmerSwitchDevice).standardTraits) {
      return false
    }

    if (other.metadata != metadata) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    // Metadata is left out, which is consistent with equals because equal devices share equal
    // standardTraits.
    var result = standardTraits.hashCode()
    result += 1
    return result
  }

  override fun toString(): String =
    "ColorDimmerSwitchDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},),)"

  // The factory property returns this companion, which hands construction to the private Factory.
  public companion object : DeviceTypeFactory<ColorDimmerSwitchDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.0000.types.0105"

    override fun toString(): String = "matter.standard.type.ColorDimmerSwitchDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<ColorDimmerSwitchDevice>(Id(TYPE_ID), listOf(Identify)) {
    /**
     * listOfNotNull drops Identify's metadata when the provider returns null, so metadataBuilder
     * may receive an empty list.
     */
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): ColorDimmerSwitchDevice =
      ColorDimmerSwitchDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(Identify))),
        traitProvider,
        eventProvider,
        ColorDimmerSwitchDevice.StandardTraits(traitProvider),
      )
  }
}
