/*
 * Holds a soil-moisture trait's metadata and attribute snapshot beside a Matter client, with every
 * Attributes member forwarded to the snapshot. Two instances are equal when their metadata and
 * snapshots match, whatever clients they hold, and toString prints only the snapshot.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Implementation of [SoilMoistureMeasurement] trait.
 */
internal class SoilMoistureMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: SoilMoistureMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client), SoilMoistureMeasurement,
  SoilMoistureMeasurementTrait.Attributes by attributes {

  /**
   * Support is decided by whether the attribute's tag appears in the snapshot's attributeList.
   */
  override fun supports(attribute: SoilMoistureMeasurement.Attribute) =
    attributes.attributeList.contains(attribute.tag)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SoilMoistureMeasurementImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Built from the same fields as equals, so equal objects hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
