/*
 * Exposes a FlowMeasurement attribute snapshot as a trait: every Attributes getter delegates to
 * the `attributes` object, and MatterTraitImpl receives the metadata and client. Equality and
 * hashing use only metadata and attributes, so the client is ignored.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class FlowMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: FlowMeasurementTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  FlowMeasurement,
  FlowMeasurementTrait.Attributes by attributes {
  override fun supports(attribute: FlowMeasurement.Attribute): Boolean {
    // An attribute counts as supported only when its tag appears in the snapshot's attributeList.
    return attribute.tag in attributes.attributeList
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is FlowMeasurementImpl) {
      return false
    }
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
