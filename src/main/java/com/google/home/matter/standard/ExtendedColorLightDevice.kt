/*
 * Models a Matter extended color light as a device type whose traits come from a TraitProvider and
 * are split into a Google group and a standard group. The public companion object is the factory;
 * it delegates to the private Factory, which collects metadata for whichever of the six traits the
 * provider reports, passes it to a metadata builder, and wraps the same provider in both trait
 * groups. The groups fetch each trait only when its property is first read.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.google.ExtendedColorControl
import com.google.home.google.LightEffects
import com.google.home.matter.MatterDeviceTypeFactory

/** A Matter Extended Color Light device. */
public class ExtendedColorLightDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * The base class check runs first, so a difference in DeviceType state returns false even for
   * the same instance; metadata is compared last.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is ExtendedColorLightDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  /**
   * Sums the two group hashes starting from 1, so group hashes 5 and 7 give 13. Metadata and base
   * state are left out, which still gives equal devices equal hashes.
   */
  override fun hashCode(): Int {
    var hash = 1
    hash += googleTraits.hashCode()
    hash += standardTraits.hashCode()
    return hash
  }

  /**
   * Reading the trait properties here triggers any lookups that have not yet run.
   */
  override fun toString(): String {
    return "ExtendedColorLightDevice(metadata=$metadata," +
      "googleTraits=$googleTraits(" +
      "lightEffects=${googleTraits.lightEffects}," +
      "extendedColorControl=${googleTraits.extendedColorControl},)," +
      "standardTraits=$standardTraits(" +
      "identify=${standardTraits.identify}," +
      "onOff=${standardTraits.onOff}," +
      "levelControl=${standardTraits.levelControl}," +
      "colorControl=${standardTraits.colorControl},),)"
  }

  /**
   * Points at the companion object, which delegates to the private Factory.
   */
  override val factory: DeviceTypeFactory<ExtendedColorLightDevice> = Companion

  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * The provider is queried on the first read only, and the result is kept for later reads,
     * including null when the provider has no such trait.
     */
    public val lightEffects: LightEffects? by lazy { traitProvider.trait(LightEffects) }
    public val extendedColorControl: ExtendedColorControl? by lazy {
      traitProvider.trait(ExtendedColorControl)
    }

    /**
     * Comparing reads the lazy properties, so this triggers lookups on both objects.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (lightEffects != other.lightEffects) return false
      if (extendedColorControl != other.extendedColorControl) return false

      return true
    }

    /**
     * A missing trait adds 0, and because the terms are added, their order does not change the
     * result.
     */
    override fun hashCode(): Int {
      var hash = 1
      hash += lightEffects?.hashCode() ?: 0
      hash += extendedColorControl?.hashCode() ?: 0
      return hash
    }

    override fun toString(): String {
      return "GoogleTraits(lightEffects=$lightEffects," +
        "extendedColorControl=$extendedColorControl,)"
    }
  }

  public class StandardTraits(traitProvider: TraitProvider) {
    public val identify: Identify? by lazy { traitProvider.trait(Identify) }
    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
    public val levelControl: LevelControl? by lazy { traitProvider.trait(LevelControl) }
    public val colorControl: ColorControl? by lazy { traitProvider.trait(ColorControl) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (identify != other.identify) return false
      if (onOff != other.onOff) return false
      if (levelControl != other.levelControl) return false
      if (colorControl != other.colorControl) return false

      return true
    }

    override fun hashCode(): Int {
      var hash = 1
      hash += identify?.hashCode() ?: 0
      hash += onOff?.hashCode() ?: 0
      hash += levelControl?.hashCode() ?: 0
      hash += colorControl?.hashCode() ?: 0
      return hash
    }

    override fun toString(): String {
      return "StandardTraits(identify=$identify," +
        "onOff=$onOff," +
        "levelControl=$levelControl," +
        "colorControl=$colorControl,)"
    }
  }

  /**
   * Registers the type under Id(TYPE_ID) with all six traits listed as required.
   */
  private object Factory :
    MatterDeviceTypeFactory<ExtendedColorLightDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits =
        listOf(
          Identify,
          OnOff,
          LevelControl,
          ColorControl,
          LightEffects,
          ExtendedColorControl,
        ),
    ) {
    override fun createType(
      metadataBuilder: (traits: List<Trait.TraitMetadata>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): ExtendedColorLightDevice {
      // listOfNotNull drops any trait whose metadata the provider returns as null, so the list
      // keeps the listed order but can hold fewer than six entries.
      val traits =
        listOfNotNull(
          traitProvider.metadata(Identify),
          traitProvider.metadata(OnOff),
          traitProvider.metadata(LevelControl),
          traitProvider.metadata(ColorControl),
          traitProvider.metadata(LightEffects),
          traitProvider.metadata(ExtendedColorControl),
        )
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)

      // The metadata is built from that filtered list, while both trait groups share the same
      // provider.
      return ExtendedColorLightDevice(
        metadata = metadataBuilder(traits),
        googleTraits = googleTraits,
        standardTraits = standardTraits,
        traitProvider = traitProvider,
        eventProvider = eventProvider,
      )
    }
  }

  /**
   * Serves as the factory that the factory property returns, and toString gives it a fixed name.
   */
  public companion object : DeviceTypeFactory<ExtendedColorLightDevice>(Factory) {
    /** Types identifier: `home.matter.0000.types.010d`. */
    public const val TYPE_ID: String = "home.matter.0000.types.010d"

    override fun toString(): String {
      return "matter.standard.type.ExtendedColorLightDevice"
    }
  }
}
