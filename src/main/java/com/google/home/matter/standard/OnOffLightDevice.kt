/*
 * Models a Matter on/off light as a DeviceType whose traits are split into a Google group and a
 * standard Matter group, each looked up lazily from the same TraitProvider. Instances come from
 * the private Factory, reached through the companion: it gathers the metadata of the traits the
 * provider has, passes that list to the caller's metadata builder, and wraps the provider in both
 * trait groups. Equality checks the base class first, then both groups and the metadata, while
 * hashing uses only the two groups.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.google.LightEffects
import com.google.home.matter.MatterDeviceTypeFactory

/** An on/off light on a Matter device. */
class OnOffLightDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  /** The Google traits of the device. */
  val googleTraits: GoogleTraits,
  /* The Standard Matter traits of the device. */
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Returning the companion lets code holding only a DeviceType reach this type's factory and its
   * TYPE_ID.
   */
  override val factory: DeviceTypeFactory<OnOffLightDevice> = Companion

  override fun equals(other: Any?): Boolean {
    // The base-class check runs first, so any mismatch there returns false even when every field
    // here would match.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is OnOffLightDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Metadata is left out of the hash, but equals still compares it, so equal devices always get
   * equal hashes.
   */
  override fun hashCode(): Int {
    var result = 1
    result = result + (googleTraits.hashCode())
    result = result + (standardTraits.hashCode())
    return result
  }

  override fun toString(): String = buildString {
    append("OnOffLightDevice(metadata=").append(metadata)
    append(",googleTraits=").append(googleTraits)
    append("(lightEffects=").append(googleTraits)
    append(".lightEffects,),standardTraits=").append(standardTraits)
    append("(identify=").append(standardTraits)
    append(".identify,onOff=").append(standardTraits)
    append(".onOff,levelControl=").append(standardTraits)
    append(".levelControl,),)")
  }

  /** The Google traits of the device. */
  class GoogleTraits(traitProvider: TraitProvider) {
    /** See [LightEffects]. */
    val lightEffects: LightEffects? by lazy { traitProvider.trait(LightEffects) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (lightEffects != other.lightEffects) return false
      return true
    }

    /**
     * Reading lightEffects here or in equals triggers the lazy lookup on first use; a null trait
     * adds 0, so a missing trait hashes to 1.
     */
    override fun hashCode(): Int {
      var result = 1
      result = result + (lightEffects?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = buildString {
      append("GoogleTraits(")
      append("lightEffects=").append(lightEffects).append(',')
      append(')')
    }
  }

  /** The Standard Matter traits of the device. */
  class StandardTraits(traitProvider: TraitProvider) {
    /** See [Identify]. */
    val identify: Identify? by lazy { traitProvider.trait(Identify) }

    /** See [OnOff]. */
    val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }

    /** See [LevelControl]. */
    val levelControl: LevelControl? by lazy { traitProvider.trait(LevelControl) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (identify != other.identify) return false
      if (onOff != other.onOff) return false
      if (levelControl != other.levelControl) return false
      return true
    }

    /**
     * Each trait's hash is added to a start of 1, with null adding 0. With all three traits absent
     * the result is 1, and with only onOff present it is 1 plus onOff's hash.
     */
    override fun hashCode(): Int {
      var result = 1
      result = result + (identify?.hashCode() ?: 0)
      result = result + (onOff?.hashCode() ?: 0)
      result = result + (levelControl?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = buildString {
      append("StandardTraits(")
      append("identify=").append(identify).append(',')
      append("onOff=").append(onOff).append(',')
      append("levelControl=").append(levelControl).append(',')
      append(')')
    }
  }

  /**
   * The companion passes the private Factory to DeviceTypeFactory, so callers use this type's
   * factory without seeing how devices are built.
   */
  companion object : DeviceTypeFactory<OnOffLightDevice>(Factory) {
    override fun toString(): String = "matter.standard.type.OnOffLightDevice"

    /** The type ID of devices created by this factory. */
    const val TYPE_ID = "home.matter.0000.types.0100"
  }

  /** A factory to create [OnOffLightDevice] instances. */
  private object Factory :
    MatterDeviceTypeFactory<OnOffLightDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(Identify, OnOff, LevelControl, LightEffects),
    ) {
    /**
     * The provider passed in becomes shared state: the device and both trait groups query it
     * later.
     */
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): OnOffLightDevice {
      // listOfNotNull drops traits the provider has no metadata for, so the list holds zero to
      // four entries in the order Identify, OnOff, LevelControl, LightEffects.
      val traitsMetadata: List<Trait.TraitMetadata> =
        listOfNotNull(
          traitProvider.metadata(Identify),
          traitProvider.metadata(OnOff),
          traitProvider.metadata(LevelControl),
          traitProvider.metadata(LightEffects),
        )
      // Building the groups here does not query any trait yet, because each trait is resolved
      // lazily on first access.
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)
      return OnOffLightDevice(
        metadataBuilder(traitsMetadata),
        traitProvider,
        eventProvider,
        googleTraits,
        standardTraits,
      )
    }
  }
}
