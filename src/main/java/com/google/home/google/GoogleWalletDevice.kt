/*
 * Models a Matter-based device type whose only trait is an optional Locator. Construction goes
 * through the private Factory, which gathers the Locator metadata the provider offers, turns it
 * into device metadata with the caller's builder, and wraps the same provider in GoogleTraits for
 * lazy trait access. The companion delegates to that Factory and serves as each instance's
 * factory. Comparing or hashing a device compares its traits wrapper, which resolves the Locator
 * on first use.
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

/** Device type `home.matter.6006.types.014a`, exposing the [Locator] trait. */
public class GoogleWalletDevice
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * The lazy delegate queries the provider only once, on first access; the result may be null.
     */
    public val locator: Locator? by lazy { traitProvider.trait(Locator) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (locator != other.locator) return false

      return true
    }

    override fun hashCode(): Int {
      // With no Locator the hash is 0 + 1 = 1; otherwise it is the trait's hash plus one.
      var result = locator?.hashCode() ?: 0
      result += 1
      return result
    }

    override fun toString(): String = "GoogleTraits(locator=$locator,)"
  }

  override val factory: DeviceTypeFactory<GoogleWalletDevice> = Companion

  public companion object :
    DeviceTypeFactory<GoogleWalletDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.6006.types.014a"

    override fun toString(): String = "matter.google.type.GoogleWalletDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleWalletDevice>(Id(TYPE_ID), listOf(Locator)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleWalletDevice {
      // Null metadata is filtered out, so the builder only sees traits the provider actually
      // reports.
      val traitMetadata = listOfNotNull(traitProvider.metadata(Locator))
      return GoogleWalletDevice(
        metadataBuilder(traitMetadata),
        traitProvider,
        eventProvider,
        GoogleTraits(traitProvider)
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    // The superclass check must succeed before the identity and type checks are reached.
    if (!super.equals(other)) return false

    if (this === other) return true
    if (other !is GoogleWalletDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (other.metadata != this.metadata) return false

    return true
  }

  @Suppress("UNNECESSARY_SAFE_CALL")
  override fun hashCode(): Int {
    // Only the traits wrapper feeds the hash, so devices differing only in metadata collide; an
    // absent Locator gives 2.
    return googleTraits.hashCode() + 1
  }

  override fun toString(): String =
    "GoogleWalletDevice(metadata=${this.metadata},googleTraits=$googleTraits(locator=${googleTraits.locator},),)"
}
