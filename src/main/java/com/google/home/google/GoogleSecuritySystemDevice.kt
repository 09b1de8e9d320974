/*
 * Defines a Matter device type that exposes two optional traits, ArmDisarm and StatusReport. The
 * companion object wraps the private Factory and serves as the class's DeviceTypeFactory.
 * createType collects metadata for whichever of the two traits the TraitProvider has, builds it
 * into DeviceType.Metadata, and wraps the same provider in GoogleTraits. The trait values that
 * equals, hashCode and toString read are each fetched lazily, once.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

public class GoogleSecuritySystemDevice internal constructor(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  private object Factory :
      MatterDeviceTypeFactory<GoogleSecuritySystemDevice>(
          Id(TYPE_ID), listOf(ArmDisarm, StatusReport),
      ) {
    override fun createType(
        metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
    ): GoogleSecuritySystemDevice {
      val metadata = metadataBuilder(
          listOfNotNull(
              traitProvider.metadata(ArmDisarm), traitProvider.metadata(StatusReport),

          )
      )
      return GoogleSecuritySystemDevice(
          metadata,
          traitProvider,
          eventProvider,
          GoogleTraits(traitProvider),
      )
    }
  }

  /** Some google traits. */
  public class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Resolved on first access and cached, null included; each property caches on its own, so
     * reading one never fetches the other.
     */
    public val armDisarm: ArmDisarm? by lazy { traitProvider.trait(ArmDisarm) }

    public val statusReport: StatusReport? by lazy {
      traitProvider.trait(StatusReport)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      // Any comparison reads, and so triggers, the lazy lookup on both objects.
      if (armDisarm != other.armDisarm) return false
      return statusReport == other.statusReport

    }

    override fun hashCode(): Int {
      // A null trait counts as 0, so with both traits absent the result is 1; the Int addition
      // wraps around on overflow.
      var result = armDisarm.hashCode() + 1
      result += statusReport.hashCode()
      return result
    }

    override fun toString(): String = buildString {
      append("GoogleTraits(")
      append("armDisarm=").append(armDisarm).append(",")
      append("statusReport=").append(statusReport).append(",")
      append(")")
    }
  }

  /**
   * Returns the companion, which delegates to the private Factory.
   */
  override val factory: DeviceTypeFactory<GoogleSecuritySystemDevice> = GoogleSecuritySystemDevice

  public companion object Companion : DeviceTypeFactory<GoogleSecuritySystemDevice>(Factory) {

    internal const val TYPE_ID = "home.matter.6006.types.013b"


    override fun toString(): String = "matter.google.type.GoogleSecuritySystemDevice"

  }

  override fun equals(other: Any?): Boolean {
    // The base-class check runs first, and only then are the GoogleTraits and metadata compared.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleSecuritySystemDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // This depends only on googleTraits, which equals also compares, so equal devices yield equal
    // hashes.
    return googleTraits.hashCode() + 1
  }

  override fun toString(): String = buildString {
    append("GoogleSecuritySystemDevice(")
    append("metadata=").append(metadata).append(",")
    append("googleTraits=").append(googleTraits)
    append("(armDisarm=").append(googleTraits).append(".armDisarm,")
    append("statusReport=").append(googleTraits).append(".statusReport,")
    append("),)")
  }
}
