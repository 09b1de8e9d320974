/*
 * Defines the ModeSelect device type. The public companion factory delegates to a private
 * MatterDeviceTypeFactory keyed by TYPE_ID. That factory's createType gathers ModeSelect trait
 * metadata from the provider, builds the device metadata and wraps the provider in StandardTraits.
 * StandardTraits fetches the ModeSelect trait lazily, so an absent trait reads as null, and device
 * equality rests on that trait plus metadata.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Device type ModeSelect. */
public class ModeSelectDevice
public constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Reading standardTraits.modeSelect here runs the lazy trait lookup if it has not already run.
  override fun toString(): String =
      "ModeSelectDevice(metadata=$metadata,standardTraits=$standardTraits(modeSelect=${standardTraits.modeSelect},),)"

  override fun equals(other: Any?): Boolean {
    // Base-class equality must hold first; only after that are identity, type, traits and metadata
    // compared.
    if (!super.equals(other)) return false
    if (this === other) return true
    return other is ModeSelectDevice && standardTraits == other.standardTraits && other.metadata == metadata
  }

  // Metadata is left out of the hash, which still agrees with equals because equal devices have
  // equal traits; with no ModeSelect trait the result is (0 + 1) + 1 = 2.
  override fun hashCode(): Int = standardTraits.hashCode() + 1

  /** Stores and provides access to the standard traits of [ModeSelectDevice]. */
  public class StandardTraits(traitProvider: TraitProvider) {
    /** Trait ModeSelect. */
    public val modeSelect: ModeSelect? by lazy { traitProvider.trait(ModeSelect) }

    override fun toString(): String = "StandardTraits(modeSelect=$modeSelect,)"

    override fun equals(other: Any?): Boolean {
      return this === other || (other is StandardTraits && modeSelect == other.modeSelect)
    }

    override fun hashCode(): Int =
        modeSelect.let { if (it != null) it.hashCode() else 0 } + 1
  }

  private object Factory : MatterDeviceTypeFactory<ModeSelectDevice>(
      Id(TYPE_ID),
      listOf(ModeSelect),
  ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): ModeSelectDevice {
      // listOfNotNull drops a missing trait's metadata, so metadataBuilder receives an empty list
      // when the provider has no ModeSelect.
      val traitMetadataList =
          listOfNotNull(
            traitProvider.metadata(ModeSelect),
          )
      val standardTraits = StandardTraits(traitProvider)
      return ModeSelectDevice(
          metadataBuilder(traitMetadataList),
          traitProvider,
          eventProvider,
          standardTraits,
      )
    }
  }

  /** Factory for creating [ModeSelectDevice]. */
  public companion object : DeviceTypeFactory<ModeSelectDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.0000.types.0027"

    override fun toString(): String = "matter.standard.type.ModeSelectDevice"
  }

  override val factory: DeviceTypeFactory<ModeSelectDevice> = Companion
}
