/*
 * Models a Matter occupancy sensor device built from a trait provider and an event provider, with
 * its Identify and OccupancySensing traits exposed through StandardTraits. The public companion
 * object acts as the factory by delegating to the private Factory. Factory declares the type ID
 * and required traits, and its createType builds the metadata and then the device. Equality
 * requires the base DeviceType check, equal standard traits and equal metadata.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * `MatterDeviceType`: Occupancy Sensor
 *
 * Trait ID: `home.matter.0000.types.0107`
 */
public class OccupancySensorDevice
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Points at the companion object, so each device reports the same factory that builds it.
  override val factory: DeviceTypeFactory<OccupancySensorDevice> = OccupancySensorDevice

  override fun equals(other: Any?): Boolean {
    // The base-class check runs first, so even the same instance must pass DeviceType's own
    // equality.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is OccupancySensorDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  // Uses only standardTraits, offset by 1. Devices that are equal under equals still hash equally,
  // because their standardTraits match.
  override fun hashCode(): Int {
    var result = standardTraits.hashCode()
    result += 1
    return result
  }

  override fun toString(): String =
    "OccupancySensorDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},occupancySensing=${standardTraits.occupancySensing},),)"

  public class StandardTraits(traitProvider: TraitProvider) {

    /**
     * The provider is asked on first access and the result is cached, including a null result.
     */
    public val identify: Identify? by lazy {
      traitProvider.trait(Identify) // ktlint-disable indent
    }

    public val occupancySensing: OccupancySensing? by lazy {
      traitProvider.trait(OccupancySensing) // ktlint-disable indent
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (identify != other.identify) return false
      if (occupancySensing != other.occupancySensing) return false

      return true
    }

    /**
     * Starts at 1 and adds each trait's hash, with an absent trait adding 0. When both traits are
     * absent, the result is 1.
     */
    override fun hashCode(): Int {
      var result = 1
      result += identify?.hashCode() ?: 0
      result += occupancySensing?.hashCode() ?: 0
      return result
    }

    override fun toString(): String = buildString {
      append("StandardTraits(")
      append("identify=")
      append(identify)
      append(",")
      append("occupancySensing=")
      append(occupancySensing)
      append(",")
      append(")")
    }
  }

  private object Factory :
    MatterDeviceTypeFactory<OccupancySensorDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(Identify, OccupancySensing),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): OccupancySensorDevice {
      // listOfNotNull drops any trait the provider has no metadata for, so the builder receives
      // zero to two entries.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(Identify),
          traitProvider.metadata(OccupancySensing),
        ) // ktlint-disable indent
      return OccupancySensorDevice(
        metadata = metadataBuilder(traitMetadata),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        standardTraits = StandardTraits(traitProvider = traitProvider),
      )
    }
  }

  // Because it inherits DeviceTypeFactory, the class name itself can be passed wherever a factory
  // for this device type is expected.
  public companion object : DeviceTypeFactory<OccupancySensorDevice>(Factory) {
    /** `home.matter.0000.types.0107` */
    public const val TYPE_ID = "home.matter.0000.types.0107"

    override fun toString(): String = "matter.standard.type.OccupancySensorDevice"
  }
}
