/*
 * Defines the Matter water freeze detector device type, built from the Identify, BooleanState and
 * BooleanStateConfiguration traits. The private Factory, used by the companion, gathers whatever
 * trait metadata the TraitProvider has, builds the device metadata from it, and wraps the same
 * provider in StandardTraits. StandardTraits resolves each trait lazily on first access and caches
 * it. The device's equality and hash depend on those resolved traits.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Water freeze detector device type with its standard traits. */
class WaterFreezeDetectorDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /** Factory for creating [WaterFreezeDetectorDevice] device instances. */
  companion object : DeviceTypeFactory<WaterFreezeDetectorDevice>(Factory) {
    override fun toString() = "matter.standard.type.WaterFreezeDetectorDevice"

    /**
     * Matter device type identifier, passed to Factory as its Id.
     */
    const val TYPE_ID = "home.matter.0000.types.0041"
  }

  /**
   * Links each instance back to the companion factory.
   */
  override val factory: DeviceTypeFactory<WaterFreezeDetectorDevice> = Companion

  /**
   * super.equals runs before the identity check, so its result gates every case. After it,
   * standardTraits and metadata must both match.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is WaterFreezeDetectorDevice) {
      return false
    }
    if (this.standardTraits != other.standardTraits) {
      return false
    }
    if (other.metadata != this.metadata) {
      return false
    }
    return true
  }

  /**
   * Registers the three traits of this type with the MatterDeviceTypeFactory constructor.
   */
  private object Factory :
    MatterDeviceTypeFactory<WaterFreezeDetectorDevice>(
        Id(TYPE_ID),
        listOf(
            Identify,
            BooleanState,
            BooleanStateConfiguration))
  {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): WaterFreezeDetectorDevice {
    
      // listOfNotNull drops traits the provider has no metadata for, so the metadata may cover
      // fewer than three traits.
      val traitMetadata = listOfNotNull(
        traitProvider.metadata(Identify),
        traitProvider.metadata(BooleanState),
        traitProvider.metadata(BooleanStateConfiguration)
      )

      // No traits are fetched here; StandardTraits resolves them later from the same provider.
      val standardTraits = StandardTraits(traitProvider = traitProvider)
    
      return WaterFreezeDetectorDevice(
        metadata = metadataBuilder(traitMetadata),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        standardTraits = standardTraits,
      )
    }
  }

  /**
   * Uses only standardTraits, which stays consistent with equals because equal devices have equal
   * standardTraits. Calling it forces all three lazy trait lookups.
   */
  override fun hashCode(): Int {
    var result = 1
    result += standardTraits.hashCode()
    return result
  }

  override fun toString(): String =
    "WaterFreezeDetectorDevice(metadata=$metadata" +
      ",standardTraits=${standardTraits}(" +
  "identify=${standardTraits}.identify" +
  ",booleanState=${standardTraits}.booleanState" +
  ",booleanStateConfiguration=${standardTraits}.booleanStateConfiguration" +
      ",)" +
      ")"

  /** Per-Trait access */
  class StandardTraits(
    traitProvider: TraitProvider
  )
  {

    /**
     * lazy resolves the trait once, on first access, with synchronized initialization by default.
     * It then caches the result, including null, for the life of the instance.
     */
    val identify: Identify? by lazy {
      traitProvider.trait(Identify) as Identify?
    }
  
    val booleanState: BooleanState? by lazy {
      traitProvider.trait(BooleanState) as BooleanState?
    }
  
    val booleanStateConfiguration: BooleanStateConfiguration? by lazy {
      traitProvider.trait(BooleanStateConfiguration) as BooleanStateConfiguration?
    }
  
    /**
     * Comparing the properties triggers each lazy lookup on both objects.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is StandardTraits) {
        return false
      }
      if (this.identify != other.identify) {
        return false
      }
      if (this.booleanState != other.booleanState) {
        return false
      }
      if (this.booleanStateConfiguration != other.booleanStateConfiguration) {
        return false
      }
    return true

    }

    /**
     * Sums the trait hashes, so swapping two traits' hashes does not change the result; a missing
     * trait adds 0.
     */
    override fun hashCode(): Int {
      var result = 1
      result += identify?.hashCode() ?: 0
      result += booleanState?.hashCode() ?: 0
      result += booleanStateConfiguration?.hashCode() ?: 0
    return result
    }

    override fun toString(): String =
      "StandardTraits(identify=$identify" +
      ",booleanState=$booleanState" +
      ",booleanStateConfiguration=$booleanStateConfiguration" +
      ",)"
  }
}
