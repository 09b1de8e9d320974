/*
 * Pairs a smoke-level concentration trait's metadata with a snapshot of its attribute values and a
 * Matter client, and forwards every Attributes member to that snapshot. Equality, hashing and the
 * string form use only the metadata and the snapshot, so the client has no effect on them.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Implementation of [SmokeLevelConcentrationMeasurement] trait.
 */
internal class SmokeLevelConcentrationMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: SmokeLevelConcentrationMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client), SmokeLevelConcentrationMeasurement,
  SmokeLevelConcentrationMeasurementTrait.Attributes by attributes {

  /**
   * Returns true only when the attribute's tag is listed in the snapshot's attributeList; a tag
   * missing from that list counts as unsupported.
   */
  override fun supports(attribute: SmokeLevelConcentrationMeasurement.Attribute) =
    attributes.attributeList.contains(attribute.tag)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SmokeLevelConcentrationMeasurementImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Hashes the same two fields that equals compares, so equal instances get equal hash codes.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
