/*
 * Connects the ProxyValid trait to a Matter client and answers every attribute read from a held
 * Attributes snapshot. Each property getter and getFieldValueById forwards to that snapshot.
 * Equality and hashing use only metadata and the snapshot. Attribute support is decided by
 * membership in the snapshot's attributeList.
 */
package com.google.home.matter.standard

import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import kotlin.UInt

internal class ProxyValidImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ProxyValidTrait.Attributes,
) : ProxyValid, ProxyValidTrait.Attributes, MatterTraitImpl(metadata, client) {
  /**
   * The client is not compared, so two instances with the same metadata and attributes are equal
   * even with different clients.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProxyValidImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Returns true only when the attribute's tag appears in the held attributeList.
   */
  override fun supports(attribute: ProxyValid.Attribute): Boolean =
      attributes.attributeList.contains(attribute.tag)

  /**
   * Output is the snapshot's text alone, so metadata does not appear in it.
   */
  override fun toString(): String = attributes.toString()

  override val descriptor: StructDescriptor
    get() = with(attributes) { descriptor }

  override val generatedCommandList: List<UInt>
    get() = with(attributes) { generatedCommandList }

  override val acceptedCommandList: List<UInt>
    get() = with(attributes) { acceptedCommandList }

  override val attributeList: List<UInt>
    get() = with(attributes) { attributeList }

  override val featureMap: UInt
    get() = with(attributes) { featureMap }

  override val clusterRevision: UShort
    get() = with(attributes) { clusterRevision }

  override fun getFieldValueById(tagId: UInt): Any? =
      with(attributes) { getFieldValueById(tagId) }
}
