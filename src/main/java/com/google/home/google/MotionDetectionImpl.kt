package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Implementation of the [MotionDetection] trait which stores the a snapshot of this
 * trait's state and makes it accessible via the implemented properties of this class.
 */
class MotionDetectionImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: MotionDetectionTrait.Attributes,
) : MatterTraitImpl(metadata, client), MotionDetection, MotionDetectionTrait.Attributes by attributes {
  /**
   * Equality compares metadata and the attribute snapshot only; instances with different clients
   * but equal state are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MotionDetectionImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * True only when the attribute's tag appears in the snapshot's attributeList.
   */
  override fun supports(attribute: MotionDetection.Attribute): Boolean =
    attributes.attributeList.contains(attribute.tag)

  override fun toString(): String = attributes.toString()
}
