package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Implementation of the Cast cluster.
 *
 * @property metadata The metadata for the Cast trait.
 * @property attributes The attributes of the Cast trait.
 * @param client The [MatterTraitClient] for this trait.
 */
internal class CastImpl
constructor(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: CastTrait.Attributes,
) : MatterTraitImpl(metadata, client), Cast, CastTrait.Attributes by attributes {
  // True only when the attribute's tag appears in attributeList, which is delegated to attributes.
  override fun supports(attribute: Cast.Attribute): Boolean =
    this.attributeList.contains(attribute.tag)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CastImpl) return false
    // The client is not compared, so instances with equal metadata and attributes are equal
    // whatever client they hold.
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
