/*
 * Exposes a Pm1ConcentrationMeasurement trait whose attribute getters delegate to a held
 * Attributes snapshot, while metadata and client go to MatterTraitImpl; equality, hashing and
 * printing use only metadata and that snapshot, ignoring the client.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class Pm1ConcentrationMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: Pm1ConcentrationMeasurementTrait.Attributes,
) :
  Pm1ConcentrationMeasurement,
  Pm1ConcentrationMeasurementTrait.Attributes by attributes,
  MatterTraitImpl(metadata, client) {

  /**
   * An attribute counts as supported only when its tag is listed in the snapshot's attributeList.
   */
  override fun supports(attribute: Pm1ConcentrationMeasurement.Attribute) =
    attribute.tag in attributes.attributeList

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Pm1ConcentrationMeasurementImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
