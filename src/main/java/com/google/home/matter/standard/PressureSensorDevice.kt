/*
 * Models the Matter Pressure Sensor device type. A private factory, registered under TYPE_ID with
 * the Identify and PressureMeasurement trait companions, builds each instance in three steps: it
 * collects metadata for whichever of those traits the provider reports, passes that list to the
 * supplied metadata builder, and wraps the provider in StandardTraits. StandardTraits looks each
 * trait up lazily on first access and caches the result. The companion object is what the
 * `factory` property returns, and it hands creation to the private Factory.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.InternalDeviceTypeFactory
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

class PressureSensorDevice
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Traits for Pressure Sensor (0305) as defined by Matter Specification.
   *
   * @property identify Reference to [Identify] trait if present.
   * @property pressureMeasurement Reference to [PressureMeasurement] trait if present.
   */
  class StandardTraits internal constructor(traitProvider: TraitProvider) {
    /**
     * Looked up on first read only and then cached; this is null when the provider has no Identify
     * trait.
     */
    val identify: Identify? by
      lazy { traitProvider.trait(Identify.Companion) as Identify? }
    val pressureMeasurement: PressureMeasurement? by
      lazy { traitProvider.trait(PressureMeasurement.Companion) as PressureMeasurement? }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      // Trait equality is decided by the trait objects themselves, so two holders over different
      // providers can be equal.
      if (identify != other.identify) return false
      if (pressureMeasurement != other.pressureMeasurement) return false
      return true
    }

    override fun hashCode(): Int {
      var result = identify?.hashCode() ?: 0
      // For example, trait hashes of 5 and 7 give 1 + 5 + 7 = 13, and with both traits absent the
      // result is 1.
      result = 1 + result + (pressureMeasurement?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
      buildString {
          append("StandardTraits(")
          append("identify=${identify},")
          append("pressureMeasurement=${pressureMeasurement},")
          append(")")
        }
        .toString()
  }

  override val factory: DeviceTypeFactory<PressureSensorDevice> = Companion

  // Creation goes through the private Factory, so instances come only from its createType.
  companion object :
    DeviceTypeFactory<PressureSensorDevice>(
      factory = Factory as InternalDeviceTypeFactory<PressureSensorDevice>
    ) {

    const val TYPE_ID = "home.matter.0000.types.0305"

    override fun toString() = "matter.standard.type.PressureSensorDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<PressureSensorDevice>(
      Id(TYPE_ID),
      listOf(Identify.Companion, PressureMeasurement.Companion),
    ) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): PressureSensorDevice {
      // listOfNotNull drops traits the provider returns no metadata for, so the built metadata
      // lists only the traits that are present.
      val traitsMetadata =
        listOfNotNull(
            traitProvider.metadata(Identify.Companion),
            traitProvider.metadata(PressureMeasurement.Companion),
          )
      val standardTraits = StandardTraits(traitProvider)
      return PressureSensorDevice(
        metadataBuilder(traitsMetadata),
        traitProvider,
        eventProvider,
        standardTraits,
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    // The base-class equality runs before the identity shortcut, so it decides first even for the
    // same reference.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is PressureSensorDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash uses only standardTraits, so devices that differ only in metadata share a hash;
    // this still agrees with equals, because equal devices have equal traits.
    return 1 + standardTraits.hashCode()
  }

  override fun toString(): String {
    return buildString {
        append("PressureSensorDevice(")
        append("metadata=$metadata,")
        append("standardTraits=$standardTraits(")
        append("identify=${standardTraits.identify},")
        append("pressureMeasurement=${standardTraits.pressureMeasurement},")
        append("),")
        append(")")
      }
      .toString()
  }
}
