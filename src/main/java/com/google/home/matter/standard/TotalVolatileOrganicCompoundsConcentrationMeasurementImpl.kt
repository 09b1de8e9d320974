/*
 * Wraps trait metadata, a client and an attribute snapshot into one trait object that forwards
 * attribute reads to the snapshot, answers support checks from its attribute list, and compares by
 * metadata and attributes.
 */
package com.google.home.matter.standard

import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class TotalVolatileOrganicCompoundsConcentrationMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client),
  TotalVolatileOrganicCompoundsConcentrationMeasurement,
  TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.Attributes by attributes {

  /**
   * Supported only when the attribute's tag appears in attributeList.
   */
  override fun supports(attribute: TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute) = attributes.attributeList.contains(attribute.tag)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TotalVolatileOrganicCompoundsConcentrationMeasurementImpl) return false
    // The client takes no part in equality, so instances with different clients still match.
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Hashes the same two fields equals compares, keeping equal objects' hashes equal.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Metadata is left out of the text.
   */
  override fun toString(): String = attributes.toString()
}
