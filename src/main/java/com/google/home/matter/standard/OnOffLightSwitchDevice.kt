/*
 * Wraps a device whose type ID matches TYPE_ID and exposes one trait, Identify, which is looked up
 * lazily. The private Factory is reached through the companion object. It asks the TraitProvider
 * for Identify metadata, passes that to the caller's metadataBuilder, and builds the device with a
 * StandardTraits that resolves the trait on first access. Equality combines the base DeviceType
 * check with the traits and the metadata, while hashing uses only the traits.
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
 * [OnOffLightSwitchDevice] is a class representing devices matching exactly the
 * `matter.standard.type.OnOffLightSwitchDevice` type, with required [traits][Trait]
 * and metadata.
 */
public class OnOffLightSwitchDevice internal constructor (
  /**
   * Gets the metadata for [OnOffLightSwitchDevice].
   */
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,

  public val standardTraits: StandardTraits
  ) : DeviceType(traitProvider, eventProvider) {
  /**
   * Gets the factory for [OnOffLightSwitchDevice].
   */
  override val factory: DeviceTypeFactory<OnOffLightSwitchDevice>
    get() = Companion

  /**
   * The base-class check runs before the identity shortcut, so even the same instance must first
   * pass super.equals. Metadata is compared only after the traits match.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is OnOffLightSwitchDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Metadata is left out, which stays consistent with equals because equal devices have equal
   * traits. For example, if identify hashes to 5, StandardTraits gives 6 and this gives 7.
   */
  override fun hashCode(): Int {
    return standardTraits.hashCode() + 1
  }

  override fun toString(): String {
    return "OnOffLightSwitchDevice(metadata=${metadata},standardTraits=${standardTraits}(identify=${standardTraits}.identify,),)"
  }

  public companion object: DeviceTypeFactory<OnOffLightSwitchDevice>(Factory) {
    /**
     * Gets the device-type ID.
     */
    public const val TYPE_ID: String = "home.matter.0000.types.0103"

    override fun toString(): String {
      return "matter.standard.type.OnOffLightSwitchDevice"
    }
  }

  /**
   * Registers the type ID with Identify as the only listed trait. The companion delegates to this
   * object, so createType is reached only through the companion.
   */
  private object Factory: MatterDeviceTypeFactory<OnOffLightSwitchDevice>(
  Id(OnOffLightSwitchDevice.TYPE_ID),
  listOf(Identify),
  null
  ) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): OnOffLightSwitchDevice {
      // listOfNotNull drops the entry when the provider has no Identify metadata, so
      // metadataBuilder may receive an empty list.
      val traitMetadata = listOfNotNull(
        traitProvider.metadata(Identify)
      )
      val standardTraits = StandardTraits(traitProvider)
      return OnOffLightSwitchDevice(
        metadataBuilder(traitMetadata), traitProvider, eventProvider, standardTraits
      )
    }
  }

  public class StandardTraits internal constructor (
    traitProvider: TraitProvider
    ) {
    /**
     * Resolved on first read and then cached. It is null when the provider has no Identify trait,
     * and equals, hashCode and toString all force this lookup.
     */
    public val identify: Identify? by lazy {
      traitProvider.trait(Identify)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (identify != other.identify) return false
      return true
    }

    override fun hashCode(): Int {
      // A missing trait counts as 0, so a device without Identify hashes to 1 here.
      return (identify?.hashCode() ?: 0) + 1
    }

    override fun toString(): String {
      return "StandardTraits(identify=${identify},)"
    }
  }
}
