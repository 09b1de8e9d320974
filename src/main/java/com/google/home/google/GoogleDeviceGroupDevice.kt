/*
 * Builds a device type that carries no standard traits. The private Factory is registered under
 * TYPE_ID with an empty trait list. Its createType passes an empty trait-metadata list to the
 * supplied metadataBuilder and wraps the result in a new instance. The companion is the public
 * handle on that factory, and every instance's factory property points back to it. Two instances
 * are equal only if the superclass check passes and their metadata matches.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.InternalDeviceTypeFactory
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Device type for Google Device Group. */
public class GoogleDeviceGroupDevice(public override val metadata: DeviceType.Metadata, traitProvider: TraitProvider, eventProvider: HasEvents) : DeviceType(traitProvider, eventProvider) {
  /**
   * Returns the companion, so every instance reports the same factory object that builds it.
   */
  public override val factory: DeviceTypeFactory<GoogleDeviceGroupDevice> = Companion

  public override fun equals(other: Any?): Boolean {
    // The superclass comparison runs first, so even a call with the same reference goes through
    // super.equals before the identity shortcut is reached.
    if (!super.equals(other)) {
      return false
    }
    if (this === other) return true
    if (other !is GoogleDeviceGroupDevice) return false
    if (other.metadata != metadata) {
      return false
    }
    return true
  }

  /**
   * A constant hash keeps equal instances hashing alike whatever equals compares, though every
   * instance falls into one hash bucket.
   */
  public override fun hashCode(): Int = 1

  public override fun toString(): String = "GoogleDeviceGroupDevice(metadata=${metadata},)"

    /**
     * The companion serves as the public factory handle and holds TYPE_ID, which Factory below
     * turns into its Id.
     */
    public companion object : DeviceTypeFactory<GoogleDeviceGroupDevice>(Factory) {
    override fun toString(): String = "matter.google.type.GoogleDeviceGroupDevice"

    /** The type ID. */
    public const val TYPE_ID: String = "home.matter.6006.types.0160"
  }

  /**
   * The empty list means this type declares no traits for the factory to look up.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleDeviceGroupDevice>(
      Id(TYPE_ID),
      emptyList()
  ) {
    /**
     * listOfNotNull with no arguments yields an empty list, so metadataBuilder always receives no
     * trait metadata here.
     */
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents
    ): GoogleDeviceGroupDevice =
        GoogleDeviceGroupDevice(
      metadata = metadataBuilder(listOfNotNull()),
      traitProvider = traitProvider,
      eventProvider = eventProvider,
    )
  }
  }
