/*
 * Represents a water purifier device type whose traits are split into two lazily read groups:
 * GoogleTraits holds PreFilterMonitoring and FilterMonitoring, and StandardTraits holds OnOff. The
 * private Factory lists all three as required traits. In createType it collects their metadata,
 * builds Metadata through the given builder and constructs both groups over the same trait
 * provider. The companion exposes that factory and the type id, and each instance's factory
 * property points back to it.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.OnOff

class GoogleWaterPurifierDevice(
    metadata: Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    val googleTraits: GoogleTraits,
    val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val metadata: Metadata = metadata

  /**
   * Returns false unless the base DeviceType equality holds, then compares both trait groups and
   * metadata; the group comparisons force their lazy lookups.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (other === this) return true
    if (other !is GoogleWaterPurifierDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Adds the two group hashes to a seed of 1 and ignores metadata. With all three traits absent,
   * each group hashes to 1, so the device hash is 1 + 1 + 1 = 3.
   */
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    result += standardTraits.hashCode()
    return result
  }

  override fun toString(): String =
      "GoogleWaterPurifierDevice(" +
          "metadata=$metadata," +
          "googleTraits=$googleTraits(" +
          "preFilterMonitoring=${googleTraits.preFilterMonitoring}," +
          "filterMonitoring=${googleTraits.filterMonitoring}," +
          ")," +
          "standardTraits=$standardTraits(" +
          "onOff=${standardTraits.onOff}," +
          ")," +
          ")"

  override val factory: DeviceTypeFactory<GoogleWaterPurifierDevice> = Companion
  class GoogleTraits(traitProvider: TraitProvider) {

    /**
     * Resolved from the provider on first read, then cached; stays null when the provider has no
     * such trait.
     */
    val preFilterMonitoring: PreFilterMonitoring? by lazy {
      traitProvider.trait(PreFilterMonitoring)
    }

    val filterMonitoring: FilterMonitoring? by lazy { traitProvider.trait(FilterMonitoring) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (preFilterMonitoring != other.preFilterMonitoring) return false
      if (filterMonitoring != other.filterMonitoring) return false
      return true
    }

    /**
     * A null trait counts as 0 in the sum, so a group with neither filter trait hashes to 1.
     */
    override fun hashCode(): Int {
      var result = 1
      result += (preFilterMonitoring?.hashCode() ?: 0)
      result += (filterMonitoring?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "GoogleTraits(" +
            "preFilterMonitoring=$preFilterMonitoring," +
            "filterMonitoring=$filterMonitoring," +
            ")"
  }

  class StandardTraits(traitProvider: TraitProvider) {

    /**
     * Same lazy, cached lookup as the Google group; null when OnOff is absent.
     */
    val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (onOff != other.onOff) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result += (onOff?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "StandardTraits(" +
            "onOff=$onOff," +
            ")"
  }

  /** Device type factory for water purifier devices. */
  companion object : DeviceTypeFactory<GoogleWaterPurifierDevice>(Factory) {
    override fun toString(): String = "matter.google.type.GoogleWaterPurifierDevice"

    const val TYPE_ID: String = "home.matter.6006.types.014b"
  }

  private object Factory :
      MatterDeviceTypeFactory<GoogleWaterPurifierDevice>(
          typeId = Id(TYPE_ID),
          requiredTraits =
              listOf(
                  OnOff,
                  PreFilterMonitoring,
                  FilterMonitoring,
              ),
      ) {
    override fun createType(
        metadataBuilder: (List<Trait.TraitMetadata>) -> Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
    ): GoogleWaterPurifierDevice {
      // listOfNotNull drops traits whose metadata is missing, so the list can hold fewer than
      // three entries; with only OnOff present it holds one.
      val traitMetadata: List<Trait.TraitMetadata> =
          listOfNotNull(
              traitProvider.metadata(OnOff),
              traitProvider.metadata(PreFilterMonitoring),
              traitProvider.metadata(FilterMonitoring),
          )
      // Both groups read from the same traitProvider, and each caches its own lazily fetched
      // traits.
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)
      return GoogleWaterPurifierDevice(
          metadataBuilder(traitMetadata),
          traitProvider,
          eventProvider,
          googleTraits,
          standardTraits,
      )
    }
  }
}
