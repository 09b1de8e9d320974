/*
 * Models a Matter generic switch device whose Identify and Switch traits are fetched on demand
 * from a trait provider. The private Factory builds an instance from the metadata of whichever of
 * the two traits the provider reports, and wraps the same provider in StandardTraits. The
 * companion hands that factory to DeviceTypeFactory and holds the type id string. Equality checks
 * the superclass result, the trait holder and the metadata, while the hash uses only the trait
 * holder.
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
 * Instantiated with [Factory].
 *
 * Device Type Id 0x000F.
 *
 * Traits: [Identify], [Switch], i.e. [StandardTraits.identify] and [StandardTraits.switch].
 */
public class GenericSwitchDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  override val factory: DeviceTypeFactory<GenericSwitchDevice> = GenericSwitchDevice.Companion

  override fun equals(other: kotlin.Any?): Boolean {
    // The superclass check runs before the identity test, so a false from it wins even for the
    // same instance.
    if (!super.equals(other)) return false

    return when {
      other === this -> true
      other !is GenericSwitchDevice -> false
      standardTraits != other.standardTraits -> false
      other.metadata != metadata -> false
      else -> true
    }
  }

  /**
   * Metadata is left out, which still agrees with equals because equal devices have equal trait
   * holders.
   */
  override fun hashCode(): Int {
    var c = 1
    c = c + standardTraits.hashCode()
    return c
  }

  override fun toString(): String =
    "GenericSwitchDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},switch=${standardTraits.switch},),)"

  /**
   * Holds the traits of a [GenericSwitchDevice], resolved lazily from a [TraitProvider].
   *
   * @property identify if [Identify] is supported
   * @property switch
   */
  public class StandardTraits(traitProvider: TraitProvider) {
    /**
     * The provider is queried once on first read and the result, null included, is kept for later
     * reads.
     */
    public val identify: Identify? by lazy { traitProvider.trait(Identify) }

    public val switch: Switch? by lazy { traitProvider.trait(Switch) }

    /**
     * Comparing the traits forces both lazy lookups on this and the other holder.
     */
    override fun equals(other: kotlin.Any?): Boolean {
      return when {
        other === this -> true
        other !is StandardTraits -> false
        identify != other.identify -> false
        switch != other.switch -> false
        else -> true
      }
    }

    override fun hashCode(): Int {
      var c = identify?.hashCode() ?: 0
      // For example, no Identify and a Switch hash of 5 gives 0 + 1 + 5 = 6.
      c = c + 1 + (switch?.hashCode() ?: 0)
      return c
    }

    override fun toString(): String = "StandardTraits(identify=$identify,switch=$switch,)"
  }

  public companion object : DeviceTypeFactory<GenericSwitchDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.0000.types.000f"

    public override fun toString(): String = "matter.standard.type.GenericSwitchDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<GenericSwitchDevice>(
      Id(TYPE_ID),
      listOf(
        Identify,
        Switch,
      ),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GenericSwitchDevice {
      // listOfNotNull drops traits the provider lacks, so with only Switch present the builder
      // gets a one-entry list.
      return GenericSwitchDevice(
        metadataBuilder(
          listOfNotNull(
            traitProvider.metadata(Identify),
            traitProvider.metadata(Switch),
          )
        ),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
    }
  }
}
