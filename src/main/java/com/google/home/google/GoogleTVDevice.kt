/*
 * Defines a Matter device type made of ten required traits, split into a group of six
 * (GoogleTraits) and a group of four (StandardTraits). The companion object is the
 * DeviceTypeFactory and delegates to the private Factory. Factory.createType gathers metadata for
 * whichever required traits the TraitProvider reports. It then builds both trait groups over that
 * same provider and wraps them with the provider and the event source. Each trait object is
 * fetched only when its property is first read. Because of that, equality, hashing and toString
 * are what trigger those lookups.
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

public class GoogleTVDevice
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Points at the companion, so a built device reports the same factory that created it.
  override val factory: DeviceTypeFactory<GoogleTVDevice> = Companion

  // The base DeviceType comparison runs first and gates everything after it, including the
  // identity shortcut. Only then are the two trait groups and the metadata compared.
  public override fun equals(other: Any?): Boolean {
    val eq = super.equals(other)
    if (!eq) return false
    if (this === other) return true
    if (other !is GoogleTVDevice) return false
    if (this.googleTraits != other.googleTraits) return false
    if (this.standardTraits != other.standardTraits) return false
    if (other.metadata != this.metadata) return false
    return true
  }

  // Metadata is left out, so objects that are equal here still hash alike. For example, group
  // hashes 10 and 20 give 10 + 1 + 20 = 31.
  override fun hashCode(): Int {
    val result = 1
    return googleTraits.hashCode() + result + standardTraits.hashCode()
  }

  // Building this string reads every trait property in both groups, which forces all of their lazy
  // lookups.
  override fun toString(): String =
    "GoogleTVDevice(metadata=$metadata,googleTraits=$googleTraits(extendedApplicationLauncher=${googleTraits.extendedApplicationLauncher},extendedChannel=${googleTraits.extendedChannel},extendedMediaInput=${googleTraits.extendedMediaInput},extendedMediaPlayback=${googleTraits.extendedMediaPlayback},mediaActivityState=${googleTraits.mediaActivityState},extendedLevelControl=${googleTraits.extendedLevelControl},),standardTraits=$standardTraits(channel=${standardTraits.channel},mediaPlayback=${standardTraits.mediaPlayback},onOff=${standardTraits.onOff},levelControl=${standardTraits.levelControl},),)"

  // Matches devices by the TYPE_ID constant and by this list of ten traits. The list matches the
  // ten metadata lookups in createType.
  private object Factory : MatterDeviceTypeFactory<GoogleTVDevice>(
    typeId = Id(TYPE_ID),
    requiredTraits =
    listOf(
      ExtendedApplicationLauncher,
      Channel,
      ExtendedChannel,
      ExtendedMediaInput,
      MediaPlayback,
      ExtendedMediaPlayback,
      MediaActivityState,
      OnOff,
      LevelControl,
      ExtendedLevelControl),
  ) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents
    ): GoogleTVDevice {
      // listOfNotNull drops any trait the provider has no metadata for. The list can therefore
      // hold fewer than ten entries, and metadataBuilder sees only the traits that are present.
      val requiredMetadata = listOfNotNull(
        traitProvider.metadata(ExtendedApplicationLauncher),
        traitProvider.metadata(Channel),
        traitProvider.metadata(ExtendedChannel),
        traitProvider.metadata(ExtendedMediaInput),
        traitProvider.metadata(MediaPlayback),
        traitProvider.metadata(ExtendedMediaPlayback),
        traitProvider.metadata(MediaActivityState),
        traitProvider.metadata(OnOff),
        traitProvider.metadata(LevelControl),
        traitProvider.metadata(ExtendedLevelControl)
      )
      // Both groups hold the same provider, and no trait is resolved at this point. Resolution
      // happens on first property access.
      val googleTraits = GoogleTraits(traitProvider)
      val standardTraits = StandardTraits(traitProvider)
      return GoogleTVDevice(
        metadataBuilder(requiredMetadata),
        traitProvider,
        eventProvider,
        googleTraits,
        standardTraits
      )
    }
  }

  public class GoogleTraits internal constructor(traitProvider: TraitProvider) {
    /**
     * Kotlin's default lazy is synchronized, so the provider is queried at most once per property.
     * The value is null when the provider lacks the trait.
     */
    public val extendedApplicationLauncher: ExtendedApplicationLauncher? by lazy {
      traitProvider.trait(ExtendedApplicationLauncher)
    }

    public val extendedChannel: ExtendedChannel? by lazy {
      traitProvider.trait(ExtendedChannel)
    }

    public val extendedMediaInput: ExtendedMediaInput? by lazy {
      traitProvider.trait(ExtendedMediaInput)
    }

    public val extendedMediaPlayback: ExtendedMediaPlayback? by lazy {
      traitProvider.trait(ExtendedMediaPlayback)
    }

    public val mediaActivityState: MediaActivityState? by lazy {
      traitProvider.trait(MediaActivityState)
    }

    public val extendedLevelControl: ExtendedLevelControl? by lazy {
      traitProvider.trait(ExtendedLevelControl)
    }

    /**
     * Compares the resolved trait objects, so it forces every lazy property on both sides.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (this.extendedApplicationLauncher != other.extendedApplicationLauncher) return false
      if (this.extendedChannel != other.extendedChannel) return false
      if (this.extendedMediaInput != other.extendedMediaInput) return false
      if (this.extendedMediaPlayback != other.extendedMediaPlayback) return false
      if (this.mediaActivityState != other.mediaActivityState) return false
      if (this.extendedLevelControl != other.extendedLevelControl) return false
      return true
    }

    /**
     * On a nullable receiver, Kotlin's hashCode returns 0 for null. A group with no traits present
     * therefore hashes to 0 + 1 + 0 + 0 + 0 + 0 = 1.
     */
    public override fun hashCode(): Int {
      var result = extendedApplicationLauncher.hashCode()
      result = result + 1 + extendedChannel.hashCode()
      result = result + extendedMediaInput.hashCode()
      result = result + extendedMediaPlayback.hashCode()
      result = result + mediaActivityState.hashCode()
      result = result + extendedLevelControl.hashCode()
      return result
    }

    override fun toString(): String =
      "GoogleTraits(extendedApplicationLauncher=$extendedApplicationLauncher,extendedChannel=$extendedChannel,extendedMediaInput=$extendedMediaInput,extendedMediaPlayback=$extendedMediaPlayback,mediaActivityState=$mediaActivityState,extendedLevelControl=$extendedLevelControl,)"
  }

  public class StandardTraits internal constructor(traitProvider: TraitProvider) {
    /**
     * Each standard Matter trait is resolved lazily, in the same way as the properties in
     * GoogleTraits.
     */
    public val channel: Channel? by lazy { traitProvider.trait(Channel) }

    public val mediaPlayback: MediaPlayback? by lazy { traitProvider.trait(MediaPlayback) }

    public val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }

    public val levelControl: LevelControl? by lazy { traitProvider.trait(LevelControl) }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (this.channel != other.channel) return false
      if (this.mediaPlayback != other.mediaPlayback) return false
      if (this.onOff != other.onOff) return false
      if (this.levelControl != other.levelControl) return false
      return true
    }

    /**
     * Null traits contribute 0, so a group with all four traits absent hashes to 1.
     */
    public override fun hashCode(): Int {
      var result = channel.hashCode()
      result = result + 1 + mediaPlayback.hashCode()
      result = result + onOff.hashCode()
      result = result + levelControl.hashCode()
      return result
    }

    override fun toString(): String =
      "StandardTraits(channel=$channel,mediaPlayback=$mediaPlayback,onOff=$onOff,levelControl=$levelControl,)"
  }

  // The public factory that callers pass around. It wraps Factory and overrides toString with a
  // readable type name that differs from TYPE_ID.
  public companion object : DeviceTypeFactory<GoogleTVDevice>(Factory) {
  override fun toString(): String { return "matter.google.type.GoogleTVDevice" }

    /**
     * Compile-time constant that Factory uses, through Id, as the device type id.
     */
    public const val TYPE_ID: String = "home.matter.6006.types.0155"
  }
}
