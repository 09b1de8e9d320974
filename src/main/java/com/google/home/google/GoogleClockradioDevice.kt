/*
 * Defines a clock radio device type built by the Matter device type factory from a trait provider,
 * with Timer as its required trait. The private Factory is exposed through the companion object,
 * which each instance also returns as its factory. Building goes through createType, which
 * collects Timer metadata for metadataBuilder and hands the provider to GoogleTraits. GoogleTraits
 * asks the provider for the timer only on first access and caches the result.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceType.Metadata
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait.TraitMetadata
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** A type representing a clockradio device */
public class GoogleClockradioDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits
) : DeviceType(traitProvider, eventProvider) {

  private object Factory :
    MatterDeviceTypeFactory<GoogleClockradioDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(Timer),
    ) {

    override fun createType(
      metadataBuilder: (List<TraitMetadata>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents
    ): GoogleClockradioDevice {
      // If the provider reports no Timer metadata, listOfNotNull drops it and metadataBuilder
      // receives an empty list.
      val traits = listOfNotNull(traitProvider.metadata(Timer))
      val googleTraits = GoogleTraits(traitProvider)
      return GoogleClockradioDevice(
        metadataBuilder(traits),
        traitProvider,
        eventProvider,
        googleTraits
      )
    }
  }

  /** Device specific traits provided by this device type */
  public class GoogleTraits(traitProvider: TraitProvider) {
    /** The timer trait */
    public val timer: Timer? by lazy { traitProvider.trait(Timer) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      // Comparing timer forces the lazy lookup on this object and on other, so equality depends on
      // what the provider returns.
      if (timer != other.timer) return false

      return true
    }

    override fun hashCode(): Int {
      // With no timer the hash starts at 0 and ends at 1; any two objects with equal timers
      // produce the same value.
      var result = timer?.hashCode() ?: 0
      result += 1
      return result
    }

    override fun toString(): String = buildString { append("GoogleTraits(timer=").append(timer).append(",)") }
  }

  public companion object : DeviceTypeFactory<GoogleClockradioDevice>(Factory) {
    /** The type id for the Clockradio */
    public const val TYPE_ID: String = "home.matter.6006.types.010a"

    override fun toString(): String = "matter.google.type.GoogleClockradioDevice"
  }

  override val factory: DeviceTypeFactory<GoogleClockradioDevice> = Companion

  override fun equals(other: Any?): Boolean {
    // DeviceType's own equals must pass before the googleTraits and metadata checks are reached.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleClockradioDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // Only googleTraits feeds the hash; devices that are equal share googleTraits, so their hashes
    // still match even though metadata is ignored.
    var result = googleTraits.hashCode()
    result += 1
    return result
  }

  override fun toString(): String =
    buildString {
        append("GoogleClockradioDevice(")
        append("metadata=").append(metadata)
        append(",googleTraits=").append(googleTraits)
        append("(timer=").append(googleTraits)
        append(".timer,),)")
      }
      .toString()
}
