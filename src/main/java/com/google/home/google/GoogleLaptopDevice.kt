/*
 * Describes a device type built around a single Locator trait. Instances come from the companion
 * object, which delegates to a private Matter factory registered under TYPE_ID. In createType,
 * that factory builds metadata from whatever Locator metadata the provider reports, then shares
 * the same provider with the device and with GoogleTraits, whose locator is fetched lazily. Two
 * devices are equal only if the base class agrees and their traits and metadata match.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Google Laptop DeviceType. */
public class GoogleLaptopDevice
public constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  // Returns the companion object, so every instance reports the same factory.
  override val factory: DeviceTypeFactory<GoogleLaptopDevice>
    get() = GoogleLaptopDevice
  // A false base-class comparison ends the check even for the same instance. Otherwise,
  // googleTraits and metadata decide the result.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    } else if (this === other) {
      return true
    } else if (other !is GoogleLaptopDevice) {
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

  // Metadata is left out of the hash. That is consistent with equals, which already compares
  // googleTraits.
  override fun hashCode(): Int {
    var result = 1
    result = result + googleTraits.hashCode()
    return result
  }

  override fun toString(): String {
    return "GoogleLaptopDevice(metadata=$metadata,googleTraits=$googleTraits(locator=${googleTraits}.locator,),)"
  }

  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * The trait lookup is deferred until first read and cached afterwards. The value is null when
     * the provider has no Locator.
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
      result = result + (locator?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "GoogleTraits(locator=$locator,)"
    }
  }

  public companion object : DeviceTypeFactory<GoogleLaptopDevice>(GoogleLaptopDeviceFactory) {
    override fun toString(): String = "matter.google.type.GoogleLaptopDevice"

    public const val TYPE_ID: String = "home.matter.6006.types.0127"
  }
}

private object GoogleLaptopDeviceFactory :
  MatterDeviceTypeFactory<GoogleLaptopDevice>(
    typeId = Id(GoogleLaptopDevice.TYPE_ID),
    requiredTraits = listOf(Locator),
    optionalTraits = null,
  ) {
  override fun createType(
    metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
  ): GoogleLaptopDevice {
    // A null metadata result is filtered out, so the list holds zero or one entry.
    val traits =
      listOfNotNull(
          traitProvider.metadata(Locator),
        )
    return GoogleLaptopDevice(
      metadataBuilder(traits),
      traitProvider,
      eventProvider,
      GoogleLaptopDevice.GoogleTraits(traitProvider),
    )
  }
}
