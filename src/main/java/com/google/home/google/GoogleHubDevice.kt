/*
 * Models a hub device type that requires no traits. The companion serves as its DeviceTypeFactory
 * and hands creation to the private Factory, which registers the type id and builds devices from a
 * metadata builder, a trait provider and an event provider. Instances carry no trait wrapper, so
 * equality rests on the superclass check and metadata alone.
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
 * Represents the Google hub device type.
 */
public class GoogleHubDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Lets code that holds an instance reach the shared companion factory.
   */
  override val factory: DeviceTypeFactory<GoogleHubDevice> = Companion

  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleHubDevice) return false

    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    var result = 1
    // Every instance hashes to 1, which stays consistent with equals because any two equal
    // instances share this constant.
    return result
  }

  override fun toString(): String {
    return "GoogleHubDevice(metadata=$metadata,)"
  }

  public companion object : DeviceTypeFactory<GoogleHubDevice>(factory = Factory) {
    /**
     * Wrapped in Id to become the type id that Factory registers.
     */
    public const val TYPE_ID: String = "home.matter.6006.types.0168"

    override fun toString(): String {
      return "matter.google.type.GoogleHubDevice"
    }
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleHubDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(),
      optionalTraits = null,
    ) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleHubDevice {

      // No traits are required, so the builder gets an empty trait metadata list.
      return GoogleHubDevice(
        metadata = metadataBuilder(emptyList()),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
      )
    }
  }
}
