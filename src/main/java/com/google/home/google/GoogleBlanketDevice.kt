/*
 * Defines a blanket device type that carries the standard OnOff trait and two Google traits,
 * Toggles and ExtendedModeSelect. The private Factory behind the companion gathers each trait's
 * metadata from the TraitProvider and passes it to the metadata builder. It then wraps the same
 * provider in two holders, one for Google traits and one for standard traits. Each holder looks up
 * its traits only when they are first read. Two devices are equal only if the base check, both
 * holders and the metadata all match.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.OnOff

/** A device that can be turned on or off. */
public class GoogleBlanketDevice
internal constructor(
  public override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Every instance reports the shared companion, so TYPE_ID and the factory can be reached through
  // any device.
  public override val factory: DeviceTypeFactory<GoogleBlanketDevice> = Companion

  public override fun equals(other: Any?): Boolean {
    // The base comparison runs before the identity check, so the base class can reject even the
    // same reference.
    if (!super.equals(other)) return false
    if (this === other) return true
    return other is GoogleBlanketDevice &&
      googleTraits == other.googleTraits &&
      standardTraits == other.standardTraits &&
      other.metadata == metadata
  }

  public override fun hashCode(): Int {
    // Metadata is left out of the hash, which stays consistent because equality already requires
    // equal holders; with all three traits null the result is 1 + 1 + 1 = 3.
    return 1 +
      googleTraits.hashCode() +
      standardTraits.hashCode()
  }

  public override fun toString(): String {
    return "GoogleBlanketDevice(metadata=$metadata,googleTraits=$googleTraits(toggles=${googleTraits.toggles}," +
      "extendedModeSelect=${googleTraits.extendedModeSelect},),standardTraits=$standardTraits(onOff=${standardTraits.onOff},),)"
  }

  public companion object : DeviceTypeFactory<GoogleBlanketDevice>(Factory) {

    public const val TYPE_ID: String = "home.matter.6006.types.0107"

    override fun toString(): String = "matter.google.type.GoogleBlanketDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleBlanketDevice>(
      Id(TYPE_ID),
      listOf(
        OnOff,
        Toggles,
        ExtendedModeSelect,
      ),
    ) {

    /**
     * Metadata is requested in the order OnOff, Toggles, ExtendedModeSelect, and null entries are
     * dropped, so a provider without Toggles metadata yields a two-item list.
     */
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents
    ) =
      GoogleBlanketDevice(
        metadataBuilder(
          listOfNotNull(
            traitProvider.metadata(OnOff),
            traitProvider.metadata(Toggles),
            traitProvider.metadata(ExtendedModeSelect),
          )
        ),
        traitProvider,
        eventProvider,
        GoogleTraits(traitProvider),
        StandardTraits(traitProvider),
      )
  }

  public class GoogleTraits internal constructor(traitProvider: TraitProvider) {

    /**
     * Each lazy property resolves its trait independently on first read and caches the result,
     * including null.
     */
    public val toggles: Toggles? by lazy {
      traitProvider
        .trait(Toggles)
    }

    public val extendedModeSelect: ExtendedModeSelect? by lazy {
      traitProvider
        .trait(ExtendedModeSelect)
    }

    public override fun equals(other: Any?): Boolean {
        // Equality and hashing read both properties, so either one forces the pending lookups.
        if (this === other) return true
        return other is GoogleTraits &&
          toggles == other.toggles &&
          extendedModeSelect == other.extendedModeSelect
      }

    public override fun hashCode(): Int {
        return 1 +
          (toggles?.hashCode() ?: 0) +
          (extendedModeSelect?.hashCode() ?: 0)
      }

    public override fun toString(): String {
        return "GoogleTraits(toggles=$toggles,extendedModeSelect=$extendedModeSelect,)"
      }
  }

  public class StandardTraits internal constructor(traitProvider: TraitProvider) {

    public val onOff: OnOff? by lazy {
      traitProvider
        .trait(OnOff)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is StandardTraits &&
          onOff == other.onOff
      }

    /**
     * A missing trait counts as 0, so a holder without OnOff hashes to 1.
     */
    public override fun hashCode(): Int {
        return 1 +
          (onOff?.hashCode() ?: 0)
      }

    public override fun toString(): String {
        return "StandardTraits(onOff=$onOff,)"
      }
  }

}
