/*
 * Wraps a CommodityMeteringTrait.Attributes snapshot together with trait metadata and a
 * MatterTraitClient, and answers every attribute read by delegating directly to that snapshot.
 * Attribute support is decided from the snapshot's attributeList. Equality and hashing combine
 * only metadata and attributes, so two instances built from equal metadata and equal snapshots
 * compare equal whatever client they hold.
 */
package com.google.home.matter.standard

import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Matter implementation for [CommodityMetering]. */
internal class CommodityMeteringImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: CommodityMeteringTrait.Attributes,
) : MatterTraitImpl(metadata, client), CommodityMetering, CommodityMeteringTrait.Attributes {
  /**
   * Support depends only on whether the attribute's tag appears in the reported attributeList, so
   * an empty list makes every attribute unsupported.
   */
  override fun supports(attribute: CommodityMetering.Attribute): Boolean =
    attributes.attributeList.contains(attribute.tag)

  override fun toString(): String = attributes.toString()

  /**
   * The client is left out of the comparison, which keeps equals consistent with hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CommodityMeteringImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Hashes exactly the two fields that equals compares, combined with the usual 31 multiplier.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override val meteredQuantity: List<CommodityMeteringTrait.MeteredQuantityStruct>?
    get() = attributes.meteredQuantity

  override val meteredQuantityTimestamp: UInt?
    get() = attributes.meteredQuantityTimestamp

  override val measurementType: CommodityMeteringTrait.MeasurementTypeEnum?
    get() = attributes.measurementType

  override val featureMap: UInt
    get() = attributes.featureMap

  override val clusterRevision: UShort
    get() = attributes.clusterRevision

  override val descriptor: StructDescriptor
    get() = attributes.descriptor

  override val acceptedCommandList: List<UInt>
    get() = attributes.acceptedCommandList

  override val generatedCommandList: List<UInt>
    get() = attributes.generatedCommandList

  override val attributeList: List<UInt>
    get() = attributes.attributeList

  /**
   * Tag lookups are forwarded unchanged, so an unknown tag gets whatever result the snapshot
   * returns.
   */
  override fun getFieldValueById(tagId: UInt): Any? = attributes.getFieldValueById(tagId)
}
