/*
 * Models a Matter casting video player as a device type with twelve standard traits, each fetched
 * lazily from a TraitProvider. The private Factory lists the required traits. Its createType
 * collects their metadata, passes it to the supplied builder and wraps the same provider in
 * StandardTraits. The public companion object exposes that factory under TYPE_ID, and every
 * instance reports it as its factory. Equality, hashing and string output all read the trait
 * properties, so calling any of them triggers the deferred trait lookups.
 */
@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")

package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Matter casting video player device type. */
public class CastingVideoPlayerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  override fun equals(other: Any?): Boolean {
    // The base DeviceType check runs first, so two instances are equal only if that check passes
    // and both standardTraits and metadata also match.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other is CastingVideoPlayerDevice) {
      if (standardTraits != other.standardTraits) return false
      if (metadata != other.metadata) return false
      return true
    } else {
      return false
    }
  }

  override fun hashCode(): Int {
    // Only standardTraits feeds the hash. This stays consistent with equals because equal
    // instances always have equal standardTraits, and instances that differ only in metadata
    // simply collide. Computing it fetches all twelve traits.
    return 1 + standardTraits.hashCode()
  }

  override fun toString(): String {
    // The output includes standardTraits twice, once through its own toString and once field by
    // field, so each trait's text appears twice.
    return "CastingVideoPlayerDevice" +
      "(metadata=$metadata" +
      "," +
      "standardTraits=" +
      "${standardTraits}" +
      "(" +
      "onOff=${standardTraits.onOff}" +
      "," +
      "mediaPlayback=${standardTraits.mediaPlayback}" +
      "," +
      "keypadInput=${standardTraits.keypadInput}" +
      "," +
      "contentLauncher=${standardTraits.contentLauncher}" +
      "," +
      "wakeOnLan=${standardTraits.wakeOnLan}" +
      "," +
      "channel=${standardTraits.channel}" +
      "," +
      "targetNavigator=${standardTraits.targetNavigator}" +
      "," +
      "mediaInput=${standardTraits.mediaInput}" +
      "," +
      "lowPower=${standardTraits.lowPower}" +
      "," +
      "audioOutput=${standardTraits.audioOutput}" +
      "," +
      "applicationLauncher=${standardTraits.applicationLauncher}" +
      "," +
      "accountLogin=${standardTraits.accountLogin}" +
      "," +
      ")" +
      ")"
  }

  /**
   * Every instance returns the companion object, so all of them share one factory whose type id
   * and required traits come from Factory.
   */
  override val factory: DeviceTypeFactory<CastingVideoPlayerDevice> = Companion

  /** Holds Traits associated with this Device Type. */
  public class StandardTraits(traitProvider: TraitProvider) {
    /**
     * Each property asks the provider for its trait only on first read and caches the result
     * through Kotlin's default synchronized lazy. The cast fails at that first read if the
     * provider returns an object of another type.
     */
    public val onOff: OnOff by lazy { (traitProvider.trait(OnOff) as OnOff) }
    public val mediaPlayback: MediaPlayback by lazy {
      (traitProvider.trait(MediaPlayback) as MediaPlayback)
    }
    public val keypadInput: KeypadInput by lazy {
      (traitProvider.trait(KeypadInput) as KeypadInput)
    }
    public val contentLauncher: ContentLauncher by lazy {
      (traitProvider.trait(ContentLauncher) as ContentLauncher)
    }
    public val wakeOnLan: WakeOnLan by lazy { (traitProvider.trait(WakeOnLan) as WakeOnLan) }
    public val channel: Channel by lazy { (traitProvider.trait(Channel) as Channel) }
    public val targetNavigator: TargetNavigator by lazy {
      (traitProvider.trait(TargetNavigator) as TargetNavigator)
    }
    public val mediaInput: MediaInput by lazy { (traitProvider.trait(MediaInput) as MediaInput) }
    public val lowPower: LowPower by lazy { (traitProvider.trait(LowPower) as LowPower) }
    public val audioOutput: AudioOutput by lazy {
      (traitProvider.trait(AudioOutput) as AudioOutput)
    }
    public val applicationLauncher: ApplicationLauncher by lazy {
      (traitProvider.trait(ApplicationLauncher) as ApplicationLauncher)
    }
    public val accountLogin: AccountLogin by lazy {
      (traitProvider.trait(AccountLogin) as AccountLogin)
    }

    override fun equals(other: Any?): Boolean {
      // The twelve traits are compared in declaration order, stopping at the first mismatch.
      // Because the properties are lazy, this forces lookups on both objects up to that point.
      if (this === other) return true
      if (other is StandardTraits) {
        if (onOff != other.onOff) return false
        if (mediaPlayback != other.mediaPlayback) return false
        if (keypadInput != other.keypadInput) return false
        if (contentLauncher != other.contentLauncher) return false
        if (wakeOnLan != other.wakeOnLan) return false
        if (channel != other.channel) return false
        if (targetNavigator != other.targetNavigator) return false
        if (mediaInput != other.mediaInput) return false
        if (lowPower != other.lowPower) return false
        if (audioOutput != other.audioOutput) return false
        if (applicationLauncher != other.applicationLauncher) return false
        if (accountLogin != other.accountLogin) return false
        return true
      } else {
        return false
      }
    }

    override fun hashCode(): Int {
      // The trait hashes are summed onto a start value of 1, so the result does not depend on
      // property order and wraps silently on Int overflow. For example, trait hashes of 5 and 7
      // with ten zeros give 13.
      var result = 1
      result += (onOff?.hashCode() ?: 0)
      result += (mediaPlayback?.hashCode() ?: 0)
      result += (keypadInput?.hashCode() ?: 0)
      result += (contentLauncher?.hashCode() ?: 0)
      result += (wakeOnLan?.hashCode() ?: 0)
      result += (channel?.hashCode() ?: 0)
      result += (targetNavigator?.hashCode() ?: 0)
      result += (mediaInput?.hashCode() ?: 0)
      result += (lowPower?.hashCode() ?: 0)
      result += (audioOutput?.hashCode() ?: 0)
      result += (applicationLauncher?.hashCode() ?: 0)
      result += (accountLogin?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      // Reading every property to build the text means printing an instance resolves all twelve
      // traits through the provider.
      return "StandardTraits" +
        "(" +
        "onOff=${onOff}" +
        "," +
        "mediaPlayback=${mediaPlayback}" +
        "," +
        "keypadInput=${keypadInput}" +
        "," +
        "contentLauncher=${contentLauncher}" +
        "," +
        "wakeOnLan=${wakeOnLan}" +
        "," +
        "channel=${channel}" +
        "," +
        "targetNavigator=${targetNavigator}" +
        "," +
        "mediaInput=${mediaInput}" +
        "," +
        "lowPower=${lowPower}" +
        "," +
        "audioOutput=${audioOutput}" +
        "," +
        "applicationLauncher=${applicationLauncher}" +
        "," +
        "accountLogin=${accountLogin}" +
        "," +
        ")"
    }
  }

  /**
   * Passing the private Factory to DeviceTypeFactory lets callers use the companion as the factory
   * while the construction logic stays private. toString returns a fixed type name.
   */
  public companion object : DeviceTypeFactory<CastingVideoPlayerDevice>(Factory) {
    override fun toString(): String {
      return "matter.standard.type.CastingVideoPlayerDevice"
    }

    /**
     * Factory wraps this string in an Id to form its typeId.
     */
    public const val TYPE_ID: String = "home.matter.0000.types.0023"
  }

  /**
   * The twelve required traits are listed in the same order that StandardTraits and createType
   * use.
   */
  private object Factory :
    MatterDeviceTypeFactory<CastingVideoPlayerDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(
          OnOff,
          MediaPlayback,
          KeypadInput,
          ContentLauncher,
          WakeOnLan,
          Channel,
          TargetNavigator,
          MediaInput,
          LowPower,
          AudioOutput,
          ApplicationLauncher,
          AccountLogin
        ),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents
    ): CastingVideoPlayerDevice {
      // listOfNotNull drops any trait for which the provider returns no metadata, so
      // metadataBuilder may receive fewer than twelve entries while StandardTraits still exposes
      // all twelve properties.
      val traitMetadata: List<Trait.TraitMetadata> =
        listOfNotNull(
          traitProvider.metadata(OnOff),
          traitProvider.metadata(MediaPlayback),
          traitProvider.metadata(KeypadInput),
          traitProvider.metadata(ContentLauncher),
          traitProvider.metadata(WakeOnLan),
          traitProvider.metadata(Channel),
          traitProvider.metadata(TargetNavigator),
          traitProvider.metadata(MediaInput),
          traitProvider.metadata(LowPower),
          traitProvider.metadata(AudioOutput),
          traitProvider.metadata(ApplicationLauncher),
          traitProvider.metadata(AccountLogin)
        )
      // No lookups happen here; each trait is fetched from this provider only when its property is
      // first read.
      val standardTraits: StandardTraits = StandardTraits(traitProvider)
      return CastingVideoPlayerDevice(
        metadata = metadataBuilder(traitMetadata),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        standardTraits = standardTraits
      )
    }
  }
}
