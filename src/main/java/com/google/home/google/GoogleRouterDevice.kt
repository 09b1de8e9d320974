package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * ## Description
 * Device type for a router, controlled through the Google Home traits [NetworkControl], [Reboot]
 * and [SoftwareUpdate].
 *
 * @property metadata provides type's static metadata via [DeviceType.Metadata]. See type
 * [GoogleRouterDevice.TYPE_ID] and type name.
 * @property googleTraits represents the traits that Google Home uses to control the type
 */
public class GoogleRouterDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleRouterDevice>
    get() = Companion

  /**
   * Each trait is looked up on first access and then cached; it stays null when the provider has
   * no such trait.
   */
  public class GoogleTraits(traitProvider: TraitProvider) {
    /** represents the [NetworkControl] trait that Google Home uses to control a device */
    public val networkControl: NetworkControl? by lazy { traitProvider.trait(NetworkControl) }
    /** represents the [Reboot] trait that Google Home uses to control a device */
    public val reboot: Reboot? by lazy { traitProvider.trait(Reboot) }
    /** represents the [SoftwareUpdate] trait that Google Home uses to control a device */
    public val softwareUpdate: SoftwareUpdate? by lazy { traitProvider.trait(SoftwareUpdate) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      return (networkControl == other.networkControl &&
        reboot == other.reboot &&
        softwareUpdate == other.softwareUpdate)
    }

    /**
     * Sums from 1, with null traits counting as 0. Traits that are equal give equal sums, so this
     * agrees with equals.
     */
    override fun hashCode(): Int {
      var result = 1
      result += networkControl?.hashCode() ?: 0
      result += reboot?.hashCode() ?: 0
      result += softwareUpdate?.hashCode() ?: 0
      return result
    }

    /**
     * The hint is 36 + 16 + 2 = 54, the fixed characters: 13 + 15 + 7 + 15 label characters, three
     * commas and ')'. Absent traits print as "null".
     */
    override fun toString(): String =
      buildString(
        36 +
          networkControl.toString().length +
          16 +
          reboot.toString().length +
          softwareUpdate.toString().length +
          2
      ) {
        append("GoogleTraits(")
        append("networkControl=").append(networkControl).append(',')
        append("reboot=").append(reboot).append(',')
        append("softwareUpdate=").append(softwareUpdate).append(',')
        append(')')
      }
  }

  public companion object : DeviceTypeFactory<GoogleRouterDevice>(Factory) {
    /** Unique identifier for the `Router` type. */
    public const val TYPE_ID: String = "home.matter.6006.types.0137"

    override fun toString(): String = "matter.google.type.GoogleRouterDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleRouterDevice>(
      Id(TYPE_ID),
      listOf(
        NetworkControl,
        Reboot,
        SoftwareUpdate,
      ),
    ) {

    /**
     * listOfNotNull drops traits the provider has no metadata for, so the builder gets zero to
     * three entries in the declared order.
     */
    override fun createType(
      metadataBuilder: (traits: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleRouterDevice =
      GoogleRouterDevice(
        metadata =
          metadataBuilder(
            listOfNotNull(
              traitProvider.metadata(NetworkControl),
              traitProvider.metadata(Reboot),
              traitProvider.metadata(SoftwareUpdate),
            )
          ),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = GoogleTraits(traitProvider),
      )
  }

  /**
   * The base type's check runs first, so a false result there wins even for the same instance.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleRouterDevice) return false
    return (this.googleTraits == other.googleTraits && other.metadata == this.metadata)
  }

  /**
   * Only googleTraits is hashed. Equal devices have equal googleTraits, so metadata can be left
   * out.
   */
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    return result
  }

  // Each trait entry prints the whole trait set followed by the trait's name.
  override fun toString(): String =
    buildString(
      42 +
        metadata.toString().length +
        googleTraits.toString().length +
        16 +
        googleTraits.toString().length +
        23 +
        googleTraits.toString().length +
        23 +
        googleTraits.toString().length +
        19
    ) {
      // The hint's constants 42 + 16 + 23 + 23 + 19 = 123 match the fixed text appended here.
      // Example: 19 + 9 + 1 + 13 + 1, then 31, 15 and 31 per trait, plus 3 closers.
      append("GoogleRouterDevice(")
      append("metadata=").append(metadata).append(',')
      append("googleTraits=").append(googleTraits).append("(")
      append("networkControl=").append(googleTraits).append(".networkControl").append(',')
      append("reboot=").append(googleTraits).append(".reboot").append(',')
      append("softwareUpdate=").append(googleTraits).append(".softwareUpdate").append(',')
      append(")")
      append(',')
      append(')')
    }
}
