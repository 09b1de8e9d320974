/*
 * Defines a soundbar device type on the Matter device-type framework. A private factory declares
 * eight required traits. On creation it gathers the provider's metadata for each trait and wraps
 * the same provider in two holders, GoogleTraits and StandardTraits, which resolve each trait on
 * first read and keep it. Device equality and hashing delegate to these holders, so comparing or
 * hashing a device resolves every trait it exposes.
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

class GoogleSoundbarDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Callers use the companion as the factory handle, and it forwards to the private Factory;
   * TYPE_ID supplies the Id that Factory is built with.
   */
  companion object : DeviceTypeFactory<GoogleSoundbarDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.6006.types.0151"

    override fun toString(): String = "matter.google.type.GoogleSoundbarDevice"
  }

  /**
   * All eight traits are listed as required and no optional traits are given, so createType below
   * builds metadata for exactly this set.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleSoundbarDevice>(
    Id(TYPE_ID),
    requiredTraits =
      listOf(
        OnOff,
        ExtendedApplicationLauncher,
        ExtendedMediaInput,
        MediaPlayback,
        ExtendedMediaPlayback,
        MediaActivityState,
        LevelControl,
        ExtendedLevelControl,
      ),
    optionalTraits = null,
  ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ) =
      GoogleSoundbarDevice(
        metadata =
          metadataBuilder(
            buildList {
              // Metadata is looked up in the same order as requiredTraits. filterNotNull then
              // drops any entry the provider returns null for, so metadataBuilder may receive
              // fewer than eight items.
              add(traitProvider.metadata(OnOff))
              add(traitProvider.metadata(ExtendedApplicationLauncher))
              add(traitProvider.metadata(ExtendedMediaInput))
              add(traitProvider.metadata(MediaPlayback))
              add(traitProvider.metadata(ExtendedMediaPlayback))
              add(traitProvider.metadata(MediaActivityState))
              add(traitProvider.metadata(LevelControl))
              add(traitProvider.metadata(ExtendedLevelControl))
            }.filterNotNull(),
          ),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = GoogleTraits(traitProvider),
        standardTraits = StandardTraits(traitProvider),
      )
  }

  /**
   * Returns the companion, so every instance reports the same shared factory.
   */
  override val factory: DeviceTypeFactory<GoogleSoundbarDevice>
    get() = GoogleSoundbarDevice

  /**
   * Reading each holder property here triggers its lazy lookup, so printing a device resolves all
   * eight traits.
   */
  override fun toString(): String =
    "GoogleSoundbarDevice(" +
      "metadata=$metadata," +
      "googleTraits=$googleTraits(" +
      "extendedApplicationLauncher=${googleTraits.extendedApplicationLauncher}," +
      "extendedMediaInput=${googleTraits.extendedMediaInput}," +
      "extendedMediaPlayback=${googleTraits.extendedMediaPlayback}," +
      "mediaActivityState=${googleTraits.mediaActivityState}," +
      "extendedLevelControl=${googleTraits.extendedLevelControl}," +
      ")," +
      "standardTraits=$standardTraits(" +
      "onOff=${standardTraits.onOff}," +
      "mediaPlayback=${standardTraits.mediaPlayback}," +
      "levelControl=${standardTraits.levelControl}," +
      ")," +
      ")"

  override fun equals(other: Any?): Boolean {
    // The base-class check runs before the identity shortcut, so its result decides even when
    // other is this very instance.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleSoundbarDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    // Metadata is compared last and is left out of hashCode. That stays consistent, because equal
    // devices already have equal holders and so equal hashes.
    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // Starts at 1 and adds both holder hashes; for example, holder hashes 6 and 8 give 15.
    var result = 1
    result += googleTraits.hashCode()
    result += standardTraits.hashCode()
    return result
  }

  /** Domain specific traits */
  class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Each lazy block calls traitProvider.trait once, on first read, and keeps the result, which
     * may be null. Later reads return that cached value.
     */
    val extendedApplicationLauncher by lazy { traitProvider.trait(ExtendedApplicationLauncher) }
    val extendedMediaInput by lazy { traitProvider.trait(ExtendedMediaInput) }
    val extendedMediaPlayback by lazy { traitProvider.trait(ExtendedMediaPlayback) }
    val mediaActivityState by lazy { traitProvider.trait(MediaActivityState) }
    val extendedLevelControl by lazy { traitProvider.trait(ExtendedLevelControl) }

    override fun toString(): String =
      "GoogleTraits(" +
        "extendedApplicationLauncher=$extendedApplicationLauncher," +
        "extendedMediaInput=$extendedMediaInput," +
        "extendedMediaPlayback=$extendedMediaPlayback," +
        "mediaActivityState=$mediaActivityState," +
        "extendedLevelControl=$extendedLevelControl," +
        ")"

    /**
     * Compares the five resolved traits field by field, forcing every lookup on both objects.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (extendedApplicationLauncher != other.extendedApplicationLauncher) return false
      if (extendedMediaInput != other.extendedMediaInput) return false
      if (extendedMediaPlayback != other.extendedMediaPlayback) return false
      if (mediaActivityState != other.mediaActivityState) return false
      if (extendedLevelControl != other.extendedLevelControl) return false

      return true
    }

    override fun hashCode(): Int {
      // Sums the five trait hashes, with null counted as 0, and adds 1 after the first. If every
      // trait is null the result is 1; if only the launcher is present with hash 5, the result is
      // 6.
      var result = extendedApplicationLauncher?.hashCode() ?: 0
      result++
      result += extendedMediaInput?.hashCode() ?: 0
      result += extendedMediaPlayback?.hashCode() ?: 0
      result += mediaActivityState?.hashCode() ?: 0
      result += extendedLevelControl?.hashCode() ?: 0
      return result
    }
  }

  /** Commonly used Standard Matter Traits */
  class StandardTraits(traitProvider: TraitProvider) {
    /**
     * These three standard traits are resolved lazily in the same way as the Google traits above.
     */
    val onOff by lazy { traitProvider.trait(OnOff) }
    val mediaPlayback by lazy { traitProvider.trait(MediaPlayback) }
    val levelControl by lazy { traitProvider.trait(LevelControl) }

    override fun toString(): String =
      "StandardTraits(" +
        "onOff=$onOff," +
        "mediaPlayback=$mediaPlayback," +
        "levelControl=$levelControl," +
        ")"

    /**
     * Equal only when onOff, mediaPlayback and levelControl each match, with null equal to null.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (onOff != other.onOff) return false
      if (mediaPlayback != other.mediaPlayback) return false
      if (levelControl != other.levelControl) return false

      return true
    }

    override fun hashCode(): Int {
      // Same scheme as GoogleTraits: onOff hash 3, mediaPlayback hash 4 and a null levelControl
      // give 3 + 1 + 4 + 0 = 8.
      var result = onOff?.hashCode() ?: 0
      result++
      result += mediaPlayback?.hashCode() ?: 0
      result += levelControl?.hashCode() ?: 0
      return result
    }
  }
}
