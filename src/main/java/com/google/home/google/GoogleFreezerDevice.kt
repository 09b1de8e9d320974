package com.google.home.google

import com.google.home.DeviceType
import com.google.home.HasEvents
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.standard.TemperatureControl
import com.google.home.matter.standard.TemperatureMeasurement

/**
 * Matter freezer device type. It supports the following traits: [TemperatureControl],
 * [TemperatureMeasurement] and [ExtendedTemperatureControl].
 */
public class GoogleFreezerDevice
public constructor(
  override val metadata: com.google.home.DeviceType.Metadata,
  traitProvider: com.google.home.TraitProvider,
  eventProvider: com.google.home.HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : com.google.home.DeviceType(traitProvider, eventProvider) {
  // Holds the freezer trait from this package. The lookup runs once, on the first read of the
  // property, and its result is cached.
  public class GoogleTraits(traitProvider: TraitProvider) {
    public val extendedTemperatureControl: ExtendedTemperatureControl? by
      lazy {
        // Null when the provider offers no ExtendedTemperatureControl for this device.
        traitProvider.trait(factory = ExtendedTemperatureControl.Companion) as ExtendedTemperatureControl?
      }

    /**
     * Checks if two [GoogleTraits] instances are equal. Two [GoogleTraits] instances are considered
     * equal if their [extendedTemperatureControl] are equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      // Comparing reads the lazy property, which runs the trait lookup on both sides if it has not
      // happened yet.
      if (extendedTemperatureControl != other.extendedTemperatureControl) return false
      return true
    }

    /**
     * Returns a hash code value for this [GoogleTraits]. The hash code is generated based on
     * [extendedTemperatureControl].
     */
    override fun hashCode(): Int {
      var result = extendedTemperatureControl?.hashCode() ?: 0
      // With the trait absent, the hash is 0 + 1 = 1.
      result += 1
      return result
    }

    /** Returns a string representation of this [GoogleTraits]. */
    override fun toString(): String = buildString {
      append("GoogleTraits(")
      append("extendedTemperatureControl=$extendedTemperatureControl,")
      append(")")
    }
  }

  // Standard Matter temperature traits. Each is resolved lazily and independently, so one can be
  // present while the other is null.
  public class StandardTraits(traitProvider: TraitProvider) {
    public val temperatureControl: TemperatureControl? by
      lazy {
        traitProvider.trait(factory = TemperatureControl.Companion) as TemperatureControl?
      }
    public val temperatureMeasurement: TemperatureMeasurement? by
      lazy {
        traitProvider.trait(factory = TemperatureMeasurement.Companion) as TemperatureMeasurement?
      }

    /**
     * Checks if two [StandardTraits] instances are equal. Two [StandardTraits] instances are
     * considered equal if their [temperatureControl] and [temperatureMeasurement] are equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (temperatureControl != other.temperatureControl) return false
      if (temperatureMeasurement != other.temperatureMeasurement) return false
      return true
    }

    /**
     * Returns a hash code value for this [StandardTraits]. The hash code is generated based on
     * [temperatureControl] and [temperatureMeasurement].
     */
    override fun hashCode(): Int {
      var result = temperatureControl?.hashCode() ?: 0
      // A null trait contributes 0. For example, a null control and a measurement hashing to 5
      // give 0 + 1 + 5 = 6.
      result = result + 1 + (temperatureMeasurement?.hashCode() ?: 0)
      return result
    }

    /** Returns a string representation of this [StandardTraits]. */
    override fun toString(): String = buildString {
      append("StandardTraits(")
      append("temperatureControl=$temperatureControl,")
      append("temperatureMeasurement=$temperatureMeasurement,")
      append(")")
    }
  }

  /**
   * Checks if two [GoogleFreezerDevice] instances are equal. Two [GoogleFreezerDevice] instances
   * are considered equal if their [metadata], [googleTraits], [standardTraits] are equal.
   */
  override fun equals(other: Any?): Boolean {
    // Base DeviceType equality is required first. After it, identity, type and the trait groups
    // are checked, and metadata is compared last.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleFreezerDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (metadata != other.metadata) return false
    return true
  }

  /**
   * Returns a hash code value for this [GoogleFreezerDevice]. The hash code is generated based on
   * [googleTraits] and [standardTraits].
   */
  override fun hashCode(): Int {
    // Metadata is not hashed. Equals checks every field used here, so the hash stays consistent
    // with equality.
    var result = googleTraits.hashCode()
    result = result + 1 + standardTraits.hashCode()
    return result
  }

  /** Returns a string representation of this [GoogleFreezerDevice]. */
  override fun toString(): String = buildString {
    append("GoogleFreezerDevice(")
    append("metadata=$metadata,")
    append("googleTraits=$googleTraits(")
    append("extendedTemperatureControl=${googleTraits.extendedTemperatureControl},")
    append("),")
    append("standardTraits=$standardTraits(")
    append("temperatureControl=${standardTraits.temperatureControl},")
    append("temperatureMeasurement=${standardTraits.temperatureMeasurement},")
    append("),")
    append(")")
  }

  // Instances always report the shared companion, which wraps the private Factory.
  override val factory: com.google.home.DeviceTypeFactory<GoogleFreezerDevice>
    get() = GoogleFreezerDevice.Companion

  public companion object : com.google.home.DeviceTypeFactory<GoogleFreezerDevice>(Factory) {
    /**
     * Compile-time constant passed to the Factory as its typeId through Id.
     */
    public const val TYPE_ID: String = "home.matter.6006.types.011a"

    /** Returns a string representation of the [GoogleFreezerDevice] factory. */
    override fun toString(): String {
      return "matter.google.type.GoogleFreezerDevice"
    }
  }

  // Only the two standard temperature traits and ExtendedTemperatureControl are accepted for this
  // type.
  private object Factory :
    com.google.home.matter.MatterDeviceTypeFactory<GoogleFreezerDevice>(
      typeId = com.google.home.Id(TYPE_ID),
      requiredTraits =
        listOf(
          TemperatureControl.Companion,
          TemperatureMeasurement.Companion,
          ExtendedTemperatureControl.Companion,
        ),
    ) {
    override fun createType(
      metadataBuilder: (traits: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleFreezerDevice {
      // Traits the provider has no metadata for are dropped. The list keeps the order
      // TemperatureControl, TemperatureMeasurement, ExtendedTemperatureControl without the absent
      // ones, and it may be empty.
      val traits =
        listOfNotNull(
          traitProvider.metadata(factory = TemperatureControl.Companion),
          traitProvider.metadata(factory = TemperatureMeasurement.Companion),
          traitProvider.metadata(factory = ExtendedTemperatureControl.Companion),
        )
      // Both trait groups get the same provider as the device, and nothing is looked up until a
      // trait property is read.
      return GoogleFreezerDevice(
        metadata = metadataBuilder(traits),
        googleTraits = GoogleTraits(traitProvider),
        standardTraits = StandardTraits(traitProvider),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
      )
    }
  }
}
