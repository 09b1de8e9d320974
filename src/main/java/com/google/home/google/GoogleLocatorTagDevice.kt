/*
 * Represents a locator-tag device type whose required trait list holds only Locator. The companion
 * object acts as the public factory, backed by a private Matter factory identified by TYPE_ID. Its
 * createType gathers Locator metadata, converts it with metadataBuilder, and gives the same trait
 * provider to both the new device and GoogleTraits. GoogleTraits reads the Locator trait lazily
 * from that provider. Equality requires base-class equality plus matching traits and metadata.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Google Locator Tag DeviceType. */
public class GoogleLocatorTagDevice
public constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  // Always resolves to the companion object, which delegates to GoogleLocatorTagDeviceFactory.
  override val factory: DeviceTypeFactory<GoogleLocatorTagDevice>
    get() = GoogleLocatorTagDevice
  // The base-class check runs first, so identity alone cannot make two objects equal. googleTraits
  // and metadata must then agree.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    } else if (this === other) {
      return true
    } else if (other !is GoogleLocatorTagDevice) {
      return false
    }
    if (googleTraits != other.googleTraits) {
      return false
    }
    if (other.metadata != metadata) {
      return false
    }
    return true
  }

  // The hash comes from googleTraits alone, so devices that differ only in metadata collide, but
  // equal devices never hash differently.
  override fun hashCode(): Int {
    var result = 1
    result = result + googleTraits.hashCode()
    return result
  }

  override fun toString(): String {
    return "GoogleLocatorTagDevice(metadata=$metadata,googleTraits=$googleTraits(locator=${googleTraits}.locator,),)"
  }

  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Fetched from the provider on first use, which includes the first equals, hashCode or
     * toString call. It is null when no Locator is available.
     */
    public val locator: Locator? by lazy { traitProvider.trait(Locator) }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      } else if (other !is GoogleTraits) {
        return false
      }
      if (locator != other.locator) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      // A null locator adds 0, leaving the hash at 1.
      result = result + (locator?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "GoogleTraits(locator=$locator,)"
    }
  }

  public companion object :
    DeviceTypeFactory<GoogleLocatorTagDevice>(GoogleLocatorTagDeviceFactory) {
    override fun toString(): String = "matter.google.type.GoogleLocatorTagDevice"

    public const val TYPE_ID: String = "home.matter.6006.types.0156"
  }
}

private object GoogleLocatorTagDeviceFactory :
  MatterDeviceTypeFactory<GoogleLocatorTagDevice>(
    typeId = Id(GoogleLocatorTagDevice.TYPE_ID),
    requiredTraits = listOf(Locator),
    optionalTraits = null,
  ) {
  override fun createType(
    metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
  ): GoogleLocatorTagDevice {
    // Without Locator metadata, listOfNotNull yields an empty list rather than a list holding
    // null.
    val traits =
      listOfNotNull(
          traitProvider.metadata(Locator),
        )
    return GoogleLocatorTagDevice(
      metadataBuilder(traits),
      traitProvider,
      eventProvider,
      GoogleLocatorTagDevice.GoogleTraits(traitProvider),
    )
  }
}
