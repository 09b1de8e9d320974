/*
 * Presents a nitrogen dioxide concentration measurement trait backed by a Matter trait client,
 * with every attribute read delegated to the supplied attributes object. Equality, hashing and the
 * text form depend only on the metadata and the attributes, never on the client.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class NitrogenDioxideConcentrationMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: NitrogenDioxideConcentrationMeasurementTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  NitrogenDioxideConcentrationMeasurement,
  NitrogenDioxideConcentrationMeasurementTrait.Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitrogenDioxideConcentrationMeasurementImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Mixes the same two fields that equals compares, so equal instances always produce equal hash
   * codes.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * An attribute counts as supported only when its tag is listed in attributeList, so an empty
   * list makes every query return false.
   */
  override fun supports(attribute: NitrogenDioxideConcentrationMeasurement.Attribute): Boolean =
    attribute.tag in attributes.attributeList

  override fun toString(): String = attributes.toString()
}
