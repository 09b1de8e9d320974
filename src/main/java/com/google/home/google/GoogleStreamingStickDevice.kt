/*
 * Defines a Matter streaming-stick device type whose traits are fetched lazily from a
 * TraitProvider. The companion object is the public factory and hands work to the private Factory.
 * Factory.createType collects trait metadata, turns it into device metadata through the supplied
 * builder, and builds the device with two holder objects, GoogleTraits and StandardTraits. Both
 * holders read from the same traitProvider. Each trait is looked up on first access and the result
 * is cached, so equality, hashing and printing all trigger those lookups.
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

// Device type home.matter.6006.types.0154
class GoogleStreamingStickDevice internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Returning the companion lets any instance lead back to the factory that builds this type.
   */
  override val factory: DeviceTypeFactory<GoogleStreamingStickDevice> = Companion

  /**
   * Groups the Google-specific traits; each property is a nullable view over a cached lookup.
   */
  class GoogleTraits(traitProvider: TraitProvider) {

    /**
     * Kotlin's default lazy is synchronized, so the provider is queried at most once per trait
     * even under concurrent access. A null from the provider gives null; a non-null object of
     * another type would throw ClassCastException on first read.
     */
    private val extendedApplicationLauncherDelegate =
      lazy {
        traitProvider
          .trait(ExtendedApplicationLauncher) as ExtendedApplicationLauncher?
      }

    val extendedApplicationLauncher: ExtendedApplicationLauncher?
      get() = extendedApplicationLauncherDelegate.value

    private val extendedMediaPlaybackDelegate =
      lazy {
        traitProvider.trait(ExtendedMediaPlayback) as ExtendedMediaPlayback?
      }

    val extendedMediaPlayback: ExtendedMediaPlayback?
      get() = extendedMediaPlaybackDelegate.value

    private val mediaActivityStateDelegate =
      lazy {
        traitProvider.trait(MediaActivityState) as MediaActivityState?
      }

    val mediaActivityState: MediaActivityState?
      get() = mediaActivityStateDelegate.value

    private val extendedLevelControlDelegate =
      lazy {
        traitProvider.trait(ExtendedLevelControl) as ExtendedLevelControl?
      }

    val extendedLevelControl: ExtendedLevelControl?
      get() = extendedLevelControlDelegate.value

    /**
     * Compares through the public getters, so calling equals resolves all four traits on both
     * objects before the comparison can finish.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (this.extendedApplicationLauncher != other.extendedApplicationLauncher) return false
      if (this.extendedMediaPlayback != other.extendedMediaPlayback) return false
      if (this.mediaActivityState != other.mediaActivityState) return false
      if (this.extendedLevelControl != other.extendedLevelControl) return false
      return true
    }

    /**
     * Adds the hashes together, so the result does not depend on field order; with every trait
     * null the hash is 1, and with a single trait hashing to 5 it is 6.
     */
    override fun hashCode(): Int {
      var hash = 1
      hash += this.extendedApplicationLauncher?.hashCode() ?: 0
      hash += this.extendedMediaPlayback?.hashCode() ?: 0
      hash += this.mediaActivityState?.hashCode() ?: 0
      hash += this.extendedLevelControl?.hashCode() ?: 0
      return hash
    }

    /**
     * Reading each getter here also forces trait resolution, so printing a holder can query the
     * provider.
     */
    override fun toString(): String {
      val stringBuilder = StringBuilder()
      stringBuilder.append("GoogleTraits(")
      stringBuilder.append("extendedApplicationLauncher=")
        .append(extendedApplicationLauncher)
      stringBuilder.append(",extendedMediaPlayback=")
        .append(extendedMediaPlayback)
      stringBuilder.append(",mediaActivityState=")
        .append(mediaActivityState)
      stringBuilder.append(",extendedLevelControl=")
        .append(extendedLevelControl)
      // With no traits present the output is
      // "GoogleTraits(extendedApplicationLauncher=null,extendedMediaPlayback=null,mediaActivityState=null,extendedLevelControl=null,)".
      stringBuilder.append(",")
      stringBuilder.append(")")
      return stringBuilder.toString()
    }
  }

  /**
   * Holds the standard Matter traits, and uses the same lazy, nullable lookup pattern as
   * GoogleTraits.
   */
  class StandardTraits(traitProvider: TraitProvider) {

    private val onOffDelegate =
      lazy { traitProvider.trait(OnOff) as OnOff? }

    val onOff: OnOff?
      get() = onOffDelegate.value

    private val mediaPlaybackDelegate =
      lazy { traitProvider.trait(MediaPlayback) as MediaPlayback? }

    val mediaPlayback: MediaPlayback?
      get() = mediaPlaybackDelegate.value

    private val levelControlDelegate =
      lazy { traitProvider.trait(LevelControl) as LevelControl? }

    val levelControl: LevelControl?
      get() = levelControlDelegate.value

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (this.onOff != other.onOff) return false
      if (this.mediaPlayback != other.mediaPlayback) return false
      if (this.levelControl != other.levelControl) return false
      return true
    }

    /**
     * Uses the same additive scheme as GoogleTraits; with onOff, mediaPlayback and levelControl
     * all absent the hash is 1.
     */
    override fun hashCode(): Int {
      var hash = 1
      hash += this.onOff?.hashCode() ?: 0
      hash += this.mediaPlayback?.hashCode() ?: 0
      hash += this.levelControl?.hashCode() ?: 0
      return hash
    }

    override fun toString(): String {
      val stringBuilder = StringBuilder()
      stringBuilder.append("StandardTraits(")
      stringBuilder.append("onOff=").append(onOff)
      stringBuilder.append(",mediaPlayback=").append(mediaPlayback)
      stringBuilder.append(",levelControl=").append(levelControl)
      stringBuilder.append(",")
      stringBuilder.append(")")
      return stringBuilder.toString()
    }
  }

  /**
   * The DeviceType equality check runs first and can reject a match before the identity shortcut.
   * After that come the holder comparisons, which resolve every trait, and metadata is checked
   * last.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleStreamingStickDevice) return false
    if (this.googleTraits != other.googleTraits) return false
    if (this.standardTraits != other.standardTraits) return false
    if (other.metadata != this.metadata) return false
    return true
  }

  /**
   * Metadata is left out, so devices that differ only in metadata may share a hash; this stays
   * consistent because equals is the stricter test.
   */
  override fun hashCode(): Int {
    var hash = 1
    hash += this.googleTraits.hashCode()
    hash += this.standardTraits.hashCode()
    return hash
  }

  /**
   * Builds the text from metadata and from each holder's own toString, so printing a device
   * resolves all seven traits.
   */
  override fun toString(): String {
    val stringBuilder = StringBuilder()
    stringBuilder.append("GoogleStreamingStickDevice(")
    stringBuilder.append("metadata=").append(metadata)
    stringBuilder.append(",googleTraits=").append(googleTraits)
    stringBuilder.append("(extendedApplicationLauncher=").append(googleTraits)
      .append(".extendedApplicationLauncher")
    stringBuilder.append(",extendedMediaPlayback=").append(googleTraits)
      .append(".extendedMediaPlayback")
    stringBuilder.append(",mediaActivityState=").append(googleTraits)
      .append(".mediaActivityState")
    stringBuilder.append(",extendedLevelControl=").append(googleTraits)
      .append(".extendedLevelControl")
    stringBuilder.append(",)")
    stringBuilder.append(",standardTraits=").append(standardTraits)
    stringBuilder.append("(onOff=").append(standardTraits).append(".onOff")
    stringBuilder.append(",mediaPlayback=").append(standardTraits).append(".mediaPlayback")
    stringBuilder.append(",levelControl=").append(standardTraits).append(".levelControl")
    stringBuilder.append(",)")
    stringBuilder.append(",")
    stringBuilder.append(")")
    return stringBuilder.toString()
  }

  /**
   * TYPE_ID is the type identifier that Factory registers. The companion's toString gives a fixed
   * name and does not depend on any instance.
   */
  public companion object : DeviceTypeFactory<GoogleStreamingStickDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.6006.types.0154"

    override fun toString(): String = "matter.google.type.GoogleStreamingStickDevice"
  }

  /**
   * The factory is declared with seven required traits, four of them Google-specific and three
   * standard.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleStreamingStickDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits =
        listOf(
          OnOff,
          ExtendedApplicationLauncher,
          MediaPlayback,
          ExtendedMediaPlayback,
          MediaActivityState,
          LevelControl,
          ExtendedLevelControl,
        ),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleStreamingStickDevice {
      // listOfNotNull drops any trait whose metadata the provider returns as null, so the list
      // passed on can hold fewer than seven entries; those left keep the order given here.
      val traits =
        listOfNotNull(
          traitProvider.metadata(OnOff),
          traitProvider.metadata(ExtendedApplicationLauncher),
          traitProvider.metadata(MediaPlayback),
          traitProvider.metadata(ExtendedMediaPlayback),
          traitProvider.metadata(MediaActivityState),
          traitProvider.metadata(LevelControl),
          traitProvider.metadata(ExtendedLevelControl),
        )
      // Both holders get the same traitProvider, and no trait is looked up here; lookups wait
      // until a getter is first read.
      return GoogleStreamingStickDevice(
        metadataBuilder(traits),
        traitProvider,
        eventProvider,
        GoogleTraits(traitProvider),
        StandardTraits(traitProvider),
      )
    }
  }
}
