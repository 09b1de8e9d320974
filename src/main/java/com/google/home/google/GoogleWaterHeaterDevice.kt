/*
 * Models a Matter-based device type with two optional standard traits, OnOff and
 * TemperatureControl. The private Factory collects metadata for whichever of the two the provider
 * reports, turns that list into device metadata through the caller's builder, and wraps the
 * provider in StandardTraits. The public companion passes that Factory to its DeviceTypeFactory
 * base and is the factory every instance returns. StandardTraits resolves each trait lazily and
 * independently, and the device's equality, hash and text form all read through it, so using any
 * of them triggers both lookups.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.InternalDeviceTypeFactory
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.TemperatureControl

/** Device type `home.matter.6006.types.0166`, exposing [OnOff] and [TemperatureControl]. */
public class GoogleWaterHeaterDevice
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  public class StandardTraits(traitProvider: TraitProvider) {
    /**
     * Each trait is fetched on first read and cached; either may be null if the provider lacks it.
     */
    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
    public val temperatureControl: TemperatureControl? by
      lazy {
        traitProvider.trait(TemperatureControl)
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (onOff != other.onOff) return false
      if (temperatureControl != other.temperatureControl) return false

      return true
    }

    override fun hashCode(): Int {
      // The hash is onOff's hash (or 0), plus one, plus temperatureControl's hash (or 0); with
      // both absent it is 0 + 1 + 0 = 1.
      var result = onOff?.hashCode() ?: 0
      result += 1
      return result + (temperatureControl?.hashCode() ?: 0)
    }

    override fun toString(): String =
      "StandardTraits(onOff=$onOff,temperatureControl=$temperatureControl,)"
  }

  override val factory: DeviceTypeFactory<GoogleWaterHeaterDevice> = Companion

  public companion object :
    DeviceTypeFactory<GoogleWaterHeaterDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.6006.types.0166"

    override fun toString(): String = "matter.google.type.GoogleWaterHeaterDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleWaterHeaterDevice>(
      Id(TYPE_ID),
      listOf(OnOff, TemperatureControl)
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleWaterHeaterDevice {
      // listOfNotNull keeps the reported entries in OnOff, TemperatureControl order and drops any
      // null, so the list holds zero, one or two items.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(OnOff),
          traitProvider.metadata(TemperatureControl)
        )
      return GoogleWaterHeaterDevice(
        metadataBuilder(traitMetadata),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider)
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    // The base class comparison has to pass before the identity check, then traits and metadata
    // must both match.
    if (!super.equals(other)) return false

    if (this === other) return true
    if (other !is GoogleWaterHeaterDevice) return false

    if (standardTraits != other.standardTraits) return false
    if (other.metadata != this.metadata) return false

    return true
  }

  @Suppress("UNNECESSARY_SAFE_CALL")
  override fun hashCode(): Int {
    // Metadata does not enter the hash; a device with neither trait hashes to 1 + 1 = 2.
    return standardTraits.hashCode() + 1
  }

  // Interpolating the traits wrapper and then each trait again prints both trait values twice in
  // the result.
  override fun toString(): String =
    "GoogleWaterHeaterDevice(metadata=${this.metadata},standardTraits=$standardTraits(onOff=${standardTraits.onOff},temperatureControl=${standardTraits.temperatureControl},),)"
}
