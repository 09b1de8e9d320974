/*
 * Models a pump device type with seven optional standard traits: Identify, OnOff,
 * PumpConfigurationAndControl, LevelControl, TemperatureMeasurement, PressureMeasurement and
 * FlowMeasurement. The public companion delegates to the private Factory. Factory collects
 * metadata for those traits, wraps the trait provider in StandardTraits and constructs the device.
 * Each trait in StandardTraits is looked up only when first read, so a device's equality, hashing
 * and toString load every trait they touch. The same trait list appears in Factory's constructor,
 * in createType and in StandardTraits, so adding a trait means updating each of them.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Represents a pump device. */
class PumpDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Every instance points at the shared companion, so the factory and TYPE_ID are reachable from
   * any device value.
   */
  override val factory: DeviceTypeFactory<PumpDevice> = Companion

  override fun toString(): String {
    // Reading each trait here triggers its lazy lookup, so the first time a device is printed the
    // provider is queried for all seven traits.
    return "PumpDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},onOff=${standardTraits.onOff},pumpConfigurationAndControl=${standardTraits.pumpConfigurationAndControl},levelControl=${standardTraits.levelControl},temperatureMeasurement=${standardTraits.temperatureMeasurement},pressureMeasurement=${standardTraits.pressureMeasurement},flowMeasurement=${standardTraits.flowMeasurement},),)"
  }

  /**
   * Delegates first to DeviceType.equals and only then compares the trait wrapper and metadata. A
   * mismatch at any step returns false without checking the rest.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }

    if (this === other) {
      return true
    }

    if (other !is PumpDevice) {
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
   * Metadata is left out, which keeps equal devices hashing alike because equals requires equal
   * standardTraits.
   */
  override fun hashCode(): Int {
    return standardTraits.hashCode() + 1
  }

  /** Standard traits this device type has. */
  class StandardTraits(traitProvider: TraitProvider) {
    /**
     * Each of these properties is looked up from the provider on first access and then cached. A
     * property stays null when the provider yields no such trait.
     */
    val identify: Identify? by lazy { traitProvider.trait(Identify.Companion) }
    val onOff: OnOff? by lazy { traitProvider.trait(OnOff.Companion) }
    val pumpConfigurationAndControl: PumpConfigurationAndControl? by lazy {
      traitProvider.trait(PumpConfigurationAndControl.Companion)
    }
    val levelControl: LevelControl? by lazy { traitProvider.trait(LevelControl.Companion) }
    val temperatureMeasurement: TemperatureMeasurement? by lazy {
      traitProvider.trait(TemperatureMeasurement.Companion)
    }
    val pressureMeasurement: PressureMeasurement? by lazy {
      traitProvider.trait(PressureMeasurement.Companion)
    }
    val flowMeasurement: FlowMeasurement? by lazy { traitProvider.trait(FlowMeasurement.Companion) }

    /**
     * Compares the seven traits in declaration order and stops at the first mismatch. A trait that
     * is null on both sides counts as equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is StandardTraits) {
        return false
      }

      if (identify != other.identify) {
        return false
      }

      if (onOff != other.onOff) {
        return false
      }

      if (pumpConfigurationAndControl != other.pumpConfigurationAndControl) {
        return false
      }

      if (levelControl != other.levelControl) {
        return false
      }

      if (temperatureMeasurement != other.temperatureMeasurement) {
        return false
      }

      if (pressureMeasurement != other.pressureMeasurement) {
        return false
      }

      if (flowMeasurement != other.flowMeasurement) {
        return false
      }

      return true
    }

    /**
     * Sums the trait hashes onto a seed of 1, counting 0 for an absent trait. For example, with
     * every trait absent the result is 1, and the device hash is then 2.
     */
    override fun hashCode(): Int {
      var hash = 1
      hash = hash + (identify?.hashCode() ?: 0)
      hash = hash + (onOff?.hashCode() ?: 0)
      hash = hash + (pumpConfigurationAndControl?.hashCode() ?: 0)
      hash = hash + (levelControl?.hashCode() ?: 0)
      hash = hash + (temperatureMeasurement?.hashCode() ?: 0)
      hash = hash + (pressureMeasurement?.hashCode() ?: 0)
      hash = hash + (flowMeasurement?.hashCode() ?: 0)
      return hash
    }

    override fun toString(): String {
      return "StandardTraits(identify=$identify,onOff=$onOff,pumpConfigurationAndControl=$pumpConfigurationAndControl,levelControl=$levelControl,temperatureMeasurement=$temperatureMeasurement,pressureMeasurement=$pressureMeasurement,flowMeasurement=$flowMeasurement,)"
    }
  }

  /**
   * These trait companions are the ones this factory declares for the type, and they match the
   * traits read in createType and StandardTraits.
   */
  private object Factory :
    MatterDeviceTypeFactory<PumpDevice>(
      Id(TYPE_ID),
      listOf(
        Identify,
        OnOff,
        PumpConfigurationAndControl,
        LevelControl,
        TemperatureMeasurement,
        PressureMeasurement,
        FlowMeasurement,
      ),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): PumpDevice {
      // listOfNotNull keeps the listed order but omits any trait without metadata. For example, if
      // only Identify and OnOff report metadata, metadataBuilder gets a two-element list.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(Identify),
          traitProvider.metadata(OnOff),
          traitProvider.metadata(PumpConfigurationAndControl),
          traitProvider.metadata(LevelControl),
          traitProvider.metadata(TemperatureMeasurement),
          traitProvider.metadata(PressureMeasurement),
          traitProvider.metadata(FlowMeasurement),
        )
      // The wrapper only captures the provider, and no trait is fetched until one of its
      // properties is read.
      val traits = StandardTraits(traitProvider)
      return PumpDevice(
        metadata = metadataBuilder(traitMetadata),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        standardTraits = traits,
      )
    }
  }

  /**
   * This is the public factory object. TYPE_ID is wrapped in an Id for the private Factory, and
   * toString returns a fixed qualified name instead of the default object text.
   */
  companion object : DeviceTypeFactory<PumpDevice>(Factory) {
    const val TYPE_ID = "home.matter.0000.types.0303"

    override fun toString(): String {
      return "matter.standard.type.PumpDevice"
    }
  }
}
