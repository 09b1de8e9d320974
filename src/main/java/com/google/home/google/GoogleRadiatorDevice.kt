/*
 * Wraps a device of one Matter device type id as a typed radiator device whose traits sit in two
 * holders: GoogleTraits with Toggles and ExtendedModeSelect, and StandardTraits with OnOff. The
 * private Factory builds each instance from a TraitProvider. It collects metadata for the traits
 * the provider has, then gives that same provider to both holders, which look up each trait lazily
 * on first read. The companion object is the public factory handle that every instance returns
 * from its factory property.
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

public class GoogleRadiatorDevice internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider = traitProvider, eventProvider = eventProvider) {


  /**
   * Returns the companion, so callers reach the private Factory only through the public
   * DeviceTypeFactory it wraps.
   */
  override val factory: DeviceTypeFactory<GoogleRadiatorDevice> = Companion


  /**
   * Base DeviceType equality must hold first; comparing the holders then forces their lazy trait
   * lookups on both sides.
   */
  override fun equals(other: Any?): Boolean {
    return super.equals(other) && other is GoogleRadiatorDevice &&
        this.googleTraits == other.googleTraits &&
        this.standardTraits == other.standardTraits &&
        other.metadata == this.metadata
  }

  /**
   * Metadata is left out, so devices that pass equals still hash alike; with every trait missing
   * each holder hashes to 1, giving 1 + 1 + 1 = 3.
   */
  override fun hashCode(): Int = googleTraits.hashCode() + 1 + standardTraits.hashCode()

  /**
   * Prints each holder's own toString and then its fields again in parentheses, which also
   * triggers the lazy lookups.
   */
  override fun toString(): String =
    "GoogleRadiatorDevice(metadata=$metadata,googleTraits=$googleTraits(toggles=${googleTraits.toggles},extendedModeSelect=${googleTraits.extendedModeSelect},),standardTraits=$standardTraits(onOff=${standardTraits.onOff},),)"

  public class GoogleTraits internal constructor(
    traitProvider: TraitProvider,
  ) {
    /**
     * Resolved once on first read and cached by lazy; null when the provider returns null for
     * Toggles.
     */
    public val toggles: Toggles? by lazy {
      traitProvider.trait(Toggles) as Toggles?
    }

    public val extendedModeSelect: ExtendedModeSelect? by lazy {
      traitProvider.trait(ExtendedModeSelect) as ExtendedModeSelect?
    }


    override fun equals(other: Any?): Boolean {
      return other is GoogleTraits &&
          this.toggles == other.toggles &&
          this.extendedModeSelect == other.extendedModeSelect
    }

    /**
     * A missing trait counts as 0 before the 1 is added, so a holder with neither trait hashes to
     * 1.
     */
    override fun hashCode(): Int =
      (toggles?.hashCode() ?: 0) + 1 + (extendedModeSelect?.hashCode() ?: 0)

    override fun toString(): String = buildString {
      append("GoogleTraits(")
      append("toggles=${toggles},")
      append("extendedModeSelect=${extendedModeSelect},")
      append(")")
    }

  }

  public class StandardTraits internal constructor(
    traitProvider: TraitProvider,
  ) {
    public val onOff: OnOff? by lazy {
      traitProvider.trait(OnOff) as OnOff?
    }

    override fun equals(other: Any?): Boolean {
      return other is StandardTraits &&
          this.onOff == other.onOff
    }

    override fun hashCode(): Int = (onOff?.hashCode() ?: 0) + 1

    override fun toString(): String = buildString {
      append("StandardTraits(")
      append("onOff=${onOff},")
      append(")")
    }

  }

  /**
   * Registers the type id and the three traits this device type is made of; createType then builds
   * a device from a concrete provider.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleRadiatorDevice>(
    Id("home.matter.6006.types.0134"),
    listOf(
      OnOff, Toggles, ExtendedModeSelect
    ),
  ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleRadiatorDevice =
      GoogleRadiatorDevice(
        traitProvider = traitProvider,
        metadata = metadataBuilder(
                    listOfNotNull(
                        traitProvider.metadata(OnOff),
                    traitProvider.metadata(Toggles),
                    traitProvider.metadata(ExtendedModeSelect)
                    )
        ),
        eventProvider = eventProvider,
        googleTraits = GoogleTraits(traitProvider),
        standardTraits = StandardTraits(traitProvider)
      )
  }

  public companion object : DeviceTypeFactory<GoogleRadiatorDevice>(Factory) {
    /**
     * Same literal as the Id given to Factory; change both together.
     */
    public const val TYPE_ID: String = "home.matter.6006.types.0134"

    override fun toString(): String = "matter.google.type.GoogleRadiatorDevice"
  }
}
