/*
 * Defines a device type that exposes two optional traits, Identify and Actions. The private
 * Factory builds each instance: it gathers whatever metadata the trait provider has for those
 * traits and passes it through the supplied metadata builder. Each trait is fetched from the
 * shared provider only when first read. The companion object is the public factory and hands the
 * work to Factory.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

public class AggregatorDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  public class StandardTraits(traitProvider: TraitProvider) {
    /**
     * Lazy, so the provider is asked once on first read and the result is kept; the nullable cast
     * lets a missing trait read as null.
     */
    public val identify: Identify? by lazy { traitProvider.trait(Identify) as Identify? }

    public val actions: Actions? by lazy { traitProvider.trait(Actions) as Actions? }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (identify != other.identify) return false
      if (actions != other.actions) return false
      return true
    }

    override fun hashCode(): Int {
      var result = identify?.hashCode() ?: 0
      // With both traits null this gives 0 + 1 + 0 = 1.
      result = result + 1 + (actions?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "StandardTraits(identify=$identify,actions=$actions,${")"}"
    }
  }

  override val factory: DeviceTypeFactory<AggregatorDevice> = AggregatorDevice

  override fun equals(other: Any?): Boolean {
    // The base-class comparison runs first, so it can reject a match before the identity shortcut
    // is reached.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is AggregatorDevice) return false
    if (standardTraits != other.standardTraits) return false

    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // Metadata is left out of the hash, but equal devices still hash alike because equals requires
    // equal standardTraits.
    return standardTraits.hashCode() + 1
  }

  override fun toString(): String {
    return "AggregatorDevice(" +
      "metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify}," +
      "actions=${standardTraits.actions},),${")"}"
  }

  public companion object : DeviceTypeFactory<AggregatorDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.0000.types.000e"

    override fun toString(): String {
      return "matter.standard.type.AggregatorDevice"
    }
  }

  private object Factory :
    MatterDeviceTypeFactory<AggregatorDevice>(Id(TYPE_ID), listOf(Identify, Actions)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): AggregatorDevice {
      // listOfNotNull drops traits with no metadata, so the list holds zero to two entries,
      // Identify first.
      val metadata =
        listOfNotNull(
          traitProvider.metadata(Identify),
          traitProvider.metadata(Actions),
        )
      return AggregatorDevice(
        metadataBuilder(metadata),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
    }
  }
}
