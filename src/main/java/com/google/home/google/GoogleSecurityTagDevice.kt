/*
 * Defines a Matter device type that carries one optional Locator trait. The private Factory is
 * wrapped by the companion, so the class itself is passed around as its DeviceTypeFactory.
 * createType builds metadata from the Locator metadata, if the provider has any, and constructs
 * the device with a GoogleTraits holder over the same provider. That holder fetches Locator on
 * first read, and its equality and hash follow that value.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

public class GoogleSecurityTagDevice internal constructor(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  private object Factory :
      MatterDeviceTypeFactory<GoogleSecurityTagDevice>(
          Id(TYPE_ID), listOf(Locator),
      ) {
    override fun createType(
        metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
    ): GoogleSecurityTagDevice {
      val metadata = metadataBuilder(
          listOfNotNull(
              traitProvider.metadata(Locator),

          )
      )
      return GoogleSecurityTagDevice(
          metadata,
          traitProvider,
          eventProvider,
          GoogleTraits(traitProvider),
      )
    }
  }

  /** Some google traits. */
  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * The first read asks the provider, and every later read returns the cached value, even if
     * that value is null.
     */
    public val locator: Locator? by lazy { traitProvider.trait(Locator) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      return locator == other.locator

    }

    /**
     * An absent locator hashes as 0, so the result is 1.
     */
    override fun hashCode(): Int =
        locator.hashCode() + 1

    override fun toString(): String = buildString {
      append("GoogleTraits(")
      append("locator=").append(locator).append(",")
      append(")")
    }
  }

  override val factory: DeviceTypeFactory<GoogleSecurityTagDevice> = GoogleSecurityTagDevice

  public companion object Companion : DeviceTypeFactory<GoogleSecurityTagDevice>(Factory) {

    internal const val TYPE_ID = "home.matter.6006.types.013c"


    override fun toString(): String = "matter.google.type.GoogleSecurityTagDevice"

  }

  override fun equals(other: Any?): Boolean {
    // Equality needs the base DeviceType check, then matching GoogleTraits, then matching
    // metadata, in that order.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleSecurityTagDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // Metadata is not hashed, yet objects that compare equal still share a hash, since equals also
    // checks googleTraits.
    return googleTraits.hashCode() + 1
  }

  override fun toString(): String = buildString {
    append("GoogleSecurityTagDevice(")
    append("metadata=").append(metadata).append(",")
    append("googleTraits=").append(googleTraits)
    append("(locator=").append(googleTraits).append(".locator,")
    append("),)")
  }
}
