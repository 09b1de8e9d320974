/*
 * Defines a bed device type that a private Matter factory builds from two declared traits, Toggles
 * and ExtendedModeSelect. createType gathers the trait metadata the provider returns, builds the
 * device metadata from it, and wraps the provider in a GoogleTraits holder. The holder resolves
 * each trait lazily and keeps the result.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

public class GoogleBedDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * The companion delegates to the private Factory and is returned by the factory property.
   */
  public companion object Companion : DeviceTypeFactory<GoogleBedDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.6006.types.0105"

    override fun toString(): String = "matter.google.type.GoogleBedDevice"
  }

  override val factory: DeviceTypeFactory<GoogleBedDevice> = Companion

  private object Factory :
    MatterDeviceTypeFactory<GoogleBedDevice>(Id(TYPE_ID), listOf(Toggles, ExtendedModeSelect)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleBedDevice {
      // Traits whose metadata is null are dropped, so a bed with only Toggles passes a one-element
      // list to metadataBuilder.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(Toggles),
          traitProvider.metadata(ExtendedModeSelect),
        )

      return GoogleBedDevice(
        metadata = metadataBuilder(traitMetadata),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = GoogleTraits(traitProvider),
      )
    }
  }

  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Each property is looked up on first read and cached, and it stays null when the provider
     * lacks that trait.
     */
    public val toggles: Toggles? by lazy { traitProvider.trait(Toggles) }
    public val extendedModeSelect: ExtendedModeSelect? by lazy { traitProvider.trait(ExtendedModeSelect) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (toggles != other.toggles) return false
      if (extendedModeSelect != other.extendedModeSelect) return false
      return true
    }

    override fun hashCode(): Int {
      // Null traits count as 0 plus one constant 1, so two null traits give 1.
      return (toggles?.hashCode() ?: 0) + 1 + (extendedModeSelect?.hashCode() ?: 0)
    }

    override fun toString(): String =
      "GoogleTraits(toggles=$toggles,extendedModeSelect=$extendedModeSelect,)"
  }

  override fun equals(other: Any?): Boolean {
    // The base-class check runs before the identity shortcut, and metadata is compared last.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleBedDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  override fun hashCode(): Int {
    // Metadata is excluded, so devices that differ only in metadata share a hash; with both traits
    // null this returns 2.
    return 1 + googleTraits.hashCode()
  }

  // Each "${googleTraits.name}" prints the traits holder followed by the literal property name.
  override fun toString(): String =
    "GoogleBedDevice(metadata=$metadata," +
      "googleTraits=$googleTraits(toggles=${googleTraits.toggles},extendedModeSelect=${googleTraits.extendedModeSelect},)," +
      ")"
}
