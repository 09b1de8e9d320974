/*
 * Represents an illuminance-measurement trait over one fixed snapshot of attribute values.
 * Attribute reads are delegated to that snapshot, and equality and hashing use the metadata
 * together with it.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class IlluminanceMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: IlluminanceMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client), IlluminanceMeasurement,
  IlluminanceMeasurementTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IlluminanceMeasurementImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int {
    var result = metadata.hashCode()
    result = 31 * result + attributes.hashCode()
    return result
  }

  /**
   * Support is decided by the snapshot alone: an attribute counts only if its tag is listed in
   * attributeList, so an empty list reports nothing as supported.
   */
  override fun supports(attribute: IlluminanceMeasurement.Attribute): Boolean {
    return attribute.tag in attributes.attributeList
  }

  override fun toString(): String {
    // Metadata is left out, so instances that differ only in metadata print identically.
    return "${attributes}"
  }
}
