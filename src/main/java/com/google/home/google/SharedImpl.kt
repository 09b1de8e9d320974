/*
 * Exposes a Shared cluster's attribute values as a trait. Every SharedTrait.Attributes member is
 * delegated to the wrapped attributes object, and the metadata and client go to the
 * MatterTraitImpl base.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Implementation of the matter trait Shared.
 *
 * @property attributes Attributes included in the definition of the cluster in the Matter
 * specification.
 *
 */
public class SharedImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: SharedTrait.Attributes,
) : MatterTraitImpl(metadata, client), Shared, SharedTrait.Attributes by attributes {
  /**
   * Only metadata and attributes decide equality; the client is not compared.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SharedImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Support depends only on whether the attribute's tag is in the delegated attributeList, so it
   * reflects whatever list the attributes object holds.
   */
  override fun supports(attribute: Shared.Attribute): Boolean =
    attributeList.contains(attribute.tag)

  override fun toString(): String = "${attributes}"
}
