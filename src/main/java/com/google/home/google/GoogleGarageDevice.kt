/*
 * Models a garage device with a single trait, LockUnlock, which is resolved lazily from a
 * TraitProvider. The private Factory declares that trait as required, builds the metadata from it
 * and wraps the provider in a GoogleTraits group. Equality also checks metadata and the
 * superclass, while the hash covers only the trait group.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

class GoogleGarageDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits
) : DeviceType(traitProvider, eventProvider) {

  /**
   * lockUnlock is looked up on first read and then cached. equals, hashCode and toString all read
   * it, so calling any of them triggers the lookup.
   */
  class GoogleTraits(traitProvider: TraitProvider) {
    val lockUnlock by lazy { traitProvider.trait(LockUnlock) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (lockUnlock != other.lockUnlock) return false
      return true
    }

    /**
     * The result is 1 plus lockUnlock.hashCode(), following the same sum scheme as
     * GoogleGameConsoleDevice.
     */
    override fun hashCode(): Int {
      var result = 1
      result += lockUnlock.hashCode()
      return result
    }

    override fun toString(): String {
      return "GoogleTraits(" +
        "lockUnlock=" +
        lockUnlock +
        "," +
        ")"
    }
  }

  override val factory: DeviceTypeFactory<GoogleGarageDevice> = Companion

  /**
   * super.equals is checked before the identity shortcut, and metadata is compared after the trait
   * group.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleGarageDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    return result
  }

  override fun toString(): String {
    return StringBuilder()
      .append("GoogleGarageDevice(")
      .append("metadata=")
      .append(metadata)
      .append(",")
      .append("googleTraits=")
      .append(googleTraits)
      .append("(lockUnlock=")
      .append(googleTraits)
      .append(".lockUnlock,),)")
      .toString()
  }

  companion object : DeviceTypeFactory<GoogleGarageDevice>(Factory) {
    override fun toString(): String = "matter.google.type.GoogleGarageDevice"

    const val TYPE_ID = "home.matter.6006.types.011d"
  }

  private object Factory : MatterDeviceTypeFactory<GoogleGarageDevice>(
    typeId = Id(GoogleGarageDevice.TYPE_ID),
    requiredTraits = listOf(LockUnlock)
  ) {
    /**
     * If the LockUnlock metadata lookup returns null, listOfNotNull hands the builder an empty
     * list.
     */
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents
    ) = GoogleGarageDevice(
      metadataBuilder(listOfNotNull(traitProvider.metadata(LockUnlock))),
      traitProvider,
      eventProvider,
      GoogleTraits(traitProvider)
    )
  }
}
