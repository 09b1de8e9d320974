/*
 * Describes a speaker group device built over a TraitProvider, exposing one Google-namespace trait
 * and two standard traits through two holder objects. The companion acts as the public factory and
 * hands the work to a private Factory, which gathers whatever trait metadata the provider has,
 * creates both holders over that provider and builds the device. Holder properties load their
 * trait on first read, so comparing, hashing and printing resolve the traits they read. Equality
 * and hashing follow the sous vide device: equality also checks metadata, while the hash leaves it
 * out.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.OnOff

/**
 * Common type for Google Speaker Group devices.
 *
 * Includes the following traits:
 * - [OnOff]
 * - [LevelControl]
 * - [ExtendedLevelControl]
 */
public class GoogleSpeakerGroupDevice
public constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /** The traits belonging to the `google` namespace defined in this device type. */
  public class GoogleTraits internal constructor(traitProvider: TraitProvider) {
    // Traits are resolved lazily on first access.
    public val extendedLevelControl: ExtendedLevelControl? by lazy {
      traitProvider.trait(ExtendedLevelControl)
    }

    /**
     * Reading extendedLevelControl on both sides forces each lazy lookup; two holders that both
     * lack the trait compare equal because both values are null.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (extendedLevelControl != other.extendedLevelControl) return false
      return true
    }

    /**
     * Starts from 1 and adds the trait hash, or 0 when the trait is absent, so a holder without
     * the trait hashes to 1.
     */
    override fun hashCode(): Int {
      var result = 1
      result += extendedLevelControl?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return buildString {
        append("GoogleTraits(")
        append("extendedLevelControl=")
        append("$extendedLevelControl,")
        append(")")
      }
    }
  }

  /** The traits belonging to the `home.matter` namespace defined in this device type. */
  public class StandardTraits internal constructor(traitProvider: TraitProvider) {
    // Traits are resolved lazily on first access.
    public val levelControl: LevelControl? by lazy { traitProvider.trait(LevelControl) }
    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }

    /**
     * Both traits are compared, which resolves each lazy property on this holder and on the other
     * one if they are not loaded yet.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (levelControl != other.levelControl) return false
      if (onOff != other.onOff) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result += levelControl?.hashCode() ?: 0
      result += onOff?.hashCode() ?: 0
      return result
    }

    /**
     * With no traits present this yields StandardTraits(levelControl=null,onOff=null,).
     */
    override fun toString(): String {
      return buildString {
        append("StandardTraits(")
        append("levelControl=")
        append("$levelControl,")
        append("onOff=")
        append("$onOff,")
        append(")")
      }
    }
  }

  public companion object : DeviceTypeFactory<GoogleSpeakerGroupDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.6006.types.013f"

    override fun toString(): String =
      "matter.google.type.GoogleSpeakerGroupDevice"
  }

  // requiredTraits lists the three traits declared for this type, in the same order that
  // createType queries their metadata.
  private object Factory :
    MatterDeviceTypeFactory<GoogleSpeakerGroupDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(LevelControl, ExtendedLevelControl, OnOff),
    ) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleSpeakerGroupDevice {
      // Null metadata is skipped, so a provider missing a trait gives a shorter list rather than a
      // list with a null entry.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(LevelControl),
          traitProvider.metadata(ExtendedLevelControl),
          traitProvider.metadata(OnOff),
        )
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)
      // The device receives the built metadata plus the same provider that both holders read from.
      return GoogleSpeakerGroupDevice(
        metadataBuilder(traitMetadata),
        traitProvider,
        eventProvider,
        googleTraits,
        standardTraits,
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    // A mismatch in the base-class comparison returns false before the identity shortcut is
    // checked.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleSpeakerGroupDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  // Holder hashes are summed onto 1; because each holder hashes to 1 when empty, a device with no
  // traits hashes to 3.
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    result += standardTraits.hashCode()
    // Metadata is left out of the hash code
    return result
  }

  override fun toString(): String {
    return buildString {
      append("GoogleSpeakerGroupDevice(")
      append("metadata=$metadata,")
      append("googleTraits=")
      append(googleTraits)
      append("(extendedLevelControl=")
      append(googleTraits)
      append(".extendedLevelControl,),standardTraits=")
      append(standardTraits)
      append("(levelControl=")
      append(standardTraits)
      append(".levelControl,onOff=")
      append(standardTraits)
      append(".onOff,),)")
    }
  }

  // Returning the companion links each instance to the factory that creates this type.
  override val factory: DeviceTypeFactory<GoogleSpeakerGroupDevice> = Companion
}
