/*
 * Models a Matter solar power device type whose only strongly typed trait is Identify. The private
 * Factory, built with the type id and the Identify trait, creates instances: it collects Identify
 * metadata, passes it to the caller's metadata builder, and wraps the trait provider in
 * StandardTraits. The companion object exposes that factory, and each instance points back to it
 * through factory. Equality and hashing depend on StandardTraits, whose Identify trait is fetched
 * lazily from the provider.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Support matter solar device type. */
public class SolarPowerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  public override val factory: DeviceTypeFactory<SolarPowerDevice> = SolarPowerDevice

  override fun equals(other: Any?): Boolean {
    // The superclass check must pass before the identity shortcut is reached.
    if (!super.equals(other)) return false
    if (this === other) return true

    return when (other) {
      is SolarPowerDevice ->
        standardTraits == other.standardTraits && other.metadata == metadata

      else -> false
    }
  }

  override fun hashCode(): Int {
    // With no Identify trait, StandardTraits hashes to 0 + 1 = 1, so this returns 2.
    return standardTraits.hashCode() + 1
  }

  override fun toString(): String {
    return "SolarPowerDevice(metadata=" + metadata + ",standardTraits=StandardTraits" +
      "(identify=" + standardTraits.identify + ",),)"
  }

  /** Standard Matter traits with strong types. */
  public class StandardTraits(traitProvider: TraitProvider) {
    /** Matter [Identify] trait that contains commands on identifying device functionality. */
    public val identify: Identify? by lazy { traitProvider.trait(Identify) }

    override fun toString(): String {
      return buildString {
        append("StandardTraits(")
        append("identify=$identify,")
        append(")")
      }
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (identify != other.identify) return false

      return true
    }

    override fun hashCode(): Int {
      val result = identify?.hashCode() ?: 0
      return result + 1
    }
  }

  public companion object : DeviceTypeFactory<SolarPowerDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.0000.types.0017"

    override fun toString(): String = "matter.standard.type.SolarPowerDevice"
  }

  /** Creates [SolarPowerDevice] instances from the traits a device provides. */
  private object Factory : MatterDeviceTypeFactory<SolarPowerDevice>(Id(TYPE_ID), listOf(Identify)) {

    public override fun createType(
      metadataBuilder: (traits: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): SolarPowerDevice {
      // listOfNotNull drops missing metadata, so the builder receives an empty list when Identify
      // is absent.
      val traits = listOfNotNull(traitProvider.metadata(Identify))
      // StandardTraits keeps the same provider, so trait lookup happens later, not here.
      val standardTraits = StandardTraits(traitProvider)
      return SolarPowerDevice(
        metadata = metadataBuilder(traits),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        standardTraits = standardTraits
      )
    }
  }
}
