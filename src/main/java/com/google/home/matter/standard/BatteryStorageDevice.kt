/*
 * Represents a Matter battery storage device type. A private factory, reached through the
 * companion object, gathers the Identify trait's metadata from a trait provider, turns it into
 * device metadata, and builds the device with a StandardTraits holder. StandardTraits asks the
 * trait provider for Identify only on first access. Equality compares traits and metadata, while
 * hashing uses traits alone.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * Defines a [com.google.home.DeviceType] that matches the Matter spec.
 */
class BatteryStorageDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Standard traits of the device, resolved lazily from the trait provider.
   */
  @Suppress("UNCHECKED_CAST")
  class StandardTraits internal constructor(traitProvider: TraitProvider) {
    /**
     * The nullable cast lets a null result from the provider pass through as null.
     */
    val identify: Identify? by
      lazy { traitProvider.trait(Identify as TraitFactory<*>) as Identify? }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (identify != other.identify) return false
      return true
    }

    override fun hashCode(): Int {
      // A missing identify hashes as 0 and then becomes 1 after the increment.
      var hashCode = identify?.hashCode() ?: 0
      hashCode++
      return hashCode
    }

    override fun toString(): String = "StandardTraits(identify=$identify,)"
  }

  @OptIn(kotlin.ExperimentalStdlibApi::class)
  private object Factory :
    MatterDeviceTypeFactory<BatteryStorageDevice>(
      typeId = Id(TYPE_ID),
      requiredTraits = listOf(Identify),
    ) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): BatteryStorageDevice {
      // filterNotNull drops a trait the provider has no metadata for, so the list passed to
      // metadataBuilder can be empty.
      val traitMetadataList =
        buildList<Trait.TraitMetadata?> {
            add(traitProvider.metadata(Identify))
          }
          .filterNotNull()
      val standardTraits = StandardTraits(traitProvider)
      return BatteryStorageDevice(metadataBuilder(traitMetadataList), traitProvider, eventProvider, standardTraits)
    }
  }

  override val factory: DeviceTypeFactory<BatteryStorageDevice> = BatteryStorageDevice

  override fun equals(other: Any?): Boolean {
    // The base equality must hold first, so a false result there returns before the type check.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is BatteryStorageDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Metadata is left out of the hash, which is still consistent because equal devices must have
   * equal standardTraits.
   */
  override fun hashCode(): Int = standardTraits.hashCode() + 1

  override fun toString(): String =
    "BatteryStorageDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},),)"

  /**
   * Passing Factory makes the class name itself usable as the factory, as the factory property
   * does.
   */
  companion object : DeviceTypeFactory<BatteryStorageDevice>(Factory) {
    override fun toString(): String = "matter.standard.type.BatteryStorageDevice"

    const val TYPE_ID = "home.matter.0000.types.0018"
  }
}
