/*
 * Models a game console device whose traits come from one TraitProvider, split into two groups
 * that are resolved lazily. The private Factory lists eight required traits. Its createType
 * collects each trait's metadata, hands that list to the supplied builder, and builds the device
 * with both groups over the same provider. The companion object is built from Factory and is what
 * every instance reports as its factory. Equality compares the superclass check, both trait groups
 * and metadata, while hashing covers only the trait groups.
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

class GoogleGameConsoleDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
  val standardTraits: StandardTraits
) : DeviceType(traitProvider, eventProvider) {

  /**
   * Each property calls traitProvider.trait on its first read and keeps that result. Because
   * equals, hashCode and toString read every property, calling any of them resolves all five
   * traits.
   */
  class GoogleTraits(traitProvider: TraitProvider) {
    val extendedApplicationLauncher by lazy { traitProvider.trait(ExtendedApplicationLauncher) }
    val extendedMediaInput by lazy { traitProvider.trait(ExtendedMediaInput) }
    val extendedMediaPlayback by lazy {
      traitProvider.trait(ExtendedMediaPlayback)
    }
    val mediaActivityState by lazy { traitProvider.trait(MediaActivityState) }
    val extendedLevelControl by lazy { traitProvider.trait(ExtendedLevelControl) }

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

    /**
     * Adds the five trait hashes to a start of 1, so their order does not change the result.
     * Groups that are equal under equals get the same sum, as long as each trait's hashCode agrees
     * with its equals.
     */
    override fun hashCode(): Int {
      var result = 1
      result += extendedApplicationLauncher.hashCode()
      result += extendedMediaInput.hashCode()
      result += extendedMediaPlayback.hashCode()
      result += mediaActivityState.hashCode()
      result += extendedLevelControl.hashCode()
      return result
    }

    override fun toString(): String {
      return "GoogleTraits(" +
        "extendedApplicationLauncher=" +
        extendedApplicationLauncher +
        "," +
        "extendedMediaInput=" +
        extendedMediaInput +
        "," +
        "extendedMediaPlayback=" +
        extendedMediaPlayback +
        "," +
        "mediaActivityState=" +
        mediaActivityState +
        "," +
        "extendedLevelControl=" +
        extendedLevelControl +
        "," +
        ")"
    }
  }

  /**
   * Uses the same lazy pattern as GoogleTraits, so reading a property or calling equals, hashCode
   * or toString triggers the lookups.
   */
  class StandardTraits(traitProvider: TraitProvider) {
    val onOff by lazy { traitProvider.trait(OnOff) }
    val mediaPlayback by lazy { traitProvider.trait(MediaPlayback) }
    val levelControl by lazy { traitProvider.trait(LevelControl) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (onOff != other.onOff) return false
      if (mediaPlayback != other.mediaPlayback) return false
      if (levelControl != other.levelControl) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result += onOff.hashCode()
      result += mediaPlayback.hashCode()
      result += levelControl.hashCode()
      return result
    }

    override fun toString(): String {
      return "StandardTraits(" +
        "onOff=" +
        onOff +
        "," +
        "mediaPlayback=" +
        mediaPlayback +
        "," +
        "levelControl=" +
        levelControl +
        "," +
        ")"
    }
  }

  override val factory: DeviceTypeFactory<GoogleGameConsoleDevice> = Companion

  /**
   * super.equals runs before the identity shortcut, so even comparing an instance with itself goes
   * through the superclass check first.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleGameConsoleDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Metadata is left out of the hash. Devices that differ only in metadata therefore share a hash,
   * while equals still tells them apart.
   */
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    result += standardTraits.hashCode()
    return result
  }

  override fun toString(): String {
    return StringBuilder()
      .append("GoogleGameConsoleDevice(")
      .append("metadata=")
      .append(metadata)
      .append(",")
      .append("googleTraits=")
      .append(googleTraits)
      .append("(extendedApplicationLauncher=")
      .append(googleTraits)
      .append(".extendedApplicationLauncher,extendedMediaInput=")
      .append(googleTraits)
      .append(".extendedMediaInput,extendedMediaPlayback=")
      .append(googleTraits)
      .append(".extendedMediaPlayback,mediaActivityState=")
      .append(googleTraits)
      .append(".mediaActivityState,extendedLevelControl=")
      .append(googleTraits)
      .append(".extendedLevelControl,),standardTraits=")
      .append(standardTraits)
      .append("(onOff=")
      .append(standardTraits)
      .append(".onOff,mediaPlayback=")
      .append(standardTraits)
      .append(".mediaPlayback,levelControl=")
      .append(standardTraits)
      .append(".levelControl,),)")
      .toString()
  }

  /**
   * Passes the private Factory to DeviceTypeFactory, so this public object serves as the factory
   * for this type.
   */
  companion object : DeviceTypeFactory<GoogleGameConsoleDevice>(Factory) {
    override fun toString(): String = "matter.google.type.GoogleGameConsoleDevice"

    const val TYPE_ID = "home.matter.6006.types.011c"
  }

  /**
   * The list pairs standard traits with their extended counterparts, for example MediaPlayback
   * alongside ExtendedMediaPlayback.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleGameConsoleDevice>(
    typeId = Id(GoogleGameConsoleDevice.TYPE_ID),
    requiredTraits = listOf(
      OnOff,
      ExtendedApplicationLauncher,
      ExtendedMediaInput,
      MediaPlayback,
      ExtendedMediaPlayback,
      MediaActivityState,
      LevelControl,
      ExtendedLevelControl
    )
  ) {
    /**
     * Metadata is gathered in the same order as requiredTraits. listOfNotNull drops any lookup
     * that returns null, so with two traits missing the builder receives six entries.
     * eventProvider goes only to the device, while traitProvider is shared with both trait groups.
     */
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents
    ) = GoogleGameConsoleDevice(
      metadataBuilder(
        listOfNotNull(
          traitProvider.metadata(OnOff),
          traitProvider.metadata(ExtendedApplicationLauncher),
          traitProvider.metadata(ExtendedMediaInput),
          traitProvider.metadata(MediaPlayback),
          traitProvider.metadata(ExtendedMediaPlayback),
          traitProvider.metadata(MediaActivityState),
          traitProvider.metadata(LevelControl),
          traitProvider.metadata(ExtendedLevelControl)
        )
      ),
      traitProvider,
      eventProvider,
      GoogleTraits(traitProvider),
      StandardTraits(traitProvider)
    )
  }
}
