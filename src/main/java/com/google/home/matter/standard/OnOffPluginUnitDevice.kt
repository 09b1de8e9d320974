/*
 * Wraps a device whose type ID matches TYPE_ID and exposes three traits, Identify, OnOff and
 * LevelControl, each looked up lazily. The private Factory is reached through the companion
 * object. It collects whatever metadata the TraitProvider has for those traits, hands the list to
 * the caller's metadataBuilder, and builds the device with a StandardTraits bound to the same
 * provider. Equality needs the base DeviceType check, matching traits and matching metadata, while
 * the hash depends only on the traits.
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
 * [OnOffPluginUnitDevice] is a class representing devices matching exactly the
 * `matter.standard.type.OnOffPluginUnitDevice` type, with required [traits][Trait]
 * and metadata.
 */
public class OnOffPluginUnitDevice internal constructor (
  /**
   * Gets the metadata for [OnOffPluginUnitDevice].
   */
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,

  public val standardTraits: StandardTraits
  ) : DeviceType(traitProvider, eventProvider) {
  /**
   * Gets the factory for [OnOffPluginUnitDevice].
   */
  override val factory: DeviceTypeFactory<OnOffPluginUnitDevice>
    get() = Companion

  /**
   * super.equals is consulted before the identity test, so it must accept even the same instance.
   * The traits are then compared before the metadata.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is OnOffPluginUnitDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Metadata does not feed the hash, which is consistent with equals because equal devices share
   * equal traits. For example, if every trait is absent, StandardTraits gives 1 and this returns
   * 2.
   */
  override fun hashCode(): Int {
    return standardTraits.hashCode() + 1
  }

  override fun toString(): String {
    return "OnOffPluginUnitDevice(metadata=${metadata},standardTraits=${standardTraits}(identify=${standardTraits}.identify,onOff=${standardTraits}.onOff,levelControl=${standardTraits}.levelControl,),)"
  }

  public companion object: DeviceTypeFactory<OnOffPluginUnitDevice>(Factory) {
    /**
     * Gets the device-type ID.
     */
    public const val TYPE_ID: String = "home.matter.0000.types.010a"

    override fun toString(): String {
      return "matter.standard.type.OnOffPluginUnitDevice"
    }
  }

  /**
   * Registers the type ID together with the three traits, in the order the metadata is later
   * collected.
   */
  private object Factory: MatterDeviceTypeFactory<OnOffPluginUnitDevice>(
  Id(OnOffPluginUnitDevice.TYPE_ID),
  listOf(Identify, OnOff, LevelControl),
  null
  ) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): OnOffPluginUnitDevice {
      // Metadata is gathered in the order Identify, OnOff, LevelControl. Any trait the provider
      // lacks is skipped, so the list holds zero to three entries.
      val traitMetadata = listOfNotNull(
        traitProvider.metadata(Identify),
        traitProvider.metadata(OnOff),
        traitProvider.metadata(LevelControl)
      )
      val standardTraits = StandardTraits(traitProvider)
      return OnOffPluginUnitDevice(
        metadataBuilder(traitMetadata), traitProvider, eventProvider, standardTraits
      )
    }
  }

  public class StandardTraits internal constructor (
    traitProvider: TraitProvider
    ) {
    /**
     * This and the two properties below are each resolved on first read and then cached. A
     * property is null when the provider lacks that trait.
     */
    public val identify: Identify? by lazy {
      traitProvider.trait(Identify)
    }

    public val onOff: OnOff? by lazy {
      traitProvider.trait(OnOff)
    }

    public val levelControl: LevelControl? by lazy {
      traitProvider.trait(LevelControl)
    }

    /**
     * Comparing each property triggers its lazy lookup on both objects, and the first mismatch
     * returns false.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (identify != other.identify) return false
      if (onOff != other.onOff) return false
      if (levelControl != other.levelControl) return false
      return true
    }

    override fun hashCode(): Int {
      // Absent traits add 0 and the constant 1 is always added. With hashes 3 and 4 for identify
      // and onOff and no levelControl, the result is 8. Because it is a plain sum, swapping values
      // between traits yields the same hash.
      return (identify?.hashCode() ?: 0) + 1 + (onOff?.hashCode() ?: 0) + (levelControl?.hashCode() ?: 0)
    }

    override fun toString(): String {
      return "StandardTraits(identify=${identify},onOff=${onOff},levelControl=${levelControl},)"
    }
  }
}
