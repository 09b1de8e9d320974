/*
 * Exposes a carbon dioxide concentration measurement trait whose attribute getters are forwarded
 * by Kotlin delegation to the supplied attributes object, which also drives the support checks,
 * string form and equality.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class CarbonDioxideConcentrationMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: CarbonDioxideConcentrationMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client), CarbonDioxideConcentrationMeasurement,
  CarbonDioxideConcentrationMeasurementTrait.Attributes by attributes {

  override fun supports(attribute: CarbonDioxideConcentrationMeasurement.Attribute): Boolean {
    // An attribute counts as supported only if its tag is listed in the attributes' attributeList.
    return attribute.tag in attributes.attributeList
  }

  override fun toString(): String {
    return attributes.toString()
  }

  /**
   * Only metadata and attributes are compared and the client is ignored, so instances with
   * different clients but equal data are equal. hashCode uses the same two fields.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CarbonDioxideConcentrationMeasurementImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
