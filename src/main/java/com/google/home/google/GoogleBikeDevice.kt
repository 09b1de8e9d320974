/*
 * Defines a bike device type that carries a single trait, Locator. The private Factory behind the
 * companion builds each instance: it collects the Locator metadata the TraitProvider reports,
 * feeds it to the supplied metadata builder, and wraps the same provider in GoogleTraits, which
 * looks up Locator on first read.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Device type for a Google bike, exposing the [Locator] trait. */
public class GoogleBikeDevice
internal constructor(
  public override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Every instance reports the shared companion, so TYPE_ID and the factory can be reached through
  // any device.
  public override val factory: DeviceTypeFactory<GoogleBikeDevice> = Companion

  public override fun equals(other: Any?): Boolean {
    // The base comparison runs before the identity check, so the base class can reject even the
    // same reference.
    if (!super.equals(other)) return false
    if (this === other) return true
    return other is GoogleBikeDevice &&
      googleTraits == other.googleTraits &&
      other.metadata == metadata
  }

  public override fun hashCode(): Int {
    // Metadata is left out of the hash, which stays consistent because equal devices already have
    // equal traits; with no Locator the result is 1 + (1 + 0) = 2.
    return 1 +
      googleTraits.hashCode()
  }

  public override fun toString(): String {
    return "GoogleBikeDevice(metadata=$metadata,googleTraits=$googleTraits(locator=${googleTraits.locator},),)"
  }

  public companion object : DeviceTypeFactory<GoogleBikeDevice>(Factory) {

    public const val TYPE_ID: String = "home.matter.6006.types.0106"

    override fun toString(): String = "matter.google.type.GoogleBikeDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleBikeDevice>(
      Id(TYPE_ID),
      listOf(
        Locator,
      ),
    ) {

    /**
     * listOfNotNull drops Locator when the provider gives no metadata for it, so the builder may
     * receive an empty list.
     */
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents
    ) =
      GoogleBikeDevice(
        metadataBuilder(
          listOfNotNull(
            traitProvider.metadata(Locator),
          )
        ),
        traitProvider,
        eventProvider,
        GoogleTraits(traitProvider),
      )
  }

  public class GoogleTraits internal constructor(traitProvider: TraitProvider) {

    /**
     * Looked up once on first read and then cached, including a null result.
     */
    public val locator: Locator? by lazy {
      traitProvider
        .trait(Locator)
    }

    public override fun equals(other: Any?): Boolean {
        // Comparing reads locator on both sides, which forces each lazy lookup.
        if (this === other) return true
        return other is GoogleTraits &&
          locator == other.locator
      }

    public override fun hashCode(): Int {
        return 1 +
          (locator?.hashCode() ?: 0)
      }

    public override fun toString(): String {
        return "GoogleTraits(locator=$locator,)"
      }
  }

}
