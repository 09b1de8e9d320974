/*
 * Models a window device type whose private Factory is registered under TYPE_ID with the
 * LockUnlock and OpenClose traits. The public companion object exposes that factory by delegation.
 * createType gathers whatever trait metadata the provider reports for those two traits and builds
 * the device metadata from it. It then gives the provider to a GoogleTraits holder that looks up
 * each trait lazily. There is no standard-trait holder here, so equality and hashing rest on
 * googleTraits, with metadata also compared in equals.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * Class supporting the interactions with the Window Device device type.
 *
 * @property googleTraits Traits implemented by the Window Device device type
 */
public class GoogleWindowDevice internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  /** Factory constructing GoogleWindowDevice instances. */
  private object Factory :
    MatterDeviceTypeFactory<GoogleWindowDevice>(
      Id(TYPE_ID),
      listOf(
        LockUnlock,
        OpenClose,
      ),
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleWindowDevice {
      // Missing metadata entries are dropped, so if neither trait is reported the builder receives
      // an empty list.
      val traitMetadata = listOfNotNull(
        traitProvider.metadata(LockUnlock),
        traitProvider.metadata(OpenClose),
      )
      return GoogleWindowDevice(
        metadata = metadataBuilder(traitMetadata),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = GoogleTraits(traitProvider),
      )
    }
  }

  /**
   * A class encapsulating all traits beyond the standard set implemented by the Window Device
   * device type.
   *
   * @property lockUnlock Trait supporting locking/unlocking interactions.
   * @property openClose Trait supporting opening/closing interactions.
   */
  public class GoogleTraits internal constructor(traitProvider: TraitProvider) {
    /**
     * Each trait is fetched from the provider once on first read and then cached. It remains null
     * when the provider lacks it.
     */
    public val lockUnlock: LockUnlock? by lazy { traitProvider.trait(LockUnlock) }
    public val openClose: OpenClose? by lazy { traitProvider.trait(OpenClose) }

    /**
     * Reading both properties here runs their lazy lookups on both holders.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (lockUnlock != other.lockUnlock) return false
      if (openClose != other.openClose) return false

      return true
    }

    /**
     * A null trait counts as 0, so a holder with neither trait hashes to 0 + 1 + 0 = 1.
     */
    override fun hashCode(): Int =
      (lockUnlock?.hashCode() ?: 0) + 1 + (openClose?.hashCode() ?: 0)

    override fun toString(): String =
      "GoogleTraits(lockUnlock=" +
        "$lockUnlock" +
        ",openClose=" +
        "$openClose" +
        ",)"
  }

  /**
   * This refers to the companion object, which delegates to the private Factory, so all instances
   * share it.
   */
  override val factory: DeviceTypeFactory<GoogleWindowDevice> = GoogleWindowDevice

  /**
   * Base-class equality is required first. After that, googleTraits and metadata must both match.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false

    if (this === other) return true
    if (other !is GoogleWindowDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  /**
   * With neither trait present this gives 1 + 1 = 2. Metadata is not hashed, which stays
   * consistent because equals also requires equal googleTraits.
   */
  override fun hashCode(): Int = googleTraits.hashCode() + 1

  override fun toString(): String =
    "GoogleWindowDevice(metadata=" +
      "$metadata" +
      ",googleTraits=" +
      "$googleTraits" +
      "(lockUnlock=" +
      "$googleTraits" +
      ".lockUnlock,openClose=" +
      "$googleTraits" +
      ".openClose,)" +
      "," +
      ")"

  /** Defines constants used by GoogleWindowDevice public factory. */
  public companion object : DeviceTypeFactory<GoogleWindowDevice>(Factory) {
    /**
     * Factory receives this value wrapped as Id(TYPE_ID) to identify the device type.
     */
    public const val TYPE_ID: String = "home.matter.6006.types.014e"

    /** GoogleWindowDevice factory. */
    public override fun toString(): String =
      "matter.google.type.GoogleWindowDevice"
  }
}
