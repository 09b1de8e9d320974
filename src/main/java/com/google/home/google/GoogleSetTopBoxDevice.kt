/*
 * Models a set-top box device type whose traits are looked up on demand through a TraitProvider.
 * The private Factory object, wrapped by the companion, collects metadata for nine traits, builds
 * the device metadata from it, and constructs the device with two trait holders that share the
 * same provider. Each holder resolves a trait on first read and caches the result; null means the
 * provider returned nothing for that trait. Device equality and hashing are built from the two
 * holders, and toString reads every trait, which forces all pending lookups.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.Channel
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.MediaPlayback
import com.google.home.matter.standard.OnOff

/**
 * Represents a set-top box device.
 *
 * Set-top box is a device that receives and alters external television signals. These are the
 * media receivers since they are capable of sending and receiving media data to/from content
 * providers for presentation.
 *
 * @property googleTraits holds data related to Google traits associated with set-top box.
 * @property standardTraits holds data related to standard traits associated with set-top box.
 */
class GoogleSetTopBoxDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * Points at the companion object, so an instance yields the same factory as the class name does.
   */
  override val factory: DeviceTypeFactory<GoogleSetTopBoxDevice> = GoogleSetTopBoxDevice

  /**
   * Holds data related to a device's Google traits.
   *
   * @property extendedApplicationLauncher represents
   *   [ExtendedApplicationLauncher][com.google.home.google.ExtendedApplicationLauncher].
   * @property extendedChannel represents
   *   [ExtendedChannel][com.google.home.google.ExtendedChannel].
   * @property extendedMediaPlayback represents
   *   [ExtendedMediaPlayback][com.google.home.google.ExtendedMediaPlayback].
   * @property mediaActivityState represents [MediaActivityState].
   * @property extendedLevelControl represents [ExtendedLevelControl].
   */
  class GoogleTraits
  /**
   * Only code in this module, such as Factory.createType, can build a holder; the provider is kept
   * only inside the lazy initializers, not as a property.
   */
  internal constructor(
    traitProvider: TraitProvider,
  ) {
    // With lazy, traitProvider.trait runs at most once per holder, on first read; later reads
    // return the cached value, including a cached null.
    val extendedApplicationLauncher: ExtendedApplicationLauncher? by lazy {
      traitProvider.trait(ExtendedApplicationLauncher)
    }

    val extendedChannel: ExtendedChannel? by lazy { traitProvider.trait(ExtendedChannel) }

    val extendedMediaPlayback: ExtendedMediaPlayback? by lazy {
      traitProvider.trait(ExtendedMediaPlayback)
    }

    val mediaActivityState: MediaActivityState? by lazy { traitProvider.trait(MediaActivityState) }

    val extendedLevelControl: ExtendedLevelControl? by lazy {
      traitProvider.trait(ExtendedLevelControl)
    }

    // Comparing each property forces the lazy lookups on both holders; two holders whose traits
    // are all null compare equal.
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is GoogleTraits) {
        return false
      }
      if (extendedApplicationLauncher != other.extendedApplicationLauncher) {
        return false
      }
      if (extendedChannel != other.extendedChannel) {
        return false
      }
      if (extendedMediaPlayback != other.extendedMediaPlayback) {
        return false
      }
      if (mediaActivityState != other.mediaActivityState) {
        return false
      }
      if (extendedLevelControl != other.extendedLevelControl) {
        return false
      }
      return true
    }

    // The hash is a sum starting at 1, so a holder with no traits hashes to 1 and the field order
    // does not matter; equal traits give equal sums, which keeps it consistent with equals.
    override fun hashCode(): Int {
      var result = 1
      result += extendedApplicationLauncher?.hashCode() ?: 0
      result += extendedChannel?.hashCode() ?: 0
      result += extendedMediaPlayback?.hashCode() ?: 0
      result += mediaActivityState?.hashCode() ?: 0
      result += extendedLevelControl?.hashCode() ?: 0
      return result
    }

    // Reading each property here also triggers its lookup, so printing a holder resolves every
    // trait.
    override fun toString(): String {
      return "GoogleTraits(extendedApplicationLauncher=$extendedApplicationLauncher," +
        "extendedChannel=$extendedChannel," +
        "extendedMediaPlayback=$extendedMediaPlayback," +
        "mediaActivityState=$mediaActivityState," +
        "extendedLevelControl=$extendedLevelControl,)"
    }

  }

  /**
   * Holds data related to a device's standard traits.
   *
   * @property channel represents [Channel][com.google.home.matter.standard.Channel].
   * @property onOff represents [OnOff][com.google.home.matter.standard.OnOff].
   * @property mediaPlayback represents
   *   [MediaPlayback][com.google.home.matter.standard.MediaPlayback].
   * @property levelControl represents
   *   [LevelControl][com.google.home.matter.standard.LevelControl].
   */
  class StandardTraits
  /**
   * Same pattern as GoogleTraits, applied to the four standard traits the factory lists.
   */
  internal constructor(
    traitProvider: TraitProvider,
  ) {
    val channel: Channel? by lazy { traitProvider.trait(Channel) }

    val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }

    val mediaPlayback: MediaPlayback? by lazy { traitProvider.trait(MediaPlayback) }

    val levelControl: LevelControl? by lazy { traitProvider.trait(LevelControl) }

    // Like GoogleTraits.equals, this resolves all four traits on both sides before it can return
    // true.
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is StandardTraits) {
        return false
      }

      if (channel != other.channel) {
        return false
      }
      if (onOff != other.onOff) {
        return false
      }
      if (mediaPlayback != other.mediaPlayback) {
        return false
      }
      if (levelControl != other.levelControl) {
        return false
      }

      return true
    }

    // For example, if only onOff is present with hash h, the result is 1 + h; if no trait is
    // present, it is 1.
    override fun hashCode(): Int {
      var result = 1
      result += channel?.hashCode() ?: 0
      result += onOff?.hashCode() ?: 0
      result += mediaPlayback?.hashCode() ?: 0
      result += levelControl?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return "StandardTraits(channel=$channel," +
        "onOff=$onOff," +
        "mediaPlayback=$mediaPlayback," +
        "levelControl=$levelControl,)"
    }
  }

  /**
   * The base-class check runs first, so a rejection there returns false before the identity
   * shortcut or any trait comparison.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }

    if (this === other) {
      return true
    }
    // The type check comes before other.googleTraits, so the smart cast makes the field access
    // valid.
    if (other !is GoogleSetTopBoxDevice || googleTraits != other.googleTraits) {
      return false
    }
    if (standardTraits != other.standardTraits) {
      return false
    }
    // Metadata is compared last, after both holders have resolved their traits.
    if (other.metadata != metadata) {
      return false
    }

    return true
  }

  /**
   * Metadata and the base hash are left out, so devices that differ only in metadata share a hash;
   * this still agrees with equals, which is stricter.
   */
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    result += standardTraits.hashCode()
    return result
  }

  /**
   * The holder's own toString is printed and then each trait again, so every trait appears twice
   * in the output.
   */
  override fun toString(): String {
    return "GoogleSetTopBoxDevice(metadata=$metadata," +
      "googleTraits=$googleTraits" +
      "(extendedApplicationLauncher=${googleTraits.extendedApplicationLauncher}," +
      "extendedChannel=${googleTraits.extendedChannel}," +
      "extendedMediaPlayback=${googleTraits.extendedMediaPlayback}," +
      "mediaActivityState=${googleTraits.mediaActivityState}," +
      "extendedLevelControl=${googleTraits.extendedLevelControl},)," +
      "standardTraits=$standardTraits" +
      "(channel=${standardTraits.channel}," +
      "onOff=${standardTraits.onOff}," +
      "mediaPlayback=${standardTraits.mediaPlayback}," +
      "levelControl=${standardTraits.levelControl},)," +
      ")"
  }

  /**
   * The companion is the public factory; it passes work to the private Factory, and TYPE_ID
   * supplies the Id used there.
   */
  companion object : DeviceTypeFactory<GoogleSetTopBoxDevice>(Factory) {
    const val TYPE_ID = "home.matter.6006.types.015a"

    override fun toString(): String = "matter.google.type.GoogleSetTopBoxDevice"
  }

  /**
   * Declares the device type id and the nine trait factories for this type, listed in the same
   * order createType queries them.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleSetTopBoxDevice>(
      Id(TYPE_ID),
      listOf(
        Channel,
        OnOff,
        ExtendedApplicationLauncher,
        ExtendedChannel,
        MediaPlayback,
        ExtendedMediaPlayback,
        MediaActivityState,
        LevelControl,
        ExtendedLevelControl,
      ),
    ) {
    /**
     * The provider is queried for metadata right away, but trait objects are fetched only later,
     * when the holders are read.
     */
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleSetTopBoxDevice {
      // listOfNotNull drops traits whose metadata is null and keeps the declared order; for
      // example, if only OnOff and LevelControl report metadata, the list holds those two entries.
      val traitMetadataList =
        listOfNotNull(
          traitProvider.metadata(Channel),
          traitProvider.metadata(OnOff),
          traitProvider.metadata(ExtendedApplicationLauncher),
          traitProvider.metadata(ExtendedChannel),
          traitProvider.metadata(MediaPlayback),
          traitProvider.metadata(ExtendedMediaPlayback),
          traitProvider.metadata(MediaActivityState),
          traitProvider.metadata(LevelControl),
          traitProvider.metadata(ExtendedLevelControl),
        )

      // The caller's builder turns the trait metadata into the device-level metadata stored on the
      // instance.
      val deviceTypeMetadata = metadataBuilder(traitMetadataList)
      // Both holders take the same provider, so each trait lookup goes to one source whichever
      // holder exposes it.
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)
      return GoogleSetTopBoxDevice(
        deviceTypeMetadata,
        traitProvider,
        eventProvider,
        googleTraits,
        standardTraits,
      )
    }
  }
}
