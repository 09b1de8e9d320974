/*
 * Models an ID badge device type that requires the Locator trait. Devices are built by the private
 * Factory, reached through the companion, which collects the Locator metadata for the metadata
 * builder and wraps the shared trait provider in GoogleTraits. The Locator trait is fetched
 * lazily, so comparing, hashing or printing a device may be the first thing to query the provider.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * Represents the Google ID badge device type.
 */
public class GoogleIDBadgeDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Returns the companion, so a device reports the same factory object that created it.
   */
  override val factory: DeviceTypeFactory<GoogleIDBadgeDevice> = Companion

  override fun equals(other: Any?): Boolean {
    // If super.equals rejects the pair, the method returns false before the identity check can
    // return true.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleIDBadgeDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    var result = 1
    // Only googleTraits feeds the hash; metadata is compared in equals but left out here, which is
    // still consistent.
    result = result + googleTraits.hashCode()
    return result
  }

  override fun toString(): String {
    return "GoogleIDBadgeDevice(metadata=$metadata,googleTraits=$googleTraits(locator=${googleTraits.locator},),)"
  }

  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Lazy delegation means the provider is asked for Locator only on first read; the nullable
     * result is then reused.
     */
    val locator: Locator? by lazy { traitProvider.trait(Locator) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (locator != other.locator) return false

      return true
    }

    override fun hashCode(): Int {
      var result = 1
      // With a null locator this adds 0, giving a hash of 1.
      result = result + locator.hashCode()
      return result
    }

    override fun toString(): String {
      return "GoogleTraits(locator=$locator,)"
    }
  }

  public companion object :
    DeviceTypeFactory<GoogleIDBadgeDevice>(factory = Factory) {
    public const val TYPE_ID: String = "home.matter.6006.types.0123"

    override fun toString(): String {
      return "matter.google.type.GoogleIDBadgeDevice"
    }
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleIDBadgeDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(Locator),
      optionalTraits = null,
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleIDBadgeDevice {

      // When the provider returns no Locator metadata, an empty list goes to metadataBuilder.
      val traitMetadataList = buildList { traitProvider.metadata(factory = Locator)?.let(::add) }

      return GoogleIDBadgeDevice(
        metadata = metadataBuilder(traitMetadataList),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = GoogleTraits(traitProvider),
      )
    }
  }
}
