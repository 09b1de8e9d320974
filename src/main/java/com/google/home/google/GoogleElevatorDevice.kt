package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * A Google elevator device type.
 *
 * @property metadata The metadata describing this device type.
 * @param traitProvider The provider that supplies the device's traits.
 * @param eventProvider The provider that supplies the device's events.
 * @property googleTraits The traits available on this device.
 */
public class GoogleElevatorDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Instances report the public companion as their factory, so callers never reach the private
   * Factory directly.
   */
  override val factory: DeviceTypeFactory<GoogleElevatorDevice> = Companion

  override fun equals(other: Any?): Boolean {
    // Base-class equality must hold before the subclass fields are compared; a false result there
    // rejects even before the identity check.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleElevatorDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  override fun hashCode(): Int {
    // Metadata is left out, which stays consistent with equals because equal devices always have
    // equal googleTraits.
    return googleTraits.hashCode() + 1
  }

  override fun toString(): String {
    return "GoogleElevatorDevice(metadata=$metadata,googleTraits=$googleTraits(elevatorControl=${googleTraits.elevatorControl},),)"
  }

  /**
   * Container for traits available on this device.
   *
   * @property elevatorControl The [ElevatorControl] trait if supported by the device.
   */
  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * The trait is looked up on first access, not at construction, and stays null when the device
     * does not support it.
     */
    public val elevatorControl: ElevatorControl? by
      lazy { traitProvider.trait(ElevatorControl) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (elevatorControl != other.elevatorControl) return false
      return true
    }

    override fun hashCode(): Int {
      // An absent trait hashes as 0 before the increment, giving 1.
      var result = elevatorControl?.hashCode() ?: 0
      result++
      return result
    }

    override fun toString(): String {
      return "GoogleTraits(elevatorControl=$elevatorControl,)"
    }
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleElevatorDevice>(
      Id(TYPE_ID),
      listOf(ElevatorControl),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleElevatorDevice {
      // An unsupported trait yields null metadata, which is dropped, leaving an empty list.
      val traitMetadata =
        listOfNotNull(traitProvider.metadata(ElevatorControl))

      return GoogleElevatorDevice(
        metadataBuilder(traitMetadata),
        traitProvider,
        eventProvider,
        GoogleTraits(traitProvider)
      )
    }
  }

  public companion object : DeviceTypeFactory<GoogleElevatorDevice>(Factory) {
    override fun toString(): String = "matter.google.type.GoogleElevatorDevice"
    public const val TYPE_ID: String = "home.matter.6006.types.0115"
  }
}
