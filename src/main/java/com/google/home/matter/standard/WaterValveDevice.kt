/*
 * Models a Matter water valve as a DeviceType whose standard traits are Identify,
 * ValveConfigurationAndControl and FlowMeasurement. The companion object is the public
 * DeviceTypeFactory and delegates to the private Factory. Factory collects the traits' metadata
 * from the TraitProvider into DeviceType.Metadata and hands the same provider to StandardTraits,
 * which resolves each trait lazily on first access. Equality, hashing and toString all read those
 * lazily resolved traits.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

// ================================  WATER VALVE  ===========================

/**
 * Water Valve Device type.
 *
 * @property metadata metadata specific to the device type
 * @property standardTraits the standard traits for this device type
 */
public class WaterValveDevice
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  // Gives any instance access to its factory, which is the companion object.
  override val factory: DeviceTypeFactory<WaterValveDevice>
    get() = WaterValveDevice

  override fun equals(other: Any?): Boolean {
    // A false result from DeviceType's own equals ends the comparison before traits or metadata
    // are checked.
    if (!super.equals(other)) return false
    return (this === other) ||
      (other is WaterValveDevice &&
        standardTraits == other.standardTraits &&
        other.metadata == metadata)
  }

  override fun hashCode(): Int {
    // Metadata is left out of the hash; equal devices have equal standardTraits, so they still
    // hash alike.
    var result = 1
    result = result + this.standardTraits.hashCode()
    return result
  }

  override fun toString(): String {
    // Interpolating the traits forces any lookups that have not happened yet.
    return "WaterValveDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},valveConfigurationAndControl=${standardTraits.valveConfigurationAndControl},flowMeasurement=${standardTraits.flowMeasurement},),)"
  }

  /** The standard traits for this device type */
  public class StandardTraits internal constructor(traitProvider: TraitProvider) {
    /**
     * Resolved from the provider on first read and then cached; null if the provider has no
     * Identify trait.
     */
    public val identify: Identify? by
      lazy {
        traitProvider.trait(Identify)
      }
    public val valveConfigurationAndControl: ValveConfigurationAndControl? by
      lazy {
        traitProvider.trait(ValveConfigurationAndControl)
      }
    public val flowMeasurement: FlowMeasurement? by
      lazy {
        traitProvider.trait(FlowMeasurement)
      }

    override fun equals(other: Any?): Boolean {
      // All three traits are read on both objects, so comparing can start lookups on either one.
      return (this === other) ||
        (other is StandardTraits &&
          identify == other.identify &&
          valveConfigurationAndControl == other.valveConfigurationAndControl &&
          flowMeasurement == other.flowMeasurement)
    }

    override fun hashCode(): Int {
      // Adds the trait hashes to 1, with a null trait adding 0; if valveConfigurationAndControl
      // hashes to 4, flowMeasurement to 10 and identify is null, the result is 15.
      var result = 1
      result = result + this.identify.hashCode()
      result = result + this.valveConfigurationAndControl.hashCode()
      result = result + this.flowMeasurement.hashCode()
      return result
    }

    override fun toString(): String {
      return "StandardTraits(identify=$identify,valveConfigurationAndControl=$valveConfigurationAndControl,flowMeasurement=$flowMeasurement,)"
    }
  }

  public companion object : DeviceTypeFactory<WaterValveDevice>(Factory) {
    /**
     * Used through Id as the Factory's typeId.
     */
    public const val TYPE_ID: String = "home.matter.0000.types.0042"

    override fun toString(): String {
      return "matter.standard.type.WaterValveDevice"
    }
  }

  // Passes the type id and the three required traits to MatterDeviceTypeFactory; createType turns
  // a provider pair into a device.
  private object Factory :
    MatterDeviceTypeFactory<WaterValveDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(Identify, ValveConfigurationAndControl, FlowMeasurement),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): WaterValveDevice =
      WaterValveDevice(
        metadata =
          metadataBuilder(
            listOfNotNull(
              traitProvider.metadata(Identify),
              traitProvider.metadata(ValveConfigurationAndControl),
              traitProvider.metadata(FlowMeasurement),
            )
          ),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        standardTraits = StandardTraits(traitProvider),
      )
  }
}
