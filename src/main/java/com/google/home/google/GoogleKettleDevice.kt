/*
 * Defines a kettle device type that exposes four traits through two trait groups and is built by a
 * Matter device-type factory. The private factory registers the type ID together with OnOff,
 * TemperatureControl, TemperatureMeasurement and ExtendedTemperatureControl as required traits.
 * When it builds a device, it gathers whatever trait metadata the provider reports and passes that
 * to the supplied metadata builder. Both trait groups read their traits lazily from the same
 * TraitProvider on first access, so any trait may be null when the provider returns none. The
 * companion object wraps the private factory and serves as every instance's factory.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.TemperatureControl
import com.google.home.matter.standard.TemperatureMeasurement

/**
 * Represents the kettle device type. Its associated type ID is
 * "home.matter.6006.types.0125".
 */
class GoogleKettleDevice
internal constructor(
  override val metadata : DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Points to the companion, which delegates creation to the private Factory object.
  override val factory: DeviceTypeFactory<GoogleKettleDevice> = Companion

  // Equality first requires the base DeviceType comparison to pass, then matching trait groups and
  // metadata.
  override fun equals(other: Any?) : Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleKettleDevice) return false
        if (googleTraits != other.googleTraits) return false
        if (standardTraits != other.standardTraits) return false
        if (metadata != other.metadata) return false
        return true
  }

  // Sums the two group hashes onto a start value of 1 and leaves metadata out. This stays
  // consistent with equals, because equal devices always have equal groups. For example, group
  // hashes 5 and 7 give 13.
  override fun hashCode() : Int {
    var result = 1
    result += googleTraits.hashCode()
    result += standardTraits.hashCode()
    return result
  }

  override fun toString() : String {
    // Each traits object is printed, followed by the literal property path of its members.
    return "GoogleKettleDevice(" +
        "metadata=$metadata," +
        "googleTraits=$googleTraits(" +
        "extendedTemperatureControl=${googleTraits.extendedTemperatureControl},)," +
        "standardTraits=$standardTraits(" +
        "onOff=${standardTraits.onOff}," +
        "temperatureControl=${standardTraits.temperatureControl}," +
        "temperatureMeasurement=${standardTraits.temperatureMeasurement},)," +
        ")"
  }

  class GoogleTraits(traitProvider: TraitProvider) {
    // Property referencing the ExtendedTemperatureControl Trait.
    val extendedTemperatureControl: ExtendedTemperatureControl? by lazy { traitProvider.trait(ExtendedTemperatureControl) }

    /**
     * Reading the lazy property on both sides makes the comparison trigger the provider lookup if
     * it has not happened yet.
     */
    override fun equals(other: Any?) : Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
          if (extendedTemperatureControl != other.extendedTemperatureControl) return false
          return true
    }

    override fun hashCode() : Int {
      var result = 1
      // A missing trait counts as 0, so a group whose trait is null hashes to 1.
      result += (extendedTemperatureControl?.hashCode() ?: 0)
      return result
    }

    override fun toString() : String {
      return "GoogleTraits(" +
          "extendedTemperatureControl=$extendedTemperatureControl," +
          ")"
    }
  }

  // Groups the three standard Matter traits, each looked up once on first read and then cached by
  // the lazy delegate.
  class StandardTraits(traitProvider: TraitProvider) {
    // Property referencing the OnOff Trait.
    val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }

    // Property referencing the TemperatureControl Trait.
    val temperatureControl: TemperatureControl? by lazy { traitProvider.trait(TemperatureControl) }

    // Property referencing the TemperatureMeasurement Trait.
    val temperatureMeasurement: TemperatureMeasurement? by lazy { traitProvider.trait(TemperatureMeasurement) }

    override fun equals(other: Any?) : Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
          if (onOff != other.onOff) return false
          if (temperatureControl != other.temperatureControl) return false
          if (temperatureMeasurement != other.temperatureMeasurement) return false
          return true
    }

    /**
     * Sums in the same way as GoogleTraits. For example, hashes 2, null and 4 give 1+2+0+4=7.
     */
    override fun hashCode() : Int {
      var result = 1
      result += (onOff?.hashCode() ?: 0)
      result += (temperatureControl?.hashCode() ?: 0)
      result += (temperatureMeasurement?.hashCode() ?: 0)
      return result
    }

    override fun toString() : String {
      return "StandardTraits(" +
          "onOff=$onOff," +
          "temperatureControl=$temperatureControl," +
          "temperatureMeasurement=$temperatureMeasurement," +
          ")"
    }
  }

  // Binds the kettle type ID to the four traits the device type requires.
  private object Factory :
    MatterDeviceTypeFactory<GoogleKettleDevice>(
        typeId = Id(TYPE_ID),
        requiredTraits = listOf(
          OnOff,
          TemperatureControl,
          TemperatureMeasurement,
          ExtendedTemperatureControl,
        ),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleKettleDevice {
      // listOfNotNull drops any trait the provider has no metadata for. If TemperatureMeasurement
      // reports none, the builder receives three entries.
      val traitTypes =
        listOfNotNull(
          traitProvider.metadata(OnOff),
          traitProvider.metadata(TemperatureControl),
          traitProvider.metadata(TemperatureMeasurement),
          traitProvider.metadata(ExtendedTemperatureControl),
        )

            // The groups only capture the provider, and no trait is fetched until one of their
            // properties is read.
            val googleTraits = GoogleTraits(traitProvider)
            val standardTraits = StandardTraits(traitProvider)
      return GoogleKettleDevice(
        metadata = metadataBuilder(traitTypes),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = googleTraits,
        standardTraits = standardTraits,
      )
    }
  }

  // Lets callers use GoogleKettleDevice itself as the factory while the private Factory does the
  // construction.
  companion object : DeviceTypeFactory<GoogleKettleDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.6006.types.0125"

    /**
     * Returns a fixed descriptive name rather than TYPE_ID.
     */
    override fun toString(): String = "matter.google.type.GoogleKettleDevice"
  }

}
