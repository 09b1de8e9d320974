/*
 * Describes a Matter heating and cooling unit that needs the standard OnOff trait and the
 * ExtendedFanControl and ExtendedThermostat traits. The private Factory behind the companion
 * object collects metadata for those three traits from a TraitProvider. It then builds the device
 * with two holders over the same provider: GoogleTraits for the two extended traits and
 * StandardTraits for OnOff. Each holder reads its traits lazily, on first property access. If
 * nothing else has read them first, equality checks, hashing or string output are what load them.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.google.ExtendedFanControl
import com.google.home.google.ExtendedThermostat
import com.google.home.matter.MatterDeviceTypeFactory

public class HeatingCoolingUnitDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    public val googleTraits: GoogleTraits,
    public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<HeatingCoolingUnitDevice>
    get() = HeatingCoolingUnitDevice

  public companion object : DeviceTypeFactory<HeatingCoolingUnitDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.0000.types.0300"

    override fun toString(): String = "matter.standard.type.HeatingCoolingUnitDevice"
  }

  /**
   * super.equals must pass first, and then both trait holders and the metadata must match.
   * Comparing the holders reads all three trait properties on both devices.
   */
  public override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is HeatingCoolingUnitDevice) {
      return false
    }
    if (googleTraits != other.googleTraits) {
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
   * Adds the holders' hashes to 1. GoogleTraits gives 1 plus its two trait hashes and
   * StandardTraits gives 1 plus the OnOff hash, so trait hashes 5, 6 and 7 yield 1 + 12 + 8 = 21.
   * Metadata is not hashed; equal devices still hash alike because equals requires equal holders.
   */
  public override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    result += standardTraits.hashCode()
    return result
  }

  public override fun toString(): String =
      "HeatingCoolingUnitDevice" +
          "(metadata=${metadata}," +
          "googleTraits=${googleTraits}" +
          "(extendedFanControl=${googleTraits}.extendedFanControl," +
          "extendedThermostat=${googleTraits}.extendedThermostat,)," +
          "standardTraits=${standardTraits}" +
          "(onOff=${standardTraits}.onOff,)" +
          ",)"

  /**
   * requiredTraits names the same three traits, in the same order, that createType asks the
   * provider metadata for.
   */
  private object Factory :
      MatterDeviceTypeFactory<HeatingCoolingUnitDevice>(
          Id(TYPE_ID),
          requiredTraits = listOf(OnOff, ExtendedFanControl, ExtendedThermostat),
      ) {
    override fun createType(
        metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
    ): HeatingCoolingUnitDevice {
      // Traits the provider has no metadata for are dropped by listOfNotNull, so metadataBuilder
      // can receive fewer than three entries.
      val traitMetadata =
          listOfNotNull(
              traitProvider.metadata(OnOff),
              traitProvider.metadata(ExtendedFanControl),
              traitProvider.metadata(ExtendedThermostat),
          )
      // Both holders keep the same provider, and neither fetches a trait here.
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)
      return HeatingCoolingUnitDevice(
          metadata = metadataBuilder(traitMetadata),
          traitProvider = traitProvider,
          eventProvider = eventProvider,
          googleTraits = googleTraits,
          standardTraits = standardTraits,
      )
    }
  }

  /** Google-specific traits of this device. */
  public class GoogleTraits(traitProvider: TraitProvider) {
    /** The ExtendedFanControl trait for this device. */
    public val extendedFanControl: ExtendedFanControl by lazy {
      // The cast fails on first access if the provider returns anything other than an
      // ExtendedFanControl.
      traitProvider.trait(ExtendedFanControl) as ExtendedFanControl
    }

    /** The ExtendedThermostat trait for this device. */
    public val extendedThermostat: ExtendedThermostat by lazy {
      traitProvider.trait(ExtendedThermostat) as ExtendedThermostat
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is GoogleTraits) {
        return false
      }
      if (extendedFanControl != other.extendedFanControl) {
        return false
      }
      if (extendedThermostat != other.extendedThermostat) {
        return false
      }
      return true
    }

    /**
     * Sums the two trait hashes starting from 1, so the result does not depend on which trait has
     * which hash. The sum wraps on Int overflow.
     */
    public override fun hashCode(): Int {
      var result = 1
      result += extendedFanControl?.hashCode() ?: 0
      result += extendedThermostat?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String =
        "GoogleTraits" +
            "(extendedFanControl=${extendedFanControl}," +
            "extendedThermostat=${extendedThermostat},)"
  }

  /** Traits that are part of the Matter standard. */
  public class StandardTraits(traitProvider: TraitProvider) {
    /** A trait for turning a device on or off. */
    public val onOff: OnOff by lazy { traitProvider.trait(OnOff) as OnOff }

    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is StandardTraits) {
        return false
      }
      if (onOff != other.onOff) {
        return false
      }
      return true
    }

    /**
     * Yields 1 plus the OnOff hash, for example 8 when that hash is 7.
     */
    public override fun hashCode(): Int {
      var result1 = 1
      result1 += 1 * (onOff?.hashCode() ?: 0)
      return result1
    }

    public override fun toString(): String = "StandardTraits(" + "onOff=${onOff}," + ")"
  }
}
