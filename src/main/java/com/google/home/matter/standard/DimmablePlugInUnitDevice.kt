/*
 * Models a Matter device that exposes Identify, OnOff and LevelControl traits on top of
 * DeviceType. The companion object is the public factory, and it delegates to the private Factory.
 * Factory declares the type id and the three required traits. Its createType collects whatever
 * trait metadata the provider has, turns it into device metadata through metadataBuilder, and
 * wraps the same provider in StandardTraits. StandardTraits looks up each trait lazily on first
 * read. Device equality and hashing are driven mainly by those looked-up traits.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Represents a Matter Dimmable Plug-In Unit device. Matter type id: 0x010B */
public class DimmablePlugInUnitDevice
public constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Points at the companion object, so every instance reports the same Factory-backed
  // DeviceTypeFactory that created it.
  override val factory: DeviceTypeFactory<DimmablePlugInUnitDevice> = DimmablePlugInUnitDevice

  public class StandardTraits(traitProvider: TraitProvider) {
    /**
     * The first read calls traitProvider.trait and caches the result, null included; later reads
     * never query the provider again.
     */
    public val identify: Identify? by lazy { traitProvider.trait(Identify) }

    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }

    public val levelControl: LevelControl? by lazy { traitProvider.trait(LevelControl) }

    public override fun toString(): String =
      "StandardTraits(identify=$identify,onOff=$onOff,levelControl=$levelControl,)"

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (identify != other.identify) return false
      if (onOff != other.onOff) return false
      if (levelControl != other.levelControl) return false

      return true
    }

    public override fun hashCode(): Int {
      // A trait the provider did not supply adds 0 to the sum instead of failing.
      var result = identify?.hashCode() ?: 0
      result++
      result += onOff?.hashCode() ?: 0
      result += levelControl?.hashCode() ?: 0
      return result
    }
  }

  public override fun toString(): String =
    "DimmablePlugInUnitDevice(metadata=${metadata},standardTraits=${standardTraits}" +
      "(identify=${standardTraits}.identify,onOff=${standardTraits}.onOff," +
      "levelControl=${standardTraits}.levelControl,),)"

  public override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is DimmablePlugInUnitDevice) return false

    // Reading standardTraits on both sides can trigger the lazy trait lookups, so comparing two
    // devices may query their providers.
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  public override fun hashCode(): Int {
    // Only standardTraits feeds the hash, so two devices that differ only in metadata hash alike.
    return standardTraits.hashCode() + 1
  }

  public companion object : DeviceTypeFactory<DimmablePlugInUnitDevice>(Factory) {
    public override fun toString(): String = "matter.standard.type.DimmablePlugInUnitDevice"

    /**
     * Wrapped in Id to form the Factory's typeId, the key this device type is registered and
     * matched under.
     */
    public const val TYPE_ID: String = "home.matter.0000.types.010b"
  }

  private object Factory :
    MatterDeviceTypeFactory<DimmablePlugInUnitDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(Identify, OnOff, LevelControl),
    ) {

    public override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): DimmablePlugInUnitDevice {
      // listOfNotNull drops any trait whose metadata the provider returns as null; if only OnOff
      // has metadata, the builder receives a one-element list.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(Identify),
          traitProvider.metadata(OnOff),
          traitProvider.metadata(LevelControl),
        )
      // The same traitProvider backs both DeviceType and StandardTraits, so both see the same
      // traits.
      return DimmablePlugInUnitDevice(
        metadataBuilder(traitMetadata),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
    }
  }
}
