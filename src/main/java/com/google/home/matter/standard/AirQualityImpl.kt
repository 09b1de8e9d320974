/*
 * Wraps a Matter air-quality trait, delegating attribute reads to the given attributes and basing
 * equality, hashing and text on metadata and attributes, never the client.
 */
package com.google.home.matter.standard

import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implemented from [AirQualityTrait]. */
internal class AirQualityImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: AirQualityTrait.Attributes,
) : MatterTraitImpl(metadata, client), AirQuality, AirQualityTrait.Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AirQualityImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Uses the same two values as equals, so equal instances hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun supports(attribute: AirQuality.Attribute): Boolean {
    // Supported only when the attribute's tag appears in the reported attribute list.
    return attributes.attributeList.contains(attribute.tag)
  }

  override fun toString(): String {
    return attributes.toString()
  }
}
