/*
 * Wraps a read-only Matter camera history trait, forwarding each attribute read to the given
 * attributes object and keeping it for equality, support checks and printing; it has no update
 * path.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of the [CameraHistory] trait for Matter. */
public class CameraHistoryImpl
internal constructor(
  public override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  attributes: CameraHistoryTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  CameraHistory,
  CameraHistoryTrait.Attributes by attributes {
  internal val attributes: CameraHistoryTrait.Attributes = attributes

  // Equal only when metadata and attributes both match; the client plays no part.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CameraHistoryImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun supports(attribute: CameraHistory.Attribute): Boolean =
    attributes.attributeList.contains(attribute.tag)

  override fun toString(): String = attributes.toString()
}
