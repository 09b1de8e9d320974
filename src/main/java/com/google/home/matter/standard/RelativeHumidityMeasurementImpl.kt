/*
 * Exposes a relative humidity measurement trait by forwarding each shown attribute read, the field
 * lookup and the descriptor to the held attributes object, while MatterTraitImpl receives the
 * metadata and client. Support checks, equality, hashing and the string form are also derived from
 * that object and the metadata.
 */
package com.google.home.matter.standard

import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of RelativeHumidityMeasurement that delegates to the attribute wrapper. */
internal class RelativeHumidityMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: RelativeHumidityMeasurementTrait.Attributes,
) : RelativeHumidityMeasurement, RelativeHumidityMeasurementTrait.Attributes, MatterTraitImpl(metadata, client) {
  override val maxMeasuredValue: UShort?
    get() = attributes.maxMeasuredValue

  override val measuredValue: UShort?
    get() = attributes.measuredValue

  override val minMeasuredValue: UShort?
    get() = attributes.minMeasuredValue

  override val tolerance: UShort?
    get() = attributes.tolerance

  override val acceptedCommandList: List<UInt>
    get() = attributes.acceptedCommandList

  override val attributeList: List<UInt>
    get() = attributes.attributeList

  override val clusterRevision: UShort
    get() = attributes.clusterRevision

  /**
   * Lookup by tag id passes straight through, so unknown ids get whatever the attributes object
   * returns.
   */
  override fun getFieldValueById(tagId: UInt): Any? = attributes.getFieldValueById(tagId)

  override val descriptor: StructDescriptor
    get() = attributes.descriptor

  override val featureMap: UInt
    get() = attributes.featureMap

  override val generatedCommandList: List<UInt>
    get() = attributes.generatedCommandList

  /**
   * True only when the attribute's tag appears in attributeList; an empty list makes every
   * attribute unsupported.
   */
  override fun supports(attribute: RelativeHumidityMeasurement.Attribute): Boolean {
    return attributes.attributeList.contains(attribute.tag)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The client takes no part in equality; only metadata and attributes are compared.
    if (other !is RelativeHumidityMeasurementImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  /**
   * Hashes the same two fields equals compares, so equal instances hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
