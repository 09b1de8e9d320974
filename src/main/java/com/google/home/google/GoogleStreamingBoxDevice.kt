/*
 * Models a streaming box as a device type whose traits are resolved through a TraitProvider. The
 * private Factory builds each instance: it gathers metadata for its ten listed traits, skipping
 * any the provider has none for, hands that list to the caller's metadata builder, and wraps the
 * provider in two holder classes. Each holder fetches its traits lazily, so a trait is first
 * requested when a property, equals, hashCode or toString reads it, and is then kept for that
 * holder's lifetime. The companion object serves as the factory and carries the type id string.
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
 * Represents a Google Streaming Box.
 */
class GoogleStreamingBoxDevice
constructor(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Points at the companion object, which delegates creation to the private Factory below.
  override val factory: DeviceTypeFactory<GoogleStreamingBoxDevice> = GoogleStreamingBoxDevice

  /**
   * Google traits of a streaming box device, each obtained lazily on first access.
   *
   * @param traitProvider The trait provider to use to obtain the Google traits.
   */
  class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * The lookup runs once per holder on first read and the result, possibly null when the
     * provider returns no such trait, is cached by lazy.
     */
    val extendedApplicationLauncher: ExtendedApplicationLauncher? by lazy {
      traitProvider.trait(ExtendedApplicationLauncher)
    }
    val extendedChannel: ExtendedChannel? by lazy { traitProvider.trait(ExtendedChannel) }
    val extendedMediaInput: ExtendedMediaInput? by lazy { traitProvider.trait(ExtendedMediaInput) }
    val extendedMediaPlayback: ExtendedMediaPlayback? by lazy {
      traitProvider.trait(ExtendedMediaPlayback)
    }
    val mediaActivityState: MediaActivityState? by lazy { traitProvider.trait(MediaActivityState) }
    val extendedLevelControl: ExtendedLevelControl? by lazy {
      traitProvider.trait(ExtendedLevelControl)
    }

    /**
     * Comparing reads every lazy property on both holders, so equality can trigger provider
     * lookups; two holders are equal when each trait pair compares equal, both null counting as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (extendedApplicationLauncher != other.extendedApplicationLauncher) return false
      if (extendedChannel != other.extendedChannel) return false
      if (extendedMediaInput != other.extendedMediaInput) return false
      if (extendedMediaPlayback != other.extendedMediaPlayback) return false
      if (mediaActivityState != other.mediaActivityState) return false
      if (extendedLevelControl != other.extendedLevelControl) return false

      return true
    }

    override fun hashCode(): Int {
      // Sums the trait hashes on a base of 1, treating null as 0, so a holder with no traits
      // hashes to 1; equal holders give equal sums, which keeps this consistent with equals.
      var result = (extendedApplicationLauncher?.hashCode() ?: 0) + 1
      result += extendedChannel?.hashCode() ?: 0
      result += extendedMediaInput?.hashCode() ?: 0
      result += extendedMediaPlayback?.hashCode() ?: 0
      result += mediaActivityState?.hashCode() ?: 0
      result += extendedLevelControl?.hashCode() ?: 0
      return result
    }

    /**
     * Reading the properties here also forces their lazy lookups, so printing a holder can query
     * the provider.
     */
    override fun toString(): String {
      return "GoogleTraits(" +
        "extendedApplicationLauncher=$extendedApplicationLauncher," +
        "extendedChannel=$extendedChannel," +
        "extendedMediaInput=$extendedMediaInput," +
        "extendedMediaPlayback=$extendedMediaPlayback," +
        "mediaActivityState=$mediaActivityState," +
        "extendedLevelControl=$extendedLevelControl," +
        ")"
    }
  }

  /**
   * Standard traits of a streaming box device, each obtained lazily on first access.
   *
   * @param traitProvider The trait provider to use to obtain the standard traits.
   */
  class StandardTraits(traitProvider: TraitProvider) {
    val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
    val channel: Channel? by lazy { traitProvider.trait(Channel) }
    val mediaPlayback: MediaPlayback? by lazy { traitProvider.trait(MediaPlayback) }
    val levelControl: LevelControl? by lazy { traitProvider.trait(LevelControl) }

    /**
     * Same rule as GoogleTraits.equals: all four standard traits must match, and reading them
     * resolves any lookups not yet made.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (onOff != other.onOff) return false
      if (channel != other.channel) return false
      if (mediaPlayback != other.mediaPlayback) return false
      if (levelControl != other.levelControl) return false

      return true
    }

    override fun hashCode(): Int {
      // Same summing scheme as GoogleTraits.hashCode; with all four traits null the result is 1.
      var result = (onOff?.hashCode() ?: 0) + 1
      result += channel?.hashCode() ?: 0
      result += mediaPlayback?.hashCode() ?: 0
      result += levelControl?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return "StandardTraits(" +
        "onOff=$onOff," +
        "channel=$channel," +
        "mediaPlayback=$mediaPlayback," +
        "levelControl=$levelControl," +
        ")"
    }
  }

  // The base DeviceType check must pass before the holders and metadata are compared.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleStreamingBoxDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // Only the holders feed the hash, not metadata; since equals also requires matching holders,
    // equal devices still produce equal hashes.
    var result = googleTraits.hashCode() + 1
    result += standardTraits.hashCode()
    return result
  }

  // Each holder is printed through its own toString and then its traits are listed again inside
  // parentheses, so every trait value appears twice in the output.
  override fun toString(): String {
    return "GoogleStreamingBoxDevice(" +
      "metadata=$metadata," +
      "googleTraits=$googleTraits(" +
      "extendedApplicationLauncher=${googleTraits.extendedApplicationLauncher}," +
      "extendedChannel=${googleTraits.extendedChannel}," +
      "extendedMediaInput=${googleTraits.extendedMediaInput}," +
      "extendedMediaPlayback=${googleTraits.extendedMediaPlayback}," +
      "mediaActivityState=${googleTraits.mediaActivityState}," +
      "extendedLevelControl=${googleTraits.extendedLevelControl}," +
      ")," +
      "standardTraits=$standardTraits(" +
      "onOff=${standardTraits.onOff}," +
      "channel=${standardTraits.channel}," +
      "mediaPlayback=${standardTraits.mediaPlayback}," +
      "levelControl=${standardTraits.levelControl}," +
      ")," +
      ")"
  }

  // Registers the type id, which matches TYPE_ID, together with the ten traits this device type
  // can carry.
  private object Factory :
    MatterDeviceTypeFactory<GoogleStreamingBoxDevice>(
      Id("home.matter.6006.types.0152"),
      listOf(
        OnOff,
        Channel,
        ExtendedApplicationLauncher,
        ExtendedChannel,
        ExtendedMediaInput,
        MediaPlayback,
        ExtendedMediaPlayback,
        MediaActivityState,
        LevelControl,
        ExtendedLevelControl,
      ),
    ) {
    /**
     * Metadata is gathered in the same order as the trait list above; listOfNotNull drops any
     * trait whose metadata is null, so a box with only OnOff and MediaPlayback yields a
     * two-element list in that order.
     */
    override fun createType(
      metadataBuilder: ((List<Trait.TraitMetadata>) -> Metadata),
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleStreamingBoxDevice {
      // Build the traitMetadata
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(OnOff),
          traitProvider.metadata(Channel),
          traitProvider.metadata(ExtendedApplicationLauncher),
          traitProvider.metadata(ExtendedChannel),
          traitProvider.metadata(ExtendedMediaInput),
          traitProvider.metadata(MediaPlayback),
          traitProvider.metadata(ExtendedMediaPlayback),
          traitProvider.metadata(MediaActivityState),
          traitProvider.metadata(LevelControl),
          traitProvider.metadata(ExtendedLevelControl),
        )

      // The holders only capture the provider here; no trait is looked up until a property is
      // read.
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)

      return GoogleStreamingBoxDevice(
        metadataBuilder(traitMetadata),
        traitProvider,
        eventProvider,
        googleTraits,
        standardTraits,
      )
    }
  }

  // Passing Factory to DeviceTypeFactory lets the class name itself be used as the factory value,
  // as the factory property does.
  companion object : DeviceTypeFactory<GoogleStreamingBoxDevice>(Factory) {

    /** The ID of this device type: `home.matter.6006.types.0152` */
    @Suppress("CanBePrivate") const val TYPE_ID = "home.matter.6006.types.0152"

    /**
     * Returns a fixed descriptive name, not TYPE_ID.
     */
    override fun toString(): String = "matter.google.type.GoogleStreamingBoxDevice"
  }
}
