/*
 * Describes a Matter heat pump device built from the Identify and Thermostat traits. The companion
 * object is the public factory for this type. It hands creation to the private Factory, whose
 * createType gathers trait metadata from a TraitProvider and wraps that provider in
 * StandardTraits. StandardTraits asks the provider for a trait only when that trait is first read,
 * so building a device loads no traits, while equals, hashCode and toString do load them.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

public class HeatPumpDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<HeatPumpDevice>
    get() = HeatPumpDevice

  /**
   * Every instance's factory getter returns this companion, so all heat pump devices share one
   * factory object.
   */
  public companion object : DeviceTypeFactory<HeatPumpDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.0000.types.0309"

    override fun toString(): String = "matter.standard.type.HeatPumpDevice"
  }

  /**
   * super.equals runs before the identity test, so even comparing an instance with itself calls
   * it. Comparing standardTraits reads both trait properties on each side, which loads any trait
   * not yet fetched.
   */
  public override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is HeatPumpDevice) {
      return false
    }
    if (standardTraits != other.standardTraits) {
      return false
    }
    if (other.metadata != metadata) {
      return false
    }
    return true
  }

  /**
   * Metadata is left out of the hash. This stays consistent with equals because equal devices must
   * have equal standardTraits.
   */
  public override fun hashCode(): Int {
    return 1 + standardTraits.hashCode()
  }

  public override fun toString(): String =
      "HeatPumpDevice" +
          "(metadata=${metadata}," +
          "standardTraits=${standardTraits}" +
          "(identify=${standardTraits}.identify," +
          "thermostat=${standardTraits}.thermostat,)" +
          ",)"

  private object Factory :
      MatterDeviceTypeFactory<HeatPumpDevice>(
          Id(TYPE_ID),
          requiredTraits = listOf(Identify, Thermostat),
      ) {
    override fun createType(
        metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
    ): HeatPumpDevice {
      // listOfNotNull drops any trait for which the provider returns no metadata, so
      // metadataBuilder may receive zero, one or two entries.
      val traitMetadata =
          listOfNotNull(
              traitProvider.metadata(Identify),
              traitProvider.metadata(Thermostat),
          )
      // No trait is fetched here. Each lazy property calls traitProvider.trait on its first read
      // and casts the result, which fails if the provider returns a different trait type.
      val standardTraits = StandardTraits(traitProvider)
      return HeatPumpDevice(
          metadata = metadataBuilder(traitMetadata),
          traitProvider = traitProvider,
          eventProvider = eventProvider,
          standardTraits = standardTraits,
      )
    }
  }

  /** Traits that are part of the Matter standard. */
  public class StandardTraits(traitProvider: TraitProvider) {
    /** The Identify trait for this device. */
    public val identify: Identify by lazy { traitProvider.trait(Identify) as Identify }

    /** A Thermostat trait for this device. */
    public val thermostat: Thermostat by lazy { traitProvider.trait(Thermostat) as Thermostat }

    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is StandardTraits) {
        return false
      }
      if (identify != other.identify) {
        return false
      }
      if (thermostat != other.thermostat) {
        return false
      }
      return true
    }

    /**
     * Starts at 1 and adds each trait's hash, so trait hashes 10 and 20 give 31. The sum wraps on
     * Int overflow.
     */
    public override fun hashCode(): Int {
      var result1 = 1
      result1 += 1 * (identify?.hashCode() ?: 0)
      result1 += 1 * (thermostat?.hashCode() ?: 0)
      return result1
    }

    public override fun toString(): String =
        "StandardTraits" + "(identify=${identify}," + "thermostat=${thermostat}," + ")"
  }
}
