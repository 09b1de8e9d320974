/*
 * Wraps a PowerSourceConfigurationTrait.Attributes snapshot as a Matter trait, delegating its
 * attribute getters to that snapshot and passing metadata and client to MatterTraitImpl.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class PowerSourceConfigurationImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: PowerSourceConfigurationTrait.Attributes,
) :
  PowerSourceConfiguration,
  PowerSourceConfigurationTrait.Attributes by attributes,
  MatterTraitImpl(metadata, client) {

  /**
   * True only when the attribute's tag is in attributeList.
   */
  override fun supports(attribute: PowerSourceConfiguration.Attribute) =
    attribute.tag in attributes.attributeList

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PowerSourceConfigurationImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Uses the same two fields that equals compares, so equal instances hash alike; the client takes
   * part in neither.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
