/*
 * Builds a DeviceType at runtime from a set of GenericTrait values, a factory and metadata. The
 * traits are wrapped in a GenericTraitProvider and events come from a GenericEventProvider, and
 * both are handed to the DeviceType constructor unless the caller passes its own.
 */
package com.google.home

/**
 * A generic device type is a helper class for implementing [DeviceType]s at runtime. For more,
 * read the documentation for [DeviceType].
 */
open class GenericDeviceType(
  val genericTraits: Set<GenericTrait>,
  override val factory: DeviceTypeFactory<*>,
  override val metadata: DeviceType.Metadata,
  private val genericTraitProvider: GenericTraitProvider = GenericTraitProvider(genericTraits),
  private val genericEventProvider: GenericEventProvider = GenericEventProvider(),
) : DeviceType(genericTraitProvider, genericEventProvider) {
  /**
   * Two instances are equal only if the superclass check passes and their traits, factory typeId
   * and metadata all match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GenericDeviceType) return false
    if (!super.equals(other)) return false
    if (genericTraits != other.genericTraits) return false
    // Factories are compared by the typeId reached through factory.factory, not by the factory
    // objects themselves.
    if (factory.factory.typeId != other.factory.factory.typeId) return false
    if (metadata != other.metadata) return false

    return true
  }

  /**
   * Hash mixes the superclass hash with traits, factory and metadata using the multiply-by-31
   * scheme.
   */
  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + genericTraits.hashCode()
    result = 31 * result + factory.hashCode()
    result = 31 * result + metadata.hashCode()
    return result
  }
}
