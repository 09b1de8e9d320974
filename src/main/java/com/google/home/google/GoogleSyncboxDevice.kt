/*
 * Builds a device object for one Matter device type that bundles three Google-specific traits and
 * three standard Matter traits. The private Factory holds the type id and the trait list, and the
 * companion object exposes that Factory as this class's DeviceTypeFactory. When the factory
 * creates a device, it collects metadata only for the traits the provider reports and passes that
 * list to the metadata builder. It then wraps the same provider in two holder objects whose
 * properties look up each trait on first read. Equality, hashing and printing all read through
 * those holders.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OperationalState

/** Represents a Google Syncbox device. */
class GoogleSyncboxDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * Every instance returns the shared companion, so all devices of this class report the same
   * factory.
   */
  override val factory: DeviceTypeFactory<GoogleSyncboxDevice>
    get() = Companion

  /**
   * Each property calls traitProvider once, on its first read, and caches the result; the value is
   * null when the device lacks that trait.
   */
  class GoogleTraits(traitProvider: TraitProvider) {
    val toggles: Toggles? by lazy { traitProvider.trait(Toggles) }
    val extendedModeSelect: ExtendedModeSelect? by lazy { traitProvider.trait(ExtendedModeSelect) }
    val extendedOperationalState: ExtendedOperationalState? by lazy {
      traitProvider.trait(ExtendedOperationalState)
    }

    /**
     * Reading every property here forces the lazy lookups on both objects.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (toggles != other.toggles) return false
      if (extendedModeSelect != other.extendedModeSelect) return false
      if (extendedOperationalState != other.extendedOperationalState) return false
      return true
    }

    /**
     * Adds the three hashes, with an absent trait counted as zero, plus one; with all traits
     * absent the result is 1.
     */
    override fun hashCode(): Int {
      var result = toggles?.hashCode() ?: 0
      result++
      return result + (extendedModeSelect?.hashCode() ?: 0) +
        (extendedOperationalState?.hashCode() ?: 0)
    }

    override fun toString() =
      "GoogleTraits(toggles=$toggles,extendedModeSelect=$extendedModeSelect," +
        "extendedOperationalState=$extendedOperationalState,)"
  }

  /**
   * Uses the same lazy, nullable pattern as GoogleTraits, but for the standard Matter traits.
   */
  class StandardTraits(traitProvider: TraitProvider) {
    val operationalState: OperationalState? by lazy { traitProvider.trait(OperationalState) }
    val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
    val levelControl: LevelControl? by lazy { traitProvider.trait(LevelControl) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (operationalState != other.operationalState) return false
      if (onOff != other.onOff) return false
      if (levelControl != other.levelControl) return false
      return true
    }

    /**
     * Uses the same formula as GoogleTraits; for example, only onOff present with hash 5 gives 0 +
     * 1 + 5 = 6.
     */
    override fun hashCode(): Int {
      var result = operationalState?.hashCode() ?: 0
      result++
      return result + (onOff?.hashCode() ?: 0) + (levelControl?.hashCode() ?: 0)
    }

    override fun toString() =
      "StandardTraits(operationalState=$operationalState,onOff=$onOff,levelControl=$levelControl,)"
  }

  /**
   * super.equals must succeed first; after that, metadata and both trait holders must also match.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleSyncboxDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (metadata != other.metadata) return false
    return true
  }

  /**
   * Metadata is not part of the hash, but equal devices still hash the same because equals
   * requires equal holders; with no traits present the result is 1 + 1 + 1 = 3.
   */
  override fun hashCode(): Int {
    return googleTraits.hashCode() + 1 + standardTraits.hashCode()
  }

  override fun toString() =
    buildString {
      append("GoogleSyncboxDevice(")
      append("metadata=$metadata,")
      // Prints the holder's own toString, then lists its traits again inside the parentheses that
      // follow.
      append("googleTraits=$googleTraits(")
      append("toggles=${googleTraits.toggles},")
      append("extendedModeSelect=${googleTraits.extendedModeSelect},")
      append("extendedOperationalState=${googleTraits.extendedOperationalState},")
      append("),")
      append("standardTraits=$standardTraits(")
      append("operationalState=${standardTraits.operationalState},")
      append("onOff=${standardTraits.onOff},")
      append("levelControl=${standardTraits.levelControl},")
      append("),")
      append(")")
    }

  /**
   * Delegating to Factory lets the class name itself act as the DeviceTypeFactory for this type.
   */
  companion object : DeviceTypeFactory<GoogleSyncboxDevice>(Factory) {
    const val TYPE_ID = "home.matter.6006.types.0144"

    override fun toString() = "matter.google.type.GoogleSyncboxDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleSyncboxDevice>(
      Id(TYPE_ID),
      listOf(
        Toggles,
        ExtendedModeSelect,
        OperationalState,
        ExtendedOperationalState,
        OnOff,
        LevelControl,
      ),
      null,
    ) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleSyncboxDevice {

      // listOfNotNull drops the traits the provider does not report; for example, a device with
      // only OnOff and LevelControl yields a two-item list.
      val supportedTraitMetadata =
        listOfNotNull(
          traitProvider.metadata(Toggles),
          traitProvider.metadata(ExtendedModeSelect),
          traitProvider.metadata(OperationalState),
          traitProvider.metadata(ExtendedOperationalState),
          traitProvider.metadata(OnOff),
          traitProvider.metadata(LevelControl),
        )

      // Building the holders reads no traits; each lookup waits until a property is first
      // accessed.
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)

      return GoogleSyncboxDevice(
        metadataBuilder(supportedTraitMetadata),
        traitProvider,
        eventProvider,
        googleTraits,
        standardTraits,
      )
    }
  }
}
