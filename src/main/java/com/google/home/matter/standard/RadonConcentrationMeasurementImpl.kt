/*
 * Implements the radon concentration measurement trait by forwarding every attribute property to
 * the supplied Attributes object, while MatterTraitImpl holds the metadata and client. Support
 * checks, string form, equality and hashing depend only on metadata and attributes, never on the
 * client.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Client-side [RadonConcentrationMeasurement] trait whose attribute values are read from
 * [attributes].
 */
internal class RadonConcentrationMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: RadonConcentrationMeasurementTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  RadonConcentrationMeasurement,
  RadonConcentrationMeasurementTrait.Attributes by attributes {

  /**
   * True only when the attribute's tag is in attributeList as reported by attributes; a tag
   * missing from that list gives false.
   */
  override fun supports(attribute: RadonConcentrationMeasurement.Attribute): Boolean =
    attribute.tag in attributes.attributeList

  override fun toString(): String = attributes.toString()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RadonConcentrationMeasurementImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
