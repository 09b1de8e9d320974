/*
 * Represents a Matter-based device type that carries one optional Locator trait. The private
 * Factory builds each instance: it collects whatever Locator metadata the trait provider reports,
 * passes that list to the supplied metadata builder, and wraps the provider in GoogleTraits. The
 * public companion hands that Factory to its DeviceTypeFactory base and is what every instance
 * reports as its factory. Equality and hashing rest on the traits wrapper, so comparing two
 * devices forces their Locator lookups.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.InternalDeviceTypeFactory
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Device type `home.matter.6006.types.0148`, exposing the [Locator] trait. */
public class GoogleUmbrellaDevice
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Looked up on first read and then cached; null when the provider yields no Locator.
     */
    public val locator: Locator? by lazy { traitProvider.trait(Locator) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (locator != other.locator) return false

      return true
    }

    override fun hashCode(): Int {
      // A null locator counts as 0, so a wrapper without the trait hashes to 0 + 1 = 1.
      var result = locator?.hashCode() ?: 0
      result += 1
      return result
    }

    override fun toString(): String = "GoogleTraits(locator=$locator,)"
  }

  override val factory: DeviceTypeFactory<GoogleUmbrellaDevice> = Companion

  public companion object :
    DeviceTypeFactory<GoogleUmbrellaDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.6006.types.0148"

    override fun toString(): String = "matter.google.type.GoogleUmbrellaDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleUmbrellaDevice>(Id(TYPE_ID), listOf(Locator)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleUmbrellaDevice {
      // listOfNotNull drops a null result, so a device without Locator passes an empty list rather
      // than one holding null.
      val traitMetadata = listOfNotNull(traitProvider.metadata(Locator))
      return GoogleUmbrellaDevice(
        metadataBuilder(traitMetadata),
        traitProvider,
        eventProvider,
        GoogleTraits(traitProvider)
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    // The base comparison runs ahead of the identity shortcut, so even the same instance must pass
    // it first.
    if (!super.equals(other)) return false

    if (this === other) return true
    if (other !is GoogleUmbrellaDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (other.metadata != this.metadata) return false

    return true
  }

  @Suppress("UNNECESSARY_SAFE_CALL")
  override fun hashCode(): Int {
    // Metadata is left out of the hash even though equals compares it; with no locator the result
    // is 1 + 1 = 2.
    return googleTraits.hashCode() + 1
  }

  override fun toString(): String =
    "GoogleUmbrellaDevice(metadata=${this.metadata},googleTraits=$googleTraits(locator=${googleTraits.locator},),)"
}
