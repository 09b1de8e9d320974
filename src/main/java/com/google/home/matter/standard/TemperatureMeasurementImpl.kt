/*
 * Presents a Matter trait client and its metadata as a temperature-measurement trait, forwarding
 * the attributes interface to the supplied attributes object and basing equality, hashing and text
 * on metadata and attributes.
 */
package com.google.home.matter.standard

import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class TemperatureMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: TemperatureMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client), TemperatureMeasurement, TemperatureMeasurementTrait.Attributes by attributes {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TemperatureMeasurementImpl) return false
    // The client is never compared, so instances with different clients but equal metadata and
    // attributes count as equal.
    if (metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false

    return true
  }

  /**
   * Combines the same two fields that equals checks, keeping equal instances' hashes equal.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  /**
   * An attribute counts as supported only when its tag appears in the held attributeList.
   */
  override fun supports(attribute: TemperatureMeasurement.Attribute): Boolean = attributes.attributeList.contains(attribute.tag)

  override fun toString(): String = attributes.toString()}
