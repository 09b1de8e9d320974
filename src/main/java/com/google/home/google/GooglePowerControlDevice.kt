/*
 * Defines a device type with one standard trait, OnOff, plus the factory that builds it. The
 * companion object is the DeviceTypeFactory each instance reports, and it delegates creation to
 * the private Factory, which pairs TYPE_ID with OnOff as its trait list. createType collects OnOff
 * metadata, passes it to the caller's metadataBuilder, and wraps the provider in a StandardTraits
 * whose onOff is looked up lazily. Equality combines the base check, standardTraits and metadata,
 * while hashing uses standardTraits alone.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.OnOff

public class GooglePowerControlDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Refers to the companion object, so every instance shares that one factory.
   */
  public override val factory: DeviceTypeFactory<GooglePowerControlDevice> = GooglePowerControlDevice

  public override fun equals(other: Any?): Boolean {
    if (!(super.equals(other))) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is GooglePowerControlDevice) {
      return false
    }
    if (standardTraits != other.standardTraits) {
      return false
    }
    if ((other.metadata != metadata)) {
      return false
    }
    return true
  }

  /**
   * Equal devices must have equal standardTraits, so hashing only that field still gives equal
   * devices equal hashes.
   */
  public override fun hashCode(): Int {
    var result = standardTraits.hashCode()
    result = result + 1
    return result
  }

  public override fun toString() = buildString {
    append("GooglePowerControlDevice(metadata=")
    append(metadata)
    append(",standardTraits=")
    append(standardTraits)
    append("(onOff=")
    append(standardTraits)
    append(".onOff,),)")
  }

  public companion object : DeviceTypeFactory<GooglePowerControlDevice>(
    factory = Factory) {
    override fun toString(): String = "matter.google.type.GooglePowerControlDevice"

    public const val TYPE_ID: String = "home.matter.6006.types.0167"
  }

  private object Factory :
      MatterDeviceTypeFactory<GooglePowerControlDevice>(Id(TYPE_ID), listOf(OnOff), null) {
    public override fun createType(
      metadataBuilder: (traitMetadata: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GooglePowerControlDevice {
        // listOfNotNull drops a null metadata result, so a provider without OnOff metadata yields
        // an empty list, not a null entry.
        val traitMetadata = listOfNotNull(
        traitProvider.metadata(OnOff),
        )

        // Each created device gets its own StandardTraits, and onOff stays unresolved until first
        // read.
        val standardTraits = StandardTraits(traitProvider)

        return GooglePowerControlDevice(
              metadata = metadataBuilder(traitMetadata),
              traitProvider = traitProvider,
          eventProvider = eventProvider,
          standardTraits = standardTraits
        )
    }

  }

  public class StandardTraits(traitProvider: TraitProvider) {
    // Resolved on first access; null when the device lacks the trait.
    public val onOff: OnOff? by lazy {
            traitProvider.trait(OnOff)
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) {
      return true
      }
      if (other !is StandardTraits) {
        return false
      }
        // Reading onOff on both sides triggers each lazy lookup.
        if (onOff != other.onOff) {
          return false
        }
      return true
    }

    public override fun hashCode(): Int {
      // A missing trait counts as 0, so a device without OnOff hashes to 1.
      var result = onOff?.hashCode() ?: 0
      result = result + 1
      return result
    }

    public override fun toString() = buildString {
      append("StandardTraits(")
      append("onOff=")
        append(onOff)
      append(',')
      append(')')
    }
  }
}
