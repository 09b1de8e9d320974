/*
 * Models a Matter device whose only standard trait is Identify, on top of DeviceType. The
 * companion object is the public factory, and it hands creation to the private Factory. Factory
 * registers the type id with Identify as the only required trait. Its createType builds the device
 * metadata from the provider's Identify metadata and wraps the same provider in StandardTraits.
 * Equality compares the lazily looked-up Identify trait and the metadata, while the hash uses the
 * trait alone.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Represents a Matter Dimmer Switch device. Matter type id: 0x0104 */
public class DimmerSwitchDevice
public constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Returns the companion, so instances and the type share one Factory-backed DeviceTypeFactory.
  override val factory: DeviceTypeFactory<DimmerSwitchDevice> = DimmerSwitchDevice

  public class StandardTraits(traitProvider: TraitProvider) {
    /**
     * Resolved on first access and cached afterwards; a null stays cached and means the provider
     * had no Identify trait.
     */
    public val identify: Identify? by lazy { traitProvider.trait(Identify) }

    public override fun toString(): String = "StandardTraits(identify=$identify,)"

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (identify != other.identify) return false

      return true
    }

    public override fun hashCode(): Int {
      // A missing Identify trait gives a base of 0, so the result is then 1.
      var result = identify?.hashCode() ?: 0
      result++
      return result
    }
  }

  public override fun toString(): String =
    "DimmerSwitchDevice(metadata=${metadata},standardTraits=${standardTraits}" +
      "(identify=${standardTraits}.identify,),)"

  public override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is DimmerSwitchDevice) return false

    // Comparing traits may run the lazy Identify lookup on either device.
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  public override fun hashCode(): Int {
    return standardTraits.hashCode() + 1
  }

  public companion object : DeviceTypeFactory<DimmerSwitchDevice>(Factory) {
    public override fun toString(): String = "matter.standard.type.DimmerSwitchDevice"

    /**
     * Passed through Id as the Factory's typeId.
     */
    public const val TYPE_ID: String = "home.matter.0000.types.0104"
  }

  private object Factory :
    MatterDeviceTypeFactory<DimmerSwitchDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(Identify),
    ) {

    public override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): DimmerSwitchDevice {
      // Holds either one entry or none, since listOfNotNull drops a null Identify metadata.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(Identify),
        )
      // Passes one provider to both the base class and StandardTraits, keeping their trait views
      // the same.
      return DimmerSwitchDevice(
        metadataBuilder(traitMetadata),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
    }
  }
}
