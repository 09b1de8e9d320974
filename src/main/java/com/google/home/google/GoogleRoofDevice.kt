/*
 * Defines a Matter device type, identified by TYPE_ID, whose only required trait is OpenClose. The
 * private Factory builds instances: it passes the OpenClose trait metadata to the caller's
 * metadata builder and wraps the trait provider in GoogleTraits, which looks up OpenClose lazily.
 * Equality also compares metadata and traits on top of the superclass check.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

class GoogleRoofDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * The companion object serves as the factory, delegating to the private Factory below.
   */
  override val factory: DeviceTypeFactory<GoogleRoofDevice> = GoogleRoofDevice

  companion object : DeviceTypeFactory<GoogleRoofDevice>(Factory) {
    /** The unique identifier for this device type. */
    const val TYPE_ID = "home.matter.6006.types.0136"

    override fun toString(): String = "matter.google.type.GoogleRoofDevice"
  }

  override fun toString(): String =
    "GoogleRoofDevice(metadata=$metadata,googleTraits=$googleTraits(openClose=${googleTraits}.openClose,),)"

  /**
   * Metadata is left out of the hash, so devices that are equal by equals still hash alike.
   */
  override fun hashCode(): Int = googleTraits.hashCode() + 1

  override fun equals(other: Any?): Boolean =
    super.equals(other) &&
      other is GoogleRoofDevice &&
      googleTraits == other.googleTraits &&
      other.metadata == metadata

  /** The traits for [GoogleRoofDevice] device type. */
  class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * The trait is looked up on first access and cached after that; it stays null if the provider
     * yields none.
     */
    val openClose: OpenClose? by lazy { traitProvider.trait(OpenClose) }

    override fun toString(): String = "GoogleTraits(openClose=$openClose,)"

    override fun equals(other: Any?): Boolean =
      this === other || (other is GoogleTraits && openClose == other.openClose)

    /**
     * A missing trait hashes to 1.
     */
    override fun hashCode(): Int = (openClose?.hashCode() ?: 0) + 1
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleRoofDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits =
        listOf(
          OpenClose,
        ),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleRoofDevice {
      val traitMetadata = listOf(traitProvider.metadata(OpenClose))
      val traits = GoogleTraits(traitProvider = traitProvider)

      return GoogleRoofDevice(
        metadataBuilder(listOfNotNull(*traitMetadata.toTypedArray())),
        traitProvider,
        eventProvider,
        traits,
      )
    }
  }
}
