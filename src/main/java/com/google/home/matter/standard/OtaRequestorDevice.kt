/*
 * Models a device type that holds one optional OTA software update requestor trait, created only
 * through the private Factory behind the companion object. Factory.createType reads the trait's
 * metadata, turns it into device metadata with the supplied metadataBuilder, and builds the device
 * together with a StandardTraits view over the same trait provider. The view fetches its trait
 * lazily on first use, so the value is null when the provider has none. Equality needs the
 * superclass check to pass, then matching trait views and metadata.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** An OTA Requestor device type. */
public class OtaRequestorDevice
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  // Gives an instance access to the companion that acts as its factory.
  override val factory: DeviceTypeFactory<OtaRequestorDevice> = OtaRequestorDevice

  public class StandardTraits internal constructor(traitProvider: TraitProvider) {
    /**
     * Looked up once on first access and cached afterwards; null when the trait provider has no
     * such trait.
     */
    public val otaSoftwareUpdateRequestor: OtaSoftwareUpdateRequestor? by lazy {
      traitProvider.trait(OtaSoftwareUpdateRequestor)
    }

    override fun toString(): String {
      return buildString {
        append("StandardTraits(")
        append("otaSoftwareUpdateRequestor=$otaSoftwareUpdateRequestor,")
        append(")")
      }
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is StandardTraits) return false

      if (otaSoftwareUpdateRequestor != other.otaSoftwareUpdateRequestor) return false

      return true
    }

    override fun hashCode(): Int {
      // An absent trait contributes 0, so the hash is then 1; equal views hold equal traits,
      // keeping hash and equals consistent.
      var result = otaSoftwareUpdateRequestor?.hashCode() ?: 0
      result += 1
      return result
    }
  }

  override fun toString(): String {
    return buildString {
      append("OtaRequestorDevice(")
      append("metadata=$metadata,")
      append("standardTraits=$standardTraits(")
      append("otaSoftwareUpdateRequestor=${standardTraits.otaSoftwareUpdateRequestor},")
      append("),")
      append(")")
    }
  }

  override fun equals(other: Any?): Boolean {
    // Superclass equality is checked first, even before the identity test, so it decides every
    // comparison.
    if (!super.equals(other)) return false
    if (this === other) return true

    if (other !is OtaRequestorDevice) return false

    if (standardTraits != other.standardTraits) return false

    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // Metadata is left out of the hash; since equal devices need equal trait views, their hashes
    // still match.
    return standardTraits.hashCode() + 1
  }

  public companion object : DeviceTypeFactory<OtaRequestorDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.0000.types.0012"

    override fun toString(): String {
      return "matter.standard.type.OtaRequestorDevice"
    }
  }

  // Builds the type id from TYPE_ID and lists the one trait factory this device type uses.
  private object Factory : MatterDeviceTypeFactory<OtaRequestorDevice>(Id(TYPE_ID), listOf(OtaSoftwareUpdateRequestor)) {
    override fun createType(
      metadataBuilder: (traitMetadata: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): OtaRequestorDevice {
      // A null metadata result is filtered out, leaving an empty list for metadataBuilder.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(OtaSoftwareUpdateRequestor),
        )

      return OtaRequestorDevice(
        metadataBuilder(traitMetadata),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
    }
  }
}
