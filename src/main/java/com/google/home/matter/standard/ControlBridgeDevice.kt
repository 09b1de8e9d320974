/*
 * Models a Matter device type whose one required trait is Identify, which StandardTraits exposes
 * lazily from the trait provider. The companion object is the factory for the type, delegating to
 * the private Factory. Factory gathers the Identify metadata it finds, turns it into device
 * metadata, and wraps the same provider in a new device. Equality checks the parent, the traits
 * and the metadata, while hashing uses only the traits.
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
 * Represents a Matter ControlBridge device.
 *
 * ControlBridge ID: home.matter.0000.types.0840
 */
public class ControlBridgeDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<ControlBridgeDevice>
    get() = ControlBridgeDevice

  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is ControlBridgeDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  public class StandardTraits(traitProvider: TraitProvider) {
    /**
     * The provider is queried on first access and the result is cached; the value may be null.
     */
    public val identify: Identify? by lazy { traitProvider.trait(Identify) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (identify != other.identify) return false
      return true
    }

    override fun hashCode(): Int {
      // Adds one to the identify hash, or gives 1 when identify is null.
      var result = identify?.hashCode() ?: 0
      result += 1
      return result
    }

    override fun toString(): String {
      return "StandardTraits(identify=$identify,)"
    }
  }

  override fun hashCode(): Int {
    // Metadata is left out, which stays consistent with equals because equal devices have equal
    // traits; a null identify yields 1 + 1 = 2.
    return standardTraits.hashCode() + 1
  }

  // The trait section repeats the whole StandardTraits string followed by the literal ".identify".
  override fun toString(): String {
    return "ControlBridgeDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},),)"
  }

  public companion object : DeviceTypeFactory<ControlBridgeDevice>(Factory) {
    public const val TYPE_ID: String = "home.matter.0000.types.0840"

    override fun toString(): String {
      return "matter.standard.type.ControlBridgeDevice"
    }
  }

  private object Factory :
    MatterDeviceTypeFactory<ControlBridgeDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(Identify),
    ) {
    @Suppress("UNCHECKED_CAST")
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): ControlBridgeDevice {
      // listOfNotNull drops absent Identify metadata, so metadataBuilder may get an empty list.
      val metadataList = listOfNotNull(traitProvider.metadata(Identify))
      return ControlBridgeDevice(
        metadataBuilder(metadataList),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
    }
  }
}
