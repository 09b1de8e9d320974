/*
 * Stand-in (Google Home API SDK, not served): its implementation, written from its callers in the SDK
 * copy and the app; plain data held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class OzoneConcentrationMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: OzoneConcentrationMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client), OzoneConcentrationMeasurement, OzoneConcentrationMeasurementTrait.Attributes by attributes {
  override fun supports(attribute: OzoneConcentrationMeasurement.Attribute): Boolean = attribute.tag in attributeList
  override fun equals(other: Any?): Boolean =
    other is OzoneConcentrationMeasurementImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
