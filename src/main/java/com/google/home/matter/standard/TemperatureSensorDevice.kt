/*
 * Models the Matter temperature sensor device type. A private factory, registered under the type
 * id with the identify and temperature measurement traits, builds each instance from a trait
 * provider. It gathers metadata only for the traits the provider has and wraps the same provider
 * in StandardTraits. StandardTraits looks up each trait on first read. The device's equality,
 * hashing and text forms are built from those traits and the metadata.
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
 * Matter Device Type - Temperature Sensor (0x0302)
 */
public class TemperatureSensorDevice
internal constructor(
  metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  public override val factory: DeviceTypeFactory<TemperatureSensorDevice> = TemperatureSensorDevice

  public override val metadata: Metadata = metadata

  public class StandardTraits(traitProvider: TraitProvider) {
    /**
     * The lookup runs once, on first read, and its result is kept; the nullable cast means a trait
     * the provider lacks reads as null.
     */
    public val identify: Identify? by lazy { traitProvider.trait(Identify) as Identify? }
    public val temperatureMeasurement: TemperatureMeasurement? by lazy {
      traitProvider.trait(TemperatureMeasurement) as TemperatureMeasurement?
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      // Comparing reads both sides, so it triggers any lookups not yet done.
      if (identify != other.identify) return false
      if (temperatureMeasurement != other.temperatureMeasurement) return false

      return true
    }

    public override fun hashCode(): Int {
      // Adds the hashes with a 1 between them; with both traits absent, 0 + 1 + 0 gives 1.
      var result = identify?.hashCode() ?: 0
      result += 1
      result += temperatureMeasurement?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String =
      "StandardTraits(identify=$identify,temperatureMeasurement=$temperatureMeasurement,)"
  }

  public override fun toString(): String =
    "TemperatureSensorDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},temperatureMeasurement=${standardTraits.temperatureMeasurement},),)"

  public override fun equals(other: Any?): Boolean {
    // The base equality check comes first, so a false result there makes devices unequal even when
    // traits and metadata match.
    if (!super.equals(other)) return false

    if (this === other) return true
    if (other !is TemperatureSensorDevice) return false

    if (standardTraits != other.standardTraits) return false
    if (other.metadata != this.metadata) return false

    return true
  }

  public override fun hashCode(): Int {
    // Metadata is left out of the hash; equal devices still hash alike because equality requires
    // equal standardTraits.
    return standardTraits.hashCode() + 1
  }

  public companion object : DeviceTypeFactory<TemperatureSensorDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.0000.types.0302"

    public override fun toString(): String = "matter.standard.type.TemperatureSensorDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<TemperatureSensorDevice>(
      Id(TemperatureSensorDevice.TYPE_ID),
      listOf(Identify, TemperatureMeasurement),
      null,
    ) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): TemperatureSensorDevice {
      // listOfNotNull drops entries for absent traits, so the list holds zero to two items.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(Identify),
          traitProvider.metadata(TemperatureMeasurement),
        )
      val standardTraits = StandardTraits(traitProvider)

      return TemperatureSensorDevice(
        metadata = metadataBuilder(traitMetadata),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        standardTraits = standardTraits,
      )
    }
  }
}
