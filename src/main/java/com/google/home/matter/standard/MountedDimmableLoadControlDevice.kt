/*
 * Defines the MountedDimmableLoadControl device type, built from the Identify, OnOff and
 * LevelControl traits. The public companion factory delegates to a private MatterDeviceTypeFactory
 * keyed by TYPE_ID. That factory's createType collects whichever of the three traits' metadata the
 * provider has and turns it into device metadata through metadataBuilder. It then wraps the same
 * provider in StandardTraits, which looks each trait up lazily and yields null for an absent one.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Device type MountedDimmableLoadControl. */
public class MountedDimmableLoadControlDevice
public constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Building this string reads all three traits, so it triggers any lazy lookups not yet done.
  override fun toString(): String =
      "MountedDimmableLoadControlDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},onOff=${standardTraits.onOff},levelControl=${standardTraits.levelControl},),)"

  override fun equals(other: Any?): Boolean {
    // Base-class equality is checked before identity, so it gates every other comparison.
    if (!super.equals(other)) return false
    if (this === other) return true
    return other is MountedDimmableLoadControlDevice &&
        standardTraits == other.standardTraits &&
        other.metadata == metadata
  }

  // Metadata is excluded from the hash; equal devices share equal traits, so this stays consistent
  // with equals.
  override fun hashCode(): Int = standardTraits.hashCode() + 1

  /** Stores and provides access to the standard traits of [MountedDimmableLoadControlDevice]. */
  public class StandardTraits(traitProvider: TraitProvider) {
    /** Trait Identify. */
    public val identify: Identify? by lazy { traitProvider.trait(Identify) }
    /** Trait OnOff. */
    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
    /** Trait LevelControl. */
    public val levelControl: LevelControl? by lazy { traitProvider.trait(LevelControl) }

    override fun toString(): String =
        "StandardTraits(identify=$identify,onOff=$onOff,levelControl=$levelControl,)"

    override fun equals(other: Any?): Boolean {
      return this === other ||
          (other is StandardTraits &&
              identify == other.identify &&
              onOff == other.onOff &&
              levelControl == other.levelControl)
    }

    /**
     * A null trait adds 0 and the constant 1 is added once, so with only Identify present and
     * hashing to 5 the result is 6; with no traits it is 1.
     */
    override fun hashCode(): Int =
        identify.let { if (it != null) it.hashCode() else 0 } + 1 +
            onOff.let { if (it != null) it.hashCode() else 0 } +
            levelControl.let { if (it != null) it.hashCode() else 0 }
  }

  private object Factory : MatterDeviceTypeFactory<MountedDimmableLoadControlDevice>(
      Id(TYPE_ID),
      listOf(Identify, OnOff, LevelControl),
  ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): MountedDimmableLoadControlDevice {
      // Metadata keeps the order Identify, OnOff, LevelControl; listOfNotNull drops the entry for
      // any trait the provider lacks.
      val traitMetadataList =
          listOfNotNull(
            traitProvider.metadata(Identify),
            traitProvider.metadata(OnOff),
            traitProvider.metadata(LevelControl),
          )
      val standardTraits = StandardTraits(traitProvider)
      return MountedDimmableLoadControlDevice(
          metadataBuilder(traitMetadataList),
          traitProvider,
          eventProvider,
          standardTraits,
      )
    }
  }

  /** Factory for creating [MountedDimmableLoadControlDevice]. */
  public companion object : DeviceTypeFactory<MountedDimmableLoadControlDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.0000.types.0110"

    override fun toString(): String = "matter.standard.type.MountedDimmableLoadControlDevice"
  }

  // Returns the companion, so every instance reports the same factory object.
  override val factory: DeviceTypeFactory<MountedDimmableLoadControlDevice> = Companion
}
