/*
 * Models a Casting Video Client device type that requires no traits. The public companion acts as
 * its DeviceTypeFactory and hands construction to the private Factory, which is registered under
 * TYPE_ID. Factory calls the supplied metadata builder with an empty list and passes on the trait
 * and event providers. Two instances are equal only when the base DeviceType equality holds and
 * their metadata matches.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * Represents the Matter Casting Video Client device type (0x0029).
 */
public class CastingVideoClientDevice
internal constructor(
  public override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<CastingVideoClientDevice> = CastingVideoClientDevice

  override fun equals(other: Any?): Boolean {
    // The base DeviceType check runs first, so a mismatch there ends the comparison before the
    // identity shortcut is reached.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is CastingVideoClientDevice) return false
    if (other.metadata != metadata) return false
    return true
  }

  override fun toString(): String {
    return "CastingVideoClientDevice(metadata=$metadata,)"
  }

  override fun hashCode(): Int {
    // A constant hash means equal instances always hash alike, whatever their metadata holds.
    return 1
  }

  public companion object : DeviceTypeFactory<CastingVideoClientDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.0000.types.0029"

    override fun toString(): String {
      return "matter.standard.type.CastingVideoClientDevice"
    }
  }

  private object Factory :
    MatterDeviceTypeFactory<CastingVideoClientDevice>(typeId = Id(TYPE_ID), requiredTraits = emptyList()) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): CastingVideoClientDevice {
      // The metadata builder receives an empty trait metadata list.
      return CastingVideoClientDevice(
        metadataBuilder(emptyList()),
        traitProvider,
        eventProvider,
      )
    }
  }
}
