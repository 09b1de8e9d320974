/*
 * Wraps a carbon monoxide concentration measurement's attributes in a Matter trait object, and
 * every attribute getter is delegated to the given Attributes instance. Equality and hashing use
 * metadata and attributes, toString uses only attributes, and the client takes no part in any of
 * them.
 */
package com.google.home.matter.standard

import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class CarbonMonoxideConcentrationMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: CarbonMonoxideConcentrationMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client),
  CarbonMonoxideConcentrationMeasurement,
  CarbonMonoxideConcentrationMeasurementTrait.Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CarbonMonoxideConcentrationMeasurementImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Combines the same two fields that equals compares, so equal objects get equal hashes.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun supports(attribute: CarbonMonoxideConcentrationMeasurement.Attribute): Boolean {
    // An attribute counts as supported only when its tag appears in the delegated attributeList.
    return attributes.attributeList.contains(attribute.tag)
  }

  override fun toString(): String {
    return attributes.toString()
  }
}
