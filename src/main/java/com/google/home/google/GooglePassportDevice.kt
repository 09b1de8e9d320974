/*
 * Defines a device type built around one optional Locator trait. Creation goes through the
 * companion to a private factory, which collects the Locator metadata, wraps the provider in
 * GoogleTraits and constructs the device with that same provider. The trait object is fetched
 * lazily on first access and then cached. Equality needs the superclass check plus equal traits
 * and metadata, and hashing looks only at the traits.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

public class GooglePassportDevice : DeviceType {
  public constructor(
    metadata: com.google.home.DeviceType.Metadata,
    traitProvider: com.google.home.TraitProvider,
    eventProvider: com.google.home.HasEvents,
    googleTraits: GooglePassportDevice.GoogleTraits
  ) : super(traitProvider, eventProvider) {
    this.metadata = metadata
    this.googleTraits = googleTraits
    this.factory = Companion
  }

  public override val metadata: com.google.home.DeviceType.Metadata

  public override val factory: com.google.home.DeviceTypeFactory<GooglePassportDevice>

  public val googleTraits: GooglePassportDevice.GoogleTraits

  public override fun equals(other: Any?): Boolean {
    // Because super.equals is checked first, a false from the superclass decides the result before
    // identity or field checks.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GooglePassportDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Hashing skips metadata, which is still consistent with equals because equal devices have equal
   * googleTraits; an absent Locator yields 1 from GoogleTraits and 2 here.
   */
  public override fun hashCode(): Int = googleTraits.hashCode() + 1

  public override fun toString(): String =
      "GooglePassportDevice(metadata=$metadata,googleTraits=$googleTraits(locator=${googleTraits.locator},),)"

  public companion object : com.google.home.DeviceTypeFactory<GooglePassportDevice>(GooglePassportDevice.Factory) {
    public override fun toString(): String =
        "matter.google.type.GooglePassportDevice"

    public const val TYPE_ID: kotlin.String = "home.matter.6006.types.012e"
  }

  /**
   * The Id string matches TYPE_ID, and the trait list holds Locator alone.
   */
  private object Factory : MatterDeviceTypeFactory<GooglePassportDevice>(Id("home.matter.6006.types.012e"), listOf(Locator)) {
    public override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GooglePassportDevice {
      // A provider without Locator metadata returns null, which filterNotNull removes, so
      // metadataBuilder may get an empty list.
      val metadata = metadataBuilder(buildList {
        add(traitProvider.metadata(Locator))
      }.filterNotNull())
      val googleTraits: GoogleTraits = GoogleTraits(traitProvider)
      return GooglePassportDevice(metadata, traitProvider, eventProvider, googleTraits)
    }
  }

  public class GoogleTraits(
    traitProvider: TraitProvider,
  ) {
    /**
     * The lookup runs once, on first read, and its result, a null included, is reused afterwards.
     */
    public val locator: Locator? by lazy {
      traitProvider.trait(Locator)
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (locator != other.locator) return false
      return true
    }

    /**
     * Adding 1 to the hash gives 1 when locator is null and otherwise its hash plus 1.
     */
    public override fun hashCode(): Int = (locator?.hashCode() ?: 0) + 1

    public override fun toString(): String = "GoogleTraits(locator=$locator,)"
  }
}
