/*
 * Models a Matter water heater as a DeviceType whose four standard traits (Thermostat,
 * WaterHeaterMode, WaterHeaterManagement, Identify) are looked up through a TraitProvider.
 * Instances are built by the private Factory. Its createType collects the metadata of the traits
 * the provider reports, builds the device metadata from that list and wraps the provider in
 * StandardTraits. The public companion object is the DeviceTypeFactory that callers see, and it
 * hands construction to Factory. Trait objects are resolved lazily on first read, so equality,
 * hashing and printing all trigger those lookups.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** The Water Heater device type as defined in the Matter Specification. */
public class WaterHeaterDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    /** The standard non-custom traits that this device type supports */
    public val standardTraits: StandardTraits
  ) : DeviceType(traitProvider, eventProvider) {

  /**
   * Points at the shared companion, so every instance reports the companion as its factory.
   */
  override val factory: DeviceTypeFactory<WaterHeaterDevice> = Companion

  /** Traits for the WaterHeaterDevice device type */
  public class StandardTraits(
      traitProvider: TraitProvider,
  ) {
    /**
     * Each trait is fetched from the provider only on first access and then cached by lazy, and a
     * null result is cached as null too.
     */
    public val thermostat: Thermostat? by lazy { traitProvider.trait(Thermostat) }

    public val waterHeaterMode: WaterHeaterMode? by lazy { traitProvider.trait(WaterHeaterMode) }

    public val waterHeaterManagement: WaterHeaterManagement? by lazy {
        traitProvider.trait(WaterHeaterManagement)
    }

    public val identify: Identify? by lazy { traitProvider.trait(Identify) }

    /**
     * Compares the four traits, so calling it resolves any trait not yet read on both objects.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (thermostat != other.thermostat) return false
      if (waterHeaterMode != other.waterHeaterMode) return false
      if (waterHeaterManagement != other.waterHeaterManagement) return false
      if (identify != other.identify) return false
      return true
    }

    /**
     * Adds one to the sum of the four trait hashes, with absent traits counting as zero; when all
     * four are null the result is 1.
     */
    override fun hashCode(): Int =
        (thermostat?.hashCode() ?: 0) + 1 + (waterHeaterMode?.hashCode() ?: 0) + (waterHeaterManagement?.hashCode() ?: 0) + (identify?.hashCode() ?: 0)

    override fun toString(): String  = buildString {
        append("StandardTraits(")
        append("thermostat=$thermostat,")
        append("waterHeaterMode=$waterHeaterMode,")
        append("waterHeaterManagement=$waterHeaterManagement,")
        append("identify=$identify,")
    append(")") }
  }

  /**
   * The base DeviceType equality must hold first, and then standardTraits and metadata must both
   * match.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true

    if (other !is WaterHeaterDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Uses only standardTraits, which equals also compares, so equal devices hash alike; with no
   * traits present StandardTraits hashes to 1 and this returns 2.
   */
  override fun hashCode(): Int = standardTraits.hashCode() + 1

  override fun toString(): String = buildString {
     append("WaterHeaterDevice(")
     append("metadata=${metadata},")
    append("standardTraits=$standardTraits(")
    append("thermostat=${standardTraits.thermostat},")
    append("waterHeaterMode=${standardTraits.waterHeaterMode},")
    append("waterHeaterManagement=${standardTraits.waterHeaterManagement},")
    append("identify=${standardTraits.identify},")
    append("),")
    append(")")
  }

  public companion object :
      DeviceTypeFactory<WaterHeaterDevice>(Factory) {

    override fun toString(): String = "matter.standard.type.WaterHeaterDevice"

    /** Matter Cluster Device Type Id of the WaterHeaterDevice device type */
    public const val TYPE_ID = "home.matter.0000.types.050f"
  }

  /**
   * Declares the type id and the four traits that a water heater requires.
   */
  private object Factory : MatterDeviceTypeFactory<WaterHeaterDevice> (
      typeId = Id(TYPE_ID),
      requiredTraits =
          listOf(
              Thermostat,
              WaterHeaterMode,
              WaterHeaterManagement,
              Identify,
          ),
  ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents
    ): WaterHeaterDevice {
      // listOfNotNull drops traits whose metadata the provider does not return, so the list holds
      // between zero and four entries.
      val traitMetadata = listOfNotNull(
          traitProvider.metadata(Thermostat),
          traitProvider.metadata(WaterHeaterMode),
          traitProvider.metadata(WaterHeaterManagement),
          traitProvider.metadata(Identify),
      )
      val standardTraits = StandardTraits(traitProvider = traitProvider)
      return WaterHeaterDevice(
          metadata = metadataBuilder(traitMetadata),
          traitProvider = traitProvider,
          eventProvider = eventProvider,
          standardTraits = standardTraits
      )
    }
  }
}
