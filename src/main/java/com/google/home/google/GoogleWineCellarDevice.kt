/*
 * Models a Matter wine-cellar device type whose traits are split into a Google-specific group and
 * a standard group, both reading from one shared TraitProvider. A private Factory, reached through
 * the companion object, gathers metadata for whichever of the three listed traits the provider
 * reports, builds the device metadata from it, and constructs the device with both groups. Trait
 * objects are not fetched at construction: each group looks a trait up on first access and keeps
 * the result, so equality, hashing and printing of a group trigger those lookups.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.TemperatureControl
import com.google.home.matter.standard.TemperatureMeasurement

public class GoogleWineCellarDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * Field comparisons only run once DeviceType's own equality has accepted the pair; after that,
   * both trait groups and the metadata must match.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleWineCellarDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  /**
   * Metadata is left out of the hash, which stays consistent with equals because equal devices
   * have equal groups; with every trait absent, each group hashes to 1, so the device hashes to 1
   * + 1 + 1 = 3.
   */
  override fun hashCode(): Int {
    var result = googleTraits.hashCode() + 1
    result += standardTraits.hashCode()
    return result
  }

  // Each trait group is printed once as a whole, followed by the names of its members.
  override fun toString(): String =
    "GoogleWineCellarDevice(metadata=${metadata},googleTraits=${googleTraits}" +
      "(extendedTemperatureControl=${googleTraits}.extendedTemperatureControl,)," +
      "standardTraits=${standardTraits}(temperatureControl=${standardTraits}.temperatureControl," +
      "temperatureMeasurement=${standardTraits}.temperatureMeasurement,),)"

  /**
   * Returns the companion, which wraps the private Factory, so every instance reports the same
   * factory object.
   */
  override val factory: DeviceTypeFactory<GoogleWineCellarDevice>
    get() = Companion

  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * The provider is asked once, on first read, and lazy caches the answer, a null result
     * included, so later reads never query the provider again.
     */
    public val extendedTemperatureControl: ExtendedTemperatureControl? by lazy {
      traitProvider.trait(ExtendedTemperatureControl)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (extendedTemperatureControl != other.extendedTemperatureControl) return false

      return true
    }

    override fun hashCode(): Int {
      // An absent trait counts as 0, so a group without the trait hashes to 1.
      var result = extendedTemperatureControl?.hashCode() ?: 0
      result += 1
      return result
    }

    override fun toString(): String =
      "GoogleTraits(extendedTemperatureControl=${extendedTemperatureControl},)"
  }

  public class StandardTraits(traitProvider: TraitProvider) {
    public val temperatureControl: TemperatureControl? by lazy {
      traitProvider.trait(TemperatureControl)
    }
    public val temperatureMeasurement: TemperatureMeasurement? by lazy {
      traitProvider.trait(TemperatureMeasurement)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (temperatureControl != other.temperatureControl) return false
      if (temperatureMeasurement != other.temperatureMeasurement) return false

      return true
    }

    override fun hashCode(): Int {
      // Absent traits add 0; for example, a control hash of 4 with no measurement gives 4 + 1 + 0
      // = 5, and both absent gives 1.
      var result = (temperatureControl?.hashCode() ?: 0) + 1
      result += temperatureMeasurement?.hashCode() ?: 0
      return result
    }

    override fun toString(): String =
      "StandardTraits(temperatureControl=${temperatureControl}," +
        "temperatureMeasurement=${temperatureMeasurement},)"
  }

  /**
   * Public factory for this type; the actual construction is delegated to the private Factory
   * object passed to the superclass.
   */
  public companion object : DeviceTypeFactory<GoogleWineCellarDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.6006.types.014f"

    override fun toString(): String = "matter.google.type.GoogleWineCellarDevice"
  }

  /**
   * Registers the type id with the three traits this type can carry; the order matches the order
   * used when collecting metadata in createType.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleWineCellarDevice>(
      Id(TYPE_ID),
      listOf(
        TemperatureControl,
        TemperatureMeasurement,
        ExtendedTemperatureControl,
      ),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleWineCellarDevice {
      // listOfNotNull drops any trait whose metadata the provider returns as null, so the built
      // metadata covers only reported traits; a device reporting just TemperatureMeasurement
      // yields a one-entry list.
      val metadataList =
        listOfNotNull(
          traitProvider.metadata(TemperatureControl),
          traitProvider.metadata(TemperatureMeasurement),
          traitProvider.metadata(ExtendedTemperatureControl),
        )

      // Both groups share the same provider and resolve nothing yet; lookups happen on first
      // property access.
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)

      return GoogleWineCellarDevice(
        metadataBuilder(metadataList),
        traitProvider,
        eventProvider,
        googleTraits,
        standardTraits,
      )
    }
  }
}
