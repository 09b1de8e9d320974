/*
 * Models a device type whose one required trait is Locator. The companion object is its public
 * factory and hands creation to a private Matter factory keyed by TYPE_ID. That factory's
 * createType turns Locator metadata into DeviceType.Metadata and passes one trait provider to both
 * the device and its GoogleTraits holder, which looks Locator up only when first read. Equality
 * combines base-class equality, the trait holder and the metadata.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Google Keys DeviceType. */
public class GoogleKeysDevice
public constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleKeysDevice>
    get() = GoogleKeysDevice
  // Base equality must hold before identity or type is checked. After that, both googleTraits and
  // metadata must match.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    } else if (this === other) {
      return true
    } else if (other !is GoogleKeysDevice) {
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

  // Only googleTraits feeds the hash. Equal devices still hash alike, because equals also requires
  // equal googleTraits.
  override fun hashCode(): Int {
    var result = 1
    result = result + googleTraits.hashCode()
    return result
  }

  override fun toString(): String {
    return "GoogleKeysDevice(metadata=$metadata,googleTraits=$googleTraits(locator=${googleTraits}.locator,),)"
  }

  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Resolved once, on first access, which can come from equals or hashCode. It stays null when
     * the provider yields no Locator.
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
      // A missing locator counts as 0, so the hash is then 1.
      result = result + (locator?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "GoogleTraits(locator=$locator,)"
    }
  }

  public companion object : DeviceTypeFactory<GoogleKeysDevice>(GoogleKeysDeviceFactory) {
    override fun toString(): String = "matter.google.type.GoogleKeysDevice"

    public const val TYPE_ID: String = "home.matter.6006.types.0126"
  }
}

private object GoogleKeysDeviceFactory :
  MatterDeviceTypeFactory<GoogleKeysDevice>(
    typeId = Id(GoogleKeysDevice.TYPE_ID),
    requiredTraits = listOf(Locator),
    optionalTraits = null,
  ) {
  override fun createType(
    metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
  ): GoogleKeysDevice {
    // listOfNotNull drops absent Locator metadata, so metadataBuilder then gets an empty list.
    val traits =
      listOfNotNull(
          traitProvider.metadata(Locator),
        )
    return GoogleKeysDevice(
      metadataBuilder(traits),
      traitProvider,
      eventProvider,
      GoogleKeysDevice.GoogleTraits(traitProvider),
    )
  }
}
