package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * ## Description
 * Device type for a routine. It has no traits.
 *
 * @property metadata provides type's static metadata via [DeviceType.Metadata]. See type
 * [GoogleRoutineDevice.TYPE_ID] and type name.
 */
public class GoogleRoutineDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleRoutineDevice>
    get() = Companion

  public companion object : DeviceTypeFactory<GoogleRoutineDevice>(Factory) {
    /** Unique identifier for the Routine type. */
    public const val TYPE_ID: String = "home.matter.6006.types.0138"

    override fun toString(): String = "matter.google.type.GoogleRoutineDevice"
  }

  /**
   * No traits are declared, so trait lookups never apply to this type.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleRoutineDevice>(Id(TYPE_ID), emptyList()) {

    override fun createType(
      metadataBuilder: (traits: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleRoutineDevice {
      // This type has no traits, so the builder is given an empty trait metadata list.
      @Suppress("UNCHECKED_CAST")
      val builder = metadataBuilder as (List<Trait.TraitMetadata>?) -> DeviceType.Metadata
      // The builder is called with an empty list, so it never receives a null trait
      // list.
      return GoogleRoutineDevice(
        metadata = builder(emptyList()),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
      )
    }
  }

  /**
   * Beyond the base check, only metadata decides equality.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleRoutineDevice) return false
    return (other.metadata == this.metadata)
  }

  /**
   * Every instance hashes to 1. This stays consistent with equals, though all instances share one
   * hash bucket.
   */
  override fun hashCode(): Int {
    return 1
  }

  /**
   * 31 is the fixed text: 20 for "GoogleRoutineDevice(", 9 for "metadata=", plus ',' and ')'.
   */
  override fun toString(): String =
    buildString(31 + metadata.toString().length) {
      append("GoogleRoutineDevice(")
      append("metadata=").append(metadata).append(',')
      append(')')
    }
}
