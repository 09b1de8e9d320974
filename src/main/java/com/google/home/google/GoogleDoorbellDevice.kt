/*
 * Defines a device type whose single trait holder carries two optional traits,
 * PushAvStreamTransport and WebRtcLiveView, both looked up lazily from one TraitProvider. The
 * companion is constructed with the private Factory, which creates instances by collecting the
 * provider's metadata for those two traits, building device metadata from it with the supplied
 * function, and wrapping the provider in a GoogleTraits holder. Traits are fetched on first read,
 * which equals, hashCode and toString all cause.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

class GoogleDoorbellDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  override val factory: DeviceTypeFactory<GoogleDoorbellDevice> = Companion

  class GoogleTraits(traitProvider: TraitProvider) {

    /**
     * Looked up once, on first access, and cached; each property has its own lookup, so one trait
     * can be present while the other is null.
     */
    val pushAvStreamTransport: PushAvStreamTransport? by lazy {
      traitProvider.trait(PushAvStreamTransport.Companion) as PushAvStreamTransport?
    }

    val webRtcLiveView: WebRtcLiveView? by lazy {
      traitProvider.trait(WebRtcLiveView.Companion) as WebRtcLiveView?
    }

    override operator fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (pushAvStreamTransport != other.pushAvStreamTransport) return false
      if (webRtcLiveView != other.webRtcLiveView) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = result + (pushAvStreamTransport?.hashCode() ?: 0)
      // Sums from 1 with 0 for a missing trait: neither trait present gives 1 + 0 + 0 = 1.
      result = result + (webRtcLiveView?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "GoogleTraits(" + "pushAvStreamTransport=" + pushAvStreamTransport +
            "," + "webRtcLiveView=" + webRtcLiveView + "," + ")"
  }

  override fun equals(other: Any?): Boolean {
    // Returns false as soon as the base class disagrees, even before the identity check.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleDoorbellDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  override fun hashCode(): Int {
    var result = 1
    // Only the holder feeds the hash, so a device with neither trait hashes to 1 + 1 = 2.
    result = result + (googleTraits.hashCode())
    return result
  }

  override fun toString(): String = "GoogleDoorbellDevice(" + "metadata=" + metadata +
      ",googleTraits=" + googleTraits + "(pushAvStreamTransport=" + googleTraits +
      ".pushAvStreamTransport,webRtcLiveView=" + googleTraits + ".webRtcLiveView,)" +
      ",)"
  companion object : DeviceTypeFactory<GoogleDoorbellDevice>(Factory) {
    const val TYPE_ID = "home.matter.6006.types.0113"
    override fun toString(): String = "matter.google.type.GoogleDoorbellDevice"
  }

  private object Factory :
      MatterDeviceTypeFactory<GoogleDoorbellDevice>(
          Id(TYPE_ID),
          listOf(
              PushAvStreamTransport.Companion, WebRtcLiveView.Companion),
          null) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleDoorbellDevice {
      // Nulls from traits the provider lacks are dropped, so the builder receives zero, one or two
      // entries, with PushAvStreamTransport first.
      val traitMetadata: List<Trait.TraitMetadata> = listOfNotNull(
          traitProvider.metadata(PushAvStreamTransport.Companion),
          traitProvider.metadata(WebRtcLiveView.Companion),
      )
      return GoogleDoorbellDevice(metadataBuilder(traitMetadata), traitProvider,
          eventProvider, GoogleTraits(traitProvider))
    }
  }
}
