/*
 * Describes a device type made of three traits read from a TraitProvider. The private Factory
 * lists Identify, BooleanState and BooleanStateConfiguration. It collects whatever metadata the
 * provider holds for them and builds the device with a StandardTraits wrapper. The companion
 * object wraps that factory, and the factory property hands it back. StandardTraits resolves each
 * trait lazily, so equality, hashing and string form all trigger the provider lookups.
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
 * A **Rain Sensor Device** made of the Identify, BooleanState and BooleanStateConfiguration traits.
 */
class RainSensorDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  class StandardTraits(traitProvider: TraitProvider) {
    /**
     * Each trait is fetched once, on first read; if the provider returns null the property stays
     * null.
     */
    val identify: Identify? by lazy { traitProvider.trait(Identify) as Identify? }
    val booleanState: BooleanState? by lazy { traitProvider.trait(BooleanState) as BooleanState? }
    val booleanStateConfiguration: BooleanStateConfiguration? by lazy {
      traitProvider.trait(BooleanStateConfiguration) as BooleanStateConfiguration?
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (identify != other.identify) return false
      if (booleanState != other.booleanState) return false
      if (booleanStateConfiguration != other.booleanStateConfiguration) return false
      return true
    }

    /**
     * Sums the trait hashes, counting null as 0, plus 1; with all three traits null the result is
     * 1.
     */
    override fun hashCode(): Int {
      return (identify?.hashCode() ?: 0) + 1 +
        (booleanState?.hashCode() ?: 0) +
        (booleanStateConfiguration?.hashCode() ?: 0)
    }

    override fun toString(): String {
      return "StandardTraits" +
        "(" +
        "identify=${identify},"+
        "booleanState=${booleanState},"+
        "booleanStateConfiguration=${booleanStateConfiguration},"+
        ")"
    }
  }

  /**
   * The parent comparison runs first, then traits and metadata; comparing standardTraits forces
   * the lazy trait lookups on both devices.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is RainSensorDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Metadata is left out of the hash, so devices differing only in metadata share a hash; with all
   * traits null this gives 2.
   */
  override fun hashCode(): Int = standardTraits.hashCode() + 1

  override fun toString(): String {
    return "RainSensorDevice(metadata=${metadata}" +
      ",standardTraits=${standardTraits}" +
      "(identify=${standardTraits}.identify" +
      ",booleanState=${standardTraits}.booleanState" +
      ",booleanStateConfiguration=${standardTraits}.booleanStateConfiguration,),)"
  }

  override val factory: DeviceTypeFactory<RainSensorDevice>
    @Suppress("UNCHECKED_CAST") get() = Companion as DeviceTypeFactory<RainSensorDevice>

  // ========== TypeFactory Implementation ==========

  private object Factory : MatterDeviceTypeFactory<RainSensorDevice>(
    Id(TYPE_ID),
    listOf(
      Identify,
      BooleanState,
      BooleanStateConfiguration,
    ),
    null,
  ) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): RainSensorDevice {
      // listOfNotNull drops traits the provider has no metadata for, so the device metadata is
      // built from only the traits present.
      val traits =
        listOfNotNull(
          traitProvider.metadata(Identify),
          traitProvider.metadata(BooleanState),
          traitProvider.metadata(BooleanStateConfiguration),
        )
      return RainSensorDevice(
        metadataBuilder(traits),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
    }
  }

  companion object : DeviceTypeFactory<RainSensorDevice>(Factory) {
    /** Device type identifier. */
    const val TYPE_ID = "home.matter.0000.types.0044"

    override fun toString(): String = "matter.standard.type.RainSensorDevice"
  }
}
