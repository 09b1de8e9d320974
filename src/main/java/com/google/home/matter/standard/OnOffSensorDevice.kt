/*
 * Wraps a device whose type ID matches TYPE_ID and exposes Identify as its only trait, looked up
 * on demand. The companion object delegates to a private Factory. The Factory reads any Identify
 * metadata from the TraitProvider, turns it into DeviceType metadata through the supplied builder,
 * and creates the device with a StandardTraits that fetches the trait when it is first read.
 * Device equality checks the base class, the traits and the metadata, but hashing looks only at
 * the traits.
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
 * [OnOffSensorDevice] is a class representing devices matching exactly the
 * `matter.standard.type.OnOffSensorDevice` type, with required [traits][Trait]
 * and metadata.
 */
public class OnOffSensorDevice internal constructor (
  /**
   * Gets the metadata for [OnOffSensorDevice].
   */
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,

  public val standardTraits: StandardTraits
  ) : DeviceType(traitProvider, eventProvider) {
  /**
   * Gets the factory for [OnOffSensorDevice].
   */
  override val factory: DeviceTypeFactory<OnOffSensorDevice>
    get() = Companion

  /**
   * The inherited check must pass first, ahead of the identity shortcut. After the type test,
   * traits are compared, then metadata.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is OnOffSensorDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Ignoring metadata keeps this consistent with equals, since equal devices hold equal traits.
   * For example, with no Identify trait StandardTraits hashes to 1, so this returns 2.
   */
  override fun hashCode(): Int {
    return standardTraits.hashCode() + 1
  }

  override fun toString(): String {
    return "OnOffSensorDevice(metadata=${metadata},standardTraits=${standardTraits}(identify=${standardTraits}.identify,),)"
  }

  public companion object: DeviceTypeFactory<OnOffSensorDevice>(Factory) {
    /**
     * Gets the device-type ID.
     */
    public const val TYPE_ID: String = "home.matter.0000.types.0850"

    override fun toString(): String {
      return "matter.standard.type.OnOffSensorDevice"
    }
  }

  /**
   * The type ID and the single Identify trait are registered here, and createType is reached only
   * through the companion.
   */
  private object Factory: MatterDeviceTypeFactory<OnOffSensorDevice>(
  Id(OnOffSensorDevice.TYPE_ID),
  listOf(Identify),
  null
  ) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): OnOffSensorDevice {
      // When the provider has no Identify metadata, listOfNotNull leaves the list empty before it
      // reaches metadataBuilder.
      val traitMetadata = listOfNotNull(
        traitProvider.metadata(Identify)
      )
      val standardTraits = StandardTraits(traitProvider)
      return OnOffSensorDevice(
        metadataBuilder(traitMetadata), traitProvider, eventProvider, standardTraits
      )
    }
  }

  public class StandardTraits internal constructor (
    traitProvider: TraitProvider
    ) {
    /**
     * Looked up once on first read and cached afterwards. It is null when the provider does not
     * supply Identify.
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

    /**
     * An absent trait contributes 0. For example, an identify hashing to 9 gives 10.
     */
    override fun hashCode(): Int {
      return (identify?.hashCode() ?: 0) + 1
    }

    override fun toString(): String {
      return "StandardTraits(identify=${identify},)"
    }
  }
}
