/*
 * Models a shower as a device type whose capabilities are read from a trait provider. The private
 * factory collects metadata for five temperature and operational-state traits, builds the device
 * metadata from them, and wraps the provider in two trait groups. Each group looks up its traits
 * lazily on first read and caches them. Equality, hashing and text output read those properties,
 * so calling them triggers the lookups.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.OperationalState
import com.google.home.matter.standard.TemperatureControl
import com.google.home.matter.standard.TemperatureMeasurement

/** Google Shower Device. */
class GoogleShowerDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    val googleTraits: GoogleTraits,
    val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * Acts as the public factory handle for this type by delegating to the private Factory, which
   * turns TYPE_ID into the type id.
   */
  companion object : DeviceTypeFactory<GoogleShowerDevice>(Factory) {
    const val TYPE_ID = "home.matter.6006.types.013d"

    override fun toString(): String = "matter.google.type.GoogleShowerDevice"
  }

  /**
   * Points back to the companion, so every instance reports the same factory.
   */
  override val factory: DeviceTypeFactory<GoogleShowerDevice> = GoogleShowerDevice

  class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * The provider is asked only on the first read, and the result is cached for later reads. The
     * hashCode below treats the result as nullable.
     */
    val extendedTemperatureControl by lazy {
      traitProvider.trait(ExtendedTemperatureControl)
    }

    val extendedOperationalState by lazy { traitProvider.trait(ExtendedOperationalState) }

    /**
     * Comparing two groups reads every lazy trait on both sides, so it can cause the first
     * provider lookups.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is GoogleTraits) {
        return false
      }
      if (extendedTemperatureControl != other.extendedTemperatureControl) {
        return false
      }
      if (extendedOperationalState != other.extendedOperationalState) {
        return false
      }
      return true
    }

    /**
     * A missing trait contributes 0 and the constant 1 is always added. When both traits are
     * absent, the hash is 0 + 1 + 0 = 1.
     */
    override fun hashCode(): Int =
        (extendedTemperatureControl?.hashCode() ?: 0) + 1 +
            (extendedOperationalState?.hashCode() ?: 0)

    override fun toString(): String =
        "GoogleTraits(extendedTemperatureControl=$extendedTemperatureControl," +
            "extendedOperationalState=$extendedOperationalState,)"
  }

  class StandardTraits(traitProvider: TraitProvider) {
    val temperatureControl by lazy {
      traitProvider.trait(TemperatureControl)
    }

    val temperatureMeasurement by lazy {
      traitProvider.trait(TemperatureMeasurement)
    }

    val operationalState by lazy { traitProvider.trait(OperationalState) }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is StandardTraits) {
        return false
      }
      if (temperatureControl != other.temperatureControl) {
        return false
      }
      if (temperatureMeasurement != other.temperatureMeasurement) {
        return false
      }
      if (operationalState != other.operationalState) {
        return false
      }
      return true
    }

    /**
     * With all three traits absent, the hash is 1. With only temperatureControl present, the hash
     * is its hash plus 1.
     */
    override fun hashCode(): Int =
        (temperatureControl?.hashCode() ?: 0) + 1 +
            (temperatureMeasurement?.hashCode() ?: 0) +
            (operationalState?.hashCode() ?: 0)

    override fun toString(): String =
        "StandardTraits(temperatureControl=$temperatureControl," +
            "temperatureMeasurement=$temperatureMeasurement," +
            "operationalState=$operationalState,)"
  }

  override fun equals(other: Any?): Boolean {
    // The parent's check runs before the identity shortcut, so a false result from the parent ends
    // the comparison even when the reference is the same.
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is GoogleShowerDevice) {
      return false
    }
    if (googleTraits != other.googleTraits) {
      return false
    }
    if (standardTraits != other.standardTraits) {
      return false
    }
    return other.metadata == metadata
  }

  /**
   * Metadata is left out of the hash. Objects that are equal still hash alike because their trait
   * groups compare equal.
   */
  override fun hashCode(): Int = googleTraits.hashCode() + 1 + standardTraits.hashCode()

  /**
   * Builds the text by reading every lazy trait, so logging an instance fetches all five.
   */
  override fun toString(): String =
    "GoogleShowerDevice(metadata=$metadata," +
        "googleTraits=$googleTraits(extendedTemperatureControl=${googleTraits.extendedTemperatureControl}," +
        "extendedOperationalState=${googleTraits.extendedOperationalState},)," +
        "standardTraits=$standardTraits(temperatureControl=${standardTraits.temperatureControl}," +
        "temperatureMeasurement=${standardTraits.temperatureMeasurement}," +
        "operationalState=${standardTraits.operationalState},),)"

  /**
   * Declares the type id together with the five traits that a device of this type must carry.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleShowerDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(
        TemperatureControl,
        TemperatureMeasurement,
        ExtendedTemperatureControl,
        OperationalState,
        ExtendedOperationalState,
      ),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleShowerDevice {
      // listOfNotNull drops traits whose metadata comes back null, while the remaining ones keep
      // this order. If only three traits report metadata, metadataBuilder receives a three-element
      // list.
      val traits =
        listOfNotNull(
          traitProvider.metadata(TemperatureControl),
          traitProvider.metadata(TemperatureMeasurement),
          traitProvider.metadata(ExtendedTemperatureControl),
          traitProvider.metadata(OperationalState),
          traitProvider.metadata(ExtendedOperationalState),
        )
      return GoogleShowerDevice(
        metadataBuilder(traits),
        traitProvider,
        eventProvider,
        GoogleTraits(traitProvider),
        StandardTraits(traitProvider),
      )
    }
  }
}
