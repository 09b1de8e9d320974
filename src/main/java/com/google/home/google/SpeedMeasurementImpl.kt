/*
 * Presents a snapshot of speed measurement attributes as a SpeedMeasurement trait: the attribute
 * interface is delegated to the snapshot, while MatterTraitImpl is built from the metadata and
 * client. Equality and hashing use only metadata and attributes, so the client never affects them.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * @property metadata The [TraitMetadata] for this trait.
 * @param client The [MatterTraitClient] for the trait.
 * @constructor Constructs an [SpeedMeasurement] from an [SpeedMeasurementTrait.Attributes].
 */
internal class SpeedMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: SpeedMeasurementTrait.Attributes,
) :
  SpeedMeasurement,
  MatterTraitImpl(metadata = metadata, client = client),
  SpeedMeasurementTrait.Attributes by attributes {
  override fun toString(): String = attributes.toString()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SpeedMeasurementImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Support is decided solely by whether the attribute's tag appears in the snapshot's
   * attributeList.
   */
  override fun supports(attribute: SpeedMeasurement.Attribute): Boolean =
    this.attributes.attributeList.contains(attribute.tag)
}
