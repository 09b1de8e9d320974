/*
 * Represents a water leak sensor device type with one standard trait, BooleanState, which is read
 * lazily from the trait provider. The private Factory builds instances: it collects the available
 * trait metadata, turns it into Metadata through the supplied builder, and wraps the provider in
 * StandardTraits. The companion is the public factory handle that each instance's factory property
 * returns.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.BooleanState

class GoogleWaterLeakSensorDevice(
      metadata: Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
      val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val metadata: Metadata = metadata

  /**
   * Equality requires the base DeviceType check to pass first, then matching standardTraits and
   * metadata; comparing standardTraits forces the lazy lookup on both sides.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (other === this) return true
    if (other !is GoogleWaterLeakSensorDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Starts from 1 and adds only the standardTraits hash, leaving metadata out; equal devices still
   * hash alike. With no BooleanState, StandardTraits hashes to 1 and the device to 2.
   */
  override fun hashCode(): Int {
    var result = 1
    result += standardTraits.hashCode()
    return result
  }

  /**
   * Prints standardTraits twice with trailing commas, e.g.
   * standardTraits=StandardTraits(booleanState=null,)(booleanState=null,).
   */
  override fun toString(): String =
      "GoogleWaterLeakSensorDevice(" +
          "metadata=$metadata," +
          "standardTraits=$standardTraits(" +
          "booleanState=${standardTraits.booleanState}," +
          ")," +
          ")"

  override val factory: DeviceTypeFactory<GoogleWaterLeakSensorDevice> = Companion
  class StandardTraits(traitProvider: TraitProvider) {

    /**
     * Fetched on first access, then cached; stays null when the provider has no BooleanState.
     */
    val booleanState: BooleanState? by lazy { traitProvider.trait(BooleanState) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (booleanState != other.booleanState) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result += (booleanState?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "StandardTraits(" +
            "booleanState=$booleanState," +
            ")"
  }

  /** Device type factory for water leak sensor devices. */
  companion object : DeviceTypeFactory<GoogleWaterLeakSensorDevice>(Factory) {
    override fun toString(): String = "matter.google.type.GoogleWaterLeakSensorDevice"

    const val TYPE_ID: String = "home.matter.6006.types.015e"
  }

  private object Factory :
      MatterDeviceTypeFactory<GoogleWaterLeakSensorDevice>(
          typeId = Id(TYPE_ID),
          requiredTraits = listOf(BooleanState),
      ) {
    override fun createType(
        metadataBuilder: (List<Trait.TraitMetadata>) -> Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
    ): GoogleWaterLeakSensorDevice {
      // listOfNotNull drops missing metadata, so metadataBuilder may receive an empty list rather
      // than a null entry.
      val traitMetadata: List<Trait.TraitMetadata> =
          listOfNotNull(
              traitProvider.metadata(BooleanState),
          )
      val standardTraits = StandardTraits(traitProvider)
      return GoogleWaterLeakSensorDevice(
          metadataBuilder(traitMetadata),
          traitProvider,
          eventProvider,
          standardTraits,
      )
    }
  }
}
