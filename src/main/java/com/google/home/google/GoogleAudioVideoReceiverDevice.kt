/*
 * Models an audio-video receiver as a device type whose traits come from a TraitProvider. The
 * private Factory pairs the type id with the eight traits the type can carry. Its createType
 * gathers metadata for those traits, builds the Google and standard trait holders over the same
 * provider, and passes everything to the constructor. Each holder resolves its traits lazily and
 * caches them. Equality, hashing and string forms are written by hand over those nullable values,
 * so calling them forces every pending lookup.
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
import com.google.home.matter.standard.MediaPlayback
import com.google.home.matter.standard.OnOff

/** An audio-video receiver device. */
public class GoogleAudioVideoReceiverDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /* The Google device traits specific to this device type. */
  public class GoogleTraits(traitProvider: TraitProvider) {
    /** GoogleExtendedapplicationLauncher. */
    public val extendedApplicationLauncher: ExtendedApplicationLauncher? by
      lazy {
        // The lookup runs only on the first read of the property, and Kotlin's default
        // synchronized lazy caches the result for later reads. The cast narrows the provider's
        // result to this trait's nullable type.
        traitProvider.trait(ExtendedApplicationLauncher) as ExtendedApplicationLauncher?
      }

    /** GoogleExtendedmediaInput. */
    public val extendedMediaInput: ExtendedMediaInput? by
      lazy { traitProvider.trait(ExtendedMediaInput) as ExtendedMediaInput? }

    /** GoogleExtendedmediaPlayback. */
    public val extendedMediaPlayback: ExtendedMediaPlayback? by
      lazy { traitProvider.trait(ExtendedMediaPlayback) as ExtendedMediaPlayback? }

    /** GoogleMediaactivitystate. */
    public val mediaActivityState: MediaActivityState? by
      lazy { traitProvider.trait(MediaActivityState) as MediaActivityState? }

    /** GoogleExtendedlevelControl. */
    public val extendedLevelControl: ExtendedLevelControl? by
      lazy { traitProvider.trait(ExtendedLevelControl) as ExtendedLevelControl? }

    /**
     * Compares the five traits pair by pair, so reading them triggers any pending lazy lookups on
     * both holders.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (extendedApplicationLauncher != other.extendedApplicationLauncher) return false
      if (extendedMediaInput != other.extendedMediaInput) return false
      if (extendedMediaPlayback != other.extendedMediaPlayback) return false
      if (mediaActivityState != other.mediaActivityState) return false
      if (extendedLevelControl != other.extendedLevelControl) return false
      return true
    }

    /**
     * Sums the trait hashes, counting a null trait as 0, plus a constant 1; with all five traits
     * null the hash is 1. Holders that are equal have equal traits, so their sums match.
     */
    public override fun hashCode(): Int =
      (extendedApplicationLauncher?.hashCode() ?: 0) + 1 +
        (extendedMediaInput?.hashCode() ?: 0) +
        (extendedMediaPlayback?.hashCode() ?: 0) +
        (mediaActivityState?.hashCode() ?: 0) +
        (extendedLevelControl?.hashCode() ?: 0)

    /**
     * Each entry ends with a comma, including the last one, before the closing parenthesis.
     */
    public override fun toString(): String =
      "GoogleTraits(extendedApplicationLauncher=$extendedApplicationLauncher," +
        "extendedMediaInput=$extendedMediaInput," +
        "extendedMediaPlayback=$extendedMediaPlayback," +
        "mediaActivityState=$mediaActivityState," +
        "extendedLevelControl=$extendedLevelControl,)"
  }

  /* The Standard device traits specific to this device type. */
  public class StandardTraits(traitProvider: TraitProvider) {
    /** mediaPlayback. */
    public val mediaPlayback: MediaPlayback? by
      lazy { traitProvider.trait(MediaPlayback) as MediaPlayback? }

    /** onOff. */
    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) as OnOff? }

    /** levelControl. */
    public val levelControl: LevelControl? by lazy { traitProvider.trait(LevelControl) as LevelControl? }

    /**
     * Same pairwise rule as the Google holder, over the three standard traits.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (mediaPlayback != other.mediaPlayback) return false
      if (onOff != other.onOff) return false
      if (levelControl != other.levelControl) return false
      return true
    }

    /**
     * A null trait adds 0, so a holder with no standard traits hashes to 1.
     */
    public override fun hashCode(): Int =
      (mediaPlayback?.hashCode() ?: 0) + 1 +
        (onOff?.hashCode() ?: 0) +
        (levelControl?.hashCode() ?: 0)

    public override fun toString(): String =
      "StandardTraits(mediaPlayback=$mediaPlayback,onOff=$onOff,levelControl=$levelControl,)"
  }

  /**
   * Points each instance at the companion, which is the factory that builds this type.
   */
  override val factory: DeviceTypeFactory<GoogleAudioVideoReceiverDevice> = Companion

  /** GoogleAudioVideoReceiverDevice Device Type Factory. */
  public companion object :
    DeviceTypeFactory<GoogleAudioVideoReceiverDevice>(Factory) {
    /**
     * Wrapped in an Id and handed to the Factory as the identifier of this device type.
     */
    public const val TYPE_ID: String = "home.matter.6006.types.0159"
    override fun toString(): String = "matter.google.type.GoogleAudioVideoReceiverDevice"
  }

  /**
   * The base DeviceType check runs first and can reject a match before the identity shortcut.
   * Metadata is compared last, after both trait holders.
   */
  public override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleAudioVideoReceiverDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Leaves out metadata, which equals does check. Objects that are equal still hash alike, because
   * equal holders give equal sums.
   */
  public override fun hashCode(): Int = googleTraits.hashCode() + 1 + standardTraits.hashCode()

  // Each trait entry prints its holder's string followed by the trait's name.
  public override fun toString(): String = buildString {
    append("GoogleAudioVideoReceiverDevice(")
    append("metadata=${metadata},")
    // Prints the holder's own toString and then lists its traits again inside parentheses.
    append("googleTraits=${googleTraits}(")
    append("extendedApplicationLauncher=${googleTraits.extendedApplicationLauncher},")
    append("extendedMediaInput=${googleTraits.extendedMediaInput},")
    append("extendedMediaPlayback=${googleTraits.extendedMediaPlayback},")
    append("mediaActivityState=${googleTraits.mediaActivityState},")
    append("extendedLevelControl=${googleTraits.extendedLevelControl},")
    append("),")
    append("standardTraits=${standardTraits}(")
    append("mediaPlayback=${standardTraits.mediaPlayback},")
    append("onOff=${standardTraits.onOff},")
    append("levelControl=${standardTraits.levelControl},")
    append("),")
    append(")")
  }

  /**
   * The eight traits listed here are the same ones createType asks the provider for, in the same
   * order.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleAudioVideoReceiverDevice>(
      Id(TYPE_ID),
      listOf(
        ExtendedApplicationLauncher,
        ExtendedMediaInput,
        MediaPlayback,
        ExtendedMediaPlayback,
        MediaActivityState,
        OnOff,
        LevelControl,
        ExtendedLevelControl,
      ),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleAudioVideoReceiverDevice {
      // listOfNotNull drops each trait whose metadata the provider returns as null. For example,
      // if only OnOff and LevelControl return metadata, the list holds just those two, in the
      // order shown.
      val traitMetadata =
        listOfNotNull(
          traitProvider.metadata(ExtendedApplicationLauncher),
          traitProvider.metadata(ExtendedMediaInput),
          traitProvider.metadata(MediaPlayback),
          traitProvider.metadata(ExtendedMediaPlayback),
          traitProvider.metadata(MediaActivityState),
          traitProvider.metadata(OnOff),
          traitProvider.metadata(LevelControl),
          traitProvider.metadata(ExtendedLevelControl),
        )
      // Both holders keep the same provider, and no trait is fetched until a property is first
      // read.
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)
      // metadataBuilder turns the collected trait metadata into the device's Metadata.
      return GoogleAudioVideoReceiverDevice(
        metadata = metadataBuilder(traitMetadata),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = googleTraits,
        standardTraits = standardTraits,
      )
    }
  }
}
