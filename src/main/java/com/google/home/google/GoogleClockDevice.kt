/*
 * Defines a clock device type that the Matter device type factory builds from a trait provider,
 * with Timer as its required trait. The companion object wraps the private Factory as the public
 * DeviceTypeFactory and is also returned as each instance's factory. createType gathers the Timer
 * metadata, wraps the provider in GoogleTraits and passes both to the constructor. The timer
 * itself is fetched from the provider only when first read.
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

/** A type representing a clock device */
public class GoogleClockDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits
) : DeviceType(traitProvider, eventProvider) {

  private object Factory :
    MatterDeviceTypeFactory<GoogleClockDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(Timer),
    ) {

    override fun createType(
      metadataBuilder: (List<TraitMetadata>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents
    ): GoogleClockDevice {
      // listOfNotNull gives an empty list when the provider has no Timer metadata, so
      // metadataBuilder never sees a null entry.
      val traits = listOfNotNull(traitProvider.metadata(Timer))
      val googleTraits = GoogleTraits(traitProvider)
      return GoogleClockDevice(metadataBuilder(traits), traitProvider, eventProvider, googleTraits)
    }
  }

  /** Device specific traits provided by this device type */
  public class GoogleTraits(traitProvider: TraitProvider) {
    /** The timer trait */
    public val timer: Timer? by lazy { traitProvider.trait(Timer) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      // Reading timer here runs the lazy provider lookup on both objects if it has not yet
      // happened.
      if (timer != other.timer) return false

      return true
    }

    override fun hashCode(): Int {
      // A null timer hashes to 0, so the result is then 1; equal timers give equal hashes,
      // matching equals.
      var result = timer?.hashCode() ?: 0
      result += 1
      return result
    }

    override fun toString(): String = buildString { append("GoogleTraits(timer=").append(timer).append(",)") }
  }

  public companion object : DeviceTypeFactory<GoogleClockDevice>(Factory) {
    /** The type id for the Clock */
    public const val TYPE_ID: String = "home.matter.6006.types.0109"

    override fun toString(): String = "matter.google.type.GoogleClockDevice"
  }

  override val factory: DeviceTypeFactory<GoogleClockDevice> = Companion

  override fun equals(other: Any?): Boolean {
    // The base class comparison runs first, so a false from DeviceType ends the check before the
    // type test.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleClockDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // Metadata is left out of the hash, which still agrees with equals because equal devices must
    // have equal googleTraits.
    var result = googleTraits.hashCode()
    result += 1
    return result
  }

  override fun toString(): String =
    buildString {
        append("GoogleClockDevice(")
        append("metadata=").append(metadata)
        append(",googleTraits=").append(googleTraits)
        append("(timer=").append(googleTraits)
        append(".timer,),)")
      }
      .toString()
}
